/*
 * Builds a request with the fixed code 4872 for a device channel whose Param carries the mode
 * argument. The constructor takes chan before deviceId.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampCleanModeRequest extends UlifeDevRequest {

    public SetLampCleanModeRequest(int chan, String deviceId, int mode) {
        super(deviceId, chan, 4872);
        ((Param) body.DeviceParam).mode = mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int mode;
    }
}
