/*
 * Builds a request tagged 2114 that sets the bitrate level of stream 0, passed through as one
 * integer without validation.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamBitRateLevelRequest extends UlifeDevRequest {
    public SetStreamBitRateLevelRequest(String id, int stream0BitRateLevel) {
        super(id, 2114);
        Param param = (Param) Body.DeviceParam;
        param.stream0BitrateLevel = stream0BitRateLevel;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int stream0BitrateLevel;
    }
}
