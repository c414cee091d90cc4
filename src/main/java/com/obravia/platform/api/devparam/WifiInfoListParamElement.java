package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Field names are the cap14-1 JSON keys.
 */
class WifiInfoListParamElement extends ParamElement {
    public List<WifiInfoListParamElement.Wifi> wifi_list;

    public static class Wifi implements java.io.Serializable {
        public String ssid;
        public int signal;
        public int encrypt;
    }
}
