/*
 * Binds the pet push setting screen's views to fields of PetPushSettingActivity and sends clicks
 * on four of those views to the activity's onClick. The constructor looks up every view under a
 * root view, fills the activity's fields and keeps each clickable view in a field of its own.
 * unbind later clears those fields and listeners, using the same view fields, and it can run only
 * once per binding.
 */
package com.zaldefen.ulifeplus.ui.setting.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PetPushSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private PetPushSettingActivity target;

    /**
     * Each clickable view is kept here so unbind can remove the listener, which captures the
     * activity.
     */
    private View view7f0a0601;
    private View view7f0a0085;
    private View view7f0a05c7;
    private View view7f0a0668;

    public PetPushSettingActivity_ViewBinding(PetPushSettingActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set on
        // the activity before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PetPushSettingActivity_ViewBinding(final PetPushSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error that includes this description when the id is not
        // found, so a layout without this view breaks binding at once.
        view = Utils.findRequiredView(source, R.id.ll_not_open, "field 'mLlNotOpen' and method 'onClick'");
        target.mLlNotOpen = Utils.castView(view, R.id.ll_not_open, "field 'mLlNotOpen'", LinearLayout.class);
        view7f0a0601 = view;
        // Every click goes through a debouncing listener, so rapid repeated taps are filtered
        // before target.onClick sees them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_not_open, "field 'mIvNotOpen'", ImageView.class);
        target.mIvDayTime = Utils.findRequiredViewAsType(source, R.id.iv_day_time, "field 'mIvDayTime'", ImageView.class);
        // The field mIvNight is filled from the view with id iv_week, not from a night-related id.
        target.mIvNight = Utils.findRequiredViewAsType(source, R.id.iv_week, "field 'mIvNight'", ImageView.class);
        target.mTvNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_not_open, "field 'mTvNotOpen'", TextView.class);
        target.mTvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'mTvDayTime'", TextView.class);
        target.mTvDayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_day_time2, "field 'mTvDayTime2'", TextView.class);
        // mTvNight and mTvNight2 are filled from the every_week and every_week_toast views.
        target.mTvNight = Utils.findRequiredViewAsType(source, R.id.every_week, "field 'mTvNight'", TextView.class);
        target.mTvNight2 = Utils.findRequiredViewAsType(source, R.id.every_week_toast, "field 'mTvNight2'", TextView.class);

        // The back image gets only a click handler and no field on the activity.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
        view7f0a0085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_day_time, "method 'onClick'");
        view7f0a05c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_week, "method 'onClick'");
        view7f0a0668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PetPushSettingActivity target = this.target;
        // A second unbind call throws here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field so the activity no longer refers to the views after unbinding.
        target.mLlNotOpen = null;
        target.mIvNotOpen = null;
        target.mIvDayTime = null;
        target.mIvNight = null;
        target.mTvNotOpen = null;
        target.mTvDayTime = null;
        target.mTvDayTime2 = null;
        target.mTvNight = null;
        target.mTvNight2 = null;

        // Removes each listener before dropping the view reference, so the views stop calling into
        // the activity.
        view7f0a0601.setOnClickListener(null);
        view7f0a0601 = null;
        view7f0a0085.setOnClickListener(null);
        view7f0a0085 = null;
        view7f0a05c7.setOnClickListener(null);
        view7f0a05c7 = null;
        view7f0a0668.setOnClickListener(null);
        view7f0a0668 = null;
    }
}
