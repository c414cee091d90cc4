/*
 * Builds a bowl setting request. The boolean bowl_setting is sent as 1 for true and 0 for false,
 * and time_setting is stored unchanged.
 */
package com.obravia.platform.device.ulife.request;

public class SetBowlSettingRequest extends UlifeDevRequest {

    public SetBowlSettingRequest(String devId, boolean bowl_setting, int time_setting) {
        super(devId, 0x0818);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.bowl_setting = bowl_setting ? 1 : 0;
        deviceParam.time_setting = time_setting;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int bowl_setting;
        public int time_setting;
    }
}
