package com.obravia.platform.device.result;

public class GetAllAlarmListResult extends DevResult {

    public GetAllAlarmListResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getAllAlarmList, responseState, responseCode, responseContent);
    }
}
