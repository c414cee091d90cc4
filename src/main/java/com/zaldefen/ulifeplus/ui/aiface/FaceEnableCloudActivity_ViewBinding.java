/*
 * Fills four activity fields from the purchase layout and routes clicks on the buy button and the
 * top-right icon to the same onClick. The views with listeners are also held privately so unbind
 * can detach them. unbind may run only once and then leaves every field null.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

/**
 * Binds the package list, the total price and the two buttons; the buy button and the order-record icon route their clicks to onClick.
 */
public class FaceEnableCloudActivity_ViewBinding implements Unbinder {
  private FaceEnableCloudActivity target;

  private View btnSellView;

  private View rightImgView;

  public FaceEnableCloudActivity_ViewBinding(FaceEnableCloudActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceEnableCloudActivity_ViewBinding(final FaceEnableCloudActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when an id is missing or the view has another type,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mTvPriceTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sell, "field 'mBtnSell' and method 'onClick'");
    target.mBtnSell = Utils.castView(view, R.id.btn_sell, "field 'mBtnSell'", Button.class);
    btnSellView = view;
    // Both listeners call the same onClick, which has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'mRightImg' and method 'onClick'");
    target.mRightImg = Utils.castView(view, R.id.right_img, "field 'mRightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FaceEnableCloudActivity target = this.target;
    // Calling unbind a second time throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSell = null;
    target.mRecyclerView = null;
    target.mTvPriceTotal = null;
    target.mRightImg = null;

    // Removing the listeners matters because each one holds target.
    btnSellView.setOnClickListener(null);
    btnSellView = null;
    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
