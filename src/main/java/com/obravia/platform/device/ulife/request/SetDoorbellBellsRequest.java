/*
 * Builds a request with the fixed code 4352 and no channel that sets the bell choice and the
 * volume together in one Param. The volume-only request uses code 4354 instead.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellBellsRequest extends UlifeDevRequest {

    public SetDoorbellBellsRequest(String deviceId, int bells, int volume) {
        super(deviceId, 4352);
        ((Param) body.DeviceParam).a_doorbell_bells = bells;
        ((Param) body.DeviceParam).a_doorbell_volume = volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_bells;
        public int a_doorbell_volume;
    }
}
