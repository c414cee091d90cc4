/*
 * Builds a per-channel PIR detection request. The channel id goes to the base constructor. The
 * sensitivity, delay, switch and alarm-ring values are written into Param under un_-prefixed
 * names, in an order that does not follow the field declarations.
 */
package com.obravia.platform.device.ulife.request;

public class SetChannelPirdetectRequest extends UlifeDevRequest{
    public SetChannelPirdetectRequest(String devId, int channelId, int sensitivity, int delay,int pirSwitch,int alarmRing) {
        super(devId, channelId, 0x100c);
        Param deviceParam = (Param)Body.DeviceParam;

        deviceParam.un_sensitivity = sensitivity;
        deviceParam.un_delay = delay;
        deviceParam.un_switch = pirSwitch;
        deviceParam.un_alarm_ring = alarmRing;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int un_sensitivity;
        public int un_delay;
        public int un_alarm_ring;
        public int un_switch;
    }
}
