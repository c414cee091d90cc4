/*
 * Builds a request with the same command code and pin-port payload as IotSetResetRequest, storing
 * the port in the IotParam held by Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class Request extends UlifeDevRequest{

    public Request(String devId, int pinPort) {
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
