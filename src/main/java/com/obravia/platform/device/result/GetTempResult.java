package com.obravia.platform.device.result;

public class GetTempResult extends DevResult {

    public GetTempResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevTemperature, responseState, responseCode, responseContent);
    }
}
