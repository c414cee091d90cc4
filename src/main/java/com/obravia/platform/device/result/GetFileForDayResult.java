package com.obravia.platform.device.result;

public class GetFileForDayResult extends DevResult {

    public GetFileForDayResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getFileForDay, responseState, responseCode, responseContent);
    }
}
