package com.obravia.platform.device.result;

public class GetPtzPositionResult extends DevResult {

    public GetPtzPositionResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getPtzPosition, responseState, responseCode, responseContent);
    }
}
