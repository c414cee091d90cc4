/*
 * Builds a night-light music request. un_type is stored both at the top level and as
 * Nightparam.un_class, un_effect becomes un_mode, and the un_class argument becomes un_index.
 */
package com.obravia.platform.device.ulife.request;

public class NightMusicEffectRequest extends UlifeDevRequest {
    public NightMusicEffectRequest(String devId, int un_type, int un_effect,int un_class) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.un_mode = un_effect;
        deviceParam.param.un_class = un_type;
        deviceParam.param.un_index = un_class;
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
        int un_mode;
        int un_class;
        int un_index;
    }
}
