package com.obravia.platform.device.result;

public class GetAutoUpgradeResult extends DevResult {

    public GetAutoUpgradeResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getAutoUpgrade, responseState, responseCode, responseContent);
    }
}
