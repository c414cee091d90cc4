package com.obravia.platform.device.result;

public class GetLampInfoResult extends DevResult {

    public GetLampInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getLampInfo, responseState, responseCode, responseContent);
    }
}
