/*
 * Builds a request that sets the automatic upgrade flag. Unlike most requests here, it passes a
 * channel id to the base constructor along with the device id.
 */
package com.obravia.platform.device.ulife.request;

public class SetAutoUpgradeRequest extends UlifeDevRequest{

    public SetAutoUpgradeRequest(String devId, int channelId, int enable) {
        super(devId, channelId, 0x111a);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.enable = enable;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int enable;
    }
}
