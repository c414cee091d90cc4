/*
 * Builds a request with the fixed code 4360 and no channel. Its Param carries the lowPower
 * argument in a_doorbell_lowpower, copied unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLowPowerRequest extends UlifeDevRequest {

    public SetDoorbellLowPowerRequest(String deviceId, int lowPower) {
        super(deviceId, 4360);
        ((Param) body.DeviceParam).a_doorbell_lowpower = lowPower;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_lowpower;
    }
}
