/*
 * Supplies network state to the offline setup screen and records the entered Wi-Fi details.
 * initWifiInfo runs on resume, after permission results and on each network change; nextStep fills
 * the shared AddDeviceInfo before telling the view to open QR setup.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.text.TextUtils;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.WifiConnect;

public class OfflineConfigPresenter extends BasePresenter<OfflineConfigContact.View> implements OfflineConfigContact.Presenter {

    public void initWifiInfo() {
        int netType = NetUtil.getNetWorkState(mActivity);
        // The phone traffic notice shows only when NetUtil reports network state 0.
        mView.setPhoneTraffic(netType == 0);
        String ssid = WifiConnect.getCurrentSSid(mActivity);
        // An empty SSID or one containing "unknown" is ignored, leaving the field unchanged; the
        // band is guessed from the name, so "Home_5G" gives true.
        if (!TextUtils.isEmpty(ssid) && !ssid.contains("unknown")) {
            mView.setSSID(ssid, ssid.contains("5G"));
        }
    }


    /**
     * 网络引起改变
     *
     * @param netType
     */
    @Override
    public void onNetConnectChanged(int netType) {
        super.onNetConnectChanged(netType);
        initWifiInfo();
    }

    public boolean nextStep(String ssid, String psw) {
        // An empty SSID shows a toast and returns false with nothing stored; any non-empty SSID is
        // accepted with any password.
        if (TextUtils.isEmpty(ssid)) {
            showToast(mActivity.getString(R.string.ssid_empty));
            return false;
        }
        AddDeviceInfo.getInfo().addType = 5;
        AddDeviceInfo.getInfo().ssid = ssid;
        AddDeviceInfo.getInfo().wifiPsw = psw;
        AddDeviceInfo.getInfo().devUid = mDeviceId;
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        DeviceIcon deviceIcon = new DeviceIcon();
        // fillRes runs only when setDevIcon accepts the device's deviceHdType.
        if(deviceIcon.setDevIcon(device.deviceHdType)){
            int code = deviceIcon.code;
            AddDeviceInfo.getInfo().fillRes(code);
        }
        mView.handleConfigQr();
        return true;
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String devUid, DevResult result) {

    }
}
