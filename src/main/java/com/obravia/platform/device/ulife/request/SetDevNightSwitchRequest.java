/*
 * Builds a device request that sets a channel's automatic flag and day/night value. It passes the
 * device id, the channel and the fixed code 1542 to the superclass constructor.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevNightSwitchRequest extends UlifeDevRequest {

    public SetDevNightSwitchRequest(String deviceId, int channel, int auto, int ic) {
        super(deviceId, channel, 1542);
        ((Param) body.DeviceParam).un_auto = auto;
        ((Param) body.DeviceParam).un_day_night = ic;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_auto;
        public int un_day_night;
    }
}
