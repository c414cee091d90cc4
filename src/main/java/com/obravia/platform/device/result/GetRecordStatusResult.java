package com.obravia.platform.device.result;

public class GetRecordStatusResult extends DevResult {

    public GetRecordStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getRecordStatus, responseState, responseCode, responseContent);
    }
}
