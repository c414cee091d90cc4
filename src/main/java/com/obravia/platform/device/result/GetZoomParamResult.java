package com.obravia.platform.device.result;

public class GetZoomParamResult extends DevResult {

    public GetZoomParamResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getZoomParam, responseState, responseCode, responseContent);
    }
}
