/*
 * Connects PairActivity's annotated fields to views in its layout and sends clicks from five views
 * to the activity's single onClick, which branches on the view id. back_img gets a listener but no
 * field. Each view with a listener is also kept in a private field so unbind can remove that
 * listener. unbind clears target first, so a second call throws.
 */
package com.zaldefen.ulifeplus.ui.setting.pair;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PairActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind.
   */
  private PairActivity target;

  /**
   * The five view fields hold, in order, btn_step_notice, btn_done, tv_receiver, tv_receiver2 and
   * back_img, so unbind can remove their listeners.
   */
  private View view2131362032;

  private View view2131361985;

  private View view2131364321;

  private View view2131364322;

  private View view2131361915;

  /**
   * Binds against the activity window's decor view, so the content view must already be set or the
   * required lookups fail.
   */
  public PairActivity_ViewBinding(PairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairActivity_ViewBinding(final PairActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are looked up and cast in one step; a missing id or the wrong
    // view type makes binding fail.
    target.mLl0 = Utils.findRequiredViewAsType(source, R.id.ll_0, "field 'mLl0'", LinearLayout.class);
    target.mLl1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'mLl1'", LinearLayout.class);
    target.mCbBell = Utils.findRequiredViewAsType(source, R.id.cb_bell, "field 'mCbBell'", CheckBox.class);
    target.mCbReceiver = Utils.findRequiredViewAsType(source, R.id.cb_receiver, "field 'mCbReceiver'", CheckBox.class);
    // Views that are both fields and click sources are found once, cast into the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    view2131362032 = view;
    // Every listener forwards to the same onClick; the debouncing base class drops repeat taps
    // that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'mBtnDone' and method 'onClick'");
    target.mBtnDone = Utils.castView(view, R.id.btn_done, "field 'mBtnDone'", Button.class);
    view2131361985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver, "field 'mTvReceiver' and method 'onClick'");
    target.mTvReceiver = Utils.castView(view, R.id.tv_receiver, "field 'mTvReceiver'", TextView.class);
    view2131364321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver2, "field 'mTvReceiver2' and method 'onClick'");
    target.mTvReceiver2 = Utils.castView(view, R.id.tv_receiver2, "field 'mTvReceiver2'", TextView.class);
    view2131364322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_img is only a click source here, but the layout must still contain it or binding fails.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PairActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl0 = null;
    target.mLl1 = null;
    target.mCbBell = null;
    target.mCbReceiver = null;
    target.mBtnStepNotice = null;
    target.mBtnDone = null;
    target.mTvReceiver = null;
    target.mTvReceiver2 = null;

    // Listeners are removed so these views no longer hold references back to the activity.
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    view2131361985.setOnClickListener(null);
    view2131361985 = null;
    view2131364321.setOnClickListener(null);
    view2131364321 = null;
    view2131364322.setOnClickListener(null);
    view2131364322 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
  }
}
