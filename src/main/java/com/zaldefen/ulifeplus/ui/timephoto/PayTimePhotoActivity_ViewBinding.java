/*
 * Fills PayTimePhotoActivity's list, two price texts and sell button from the layout, and routes
 * sell-button clicks through a debouncing listener to onClick. The sell view is held separately
 * from mBtnSell so unbind can strip its listener after clearing the activity's four fields; a
 * second unbind throws.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class PayTimePhotoActivity_ViewBinding implements Unbinder {
  private PayTimePhotoActivity target;

  private View btnSellView;

  public PayTimePhotoActivity_ViewBinding(PayTimePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayTimePhotoActivity_ViewBinding(final PayTimePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mTvPriceTotal'", TextView.class);
    target.mTvPriceOri = Utils.findRequiredViewAsType(source, R.id.tv_price_ori, "field 'mTvPriceOri'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'mBtnSell' and method 'onClick'");
    target.mBtnSell = Utils.castView(view, R.id.btn_sell, "field 'mBtnSell'", Button.class);
    btnSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayTimePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPriceTotal = null;
    target.mTvPriceOri = null;
    target.mBtnSell = null;

    // Without this the button would keep a listener that still references the activity after
    // unbind.
    btnSellView.setOnClickListener(null);
    btnSellView = null;
  }
}
