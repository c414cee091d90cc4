/*
 * Carries the device's current network info. getParamElement sends only SSID and password outward.
 * fillParamElement reads back all seven values, including signal level, number, ICCID, IMEI and
 * center.
 */
package com.obravia.platform.api.devparam;

public class CurrentWifiInfoParam extends DevParam<CurrentWifiInfoParamElement> {
    public String ssid;
    public int signalLevel;
    public String iccid;
    public String imei;
    public int center;
    public String psw;
    public String number;

    /**
     * Public form for sending new credentials, where the remaining fields stay null or 0 and
     * getParamElement does not send them.
     */
    public CurrentWifiInfoParam(String ssid, String psw) {
        super(DevParamCmdType.CurrentWifiInfo);
        this.ssid = ssid;
        this.psw = psw;
    }

    CurrentWifiInfoParam() {
        super(DevParamCmdType.CurrentWifiInfo);
    }

    @Override
    CurrentWifiInfoParamElement getParamElement() {
        CurrentWifiInfoParamElement element = new CurrentWifiInfoParamElement();
        element.a_SSID = ssid;
        element.a_passwd = psw;
        return element;
    }

    @Override
    void fillParamElement(CurrentWifiInfoParamElement element) {
        if (element != null) {
            ssid = element.a_SSID;
            signalLevel = element.un_signal_level;
            number = element.a_number;
            iccid = element.a_iccid;
            imei = element.a_imei;
            center = element.a_center;
            psw = element.a_passwd;
        }
    }
}
