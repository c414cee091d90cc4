/*
 * Looks up NakedPlayActivity's GL surface and progress bar by id, assigns them to its fields, and
 * clears them again on unbind.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.avplayer.surface.GLFrameSurface;
import com.zaldefen.ulifeplus.R;

public class NakedPlayActivity_ViewBinding implements Unbinder {
    private NakedPlayActivity target;

    public NakedPlayActivity_ViewBinding(NakedPlayActivity target) {
        // With only the activity given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public NakedPlayActivity_ViewBinding(NakedPlayActivity target, View source) {
        this.target = target;

        target.glFrameSurface = Utils.findRequiredViewAsType(source, R.id.gl_frame_surface, "field 'glFrameSurface'", GLFrameSurface.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        NakedPlayActivity target = this.target;
        // A second unbind fails, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.glFrameSurface = null;
        target.mPb = null;
    }
}
