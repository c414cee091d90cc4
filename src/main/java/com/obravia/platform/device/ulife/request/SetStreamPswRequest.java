/*
 * Builds a request tagged 965 that changes the video stream password. The string is stored as
 * given, so a null argument leaves passwd null.
 */
package com.obravia.platform.device.ulife.request;

public class SetStreamPswRequest extends UlifeDevRequest {
    /**
     * 修改视频流密码
     *
     * @param id     设备ID
     * @param wPsw   新密码
     */
    public SetStreamPswRequest(String id, String wPsw) {
        super(id, 965);
        Param param = (Param) Body.DeviceParam;
        param.passwd = wPsw;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String passwd;
    }
}
