/*
 * Builds a request for device did that deletes one timer entry, chosen by PinPort and by the
 * timeId argument, which is stored as timeID.
 */
package com.obravia.platform.device.ulife.request;

//删除定时表
public class IotDelTimeingRequest extends UlifeDevRequest{
    public IotDelTimeingRequest(String did,int pinPort,int timeId) {
        super(did,0x200c);

        IotParam param = (IotParam) this.body.DeviceParam;
        param.PinPort = pinPort;
        param.timeID = timeId;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int timeID;
    }
}
