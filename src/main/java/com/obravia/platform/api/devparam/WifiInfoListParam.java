package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * 设备搜到的 WiFi 列表 (cap14-1)
 */
public class WifiInfoListParam extends DevParam<WifiInfoListParamElement> {
    public List<WifiInfoListParamElement.Wifi> wifiList;// WiFi 列表

    public WifiInfoListParam() {
        super("cap14-1");
    }

    @Override
    WifiInfoListParamElement getParamElement() {
        WifiInfoListParamElement t = new WifiInfoListParamElement();
        t.wifi_list = wifiList;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(WifiInfoListParamElement t) {
        if (t != null) {
            wifiList = t.wifi_list;
        }
    }
}
