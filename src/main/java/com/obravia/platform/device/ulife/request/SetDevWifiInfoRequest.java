/*
 * Builds a request with the fixed code 834 and no channel that carries Wi-Fi settings to a device:
 * SSID, password, mode and encryption value.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWifiInfoRequest extends UlifeDevRequest {

    /**
     * The strings are stored as passed, so a null ssid or passWord stays null in the Param.
     */
    public SetDevWifiInfoRequest(String deviceId, String ssid, String passWord, int wifiMode, int encrypt) {
        super(deviceId, 834);
        ((Param) body.DeviceParam).a_SSID = ssid;
        ((Param) body.DeviceParam).a_passwd = passWord;
        ((Param) body.DeviceParam).e_wifi_mode = wifiMode;
        ((Param) body.DeviceParam).un_encrypt = encrypt;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_SSID;
        public String a_passwd;
        public int e_wifi_mode;
        public int un_encrypt;
    }
}
