package com.obravia.platform.device.result;

public class GetDevParamInfoResult extends DevResult {

    public GetDevParamInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevParamInfo, responseState, responseCode, responseContent);
    }
}
