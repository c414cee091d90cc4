/*
 * Builds a request that sets the valid value of one timing entry on a pin port, with the entry
 * picked by timeID. All three integers are stored as given.
 */
package com.obravia.platform.device.ulife.request;

public class IotValidTimeingRequest extends UlifeDevRequest{

    public IotValidTimeingRequest(String devId, int pinPort, int timeID, int valid) {
        super(devId, 0x2014);
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.PinPort = pinPort;
        deviceParam.timeID = timeID;
        deviceParam.valid = valid;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int PinPort;
        public int timeID;
        public int valid;
    }
}
