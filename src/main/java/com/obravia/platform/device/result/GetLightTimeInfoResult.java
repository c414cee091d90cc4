package com.obravia.platform.device.result;

public class GetLightTimeInfoResult extends DevResult {

    public GetLightTimeInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getLightTimeInfo, responseState, responseCode, responseContent);
    }
}
