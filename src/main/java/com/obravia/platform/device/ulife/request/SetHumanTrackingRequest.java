/*
 * Builds a request with the fixed code 2362 for a device channel and stores smdSwitch in
 * un_switch. The constructor takes chan first but passes it after deviceId to the superclass.
 */
package com.obravia.platform.device.ulife.request;

public class SetHumanTrackingRequest extends UlifeDevRequest {

    public SetHumanTrackingRequest(int chan, String deviceId, int smdSwitch) {
        super(deviceId, chan, 2362);
        ((Param) body.DeviceParam).un_switch = smdSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_switch;
    }
}
