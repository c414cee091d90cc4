/*
 * Connects DevCloudAiActivity's fields to the views under a root view and sends clicks on six of
 * them to its onClick, then undoes all of it in unbind. Each lookup is required, so a layout
 * missing any of these ids fails during binding instead of leaving a null field. The click views
 * are kept in fields so unbind can remove their listeners.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.LSwitchButton;
import com.zaldefen.ulifeplus.views.ShadowLayout;

public class DevCloudAiActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private DevCloudAiActivity target;

  private View ivBackView;
  private View llAiSenView;
  private View tvSellView;
  private View llMoreView;
  private View llCarView;
  private View llPetView;

  public DevCloudAiActivity_ViewBinding(DevCloudAiActivity target) {
    // The activity form binds against the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DevCloudAiActivity_ViewBinding(final DevCloudAiActivity target, View source) {
    this.target = target;

    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a further click that arrives before the pending one is
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    target.mSlSetting = Utils.findRequiredViewAsType(source, R.id.sl_setting, "field 'mSlSetting'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_ai_sen, "field 'mLlAiSen' and method 'onClick'");
    target.mLlAiSen = Utils.castView(view, R.id.ll_ai_sen, "field 'mLlAiSen'", LinearLayout.class);
    llAiSenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSlAiSen = Utils.findRequiredViewAsType(source, R.id.sl_ai_sen, "field 'mSlAiSen'", ShadowLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sell, "field 'mTvSell' and method 'onClick'");
    target.mTvSell = Utils.castView(view, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    tvSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbCar = Utils.findRequiredViewAsType(source, R.id.cb_car, "field 'mCbCar'", CheckBox.class);
    target.mCbPet = Utils.findRequiredViewAsType(source, R.id.cb_pet, "field 'mCbPet'", CheckBox.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mLsbIntelligent = Utils.findRequiredViewAsType(source, R.id.lsb_intelligent, "field 'mLsbIntelligent'", LSwitchButton.class);
    target.mLlAiShow = Utils.findRequiredViewAsType(source, R.id.ll_ai_show, "field 'mLlAiShow'", LinearLayout.class);
    // ll_more, ll_car and ll_pet have no field in the activity. Only their clicks are bound, and
    // onClick picks the case by view id.
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car, "method 'onClick'");
    llCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pet, "method 'onClick'");
    llPetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DevCloudAiActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views of the unbound layout.
    target.mRlTitle = null;
    target.mTvCount = null;
    target.mIvBack = null;
    target.mLlSetting = null;
    target.mSlSetting = null;
    target.mLlAiSen = null;
    target.mSlAiSen = null;
    target.mIvHead = null;
    target.mTvUserName = null;
    target.mTvSell = null;
    target.mCbCar = null;
    target.mCbPet = null;
    target.mTvLevel = null;
    target.mLsbIntelligent = null;
    target.mLlAiShow = null;

    // Removing the listeners stops the views from holding the activity through the click
    // callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llAiSenView.setOnClickListener(null);
    llAiSenView = null;
    tvSellView.setOnClickListener(null);
    tvSellView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llCarView.setOnClickListener(null);
    llCarView = null;
    llPetView.setOnClickListener(null);
    llPetView = null;
  }
}
