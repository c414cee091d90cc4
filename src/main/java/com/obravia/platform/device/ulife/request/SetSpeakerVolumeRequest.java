/*
 * Builds a request tagged 4386 that sets the speaker volume in a field named Volume, with no range
 * check on the value.
 */
package com.obravia.platform.device.ulife.request;

public class SetSpeakerVolumeRequest extends UlifeDevRequest {

    /**
     * 设置扬声器音量
     *
     * @param id     设备ID
     * @param volume 音量大小
     */
    public SetSpeakerVolumeRequest(String id, int ignoreChannel, int volume) {
        super(id, 4386);
        Param param = (Param) Body.DeviceParam;
        param.Volume = volume;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int Volume;
    }
}
