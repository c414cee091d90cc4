package com.obravia.platform.device.result;

public class GetUpgradeStatusResult extends DevResult {

    public GetUpgradeStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getUpgradeStatus, responseState, responseCode, responseContent);
    }
}
