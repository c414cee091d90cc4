package com.obravia.platform.device.result;

public class GetCryAlarmInfoResult extends DevResult {

    public GetCryAlarmInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getCryAlarmInfo, responseState, responseCode, responseContent);
    }
}
