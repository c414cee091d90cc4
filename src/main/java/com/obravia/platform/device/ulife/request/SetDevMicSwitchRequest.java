/*
 * Builds a request that sets the device microphone switch, storing the integer as given in
 * device_mic_switch. No check limits it to 0 or 1.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevMicSwitchRequest extends UlifeDevRequest {
    public SetDevMicSwitchRequest(String devId, int devMicSwitch) {
        super(devId, 0x602);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.device_mic_switch = devMicSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int device_mic_switch;
    }
}
