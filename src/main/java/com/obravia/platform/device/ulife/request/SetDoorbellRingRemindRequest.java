/*
 * Builds a request with the fixed code 4104 and no channel. The filckingRemind argument is stored
 * in the doorbell_ring field of its Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellRingRemindRequest extends UlifeDevRequest {

    public SetDoorbellRingRemindRequest(String deviceId, int filckingRemind) {
        super(deviceId, 4104);
        ((Param) body.DeviceParam).doorbell_ring = filckingRemind;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_ring;
    }
}
