/*
 * Builds the countdown query for device did. It has the same single PinPort parameter as the
 * delete-countdown request and differs only in the code.
 */
package com.obravia.platform.device.ulife.request;

//获取倒计时
public class IotGetCountdownRequest extends UlifeDevRequest{
    public IotGetCountdownRequest(String did,int pinPort) {
        super(did,0x2010);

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
