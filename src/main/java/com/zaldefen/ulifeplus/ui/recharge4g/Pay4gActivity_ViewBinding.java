/*
 * Generated ButterKnife binding that wires Pay4gActivity's @BindView fields and its onClick
 * handler to views in the layout. The constructor looks each id up under the given root and stores
 * the two clickable views. unbind clears those fields and listeners again, so it must run after
 * construction and only once.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class Pay4gActivity_ViewBinding implements Unbinder {
  private Pay4gActivity target;

  private View tvIccidView;

  private View btnSellView;

  /**
   * Uses the window's decor view as root, so the activity's content view must already be set.
   */
  public Pay4gActivity_ViewBinding(Pay4gActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent, naming the field or method in the message, and
   * castView also checks the view's type.
   */
  public Pay4gActivity_ViewBinding(final Pay4gActivity target, View source) {
    this.target = target;

    target.mLlNormalPay = Utils.findRequiredView(source, R.id.ll_normal_pay, "field 'mLlNormalPay'");
    target.mCardView0Buy = Utils.findRequiredView(source, R.id.card_view_0_buy, "field 'mCardView0Buy'");
    target.mTv0Buy1 = Utils.findRequiredView(source, R.id.tv_0_buy_1, "field 'mTv0Buy1'");
    target.mTvDevName = Utils.findRequiredViewAsType(source, R.id.tv_dev_name, "field 'mTvDevName'", TextView.class);
    target.mTvDevId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mTvDevId'", TextView.class);
    target.mIvDevIcon = Utils.findRequiredViewAsType(source, R.id.iv_dev_icon, "field 'mIvDevIcon'", ImageView.class);
    // tv_iccid is both a field and a click target, so it is found once, cast, and kept in
    // tvIccidView so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_iccid, "field 'mTvIccid' and method 'onClick'");
    target.mTvIccid = Utils.castView(view, R.id.tv_iccid, "field 'mTvIccid'", TextView.class);
    tvIccidView = view;
    // DebouncingOnClickListener drops taps that arrive right after another handled click, then
    // forwards the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRv4g = Utils.findRequiredViewAsType(source, R.id.rv_4g, "field 'mRv4g'", RecyclerView.class);
    target.mTvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'mTvPriceTotal'", TextView.class);
    target.mTvPriceOri = Utils.findRequiredViewAsType(source, R.id.tv_price_ori, "field 'mTvPriceOri'", TextView.class);
    target.mTvSell0 = Utils.findRequiredViewAsType(source, R.id.tv_sell_0, "field 'mTvSell0'", TextView.class);
    // btn_sell has only a click binding, so no field on the target is set.
    view = Utils.findRequiredView(source, R.id.btn_sell, "method 'onClick'");
    btnSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null; nulling the fields lets the activity
   * release its views.
   */
  @Override
  public void unbind() {
    Pay4gActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNormalPay = null;
    target.mCardView0Buy = null;
    target.mTv0Buy1 = null;
    target.mTvDevName = null;
    target.mTvDevId = null;
    target.mIvDevIcon = null;
    target.mTvIccid = null;
    target.mTvTime = null;
    target.mRv4g = null;
    target.mTvPriceTotal = null;
    target.mTvPriceOri = null;
    target.mTvSell0 = null;

    tvIccidView.setOnClickListener(null);
    tvIccidView = null;
    btnSellView.setOnClickListener(null);
    btnSellView = null;
  }
}
