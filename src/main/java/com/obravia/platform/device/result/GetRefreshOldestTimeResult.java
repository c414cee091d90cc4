package com.obravia.platform.device.result;

public class GetRefreshOldestTimeResult extends DevResult {

    public GetRefreshOldestTimeResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getRefreshOldestTime, responseState, responseCode, responseContent);
    }
}
