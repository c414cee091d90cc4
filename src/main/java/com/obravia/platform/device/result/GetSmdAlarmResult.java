package com.obravia.platform.device.result;

public class GetSmdAlarmResult extends DevResult {

    public GetSmdAlarmResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getSmdAlarm, responseState, responseCode, responseContent);
    }
}
