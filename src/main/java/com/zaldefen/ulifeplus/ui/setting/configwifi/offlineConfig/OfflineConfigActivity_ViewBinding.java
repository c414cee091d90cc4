/*
 * Wires OfflineConfigActivity to its layout: each annotated field is filled from the view with the
 * matching id, and four views (password field, Next button, Wi-Fi change icon, eye icon) get
 * debouncing click listeners that all forward to onViewClicked. Those four views are also kept in
 * their own fields so unbind can remove the listeners; unbind then nulls every bound field in the
 * activity and forbids a second call.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class OfflineConfigActivity_ViewBinding implements Unbinder {
  private OfflineConfigActivity target;

  /**
   * Click-target views kept only so unbind can clear their listeners.
   */
  private View editPswView;

  private View btnOfflineView;

  private View wifiChangeView;

  private View eyePswView;

  public OfflineConfigActivity_ViewBinding(OfflineConfigActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public OfflineConfigActivity_ViewBinding(final OfflineConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type; the quoted text names the member in that message.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mOfflineEditSsid = Utils.findRequiredViewAsType(source, R.id.offline_edit_ssid, "field 'mOfflineEditSsid'", EditText.class);
    target.mLlOfflineSsid = Utils.findRequiredViewAsType(source, R.id.ll_offline_ssid, "field 'mLlOfflineSsid'", LinearLayout.class);
    // The password field is both a bound field and a click target; onViewClicked has no case for
    // its id, so a tap on it runs no branch.
    view = Utils.findRequiredView(source, R.id.offline_edit_psw, "field 'mOfflineEditPsw' and method 'onViewClicked'");
    target.mOfflineEditPsw = Utils.castView(view, R.id.offline_edit_psw, "field 'mOfflineEditPsw'", EditText.class);
    editPswView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been processed, so a quick double tap on Next does not run nextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOfflineEditPsw = Utils.findRequiredViewAsType(source, R.id.ll_offline_edit_psw, "field 'mLlOfflineEditPsw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_offline, "field 'mBtnOffline' and method 'onViewClicked'");
    target.mBtnOffline = Utils.castView(view, R.id.btn_offline, "field 'mBtnOffline'", Button.class);
    btnOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no listeners; they are only looked up and cast.
    target.mTvOffline5G = Utils.findRequiredViewAsType(source, R.id.txt_offline_5g, "field 'mTvOffline5G'", TextView.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.txt_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    target.mTxtOfflineConfigTip1 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip1, "field 'mTxtOfflineConfigTip1'", TextView.class);
    target.mTxtOfflineConfigTip2 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip2, "field 'mTxtOfflineConfigTip2'", TextView.class);
    target.mTxtOfflineConfigTip3 = Utils.findRequiredViewAsType(source, R.id.txt_offline_config_tip3, "field 'mTxtOfflineConfigTip3'", TextView.class);
    target.mImageOfflineConfig = Utils.findRequiredViewAsType(source, R.id.image_offline_config, "field 'mImageOfflineConfig'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi_change, "field 'mIvWifiChange' and method 'onViewClicked'");
    target.mIvWifiChange = Utils.castView(view, R.id.iv_wifi_change, "field 'mIvWifiChange'", ImageView.class);
    wifiChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mIvEyePsw' and method 'onViewClicked'");
    target.mIvEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mIvEyePsw'", ImageView.class);
    eyePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCheckBosRemPsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBosRemPsw'", CheckBox.class);
  }

  @Override
  public void unbind() {
    OfflineConfigActivity target = this.target;
    // target doubles as the bound flag: null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of a bound field in the activity throws NullPointerException.
    target.mTextTitle = null;
    target.mOfflineEditSsid = null;
    target.mLlOfflineSsid = null;
    target.mOfflineEditPsw = null;
    target.mLlOfflineEditPsw = null;
    target.mBtnOffline = null;
    target.mTvOffline5G = null;
    target.mTvPhoneTraffic = null;
    target.mTxtOfflineConfigTip1 = null;
    target.mTxtOfflineConfigTip2 = null;
    target.mTxtOfflineConfigTip3 = null;
    target.mImageOfflineConfig = null;
    target.mIvWifiChange = null;
    target.mIvEyePsw = null;
    target.mCheckBosRemPsw = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that point back at the target.
    editPswView.setOnClickListener(null);
    editPswView = null;
    btnOfflineView.setOnClickListener(null);
    btnOfflineView = null;
    wifiChangeView.setOnClickListener(null);
    wifiChangeView = null;
    eyePswView.setOnClickListener(null);
    eyePswView = null;
  }
}
