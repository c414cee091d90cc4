/*
 * Shows a Bluetooth lock's info screen. The device is resolved from the id extra through
 * DeviceManager, its name is written into the device-name row, and the camera info block is
 * hidden. Tapping the device-name row opens the rename screen for the same id.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivity;
import com.zaldefen.ulifeplus.views.SettingItemView;

public class BtLockDevInfoActivity extends BaseActivity {

    @BindView(R.id.devinfo_device_name)
    SettingItemView mDevinfoDeviceName;
    @BindView(R.id.devinfo_bt_name)
    SettingItemView mDevinfoBtName;
    @BindView(R.id.devinfo_bt_mac_address)
    SettingItemView mDevinfoBtMacAddress;
    @BindView(R.id.devinfo_bt_battery)
    SettingItemView mDevinfoBtBattery;
    @BindView(R.id.devinfo_cur_soft_version)
    SettingItemView mDevinfoCurSoftVersion;
    /**
     * Kept both as the raw id, passed on to the rename screen, and as the resolved device.
     */
    String mDeviceID;

    Device mDevice;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockDevInfoActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_dev_info;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The resolved device must be non-null, because initEventAndData reads its name.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The title comes from a shared device-info string resource.
        setTitles(R.string.devinfo_camera_info);
        // Shows the name held in memory when the screen opens; this screen does not refresh it
        // after a rename.
        mDevinfoDeviceName.setLeftText(mDevice.deviceName);

        // INVISIBLE hides the camera info block but keeps its space in the layout, unlike GONE.
        findViewById(R.id.devinfo_ll_camera_info).setVisibility(View.INVISIBLE);

    }


    @OnClick(R.id.devinfo_device_name)
    public void onClick(View view) {
        // Only the device-name row is wired to this handler, and it passes the raw id so the
        // rename screen can find the device again.
        if (view.getId() == R.id.devinfo_device_name) {
            ModifyDevNameActivity.startActivity(this, mDeviceID);
        }
    }
}
