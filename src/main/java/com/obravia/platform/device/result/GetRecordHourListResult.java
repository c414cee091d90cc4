package com.obravia.platform.device.result;

public class GetRecordHourListResult extends DevResult {

    public GetRecordHourListResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getRecordHourList, responseState, responseCode, responseContent);
    }
}
