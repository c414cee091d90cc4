/*
 * Builds a night-light request that combines audio and light settings under one un_type. The
 * nested Nightparam holds references to the caller's audio and light objects, not copies. One
 * constructor also attaches a play list to the audio object; the other leaves the list as it is.
 */
package com.obravia.platform.device.ulife.request;

import java.util.List;

public class NightEditCombRequest extends UlifeDevRequest {

    public NightEditCombRequest(String devId,int un_type, audio audio, light light, List<play> list) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.audio = audio;
        // This writes into the caller's audio object. It throws NullPointerException when audio is
        // null, and it changes that object for every other holder of it.
        deviceParam.param.audio.palylist = list;
        deviceParam.param.light = light;
    }

    public NightEditCombRequest(String devId,int un_type, audio audio, light light) {
        super(devId, 0x1352);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.un_type = un_type;
        deviceParam.param.audio = audio;
        deviceParam.param.light = light;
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
        public audio audio = new audio();
        public light light = new light();
    }

    public static class audio{
        public int un_volume;
        public int un_repeat;
        public int un_effect;
        /**
         * The field is private, yet the outer constructor can still set it, because a nested class
         * shares private access with its enclosing class.
         */
        private List<play> palylist;
    }

    public static class light{
        public int un_mode;
        public int un_random;
        public int un_color;
        public int un_brightness;
        public int un_effect;
    }

    public static class play{
        public int un_class;
        public List<Integer> un_list;
    }
}
