/*
 * Builds a request with the fixed code 4368 and no channel. Its Param carries the blank argument
 * in a_doorbell_pir_recblank, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellPirRecblankRequest extends UlifeDevRequest {

    public SetDoorbellPirRecblankRequest(String deviceId, int blank) {
        super(deviceId, 4368);
        ((Param) body.DeviceParam).a_doorbell_pir_recblank = blank;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_pir_recblank;
    }
}
