/*
 * Builds a request that sets the cry alarm switch. The value is stored unchanged in un_switch of
 * the IotParam held by Body.DeviceParam.
 */
package com.obravia.platform.device.ulife.request;

public class SetCryAlarmInfoRequest extends UlifeDevRequest {
    public SetCryAlarmInfoRequest(String devId, int cryswitch) {
        super(devId, 0x920);
        IotParam deviceParam = (IotParam)Body.DeviceParam;
        deviceParam.un_switch = cryswitch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam{
        public int un_switch;
    }
}
