/*
 * Builds a request tagged 991 that sets the PIR detection switch and sensitivity. Unlike several
 * sibling requests, it passes the channel argument to the three-argument base constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetPirDetectRequest extends UlifeDevRequest {

    public SetPirDetectRequest(int ignoreChannel, String id, int alarmSwitch, int alarmSensitivity) {
        super(id, ignoreChannel, 991);
        Param param = (Param) Body.DeviceParam;
        param.un_switch = alarmSwitch;
        param.un_sensitivity = alarmSensitivity;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }
}
