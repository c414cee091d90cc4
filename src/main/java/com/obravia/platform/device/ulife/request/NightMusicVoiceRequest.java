/*
 * Builds a night-light request of type un_type whose nested Nightparam carries a volume and an
 * effect value. Nightparam is created along with Param, so the constructor fills it directly.
 */
package com.obravia.platform.device.ulife.request;

public class NightMusicVoiceRequest extends UlifeDevRequest{

    public NightMusicVoiceRequest(String devId,int un_type, int un_volume, int un_effect) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.un_volume = un_volume;
        deviceParam.param.un_effect = un_effect;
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
        int un_volume;
        int un_effect;
    }
}
