package com.obravia.platform.device.result;

public class GetDeviceLogParamResult extends DevResult {

    public GetDeviceLogParamResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDeviceLogParam, responseState, responseCode, responseContent);
    }
}
