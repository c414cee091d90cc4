package com.obravia.platform.device.result;

public class FormatDevSdResult extends DevResult {

    public FormatDevSdResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.formatDevSdCard, responseState, responseCode, responseContent);
    }
}
