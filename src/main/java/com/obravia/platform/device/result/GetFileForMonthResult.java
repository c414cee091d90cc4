package com.obravia.platform.device.result;

public class GetFileForMonthResult extends DevResult {

    public GetFileForMonthResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getFileForMonth, responseState, responseCode, responseContent);
    }
}
