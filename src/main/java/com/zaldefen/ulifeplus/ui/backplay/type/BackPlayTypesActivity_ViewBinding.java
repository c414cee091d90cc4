/*
 * ButterKnife binding for BackPlayTypesActivity. The constructor finds the required views in the
 * window or the given root, stores them in the activity's fields and routes clicks on the photo
 * and video rows to onClick. The unbind call must come once, after use. It clears those fields and
 * listeners so the activity is no longer referenced.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class BackPlayTypesActivity_ViewBinding implements Unbinder {
    private BackPlayTypesActivity target;

    private View photoRlView;
    private View videoRlView;

    public BackPlayTypesActivity_ViewBinding(BackPlayTypesActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BackPlayTypesActivity_ViewBinding(final BackPlayTypesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and its text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.photo_rl, "field 'photoRl' and method 'onClick'");
        target.photoRl = Utils.castView(view, R.id.photo_rl, "field 'photoRl'", RelativeLayout.class);
        photoRlView = view;
        // The debouncing listener drops a second tap that comes in quickly, so fast taps do not
        // open the file list twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_rl, "field 'videoRl' and method 'onClick'");
        target.videoRl = Utils.castView(view, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
        // Kept so that unbind can detach the click listener later.
        videoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @Override
    public void unbind() {
        BackPlayTypesActivity target = this.target;
        // A second unbind fails at this point instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoRl = null;
        target.videoRl = null;
        target.textTitle = null;
        target.rightImg = null;
        target.rightText = null;

        // Removes the listeners, which hold the target, so the views do not keep the activity
        // alive.
        photoRlView.setOnClickListener(null);
        photoRlView = null;
        videoRlView.setOnClickListener(null);
        videoRlView = null;
    }
}
