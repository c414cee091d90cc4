/*
 * Builds a request with the fixed code 4356 and no channel. Its Param carries the led argument in
 * a_doorbell_led, copied unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellLenRequest extends UlifeDevRequest {


    public SetDoorbellLenRequest(String deviceId, int led) {
        super(deviceId, 4356);
        ((Param) body.DeviceParam).a_doorbell_led = led;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_led;
    }
}
