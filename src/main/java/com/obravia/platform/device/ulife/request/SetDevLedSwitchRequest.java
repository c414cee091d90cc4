/*
 * Builds a request that sets the device LED switch, storing the integer as given in
 * device_led_switch. No check limits it to 0 or 1.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevLedSwitchRequest extends UlifeDevRequest {
    public SetDevLedSwitchRequest(String devId, int devLedSwitch) {
        super(devId, 0x604);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.device_led_switch = devLedSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int device_led_switch;
    }
}
