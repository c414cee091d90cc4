/*
 * Builds a paged timer-table query for device did. PinPort picks the port and pageNum the page,
 * and both are sent as given with no range check.
 */
package com.obravia.platform.device.ulife.request;

//分页获取定时表
public class IotGetTimeingRequest extends UlifeDevRequest{
    public IotGetTimeingRequest(String did,int pinPort,int pageNum) {
        super(did,0x200e);

        IotParam param = (IotParam) this.body.DeviceParam;
        param.PinPort = pinPort;
        param.pageNum = pageNum;

    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new IotParam();
    }

    class IotParam extends RequestDeviceParam {
        public int PinPort;
        public int pageNum;
    }
}
