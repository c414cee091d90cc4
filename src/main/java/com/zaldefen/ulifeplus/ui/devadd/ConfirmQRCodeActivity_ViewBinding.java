/*
 * Binds ConfirmQRCodeActivity's four view fields to the views in a source hierarchy and routes
 * clicks on its two buttons to the activity's onClick. unbind clears the fields and detaches the
 * listeners.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class ConfirmQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call throw.
   */
  private ConfirmQRCodeActivity target;

  /**
   * The two button views are kept so that unbind can detach their click listeners.
   */
  private View view2131361993;

  private View view2131362007;

  public ConfirmQRCodeActivity_ViewBinding(ConfirmQRCodeActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmQRCodeActivity_ViewBinding(final ConfirmQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mIvDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'mIvDevice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_hascode, "field 'mBtnHascode' and method 'onClick'");
    target.mBtnHascode = Utils.castView(view, R.id.btn_hascode, "field 'mBtnHascode'", Button.class);
    view2131361993 = view;
    // The debouncing wrapper drops repeat clicks that arrive before the previous click has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_no_code, "field 'mBtnNocode' and method 'onClick'");
    target.mBtnNocode = Utils.castView(view, R.id.btn_no_code, "field 'mBtnNocode'", Button.class);
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmQRCodeActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDevice = null;
    target.mBtnHascode = null;
    target.mBtnNocode = null;
    target.mTvTip = null;

    view2131361993.setOnClickListener(null);
    view2131361993 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
  }
}
