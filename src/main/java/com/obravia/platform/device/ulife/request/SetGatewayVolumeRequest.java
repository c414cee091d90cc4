/*
 * Builds a request with the fixed code 4118 for the given device and channel chan. Its Param
 * carries the volume argument in its Volume field.
 */
package com.obravia.platform.device.ulife.request;

public class SetGatewayVolumeRequest extends UlifeDevRequest {

    public SetGatewayVolumeRequest(String deviceId, int chan, int volume) {
        super(deviceId, chan, 4118);
        ((Param) body.DeviceParam).Volume = volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Volume;
    }
}
