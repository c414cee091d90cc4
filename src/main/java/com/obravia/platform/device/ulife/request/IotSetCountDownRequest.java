/*
 * Builds a countdown request for one pin port. The port, the countdown time and the target switch
 * value are written into the IotParam that Body.DeviceParam is cast to.
 */
package com.obravia.platform.device.ulife.request;

public class IotSetCountDownRequest extends UlifeDevRequest{
    public IotSetCountDownRequest(String devId, int pinPort, int time, int device_switch) {
        super(devId, 0x2006);
        // The cast succeeds only while Body.DeviceParam holds the IotParam returned by
        // getRequestDeviceParam.
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.PinPort = pinPort;
        deviceParam.time = time;
        deviceParam.device_switch = device_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int PinPort;
        public int time;
        public int device_switch;
    }
}
