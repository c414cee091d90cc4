/*
 * Pairs the offline Wi-Fi setup presenter with the three screen callbacks it drives: SSID with
 * band, phone-traffic notice, and opening QR setup.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class OfflineConfigContact {
    interface Presenter extends IPresenter<OfflineConfigContact.View> {

    }

    interface View {
        void setSSID(String ssid, boolean is5G);
        void setPhoneTraffic(boolean isPhoneTraffic);
        void handleConfigQr();
    }
}
