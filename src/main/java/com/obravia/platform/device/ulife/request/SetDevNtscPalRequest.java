/*
 * Builds a request with the fixed code 1552 and no channel. Its Param carries the caller's ntscPal
 * value in the Hz field.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNtscPalRequest extends UlifeDevRequest {

    public SetDevNtscPalRequest(String deviceId, int ntscPal) {
        super(deviceId, 1552);
        ((Param) body.DeviceParam).Hz = ntscPal;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Hz;
    }
}
