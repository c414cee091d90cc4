package com.obravia.platform.device.result;

public class GetAllRecordListResult extends DevResult {

    public GetAllRecordListResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getAllRecordList, responseState, responseCode, responseContent);
    }
}
