package com.obravia.platform.device.ulife.request;

//tlight_switch标志位 0:强制59分，值：1500 1499的时间戳，1：零点交班
public class GetTlightStatusRequest extends UlifeDevRequest{
    /**
     * tlight_switch takes the values described in the note above.
     */
    public GetTlightStatusRequest(String did, int ch,int tlight_switch) {
        super(did, ch, 0x82c);

        Param param = (Param) this.body.DeviceParam;
        param.tlight_switch = tlight_switch;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int tlight_switch;
    }
}
