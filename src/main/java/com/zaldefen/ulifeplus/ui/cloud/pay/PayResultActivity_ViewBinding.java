/*
 * Binds PayResultActivity's annotated views to its fields and routes clicks on the view-order
 * link, the return-list link and the yes button to its onClick. The constructor looks up each
 * required view under a root view, casts it and stores it on the target, keeping its own
 * references to the three clickable views. unbind clears the fields and those listeners and works
 * only once per binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View viewTvViewOrder;
  private View viewTvReturnList;
  private View viewBtnYes;

  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method for the error raised when this id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_view_order, "field 'mTvViewOrder' and method 'onClick'");
    target.mTvViewOrder = Utils.castView(view, R.id.tv_view_order, "field 'mTvViewOrder'", TextView.class);
    viewTvViewOrder = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_list, "field 'mTvReturnList' and method 'onClick'");
    target.mTvReturnList = Utils.castView(view, R.id.tv_return_list, "field 'mTvReturnList'", TextView.class);
    viewTvReturnList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'mLlOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_yes, "field 'mBtnYes' and method 'onClick'");
    target.mBtnYes = Utils.castView(view, R.id.btn_yes, "field 'mBtnYes'", Button.class);
    viewBtnYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'mIvPay'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // target is null after the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvViewOrder = null;
    target.mTvReturnList = null;
    target.mTvPrice = null;
    target.mTvTip = null;
    target.mLlOrder = null;
    target.mBtnYes = null;
    target.mIvPay = null;

    // Listeners are cleared through the binding's own view references, since the activity fields
    // were just set to null.
    viewTvViewOrder.setOnClickListener(null);
    viewTvViewOrder = null;
    viewTvReturnList.setOnClickListener(null);
    viewTvReturnList = null;
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
  }
}
