/*
 * Builds a night-light request of type un_type that carries a single mode value. The constructor's
 * un_effect argument is stored in Nightparam.un_mode.
 */
package com.obravia.platform.device.ulife.request;

public class NightLampModeRequest extends UlifeDevRequest {
    public NightLampModeRequest(String devId,int un_type, int un_effect) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.un_mode = un_effect;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam{
        public int un_type;
        Nightparam param = new Nightparam();
    }

    class Nightparam{
        public int un_mode;
    }
}
