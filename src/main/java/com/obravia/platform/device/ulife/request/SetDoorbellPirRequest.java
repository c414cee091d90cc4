/*
 * Builds a request with the fixed code 4362 and no channel. Its Param carries the Pir argument in
 * a_doorbell_pir, copied unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRequest extends UlifeDevRequest {

    public SetDoorbellPirRequest(String deviceId, int Pir) {
        super(deviceId, 4362);
        ((Param) body.DeviceParam).a_doorbell_pir = Pir;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir;
    }
}
