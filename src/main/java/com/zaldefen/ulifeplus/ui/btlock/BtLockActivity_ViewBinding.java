/*
 * Connects the lock screen's layout views to BtLockActivity and removes those links later. The
 * constructor looks up each view by id in a root view. It stores the image, button and text views
 * in the activity's fields. It routes clicks from seven views to the single activity onClick
 * method, which can tell them apart by view id. unbind reverses all of this once: it clears the
 * activity fields and click listeners so the views stop holding the activity.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Holds the activity in target until unbind runs; a null target marks the bindings as already
 * cleared.
 */
public class BtLockActivity_ViewBinding implements Unbinder {
  private BtLockActivity target;

  /**
   * This and the other six View fields exist only so unbind can remove the click listener from the
   * exact views that received one.
   */
  private View rightImgView;

  private View ibtnLockView;

  private View pswManageView;

  private View fngerprintManageView;

  private View sendPasswordView;

  private View operationRecordView;

  private View doorCardView;

  @UiThread
  public BtLockActivity_ViewBinding(BtLockActivity target) {
    // With no root given, the activity window's decor view is the root, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtLockActivity_ViewBinding(final BtLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with an error naming this field and method if the layout
    // lacks the id, instead of leaving a null that would crash later.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_lock, "field 'mIbtnLock' and method 'onClick'");
    target.mIbtnLock = Utils.castView(view, R.id.ibtn_lock, "field 'mIbtnLock'", ImageButton.class);
    ibtnLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three text views are display-only: they are fetched already cast and get no click
    // listener.
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    // The five list rows from here on get a click handler but no activity field, so the activity
    // only ever sees them as the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.fl_psw_manage, "method 'onClick'");
    pswManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_fngerprint_manage, "method 'onClick'");
    fngerprintManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_send_password, "method 'onClick'");
    sendPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_operation_record, "method 'onClick'");
    operationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_door_card, "method 'onClick'");
    doorCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtLockActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the views and listeners cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRightImg = null;
    target.mIbtnLock = null;
    target.mTvLock = null;
    target.mTvBattery = null;
    target.mTvConnect = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable after unbind.
    rightImgView.setOnClickListener(null);
    rightImgView = null;
    ibtnLockView.setOnClickListener(null);
    ibtnLockView = null;
    pswManageView.setOnClickListener(null);
    pswManageView = null;
    fngerprintManageView.setOnClickListener(null);
    fngerprintManageView = null;
    sendPasswordView.setOnClickListener(null);
    sendPasswordView = null;
    operationRecordView.setOnClickListener(null);
    operationRecordView = null;
    doorCardView.setOnClickListener(null);
    doorCardView = null;
  }
}
