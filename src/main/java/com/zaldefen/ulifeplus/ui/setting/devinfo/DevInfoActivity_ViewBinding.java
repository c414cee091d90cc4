/*
 * Binds a DevInfoActivity's fields to views found by id under a source view, and sends clicks on
 * seven of those views to the activity's single onClick method through debouncing listeners. The
 * one-argument constructor searches the window's decor view, so it has to run after the activity's
 * content view is set. Each clickable view is also kept in a field of this object, so that unbind
 * can take its listener off again. unbind clears the activity fields, the listeners and the held
 * views, and it can succeed only once.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class DevInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DevInfoActivity target;

  /**
   * Clickable views are kept here until unbind, which clears their listeners. Each of these seven
   * fields is set once in the constructor.
   */
  private View view2131231301;

  private View view2131231281;

  private View view2131232040;

  private View view2131232041;

  private View view2131232039;

  private View view2131232158;

  private View view2131231776;

  public DevInfoActivity_ViewBinding(DevInfoActivity target) {
    // Searches from the decor view, so any view in the activity's window can be bound, not just
    // those under a given container.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception if the id is missing or the view has the wrong
   * type. The quoted description only names the field in that error, so a missing layout entry
   * stops binding at that point.
   */
  public DevInfoActivity_ViewBinding(final DevInfoActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    // A clickable view is fetched as a plain View first and cast afterwards. The same reference is
    // then stored in the activity field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.devinfo_device_name, "field 'devinfoDeviceName' and method 'onClick'");
    target.devinfoDeviceName = Utils.castView(view, R.id.devinfo_device_name, "field 'devinfoDeviceName'", SettingItemView.class);
    view2131231301 = view;
    // Repeated quick taps are filtered by the debouncing base class before doClick runs. All seven
    // listeners call the same target.onClick, so the activity has to tell them apart by the id of
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoStreamPassword = Utils.findRequiredViewAsType(source, R.id.devinfo_stream_password, "field 'devinfoStreamPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_update_password, "field 'devinfoUpdatePassword' and method 'onClick'");
    target.devinfoUpdatePassword = Utils.castView(view, R.id.devinfo_update_password, "field 'devinfoUpdatePassword'", SettingItemView.class);
    view2131232040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only display values: they are bound to fields but get no click listener.
    target.devinfoXtSoft = Utils.findRequiredViewAsType(source, R.id.devinfo_xt_soft, "field 'devinfoXtSoft'", SettingItemView.class);
    target.devinfoYySoft = Utils.findRequiredViewAsType(source, R.id.devinfo_yy_soft, "field 'devinfoYySoft'", SettingItemView.class);
    target.devinfoLlCameraInfo = Utils.findRequiredViewAsType(source, R.id.devinfo_ll_camera_info, "field 'devinfoLlCameraInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.devinfo_device_type, "field 'devinfoDeviceType' and method 'onClick'");
    target.devinfoDeviceType = Utils.castView(view, R.id.devinfo_device_type, "field 'devinfoDeviceType'", SettingItemView.class);
    view2131231281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.devinfo_device_log, "field 'devinfoDeviceLog' and method 'onClick'");
    target.devinfoDeviceLog = Utils.castView(view, R.id.devinfo_device_log, "field 'devinfoDeviceLog'", SettingItemView.class);
    view2131232041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoDeviceId = Utils.findRequiredViewAsType(source, R.id.devinfo_device_id, "field 'devinfoDeviceId'", SettingItemView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_siv_shan, "field 'devinfoSivShan' and method 'onClick'");
    target.devinfoSivShan = Utils.castView(view, R.id.devinfo_siv_shan, "field 'devinfoSivShan'", SettingItemView.class);
    view2131232039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoWifiName = Utils.findRequiredViewAsType(source, R.id.devinfo_wifi_name, "field 'devinfoWifiName'", SettingItemView.class);
    target.sivUsedSpace = Utils.findRequiredViewAsType(source, R.id.siv_used_space, "field 'sivUsedSpace'", SettingItemView.class);
    target.sivUnUseedSpace = Utils.findRequiredViewAsType(source, R.id.siv_un_useed_space, "field 'sivUnUseedSpace'", SettingItemView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.devinfoInfoTf = Utils.findRequiredViewAsType(source, R.id.devinfo_info_tf, "field 'devinfoInfoTf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.devinfo_device_pwd, "field 'devinfoDevicePwd' and method 'onClick'");
    target.devinfoDevicePwd = Utils.castView(view, R.id.devinfo_device_pwd, "field 'devinfoDevicePwd'", SettingItemView.class);
    view2131232158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.devinfoInfoChannel = Utils.findRequiredViewAsType(source, R.id.devinfo_info_channel, "field 'devinfoInfoChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.siv_channel, "field 'sivChannel' and method 'onClick'");
    target.sivChannel = Utils.castView(view, R.id.siv_channel, "field 'sivChannel'", SettingItemView.class);
    view2131231776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names here do not match the ids (devinfo_num goes to sivDevinfoNum, for example),
    // so renaming either side means changing this line.
    target.sivDevinfoNum = Utils.findRequiredViewAsType(source, R.id.devinfo_num, "field 'sivDevinfoNum'", SettingItemView.class);
    target.sivDevinfoIccid = Utils.findRequiredViewAsType(source, R.id.devinfo_iccid, "field 'sivDevinfoIccid'", SettingItemView.class);
    target.sivDevinfoImei = Utils.findRequiredViewAsType(source, R.id.devinfo_imei, "field 'sivDevinfoImei'", SettingItemView.class);
    target.sivDevinfoOperator = Utils.findRequiredViewAsType(source, R.id.devinfo_operator, "field 'sivDevinfoOperator'", SettingItemView.class);
  }

  @Override
  public void unbind() {
    DevInfoActivity target = this.target;
    // A second call finds target already null and throws, instead of dereferencing the now-null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no references to its views after unbind.
    target.backImg = null;
    target.devinfoDeviceName = null;
    target.devinfoStreamPassword = null;
    target.devinfoUpdatePassword = null;
    target.devinfoXtSoft = null;
    target.devinfoYySoft = null;
    target.devinfoLlCameraInfo = null;
    target.devinfoDeviceType = null;
    target.devinfoDeviceLog = null;
    target.devinfoDeviceId = null;
    target.devinfoSivShan = null;
    target.devinfoWifiName = null;
    target.sivUsedSpace = null;
    target.sivUnUseedSpace = null;
    target.textTitle = null;
    target.devinfoInfoTf = null;
    target.devinfoDevicePwd = null;
    target.devinfoInfoChannel = null;
    target.sivChannel = null;
    target.sivDevinfoNum = null;
    target.sivDevinfoIccid = null;
    target.sivDevinfoImei = null;
    target.sivDevinfoOperator = null;

    // The anonymous listeners capture the final target. Removing them keeps the views from holding
    // the activity after unbind, and a view clicked late cannot reach onClick.
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131232040.setOnClickListener(null);
    view2131232040 = null;
    view2131231281.setOnClickListener(null);
    view2131231281 = null;
    view2131232041.setOnClickListener(null);
    view2131232041 = null;
    view2131232039.setOnClickListener(null);
    view2131232039 = null;
    view2131232158.setOnClickListener(null);
    view2131232158 = null;
    view2131231776.setOnClickListener(null);
    view2131231776 = null;
  }
}
