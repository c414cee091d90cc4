/*
 * Builds a request with the fixed code 4870 for a device channel whose Param carries the mode
 * argument. The constructor takes chan before deviceId.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampTimerModeRequest extends UlifeDevRequest {

    public SetLampTimerModeRequest(int chan, String deviceId, int mode) {
        super(deviceId, chan, 4870);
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
