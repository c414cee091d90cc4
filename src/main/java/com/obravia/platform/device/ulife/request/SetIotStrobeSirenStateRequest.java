/*
 * Builds a request with the fixed code 2316 and no channel. Its Param carries only
 * iotStrobeSirenState in iot_strobe_siren_state, copied as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetIotStrobeSirenStateRequest extends UlifeDevRequest {

    public SetIotStrobeSirenStateRequest(String deviceId, int iotStrobeSirenState) {
        super(deviceId, 2316);
        ((Param) body.DeviceParam).iot_strobe_siren_state = iotStrobeSirenState;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int iot_strobe_siren_state;
    }
}
