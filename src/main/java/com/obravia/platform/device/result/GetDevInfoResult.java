package com.obravia.platform.device.result;

public class GetDevInfoResult extends DevResult {

    public GetDevInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevInfo, responseState, responseCode, responseContent);
    }
}
