/*
 * Converts the cap14-1 WiFi scan list between DevWifiInfo objects and the element's Wifi entries,
 * copying SSID and signal for each entry in both directions.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备搜到的 WiFi 列表 (cap14-1)
 */
public class WifiInfoListParam extends DevParam<WifiInfoListParamElement> {
    public List<DevWifiInfo> devWifiInfoList;// WiFi 列表

    public WifiInfoListParam() {
        super("cap14-1");
    }

    @Override
    WifiInfoListParamElement getParamElement() {
        WifiInfoListParamElement t = new WifiInfoListParamElement();
        // The list is always created, so a null devWifiInfoList gives an empty wifi_list rather
        // than null.
        t.wifi_list = new ArrayList<>();
        for (int i = 0; devWifiInfoList != null && i < devWifiInfoList.size(); i++) {
            WifiInfoListParamElement.Wifi wifi = new WifiInfoListParamElement.Wifi();
            wifi.ssid = devWifiInfoList.get(i).SSID;
            wifi.signal = devWifiInfoList.get(i).signal;
            t.wifi_list.add(wifi);
        }
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(WifiInfoListParamElement t) {
        if (t != null) {
            // Replaces the list outright, and a null wifi_list gives an empty list. Each Wifi's
            // encrypt value is not carried over, since only SSID and signal are copied here.
            devWifiInfoList = new ArrayList<>();
            for (int i = 0; t.wifi_list != null && i < t.wifi_list.size(); i++) {
                DevWifiInfo info = new DevWifiInfo();
                info.SSID = t.wifi_list.get(i).ssid;
                info.signal = t.wifi_list.get(i).signal;
                devWifiInfoList.add(info);
            }
        }
    }
}
