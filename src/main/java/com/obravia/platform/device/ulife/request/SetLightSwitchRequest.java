/*
 * Builds a request tagged 1003 that switches a device light on or off. The cast expects
 * Body.DeviceParam to hold the Param that getRequestDeviceParam returns.
 */
package com.obravia.platform.device.ulife.request;

public class SetLightSwitchRequest extends UlifeDevRequest {

    public SetLightSwitchRequest(String id, int lightSwitch) {
        super(id, 1003);
        Param param = (Param) Body.DeviceParam;
        param.un_light_switch = lightSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_light_switch; // 1打开，0关闭
    }
}
