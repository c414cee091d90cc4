/*
 * Wires the views of an EnableCloudAiActivity layout into the activity's fields and sends clicks
 * on seven of them to the activity's single onClick method. unbind reverses both steps. The
 * binding constructor looks up each view by id under one root view, and the ButterKnife Utils
 * helpers throw when a required view is missing or has the wrong type. Each clickable view is also
 * kept in this object's own fields, so unbind can detach its listener after the activity's fields
 * are cleared. unbind may run only once per binding.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class EnableCloudAiActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private EnableCloudAiActivity target;

  /**
   * Each of these fields holds a clickable view, so its listener can still be removed in unbind
   * after the matching activity field has been nulled.
   */
  private View mBtnPayView;

  private View mLLWeixinView;

  private View mLLZhifubaoView;

  private View mLLPaypalView;

  private View mIvBackView;

  private View mTvTimesTypeView;

  private View mTvMonthlyTypeView;

  public EnableCloudAiActivity_ViewBinding(EnableCloudAiActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EnableCloudAiActivity_ViewBinding(final EnableCloudAiActivity target, View source) {
    this.target = target;

    target.mLlPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mLlPackage'", LinearLayout.class);
    View view;
    // The description string names both the field and the onClick method, and ButterKnife uses it
    // in the exception message when the view is not found.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    // castView checks the found view against Button, so a layout that uses another widget type for
    // btn_pay fails here rather than at a later cast.
    target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
    mBtnPayView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive too soon after one it has
    // just accepted, then hands the view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which has to tell them apart by the
        // view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'mLLWeixin' and method 'onClick'");
    target.mLLWeixin = Utils.castView(view, R.id.ll_weixin, "field 'mLLWeixin'", LinearLayout.class);
    mLLWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "field 'mLLZhifubao' and method 'onClick'");
    target.mLLZhifubao = Utils.castView(view, R.id.ll_zhifubao, "field 'mLLZhifubao'", LinearLayout.class);
    mLLZhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_paypal, "field 'mLLPaypal' and method 'onClick'");
    target.mLLPaypal = Utils.castView(view, R.id.ll_paypal, "field 'mLLPaypal'", LinearLayout.class);
    mLLPaypalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLLPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'mLLPayType'", LinearLayout.class);
    target.mIvWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'mIvWeixin'", ImageView.class);
    target.mIvZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'mIvZhifubao'", ImageView.class);
    target.mIvPaypal = Utils.findRequiredViewAsType(source, R.id.iv_paypal, "field 'mIvPaypal'", ImageView.class);
    target.mIvhead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvhead'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mLlPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'mLlPay'", LinearLayout.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    mIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are bound as plain View, with no type check and no click handler.
    target.mVTimesType = Utils.findRequiredView(source, R.id.v_times_type, "field 'mVTimesType'");
    target.mVMonthlyType = Utils.findRequiredView(source, R.id.v_monthly_type, "field 'mVMonthlyType'");
    view = Utils.findRequiredView(source, R.id.tv_times_type, "field 'mTvTimesType' and method 'onClick'");
    target.mTvTimesType = Utils.castView(view, R.id.tv_times_type, "field 'mTvTimesType'", TextView.class);
    mTvTimesTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monthly_type, "field 'mTvMonthlyType' and method 'onClick'");
    target.mTvMonthlyType = Utils.castView(view, R.id.tv_monthly_type, "field 'mTvMonthlyType'", TextView.class);
    mTvMonthlyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EnableCloudAiActivity target = this.target;
    // A second call throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other steps, so the binding counts as spent even if a later
    // step throws.
    this.target = null;

    target.mLlPackage = null;
    target.mBtnPay = null;
    target.mLLWeixin = null;
    target.mLLZhifubao = null;
    target.mLLPaypal = null;
    target.mLLPayType = null;
    target.mIvWeixin = null;
    target.mIvZhifubao = null;
    target.mIvPaypal = null;
    target.mIvhead = null;
    target.mTvUserName = null;
    target.mTvCount = null;
    target.mLlPay = null;
    target.mRlTitle = null;
    target.mIvBack = null;
    target.mVTimesType = null;
    target.mVMonthlyType = null;
    target.mTvTimesType = null;
    target.mTvMonthlyType = null;

    // Removing the listeners stops the views from holding anonymous listeners that capture target.
    mBtnPayView.setOnClickListener(null);
    mBtnPayView = null;
    mLLWeixinView.setOnClickListener(null);
    mLLWeixinView = null;
    mLLZhifubaoView.setOnClickListener(null);
    mLLZhifubaoView = null;
    mLLPaypalView.setOnClickListener(null);
    mLLPaypalView = null;
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTvTimesTypeView.setOnClickListener(null);
    mTvTimesTypeView = null;
    mTvMonthlyTypeView.setOnClickListener(null);
    mTvMonthlyTypeView = null;
  }
}
