/*
 * Turns the wifi_list of a device reply into DevWifiInfo entries, each holding an SSID and a
 * signal value.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevWifiInfo;

import java.util.ArrayList;
import java.util.List;

public class GetDevWifiListResult extends DevResult {
    private List<DevWifiInfo> devWifiInfoList;

    public GetDevWifiListResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevWifiList, eventType, responseCode, responseContent);
    }

    /**
     * {"wifi_list":[{"ssid", "signal"}]}
     */
    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // The list is created before the loop, so getDevWifiInfoList returns an empty list, not
        // null, once parserJson has run, even if the param or wifi_list is missing.
        devWifiInfoList = new ArrayList<>();
        // Entries keep the order of wifi_list.
        for (int i = 0; param != null && param.wifi_list != null && i < param.wifi_list.size(); i++) {
            DevWifiInfo info = new DevWifiInfo();
            info.SSID = param.wifi_list.get(i).ssid;
            info.signal = param.wifi_list.get(i).signal;
            devWifiInfoList.add(info);
        }
    }

    public List<DevWifiInfo> getDevWifiInfoList() {
        return devWifiInfoList;
    }

    private static class Param {
        List<Wifi> wifi_list;
    }

    private static class Wifi {
        String ssid;
        int signal;
    }
}
