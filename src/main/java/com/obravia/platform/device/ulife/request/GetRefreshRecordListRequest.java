/*
 * Builds the record-list refresh request. It matches the alarm-record refresh request field for
 * field and differs only in the code passed to super.
 */
package com.obravia.platform.device.ulife.request;

public class GetRefreshRecordListRequest extends UlifeDevRequest {
    public GetRefreshRecordListRequest(String did, int ch, String subDevId, String ReferenceTime) {
        super(did, ch, subDevId, 0x784);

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
