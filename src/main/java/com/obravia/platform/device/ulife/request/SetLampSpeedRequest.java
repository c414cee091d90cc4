/*
 * Builds a request with the fixed code 4876 for a device channel whose Param carries the speed
 * argument. The constructor takes chan before deviceId.
 */
package com.obravia.platform.device.ulife.request;

public class SetLampSpeedRequest extends UlifeDevRequest {

    public SetLampSpeedRequest(int chan, String deviceId, int speed) {
        super(deviceId, chan, 4876);
        ((Param) body.DeviceParam).speed = speed;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int speed;
    }
}
