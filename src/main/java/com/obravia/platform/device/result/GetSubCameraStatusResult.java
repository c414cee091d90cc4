package com.obravia.platform.device.result;

public class GetSubCameraStatusResult extends DevResult {

    public GetSubCameraStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getSubCameraStatus, responseState, responseCode, responseContent);
    }
}
