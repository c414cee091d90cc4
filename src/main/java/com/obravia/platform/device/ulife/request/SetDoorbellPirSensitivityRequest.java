/*
 * Builds a request with the fixed code 4364 and no channel. Its Param carries the sens argument in
 * a_doorbell_pir_sensitivity, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirSensitivityRequest extends UlifeDevRequest {

    public SetDoorbellPirSensitivityRequest(String deviceId, int sens) {
        super(deviceId, 4364);
        ((Param) body.DeviceParam).a_doorbell_pir_sensitivity = sens;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_sensitivity;
    }
}
