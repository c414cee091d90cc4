/*
 * Builds the request that reads the timing total for one pin port, storing the port in the
 * IotParam created by getRequestDeviceParam and reached through Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class IotGetTimeingTotalRequest extends UlifeDevRequest{

    public IotGetTimeingTotalRequest(String devId, int pinPort)
    {
        super(devId, 0x2016);
        // The cast works only while Body.DeviceParam holds the object returned by
        // getRequestDeviceParam below. Any other type would throw ClassCastException.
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
