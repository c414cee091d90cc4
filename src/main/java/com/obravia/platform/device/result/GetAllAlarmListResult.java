/*
 * Parses an alarm list reply with the record query's Param class, so alarms arrive as StRecordInfo
 * entries with a total count and the request's TagCode.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.StRecordInfo;

import java.util.List;

public class GetAllAlarmListResult extends DevResult {
    public List<StRecordInfo> stInfo;
    public int size;
    public int handleCode;

    public GetAllAlarmListResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getAllAlarmList, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        GetAllRecordListResult.Param param = deviceParam(responseContent, GetAllRecordListResult.Param.class);
        if (param != null) {
            // records() never returns null, but stInfo stays null when deviceParam gives null.
            stInfo = param.records();
            size = param.total_num;
            handleCode = param.TagCode;
        }
    }
}
