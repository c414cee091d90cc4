/*
 * Builds a request for device did that names the PinPort whose countdown is to be removed. No
 * channel is given to super.
 */
package com.obravia.platform.device.ulife.request;

//删除倒计时
public class IotDelCountdownRequest extends UlifeDevRequest{
    public IotDelCountdownRequest(String did,int pinPort) {
        super(did,0x2012);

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
