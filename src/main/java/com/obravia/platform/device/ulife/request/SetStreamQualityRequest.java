/*
 * Builds a request tagged 800 that sets stream quality. The resolutionLevel argument is stored in
 * the quality field as given, with no range check.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamQualityRequest extends UlifeDevRequest {
    /**
     * @param id            设备ID
     * @param resolutionLevel 大小
     */
    public SetStreamQualityRequest(String id, int resolutionLevel) {
        super(id, 800);
        Param param = (Param) Body.DeviceParam;
        param.quality = resolutionLevel;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int quality;
    }
}
