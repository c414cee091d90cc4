/*
 * Binds the views of CameraPlanActivity's layout to that activity's fields and sends clicks on
 * four row layouts to its single onClick method. The constructor looks up each id under the given
 * root and casts it to the field's widget type. It keeps the four clickable views in its own
 * fields so that unbind can detach their listeners later. unbind works only once: it clears the
 * stored target first, so a second call throws IllegalStateException, and then it nulls the
 * activity's view fields and removes the click listeners.
 */
package com.zaldefen.ulifeplus.ui.setting.cameraswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class CameraPlanActivity_ViewBinding implements Unbinder {
  private CameraPlanActivity target;

  private View view2131361960;

  private View view2131361836;

  private View view2131361852;

  private View view2131362419;

  public CameraPlanActivity_ViewBinding(CameraPlanActivity target) {
    // This form uses the window's decor view as the search root, so the activity must already have
    // its content view set when it is constructed.
    this(target, target.getWindow().getDecorView());
  }

  public CameraPlanActivity_ViewBinding(final CameraPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from the layout, and the
    // description string is used in that error message.
    view = Utils.findRequiredView(source, R.id.ll_not_open, "field 'mLlNotOpen' and method 'onClick'");
    // This view is both a field and a click source, so it is cast for the field and also kept in
    // view2131361960 so that unbind can detach its listener.
    target.mLlNotOpen = Utils.castView(view, R.id.ll_not_open, "field 'mLlNotOpen'", LinearLayout.class);
    view2131361960 = view;
    // All four rows share target.onClick, so that method must tell them apart by the clicked
    // view's id; the debouncing listener drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only stored in fields and get no listener. findRequiredViewAsType does the
    // lookup and the cast in one call and fails if the view has a different type.
    target.mIvNotOpen = Utils.findRequiredViewAsType(source, R.id.iv_not_open, "field 'mIvNotOpen'", ImageView.class);
    target.mIvDayTime = Utils.findRequiredViewAsType(source, R.id.iv_day_time, "field 'mIvDayTime'", ImageView.class);
    target.mIvNight = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'mIvNight'", ImageView.class);
    target.mIvCustomize = Utils.findRequiredViewAsType(source, R.id.iv_customize, "field 'mIvCustomize'", ImageView.class);
    target.mTvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'mTvTimeDay'", TextView.class);
    target.mTvTimeWeek = Utils.findRequiredViewAsType(source, R.id.tv_time_week, "field 'mTvTimeWeek'", TextView.class);
    target.mTvNotOpen = Utils.findRequiredViewAsType(source, R.id.tv_not_open, "field 'mTvNotOpen'", TextView.class);
    target.mTvDayTime = Utils.findRequiredViewAsType(source, R.id.tv_day_time, "field 'mTvDayTime'", TextView.class);
    target.mTvDayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_day_time2, "field 'mTvDayTime2'", TextView.class);
    target.mTvNight = Utils.findRequiredViewAsType(source, R.id.tv_night, "field 'mTvNight'", TextView.class);
    target.mTvNight2 = Utils.findRequiredViewAsType(source, R.id.tv_night2, "field 'mTvNight2'", TextView.class);
    // ll_day_time has no field on the activity. It is kept here only so that its listener can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.ll_day_time, "method 'onClick'");
    view2131361836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_night, "method 'onClick'");
    view2131361852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customize, "method 'onClick'");
    view2131362419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and then cleared before anything else, so a repeated unbind reaches the
    // null check and throws.
    CameraPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNotOpen = null;
    target.mIvNotOpen = null;
    target.mIvDayTime = null;
    target.mIvNight = null;
    target.mIvCustomize = null;
    target.mTvTimeDay = null;
    target.mTvTimeWeek = null;
    target.mTvNotOpen = null;
    target.mTvDayTime = null;
    target.mTvDayTime2 = null;
    target.mTvNight = null;
    target.mTvNight2 = null;

    // The listeners capture the activity, so detaching them stops the views from keeping it alive
    // after unbind.
    view2131361960.setOnClickListener(null);
    view2131361960 = null;
    view2131361836.setOnClickListener(null);
    view2131361836 = null;
    view2131361852.setOnClickListener(null);
    view2131361852 = null;
    view2131362419.setOnClickListener(null);
    view2131362419 = null;
  }
}
