/*
 * Builds the state query for device did, sending only PinPort in the same IotParam shape as the
 * countdown requests.
 */
package com.obravia.platform.device.ulife.request;

//获取继电器状态
public class IotGetStateRequest extends UlifeDevRequest{
    public IotGetStateRequest(String did,int pinPort) {
        super(did,0x2000);

        IotParam param = (IotParam) this.body.DeviceParam;
        param.PinPort = pinPort;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
    }
}
