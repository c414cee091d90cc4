/*
 * Builds the all-records query in the same shape as the alarm-list query. The times and TagCode go
 * in Param, while did, ch and subDevId go to the superclass.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 客户端请求所有录像列表
 */
public class GetAllRecordListRequest extends UlifeDevRequest {

    public GetAllRecordListRequest(String did, int ch, int tagCode, String subDevId, String start_time, String end_time) {
        super(did, ch, subDevId, 0x780);

        Param param = (Param) this.body.DeviceParam;
        // The time strings are stored as given; their format is not checked here.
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
