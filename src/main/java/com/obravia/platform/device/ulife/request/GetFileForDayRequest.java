/*
 * Builds a one-day file list request for device id. Because a day's files span several pages,
 * filename, page_num and direction are sent with each call to select the page.
 */
package com.obravia.platform.device.ulife.request;

/**
 * 某天文件列表请求(某天分了多个文件)
 */
public class GetFileForDayRequest extends UlifeDevRequest {
    public GetFileForDayRequest(String id, int file_type, String day, int page_num, String filename, int direction) {
        super(id, 0x3cd);

        Param param = (Param) this.body.DeviceParam;
        // The day argument goes into the field a_day; every other argument keeps its own name.
        param.a_day = day;
        param.file_type = file_type;
        param.page_num = page_num;
        param.filename = filename;
        param.direction = direction;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public int file_type; //查此类型文件
        public String a_day; // 2016-12-09

        public String filename; // 上一页最后一个文件名
        public int page_num;
        public int direction;

    }
}
