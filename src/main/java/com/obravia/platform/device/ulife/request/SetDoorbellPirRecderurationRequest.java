/*
 * Builds a request with the fixed code 4366 and no channel. Its Param carries the recreduration
 * argument in a_doorbell_pir_recreduration, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRecderurationRequest extends UlifeDevRequest {

    public SetDoorbellPirRecderurationRequest(String deviceId, int recreduration) {
        super(deviceId, 4366);
        ((Param) body.DeviceParam).a_doorbell_pir_recreduration = recreduration;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_recreduration;
    }
}
