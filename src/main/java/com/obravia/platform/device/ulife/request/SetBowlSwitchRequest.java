/*
 * Builds a request that switches the bowl, storing the boolean flag as the integer 1 or 0 in the
 * Param held by Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSwitchRequest extends UlifeDevRequest {

    public SetBowlSwitchRequest(String devId, boolean bowl_switch) {
        super(devId, 0x082a);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.bowl_switch = bowl_switch ? 1 : 0;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int bowl_switch;
    }
}
