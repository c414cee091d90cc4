/*
 * Builds a reset request for one pin port, writing the port into the IotParam held in
 * Body.DeviceParam after the base constructor has run.
 */
package com.obravia.platform.device.ulife.request;

public class IotSetResetRequest extends UlifeDevRequest {
    public IotSetResetRequest(String devId, int pinPort) {
        super(devId, 0x200a);
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.PinPort = pinPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int PinPort;
    }
}
