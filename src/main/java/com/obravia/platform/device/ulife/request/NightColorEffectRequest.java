/*
 * Builds a night-light request of command type un_type. Its nested Nightparam carries the random,
 * color, brightness and effect values.
 */
package com.obravia.platform.device.ulife.request;

public class NightColorEffectRequest extends UlifeDevRequest{

    public NightColorEffectRequest(String devId,int un_type, int un_random, int un_color, int un_brightness
            , int un_effect) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.un_random = un_random;
        deviceParam.param.un_color = un_color;
        deviceParam.param.un_brightness = un_brightness;
        deviceParam.param.un_effect = un_effect;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }
    class Param extends RequestDeviceParam{
        public int un_type;
        /**
         * Created together with Param, so the constructor can write into param directly without a
         * null check.
         */
        Nightparam param = new Nightparam();
    }

    class Nightparam{
        int un_random;
        int un_color;
        int un_brightness;
        int un_effect;
    }
}
