/*
 * ButterKnife binding for the detection-type screen. The constructors look up every @BindView
 * field of the activity by its resource id and store the views in those fields. unbind nulls the
 * same fields so the activity no longer holds the views.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AiStoreFreeCommonActivity_ViewBinding implements Unbinder {
    private AiStoreFreeCommonActivity target;

    public AiStoreFreeCommonActivity_ViewBinding(AiStoreFreeCommonActivity target) {
        // Uses the window's decor view as the root, so the search covers the whole content of the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    public AiStoreFreeCommonActivity_ViewBinding(AiStoreFreeCommonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted field name appears in that error.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
        target.tvCameraLeft = Utils.findRequiredViewAsType(source, R.id.tv_5821, "field 'tvCameraLeft'", TextView.class);
        target.tvCameraRight = Utils.findRequiredViewAsType(source, R.id.tv_5825, "field 'tvCameraRight'", TextView.class);
        target.tvNoneTip = Utils.findRequiredViewAsType(source, R.id.tv_none_0, "field 'tvNoneTip'", TextView.class);
        target.groupNone = Utils.findRequiredViewAsType(source, R.id.group_none, "field 'groupNone'", RelativeLayout.class);
        target.ivTip0 = Utils.findRequiredViewAsType(source, R.id.iv_tip0, "field 'ivTip0'", ImageView.class);
        target.tvTip0 = Utils.findRequiredViewAsType(source, R.id.tv_tip0, "field 'tvTip0'", TextView.class);
        target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTip1'", TextView.class);
        target.mRecycleSupport = Utils.findRequiredViewAsType(source, R.id.recycle_support, "field 'mRecycleSupport'", RecyclerView.class);
        target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
        target.groupRv = Utils.findRequiredViewAsType(source, R.id.group_rv, "field 'groupRv'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AiStoreFreeCommonActivity target = this.target;
        // A second unbind throws, because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextTitle = null;
        target.mBackImg = null;
        target.tvCameraLeft = null;
        target.tvCameraRight = null;
        target.tvNoneTip = null;
        target.groupNone = null;
        target.ivTip0 = null;
        target.tvTip0 = null;
        target.tvTip1 = null;
        target.mRecycleSupport = null;
        target.tvSupport = null;
        target.groupRv = null;
    }
}
