/*
 * Binds MainActivity's five bottom ShadeView tabs and the mFlBottom container to the activity's
 * fields, and routes every tab click to the activity's single onClick. The two-argument
 * constructor does all the work: for each tab it finds the required view in the source tree, casts
 * it, stores it on the target, keeps its own reference and attaches a debouncing click listener.
 * unbind reverses this by clearing the target's fields and detaching every listener. It may run
 * only once, because a second call finds target already null and throws.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ShadeView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private MainActivity target;

    /**
     * These five fields keep the clickable tab views so unbind can detach their listeners after
     * the target's fields are cleared.
     */
    private View view7f0a02dd;
    private View view7f0a02e0;
    private View view7f0a02e1;
    private View view7f0a02de;
    private View view7f0a02e6;

    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, so call this only after the activity has set its
        // content view, or findRequiredView will not find the ids.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.id_indicator_camera, "field 'mIdIndicatorCamera' and method 'onClick'");
        target.mIdIndicatorCamera = Utils.castView(view, R.id.id_indicator_camera, "field 'mIdIndicatorCamera'", ShadeView.class);
        view7f0a02dd = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks. Each tab forwards to the same
        // target.onClick, which tells the tabs apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_message, "field 'mIdMessage' and method 'onClick'");
        target.mIdMessage = Utils.castView(view, R.id.id_message, "field 'mIdMessage'", ShadeView.class);
        view7f0a02e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_service, "field 'mIdService' and method 'onClick'");
        target.mIdService = Utils.castView(view, R.id.id_service, "field 'mIdService'", ShadeView.class);
        view7f0a02e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_indicator_mine, "field 'mIdIndicatorMine' and method 'onClick'");
        target.mIdIndicatorMine = Utils.castView(view, R.id.id_indicator_mine, "field 'mIdIndicatorMine'", ShadeView.class);
        view7f0a02de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_store, "field 'mAiStore' and method 'onClick'");
        target.mAiStore = Utils.castView(view, R.id.id_store, "field 'mAiStore'", ShadeView.class);
        view7f0a02e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bottom container is bound as a plain View with no click listener, so unbind needs no
        // view reference for it.
        target.mFlBottom = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind fails fast here instead of calling setOnClickListener on views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIdIndicatorCamera = null;
        target.mIdMessage = null;
        target.mIdService = null;
        target.mIdIndicatorMine = null;
        target.mAiStore = null;
        target.mFlBottom = null;

        // Detaching the listeners drops the anonymous listeners' reference to the activity
        // captured in the constructor.
        view7f0a02dd.setOnClickListener(null);
        view7f0a02dd = null;
        view7f0a02e0.setOnClickListener(null);
        view7f0a02e0 = null;
        view7f0a02e1.setOnClickListener(null);
        view7f0a02e1 = null;
        view7f0a02de.setOnClickListener(null);
        view7f0a02de = null;
        view7f0a02e6.setOnClickListener(null);
        view7f0a02e6 = null;
    }
}
