/*
 * Wire form of the network info, with an a_ or un_ prefix on every field name.
 */
package com.obravia.platform.api.devparam;

class CurrentWifiInfoParamElement extends ParamElement {
    public String a_SSID;
    public int un_signal_level;
    public String a_number;
    public String a_iccid;
    public String a_imei;
    public int a_center;
    public String a_passwd;
}
