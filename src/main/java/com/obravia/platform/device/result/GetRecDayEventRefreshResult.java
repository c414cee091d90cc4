/*
 * Parses a device's per-day list of recorded events, which sits at the top level of the JSON
 * rather than under Body. Gson fills Response, and parserJson copies result and total_num, then
 * turns each day_event_list entry into an StRecordInfo with string timestamps and the event type.
 * Any exception is logged and swallowed, keeping whatever was set before it.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GetRecDayEventRefreshResult extends DevResult {

    public List<StRecordInfo> stInfo;
    public int totalNum;
    public int result;

    public GetRecDayEventRefreshResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getRecDayEventRefresh, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        try {
            LogUtil.d("GetRecDayEventListResult", "json = " + responseContent);

            Response response = gson.fromJson(responseContent, Response.class);
            if (response == null) {
                // A null parse returns before stInfo is created, so stInfo stays null; any
                // non-null reply gives a list, empty when day_event_list is missing.
                return;
            }
            result = response.result;
            totalNum = response.total_num;
            stInfo = new ArrayList<>();
            LogUtil.d("GetRecDayEventListResult", "list = " + (response.day_event_list == null ? 0 : response.day_event_list.size()));

            // The null check sits in the loop condition, so a missing list skips the loop instead
            // of throwing.
            for (int i = 0; response.day_event_list != null && i < response.day_event_list.size(); i++) {
                StRecordInfo stRecordInfo = new StRecordInfo();
                // The int is turned into a decimal string by concatenation: 1580 becomes "1580".
                stRecordInfo.startTimeStamp = response.day_event_list.get(i).start_time + "";
                stRecordInfo.endTimeStamp = response.day_event_list.get(i).end_time + "";
                stRecordInfo.alarmType = response.day_event_list.get(i).type ;
                stInfo.add(stRecordInfo);
            }
        } catch (Exception e) {
            LogUtil.d("GetRecDayEventListResult", e.getMessage());
            e.printStackTrace();
        }
    }

    static class Response {
        public int result;
        public int total_num;
        public List<Data> day_event_list;

        public static class Data{
            public int start_time;
            public int end_time;
            public int type;
        }
    }
}
