/*
 * Builds a work-mode request for the night light, storing un_mode in the Param held by
 * Body.DeviceParam. It uses a different command code from the night effect requests.
 */
package com.obravia.platform.device.ulife.request;

public class NightWorkModeRequest extends UlifeDevRequest {

    public NightWorkModeRequest(String devId,int un_mode) {
        super(devId, 0x1350);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_mode = un_mode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam{
        public int un_mode;
    }
}
