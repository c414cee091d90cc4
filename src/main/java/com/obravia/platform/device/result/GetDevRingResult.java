package com.obravia.platform.device.result;

public class GetDevRingResult extends DevResult {

    public GetDevRingResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevRing, responseState, responseCode, responseContent);
    }
}
