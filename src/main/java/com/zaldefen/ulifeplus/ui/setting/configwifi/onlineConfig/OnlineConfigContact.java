/*
 * Pairs the network-list screen with its presenter. The presenter loads networks and sends the
 * chosen credentials, and the view shows the list and the password dialog.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig;

import com.obravia.platform.device.domain.DevWifiInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class OnlineConfigContact {
    interface View {
        void showConfigDialog(String ssid);

        void setDataToView(List<DevWifiInfo> wifiInfos);
    }

    interface Presenter extends IPresenter<View> {
        void loadSSIDList();

        void setWifiInfo(String ssid, String psw);
    }
}
