/*
 * Builds the push-alarm interval request for device devId on channel ch, with a single int body
 * parameter.
 */
package com.obravia.platform.device.ulife.request;

public class GetPushAlarmIntervalRequest extends UlifeDevRequest{
    /**
     * sms is sent in the body as un_switch.
     */
    public GetPushAlarmIntervalRequest(int ch, String devId,int sms){
        // The constructor takes ch before devId, which is the reverse of most requests in this
        // package.
        super(devId, ch, 0x930);
        Param param = (Param) body.DeviceParam;
        param.un_switch = sms;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int un_switch;
    }
}
