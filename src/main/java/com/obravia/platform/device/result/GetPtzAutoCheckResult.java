package com.obravia.platform.device.result;

public class GetPtzAutoCheckResult extends DevResult {

    public GetPtzAutoCheckResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getPtzAutoCheck, responseState, responseCode, responseContent);
    }
}
