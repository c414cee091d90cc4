package com.obravia.platform.device.result;

public class GetDevWifiListResult extends DevResult {

    public GetDevWifiListResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevWifiList, responseState, responseCode, responseContent);
    }
}
