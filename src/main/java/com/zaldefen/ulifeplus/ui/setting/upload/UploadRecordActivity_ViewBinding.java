/*
 * Binds the upload-history screen's edit icon and record list to their views, and clears them
 * again on unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.upload;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class UploadRecordActivity_ViewBinding implements Unbinder {
    private UploadRecordActivity target;

    public UploadRecordActivity_ViewBinding(UploadRecordActivity target) {
        // When no root is given, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public UploadRecordActivity_ViewBinding(UploadRecordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and names the
        // field in the message.
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'mRightImg'", ImageView.class);
        target.recordItem = Utils.findRequiredViewAsType(source, R.id.record_recycler_view, "field 'recordItem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        UploadRecordActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRightImg = null;
        target.recordItem = null;
    }
}
