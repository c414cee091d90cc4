package com.obravia.platform.device.result;

public class GetDevSdInfoResult extends DevResult {

    public GetDevSdInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevSdInfo, responseState, responseCode, responseContent);
    }
}
