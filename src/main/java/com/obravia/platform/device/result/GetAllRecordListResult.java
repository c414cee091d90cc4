/*
 * Turns a record list reply into StRecordInfo entries, plus the total and the TagCode echoed from
 * the request. Param and its records() conversion are package-visible and also read the alarm list
 * reply.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.ArrayList;
import java.util.List;

public class GetAllRecordListResult extends DevResult {
    public List<StRecordInfo> stInfo;
    public int size;// 录像总数
    public int handleCode;// 请求带的 TagCode

    public GetAllRecordListResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getAllRecordList, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            stInfo = param.records();
            size = param.total_num;
            handleCode = param.TagCode;
        }
    }

    /**
     * {"TagCode", "total_num", "record_list":[{"start_time", "end_time", "type"}]}
     */
    static class Param {
        int TagCode;
        int total_num;
        List<Record> record_list;

        List<StRecordInfo> records() {
            List<StRecordInfo> list = new ArrayList<>();
            // A missing record_list gives an empty list rather than null; total_num is copied as
            // sent and is not compared with the list length.
            for (int i = 0; record_list != null && i < record_list.size(); i++) {
                StRecordInfo info = new StRecordInfo();
                // Times stay as text: a start_time of 1500 becomes the string "1500".
                info.startTimeStamp = record_list.get(i).start_time + "";
                info.endTimeStamp = record_list.get(i).end_time + "";
                info.alarmType = record_list.get(i).type;
                list.add(info);
            }
            return list;
        }
    }

    static class Record {
        long start_time;
        long end_time;
        int type;
    }
}
