/*
 * Wires QRCodeConfigActivity's views and click handling. The constructor looks up each required
 * view under a root view and stores fifteen of them in the activity's fields. It also attaches a
 * debouncing click listener to eight views, and every one of them forwards to the activity's
 * single onClick(View). The views that carry listeners are kept in this object's own fields so
 * unbind() can detach them later. unbind() clears the activity's view fields and every listener,
 * and a second call throws.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class QRCodeConfigActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind() sets this to null, which is how a repeated unbind is detected.
   */
  private QRCodeConfigActivity target;

  /**
   * Each of these View fields keeps a view that was given a click listener, held only so unbind()
   * can remove that listener again.
   */
  private View view2131362141;

  private View view2131362330;

  private View view2131362928;

  private View view2131361877;

  private View view2131362224;

  private View view2131362929;

  private View view2131362084;

  private View view2131362329;

  public QRCodeConfigActivity_ViewBinding(QRCodeConfigActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered; the
    // activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeConfigActivity_ViewBinding(final QRCodeConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mRlConfig = Utils.findRequiredViewAsType(source, R.id.rl_config, "field 'mRlConfig'", RelativeLayout.class);
    target.mRlReset = Utils.findRequiredViewAsType(source, R.id.rl_reset, "field 'mRlReset'", RelativeLayout.class);
    target.mRlWifiSetting = Utils.findRequiredViewAsType(source, R.id.rl_wifi_setting, "field 'mRlWifiSetting'", RelativeLayout.class);
    target.mRlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'mRlQrcode'", RelativeLayout.class);
    target.mIvReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'mIvReset'", ImageView.class);
    target.mTvLightTip = Utils.findRequiredViewAsType(source, R.id.tv_light_tip, "field 'mTvLightTip'", TextView.class);
    target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    // This view is both stored in an activity field and given a listener, so it is fetched once as
    // a plain View and then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.eye_psw, "field 'mEyePsw' and method 'onClick'");
    target.mEyePsw = Utils.castView(view, R.id.eye_psw, "field 'mEyePsw'", ImageView.class);
    view2131362141 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap here reaches
    // onClick once; target is captured from the final constructor parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick with the clicked view, so the activity has to
        // tell the sources apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view2131362330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext' and method 'onClick'");
    target.mBtnWifiInfoNext = Utils.castView(view, R.id.btn_wifi_info_next, "field 'mBtnWifiInfoNext'", Button.class);
    view2131362928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtWifiSsid = Utils.findRequiredViewAsType(source, R.id.et_wifi_ssid, "field 'mEtWifiSsid'", EditText.class);
    target.mEtWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'mEtWifiPsw'", EditText.class);
    target.mCheckBoxRempsw = Utils.findRequiredViewAsType(source, R.id.check_box_rempsw, "field 'mCheckBoxRempsw'", CheckBox.class);
    target.mTvPhoneTraffic = Utils.findRequiredViewAsType(source, R.id.tv_phone_traffic, "field 'mTvPhoneTraffic'", TextView.class);
    // From here on the views get no activity field; only this binding's field holds them, for
    // removing the listener in unbind().
    view = Utils.findRequiredView(source, R.id.tv_wifi_change, "method 'onClick'");
    view2131362929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_begin_config, "method 'onClick'");
    view2131361877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131362224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code_next, "method 'onClick'");
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_hear, "method 'onClick'");
    view2131362329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeConfigActivity target = this.target;
    // A second unbind finds target already null and fails here instead of calling
    // setOnClickListener on view fields that were nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout even if the
    // activity object outlives them.
    target.mRlConfig = null;
    target.mRlReset = null;
    target.mRlWifiSetting = null;
    target.mRlQrcode = null;
    target.mIvReset = null;
    target.mTvLightTip = null;
    target.mIvLight = null;
    target.mIvQrcode = null;
    target.mEyePsw = null;
    target.mBtnNext = null;
    target.mBtnWifiInfoNext = null;
    target.mEtWifiSsid = null;
    target.mEtWifiPsw = null;
    target.mCheckBoxRempsw = null;
    target.mTvPhoneTraffic = null;

    // Each listener holds the activity, so removing it breaks the link from the view back to the
    // activity; the field is nulled afterward because this object no longer needs the view.
    view2131362141.setOnClickListener(null);
    view2131362141 = null;
    view2131362330.setOnClickListener(null);
    view2131362330 = null;
    view2131362928.setOnClickListener(null);
    view2131362928 = null;
    view2131362929.setOnClickListener(null);
    view2131362929 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
    view2131362224.setOnClickListener(null);
    view2131362224 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362329.setOnClickListener(null);
    view2131362329 = null;
  }
}
