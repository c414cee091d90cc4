/*
 * Binds the time-period screen's views to fields on a TimePeriodActivity and routes its day, save
 * and delete clicks to that activity's single onClick method. The constructor looks each view up
 * under a root view and keeps a private reference to every clickable view. unbind() later uses
 * those references to remove the listeners and clear the activity's fields. Binding must happen
 * before the activity touches any bound field, and unbind() may run only once.
 */
package com.zaldefen.ulifeplus.ui.setting.move;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class TimePeriodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a second unbind() is
   * detected.
   */
  private TimePeriodActivity target;

  /**
   * Clickable views are kept here, separately from the activity's fields, so unbind() can detach
   * their listeners even after the activity's references are nulled.
   */
  private View mMondayView;
  private View mTuesdayView;
  private View mWednesdayView;
  private View mThursdayView;
  private View mFridayView;
  private View mSaturdayView;
  private View mSunView;
  private View mBtnSaveView;
  private View mBtnDeleteView;

  /**
   * Uses the window's decor view as the root, so every id below must exist somewhere in the
   * activity's inflated window.
   */
  public TimePeriodActivity_ViewBinding(TimePeriodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimePeriodActivity_ViewBinding(final TimePeriodActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field when the id is absent or the view
    // has another type; the string is only used in that message.
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mLeftText'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTPs = Utils.findRequiredViewAsType(source, R.id.tp_datetimepicker_time_s, "field 'mTPs'", TimePicker.class);
    target.mTPe = Utils.findRequiredViewAsType(source, R.id.tp_datetimepicker_time_e, "field 'mTPe'", TimePicker.class);
    // One local variable is reused for each clickable view: find it, cast it into the activity
    // field, remember it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_Monday, "field 'mTvMonday' and method 'onClick'");
    target.mTvMonday = Utils.castView(view, R.id.tv_Monday, "field 'mTvMonday'", TextView.class);
    mMondayView = view;
    // Every weekday view calls the same target.onClick, so the activity must tell the days apart
    // by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Tuesday, "field 'mTvTuesday' and method 'onClick'");
    target.mTvTuesday = Utils.castView(view, R.id.tv_Tuesday, "field 'mTvTuesday'", TextView.class);
    mTuesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Wednesday, "field 'mTvWednesday' and method 'onClick'");
    target.mTvWednesday = Utils.castView(view, R.id.tv_Wednesday, "field 'mTvWednesday'", TextView.class);
    mWednesdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Thursday, "field 'mTvThursday' and method 'onClick'");
    target.mTvThursday = Utils.castView(view, R.id.tv_Thursday, "field 'mTvThursday'", TextView.class);
    mThursdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Friday, "field 'mTvFriday' and method 'onClick'");
    target.mTvFriday = Utils.castView(view, R.id.tv_Friday, "field 'mTvFriday'", TextView.class);
    mFridayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Saturday, "field 'mTvSaturday' and method 'onClick'");
    target.mTvSaturday = Utils.castView(view, R.id.tv_Saturday, "field 'mTvSaturday'", TextView.class);
    mSaturdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Sun, "field 'mTvSun' and method 'onClick'");
    target.mTvSun = Utils.castView(view, R.id.tv_Sun, "field 'mTvSun'", TextView.class);
    mSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save button is both stored in a field and wired to onClick, like the weekday views.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    mBtnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete button gets only a click listener and no activity field, which is why unbind()
    // clears its listener but nulls no target field for it.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    mBtnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePeriodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so later calls see the bindings as already
    // released.
    this.target = null;

    target.mBackImg = null;
    target.mLeftText = null;
    target.mTextTitle = null;
    target.mRightText = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTPs = null;
    target.mTPe = null;
    target.mTvMonday = null;
    target.mTvTuesday = null;
    target.mTvWednesday = null;
    target.mTvThursday = null;
    target.mTvFriday = null;
    target.mTvSaturday = null;
    target.mTvSun = null;
    target.mBtnSave = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity, from views that may outlive it.
    mMondayView.setOnClickListener(null);
    mMondayView = null;
    mTuesdayView.setOnClickListener(null);
    mTuesdayView = null;
    mWednesdayView.setOnClickListener(null);
    mWednesdayView = null;
    mThursdayView.setOnClickListener(null);
    mThursdayView = null;
    mFridayView.setOnClickListener(null);
    mFridayView = null;
    mSaturdayView.setOnClickListener(null);
    mSaturdayView = null;
    mSunView.setOnClickListener(null);
    mSunView = null;
    mBtnSaveView.setOnClickListener(null);
    mBtnSaveView = null;
    mBtnDeleteView.setOnClickListener(null);
    mBtnDeleteView = null;
  }
}
