/*
 * Builds a request with the fixed code 4354 and no channel that carries only the doorbell volume.
 * The bells request sends the volume together with the bell choice.
 */
package com.obravia.platform.device.ulife.request;

public class SetDoorbellVolumeRequest extends UlifeDevRequest {

    public SetDoorbellVolumeRequest(String deviceId, int volume) {
        super(deviceId, 4354);
        ((Param) body.DeviceParam).a_doorbell_volume = volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int a_doorbell_volume;
    }
}
