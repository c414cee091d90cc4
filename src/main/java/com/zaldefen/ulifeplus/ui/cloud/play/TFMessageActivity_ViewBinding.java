/*
 * Binds the activity's video view to mVideoView with Butter Knife and clears it again in unbind,
 * which throws IllegalStateException when called a second time. Subclass bindings call this
 * constructor before binding their own views.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

public class TFMessageActivity_ViewBinding implements Unbinder {
    private TFMessageActivity target;

    public TFMessageActivity_ViewBinding(TFMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TFMessageActivity_ViewBinding(TFMessageActivity target, View source) {
        this.target = target;
        // Fails with IllegalStateException if the layout has no videoView or it is not a
        // GosCloudVideoView.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", GosCloudVideoView.class);

    }

    @Override
    public void unbind() {
        TFMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

    }
}
