/*
 * Extends the device-type picker with four extra model buttons. Its onClick handles those ids and
 * passes every other id to the base onClick, which keeps the tab switching and the other model
 * branches. Because the base handler is overridden, any click sent to onClick on this instance
 * goes through this switch first.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;

/**
 * 添加设备首页
 */
public class SelectDevTypeActivityCM extends SelectDevTypeActivity {

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Adds nothing to the base setup, so the camera tab is still selected on start.
        super.initEventAndData(savedInstanceState);
    }

    @Override
    @OnClick({R.id.tv_5104, R.id.tv_5842, R.id.tv_solar_energy_4g,R.id.tv_vphoto_frame})
    public void onClick(View view) {
        switch (view.getId()) {
            // These cases return before super.onClick, so each clears the shared info itself
            // first, as the base does.
            case R.id.tv_5104: //电池公门铃
                AddDeviceInfo.release();
                AddDeviceInfo.getInfo().fillRes(5104);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isDoorbell = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // Works like tv_vphoto_suit in the base class, but also sets isVPhotoFrame.
            case R.id.tv_vphoto_frame:
                AddDeviceInfo.release();
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isSupport5G = true;
                AddDeviceInfo.getInfo().isVPhotoPackage = true;
                AddDeviceInfo.getInfo().isVPhotoFrame = true;
                AddDeviceInfo.getInfo().fillRes(50000);
                readyGo(AddVphotoDeviceActivity.class);//Vphoto相框设备
                return;
            case R.id.tv_5842://1080p免费离线版
                AddDeviceInfo.release();
                AddDeviceInfo.getInfo().fillRes(5842);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupport5G = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // The 4G solar path sets isSupport4G with addType 11, turns QR support off, and goes
            // to the general notice.
            case R.id.tv_solar_energy_4g:
                AddDeviceInfo.release();
                AddDeviceInfo.getInfo().fillRes(50003);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupport4G = true;
                AddDeviceInfo.getInfo().isSupportQR = false;
                readyGo(AddNoticeActivity.class);
                return;
        }
        // Ids not matched above, including the base tab buttons, go to the base handler, which
        // clears AddDeviceInfo itself.
        super.onClick(view);
    }

}
