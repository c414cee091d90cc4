package com.obravia.platform.device.result;

public class GetStorageStatusResult extends DevResult {

    public GetStorageStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getStorageStatus, responseState, responseCode, responseContent);
    }
}
