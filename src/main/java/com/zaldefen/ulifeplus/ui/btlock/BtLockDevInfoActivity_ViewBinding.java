/*
 * Connects BtLockDevInfoActivity's five setting rows to its fields and removes those links later.
 * The constructor finds each row by id in the root view and casts it to SettingItemView. Only the
 * device-name row gets a click listener, which forwards to the activity's onClick. unbind runs
 * once: it clears all five fields and removes that single listener.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class BtLockDevInfoActivity_ViewBinding implements Unbinder {
  private BtLockDevInfoActivity target;

  /**
   * Holds the only clickable row, so unbind can remove its listener.
   */
  private View devinfoDeviceNameView;

  @UiThread
  public BtLockDevInfoActivity_ViewBinding(BtLockDevInfoActivity target) {
    // Without an explicit root, ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtLockDevInfoActivity_ViewBinding(final BtLockDevInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at bind time, naming the field and method, if the layout lacks
    // this row; the cast then checks that it is a SettingItemView.
    view = Utils.findRequiredView(source, R.id.devinfo_device_name, "field 'mDevinfoDeviceName' and method 'onClick'");
    target.mDevinfoDeviceName = Utils.castView(view, R.id.devinfo_device_name, "field 'mDevinfoDeviceName'", SettingItemView.class);
    devinfoDeviceNameView = view;
    // The debounced listener forwards to onClick, so rapid taps open the rename screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four rows are bound for display only and get no click handling.
    target.mDevinfoBtName = Utils.findRequiredViewAsType(source, R.id.devinfo_bt_name, "field 'mDevinfoBtName'", SettingItemView.class);
    target.mDevinfoBtMacAddress = Utils.findRequiredViewAsType(source, R.id.devinfo_bt_mac_address, "field 'mDevinfoBtMacAddress'", SettingItemView.class);
    target.mDevinfoBtBattery = Utils.findRequiredViewAsType(source, R.id.devinfo_bt_battery, "field 'mDevinfoBtBattery'", SettingItemView.class);
    target.mDevinfoCurSoftVersion = Utils.findRequiredViewAsType(source, R.id.devinfo_cur_soft_version, "field 'mDevinfoCurSoftVersion'", SettingItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtLockDevInfoActivity target = this.target;
    // A second call throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDevinfoDeviceName = null;
    target.mDevinfoBtName = null;
    target.mDevinfoBtMacAddress = null;
    target.mDevinfoBtBattery = null;
    target.mDevinfoCurSoftVersion = null;

    // Removing the listener drops its captured reference to the activity.
    devinfoDeviceNameView.setOnClickListener(null);
    devinfoDeviceNameView = null;
  }
}
