/*
 * Builds a query for alarm entries between start_time and end_time, tagged with TagCode, on device
 * did, channel ch and sub-device subDevId.
 */
package com.obravia.platform.device.ulife.request;

public class GetAllAlarmListRequest extends UlifeDevRequest {

    public GetAllAlarmListRequest(String did, int ch, int tagCode,String subDevId, String start_time, String end_time) {
        // subDevId goes to the four-argument super constructor rather than into Param.
        super(did, ch, subDevId, 0x782);

        Param param = (Param) this.body.DeviceParam;
        param.start_time = start_time;
        param.end_time = end_time;
        param.TagCode = tagCode;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String start_time;
        public String end_time;
        public int TagCode;
    }
}
