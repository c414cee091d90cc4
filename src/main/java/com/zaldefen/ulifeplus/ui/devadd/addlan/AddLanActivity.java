package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.lan.LanDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.CheckDeviceRegisterActivity;
import com.zaldefen.ulifeplus.ui.lan.LanDevicesContract;
import com.zaldefen.ulifeplus.ui.lan.LanDevicesPresenter;

import java.util.List;

/**
 * LAN (cable) add: a wired device is already online, so it goes straight to the registration
 * check and bind; without a device id the LAN is searched first (LanDevicesPresenter) and the
 * first device found that is not yet in the list is the one added.
 */
public class AddLanActivity extends BaseActivity<LanDevicesPresenter> implements LanDevicesContract.View {
    TextView mTextTitle;
    TextView mTv;
    ImageView mIvPic;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_n;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_lan_t);
        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
        mTv.setText(R.string.add_lan_notice);
        if (TextUtils.isEmpty(AddDeviceInfo.getInfo().devUid)) {
            mPresenter.searchDev();
        } else {
            readyGoFinish(CheckDeviceRegisterActivity.class);
        }
    }

    @Override
    public void setLanDevices(final List<LanDevice> lanDevices) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                AddDeviceInfo info = AddDeviceInfo.getInfo();
                info.mLanDevice = lanDevices.get(0);
                // the first device not yet in the list
                for (LanDevice device : lanDevices) {
                    if (DeviceManager.getInstance().findDeviceById(device.deviceId) == null) {
                        info.mLanDevice = device;
                        break;
                    }
                }
                info.devUid = info.mLanDevice.deviceId;
                readyGoFinish(CheckDeviceRegisterActivity.class);
            }
        });
    }

    @Override
    protected void onDestroy() {
        mPresenter.release();
        super.onDestroy();
    }
}
