/*
 * Wires a Recharge4gActivity to its layout. The constructor finds the ICCID edit field and the
 * operator text view and stores them on the activity. It sends clicks on the inquire button and on
 * the operator row to the activity's single onViewClicked handler, each through a debouncing
 * listener. unbind() undoes this by clearing the activity's fields and both click listeners, and
 * it may run only once: a second call finds the target already cleared and throws.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class Recharge4gActivity_ViewBinding implements Unbinder {
  private Recharge4gActivity target;

  /**
   * Kept only so unbind() can detach this button's click listener.
   */
  private View btnInquireView;

  private View llOperatorView;

  public Recharge4gActivity_ViewBinding(Recharge4gActivity target) {
    // The root is the activity window's decor view, so each required id must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public Recharge4gActivity_ViewBinding(final Recharge4gActivity target, View source) {
    this.target = target;

    target.mEtIccid = Utils.findRequiredViewAsType(source, R.id.et_iccid, "field 'mEtIccid'", EditText.class);
    target.mTvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'mTvOperator'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_inquire, "method 'onViewClicked'");
    btnInquireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_operator, "method 'onViewClicked'");
    llOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Recharge4gActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIccid = null;
    target.mTvOperator = null;

    btnInquireView.setOnClickListener(null);
    btnInquireView = null;
    llOperatorView.setOnClickListener(null);
    llOperatorView = null;
  }
}
