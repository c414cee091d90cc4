/*
 * Wires the views of SunRiseOrSunSetActivity. Each constructor looks up the required views in the
 * given root, stores them in the activity's fields, and routes clicks on the five clickable views
 * to its onClick. The view7f0a… fields keep those clickable views so unbind can detach their
 * listeners and clear every reference; after that, the binding cannot be used again.
 */
package com.zaldefen.ulifeplus.ui.timephoto.item;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class SunRiseOrSunSetActivity_ViewBinding implements Unbinder {
  private SunRiseOrSunSetActivity target;

  private View view7f0a08c1;

  private View view7f0a0a23;

  private View view7f0a0a24;

  private View view7f0a06c5;

  private View view7f0a00b8;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public SunRiseOrSunSetActivity_ViewBinding(SunRiseOrSunSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SunRiseOrSunSetActivity_ViewBinding(final SunRiseOrSunSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the ID is absent from the layout,
    // instead of leaving the field null.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit' and method 'onClick'");
    target.mTvCaptureTimeEdit = Utils.castView(view, R.id.tv_capture_time_edit, "field 'mTvCaptureTimeEdit'", TextView.class);
    view7f0a08c1 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sun_rise, "field 'mTvSunRise' and method 'onClick'");
    target.mTvSunRise = Utils.castView(view, R.id.tv_sun_rise, "field 'mTvSunRise'", TextView.class);
    view7f0a0a23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sun_set, "field 'mTvSunSet' and method 'onClick'");
    target.mTvSunSet = Utils.castView(view, R.id.tv_sun_set, "field 'mTvSunSet'", TextView.class);
    view7f0a0a24 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'onClick'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button has no field in the activity; it is kept here only so its listener can be
    // detached.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    view7f0a00b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SunRiseOrSunSetActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mTvCaptureTimeEdit = null;
    target.mTvSunRise = null;
    target.mTvSunSet = null;
    target.mRightText = null;

    // Removing the listeners drops their references to the activity.
    view7f0a08c1.setOnClickListener(null);
    view7f0a08c1 = null;
    view7f0a0a23.setOnClickListener(null);
    view7f0a0a23 = null;
    view7f0a0a24.setOnClickListener(null);
    view7f0a0a24 = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a00b8.setOnClickListener(null);
    view7f0a00b8 = null;
  }
}
