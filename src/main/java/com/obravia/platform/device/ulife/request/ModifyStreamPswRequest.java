/*
 * Builds a request that changes the stream password. The old and new password strings go into the
 * Param held by Body.DeviceParam, and null strings are stored as they are.
 */
package com.obravia.platform.device.ulife.request;

public class ModifyStreamPswRequest extends UlifeDevRequest{
    public ModifyStreamPswRequest(String devId, String oldpsw, String newpsw) {
        super(devId, 0x332);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.oldpasswd = oldpsw;
        deviceParam.newpasswd = newpsw;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public String oldpasswd;
        public String newpasswd;
    }
}
