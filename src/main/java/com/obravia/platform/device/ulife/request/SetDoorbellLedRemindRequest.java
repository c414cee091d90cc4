/*
 * Builds a request with the fixed code 4106 and no channel. The constructor's ring argument is
 * stored in the doorbell_led field of its Param.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLedRemindRequest extends UlifeDevRequest {

    public SetDoorbellLedRemindRequest(String deviceId, int ring) {
        super(deviceId, 4106);
        ((Param) body.DeviceParam).doorbell_led = ring;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int doorbell_led;
    }
}
