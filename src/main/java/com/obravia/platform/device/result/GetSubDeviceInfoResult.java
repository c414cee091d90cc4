package com.obravia.platform.device.result;

public class GetSubDeviceInfoResult extends DevResult {

    public GetSubDeviceInfoResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getSubDeviceInfo, responseState, responseCode, responseContent);
    }
}
