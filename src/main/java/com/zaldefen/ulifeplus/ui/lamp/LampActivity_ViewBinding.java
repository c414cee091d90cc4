/*
 * Connects LampActivity's view fields and click handling to its layout. The constructor finds each
 * view by id under a root view, assigns it to the activity's package-private field, and gives each
 * clickable view a listener that forwards to onViewClicked. It also keeps its own reference to
 * every clickable view. unbind clears the activity's fields, detaches those listeners and clears
 * the binding's target, so calling it a second time throws.
 */
package com.zaldefen.ulifeplus.ui.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class LampActivity_ViewBinding implements Unbinder {
  private LampActivity target;

  /**
   * These fields hold the clickable views only so that unbind can remove their listeners after the
   * activity's fields are already null.
   */
  private View viewRightImg;

  private View viewFlMode;

  private View viewFlSpeedPlus;

  private View viewFlSpeedReduce;

  private View viewFlLight;

  private View viewFlJh;

  private View viewFlTimer;

  private View viewFlOnOff;

  public LampActivity_ViewBinding(LampActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LampActivity_ViewBinding(final LampActivity target, View source) {
    this.target = target;

    // The required-view lookups throw with the quoted field description when the id is missing or
    // the view has the wrong type. This is why a layout mismatch fails at bind time rather than
    // later.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", Toolbar.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    View view;
    // right_img needs both a field and a click handler, so the view is looked up once and then
    // cast, instead of calling findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onViewClicked'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    viewRightImg = view;
    // The debouncing listener drops a click that comes in straight after another one before
    // passing it to onViewClicked. All bound clicks are routed this way, and onViewClicked tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    // rl_top, fl_mode and the other fl_ containers are bound as plain View, so no cast is needed.
    target.mRlTop = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mTvSkyQuality = Utils.findRequiredViewAsType(source, R.id.tv_sky_quality, "field 'mTvSkyQuality'", TextView.class);
    target.mTvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'mTvLightStatus'", TextView.class);
    target.mTvJhStatus = Utils.findRequiredViewAsType(source, R.id.tv_jh_status, "field 'mTvJhStatus'", TextView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvFeng = Utils.findRequiredViewAsType(source, R.id.tv_feng, "field 'mTvFeng'", TextView.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'mTvMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_mode, "field 'mFlMode' and method 'onViewClicked'");
    target.mFlMode = view;
    viewFlMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSetMode = Utils.findRequiredViewAsType(source, R.id.tv_set_mode, "field 'mTvSetMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_speed_plus, "field 'mFlSpeedPlus' and method 'onViewClicked'");
    target.mFlSpeedPlus = view;
    viewFlSpeedPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSpeedPlus = Utils.findRequiredViewAsType(source, R.id.iv_speed_plus, "field 'mIvSpeedPlus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_speed_reduce, "field 'mFlSpeedReduce' and method 'onViewClicked'");
    target.mFlSpeedReduce = view;
    viewFlSpeedReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvSpeedReduce = Utils.findRequiredViewAsType(source, R.id.iv_speed_reduce, "field 'mIvSpeedReduce'", ImageView.class);
    target.mTvFn = Utils.findRequiredViewAsType(source, R.id.tv_f_n, "field 'mTvFn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_light, "field 'mFlLight' and method 'onViewClicked'");
    target.mFlLight = view;
    viewFlLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'mTvLight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_jh, "field 'mFlJh' and method 'onViewClicked'");
    target.mFlJh = view;
    viewFlJh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvJh = Utils.findRequiredViewAsType(source, R.id.tv_jh, "field 'mTvJh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_timer, "field 'mFlTimer' and method 'onViewClicked'");
    target.mFlTimer = view;
    viewFlTimer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTimer_ = Utils.findRequiredViewAsType(source, R.id.tv_timer_, "field 'mTvTimer_'", TextView.class);
    // fl_on_off has no field in the activity, only a click handler, so the view is kept only in
    // viewFlOnOff.
    view = Utils.findRequiredView(source, R.id.fl_on_off, "method 'onViewClicked'");
    viewFlOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LampActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released independently of the
    // activity.
    target.mToolBar = null;
    target.mBackImg = null;
    target.mRightImg = null;
    target.mTvTitle = null;
    target.mRlTop = null;
    target.mTvSkyQuality = null;
    target.mTvLightStatus = null;
    target.mTvJhStatus = null;
    target.mIvStatus = null;
    target.mTvStatus = null;
    target.mTvFeng = null;
    target.mTvTimer = null;
    target.mTvMode = null;
    target.mFlMode = null;
    target.mTvSetMode = null;
    target.mFlSpeedPlus = null;
    target.mIvSpeedPlus = null;
    target.mFlSpeedReduce = null;
    target.mIvSpeedReduce = null;
    target.mTvFn = null;
    target.mFlLight = null;
    target.mTvLight = null;
    target.mFlJh = null;
    target.mTvJh = null;
    target.mFlTimer = null;
    target.mTvTimer_ = null;

    // Removing each listener breaks the link from the view back to the activity that the
    // listener's captured target held.
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewFlMode.setOnClickListener(null);
    viewFlMode = null;
    viewFlSpeedPlus.setOnClickListener(null);
    viewFlSpeedPlus = null;
    viewFlSpeedReduce.setOnClickListener(null);
    viewFlSpeedReduce = null;
    viewFlLight.setOnClickListener(null);
    viewFlLight = null;
    viewFlJh.setOnClickListener(null);
    viewFlJh = null;
    viewFlTimer.setOnClickListener(null);
    viewFlTimer = null;
    viewFlOnOff.setOnClickListener(null);
    viewFlOnOff = null;
  }
}
