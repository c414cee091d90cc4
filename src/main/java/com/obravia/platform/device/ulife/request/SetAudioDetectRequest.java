/*
 * Builds a request that sets the audio detection switch and sensitivity. The un_Sensitivity
 * argument is stored in the lowercase un_sensitivity field of the Param held by Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class SetAudioDetectRequest extends UlifeDevRequest {
    public SetAudioDetectRequest(String devId, int un_switch, int un_Sensitivity) {
        super(devId, 0x03ef);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_switch = un_switch;
        deviceParam.un_sensitivity = un_Sensitivity;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
        public int un_sensitivity;
    }
}
