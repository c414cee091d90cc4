/*
 * Connects PushPlanActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It also hooks five views (the not-open row, back image,
 * day-time row, night row and customize row) to the activity's single onClick through debouncing
 * listeners. unbind reverses this and may run only once per binding. The one-argument constructor
 * searches the window's decor view, so it must run after the content view is set, or the required
 * lookups fail.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PushPlanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is what marks this binding as already released.
   */
  private PushPlanActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can remove
   * their listeners even from views the activity holds no field for.
   */
  private View llNotOpenView;

  private View backImgView;

  private View llDayTimeView;

  private View llNightView;

  private View llCustomizeView;

  public PushPlanActivity_ViewBinding(PushPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushPlanActivity_ViewBinding(final PushPlanActivity target, View source) {
    this.target = target;

    View view;
    target.mIvNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_not_open, "field 'mIvNotOpen'", ImageView.class);
    target.mTvNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_not_open, "field 'mTvNotOpen'", TextView.class);
    // The not-open row is both a field and a click source, so it is found once as a plain View for
    // the listener and then cast for the field; the description string names both uses in the
    // error a missing view raises.
    view = Utils.findRequiredView(source, R.id.ll_not_open, "field 'mLlNotOpen' and method 'onClick'");
    target.mLlNotOpen = Utils.castView(view, R.id.ll_not_open, "field 'mLlNotOpen'", LinearLayout.class);
    llNotOpenView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by the view
    // passed in; the debouncing base class drops repeated clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDayTime = Utils.findRequiredViewAsType(source, R.id.iv_day_time, "field 'mIvDayTime'", ImageView.class);
    target.mTvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'mTvDayTime'", TextView.class);
    target.mTvDayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_day_time2, "field 'mTvDayTime2'", TextView.class);
    target.mIvNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'mIvNight'", ImageView.class);
    target.mTvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'mTvNight'", TextView.class);
    target.mTvNight2 = Utils.findRequiredViewAsType(source, R.id.tv_night2, "field 'mTvNight2'", TextView.class);
    target.mIvCustomize = Utils.findRequiredViewAsType(source, R.id.iv_customize, "field 'mIvCustomize'", ImageView.class);
    target.mTvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'mTvTimeDay'", TextView.class);
    target.mTvTimeWeek = Utils.findRequiredViewAsType(source, R.id.tv_time_week, "field 'mTvTimeWeek'", TextView.class);
    // Back, day-time, night and customize are bound only for clicks; the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_day_time, "method 'onClick'");
    llDayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_night, "method 'onClick'");
    llNightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customize, "method 'onClick'");
    llCustomizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushPlanActivity target = this.target;
    // A second call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvNotOpen = null;
    target.mTvNotOpen = null;
    target.mLlNotOpen = null;
    target.mIvDayTime = null;
    target.mTvDayTime = null;
    target.mTvDayTime2 = null;
    target.mIvNight = null;
    target.mTvNight = null;
    target.mTvNight2 = null;
    target.mIvCustomize = null;
    target.mTvTimeDay = null;
    target.mTvTimeWeek = null;

    // Listeners are removed before the references are dropped, so the views keep no callbacks into
    // the released activity.
    llNotOpenView.setOnClickListener(null);
    llNotOpenView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    llDayTimeView.setOnClickListener(null);
    llDayTimeView = null;
    llNightView.setOnClickListener(null);
    llNightView = null;
    llCustomizeView.setOnClickListener(null);
    llCustomizeView = null;
  }
}
