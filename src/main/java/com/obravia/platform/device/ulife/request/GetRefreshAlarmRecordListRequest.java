/*
 * Builds an alarm-record refresh request for device did, channel ch and sub-device subDevId. It
 * sends only ReferenceTime, which is not parsed or checked here.
 */
package com.obravia.platform.device.ulife.request;

public class GetRefreshAlarmRecordListRequest extends UlifeDevRequest{
    public GetRefreshAlarmRecordListRequest(String did, int ch, String subDevId, String ReferenceTime) {
        super(did, ch, subDevId, 0x786);

        Param param = (Param) this.body.DeviceParam;
        param.ReferenceTime = ReferenceTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String ReferenceTime;
    }
}
