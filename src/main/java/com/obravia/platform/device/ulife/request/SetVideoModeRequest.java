/*
 * Builds a request tagged 880 that sets a video mode as one integer, copied into Param unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class SetVideoModeRequest extends UlifeDevRequest {

    public SetVideoModeRequest(String id, int mode) {
        super(id, 880);
        Param param = (Param) Body.DeviceParam;
        param.mode = mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int mode;
    }
}
