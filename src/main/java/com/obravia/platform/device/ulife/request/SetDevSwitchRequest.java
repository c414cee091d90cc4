/*
 * Builds a request with the fixed code 1536 and no channel. Its Param carries devSwitchInfo in
 * device_switch, and getRequestDeviceParam returns a fresh Param on each call.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevSwitchRequest extends UlifeDevRequest {

    public SetDevSwitchRequest(String deviceId, int devSwitchInfo) {
        super(deviceId, 1536);
        ((Param) body.DeviceParam).device_switch = devSwitchInfo;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int device_switch;
    }
}
