/*
 * Binds the views of a Wi-Fi selection screen to fields of a WifiSelectActivity and sends taps on
 * four of them to that activity's single onClick method, using ButterKnife helpers. The
 * constructor looks up each view by resource id under a source view, casts it where a typed field
 * is set, and attaches debouncing click listeners. It keeps the four clickable views in its own
 * fields so their listeners can be removed later. unbind is meant to run once after construction;
 * a second call throws.
 */
package com.zaldefen.ulifeplus.ui.devadd;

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

public class WifiSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a repeated call.
   */
  private WifiSelectActivity target;

  /**
   * Held only so unbind can detach their click listeners; the last two have no matching field on
   * the activity.
   */
  private View btnStepNoticeView;
  private View eyePswView;
  private View ivWifiChangeView;
  private View wifiSelecteRemPswView;

  public WifiSelectActivity_ViewBinding(WifiSelectActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout is set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WifiSelectActivity_ViewBinding(final WifiSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mLlSsid = Utils.findRequiredViewAsType(source, R.id.ll_ssid, "field 'mLlSsid'", LinearLayout.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mLlPsw = Utils.findRequiredViewAsType(source, R.id.ll_psw, "field 'mLlPsw'", LinearLayout.class);
    // Fetched as a plain View first so the same instance can be cast into the field and also kept
    // for listener removal; the description string is reported if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_step_notice, "field 'mBtnStepNotice' and method 'onClick'");
    target.mBtnStepNotice = Utils.castView(view, R.id.btn_step_notice, "field 'mBtnStepNotice'", Button.class);
    btnStepNoticeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same onClick, which must tell the views apart by the
        // view it is given.
        target.onClick(p0);
      }
    });
    target.mTv5gNotice = Utils.findRequiredViewAsType(source, R.id.tv_5g_notice, "field 'mTv5gNotice'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    eyePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.tv_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    // Only the click is bound here; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_wifi_change, "method 'onClick'");
    ivWifiChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_selecte_rem_psw, "method 'onClick'");
    wifiSelecteRemPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiSelectActivity target = this.target;
    // Without this guard a second call would go on to dereference the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImg = null;
    target.mTextTitle = null;
    target.mEtWifiSsid = null;
    target.mLlSsid = null;
    target.mEtWifiPsw = null;
    target.mLlPsw = null;
    target.mBtnStepNotice = null;
    target.mTv5gNotice = null;
    target.mIv = null;
    target.mTv = null;
    target.mEyePsw = null;
    target.mCheckBoxRempsw = null;
    target.mTvPhoneTraffic = null;

    // Detaching the listeners stops them, and the activity they capture, from staying reachable
    // through these views.
    btnStepNoticeView.setOnClickListener(null);
    btnStepNoticeView = null;
    eyePswView.setOnClickListener(null);
    eyePswView = null;
    ivWifiChangeView.setOnClickListener(null);
    ivWifiChangeView = null;
    wifiSelecteRemPswView.setOnClickListener(null);
    wifiSelecteRemPswView = null;
  }
}
