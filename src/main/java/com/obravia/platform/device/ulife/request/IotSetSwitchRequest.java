/*
 * Builds a request that sets one pin port's switch state. The port and the switch value both go
 * into the IotParam that getRequestDeviceParam supplies and Body.DeviceParam holds.
 */
package com.obravia.platform.device.ulife.request;

public class IotSetSwitchRequest extends UlifeDevRequest {
    public IotSetSwitchRequest(String devId, int pinPort, int devSwitch) {
        super(devId, 0x2002);
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.PinPort = pinPort;
        deviceParam.device_switch = devSwitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int PinPort;
        public int device_switch;
    }
}
