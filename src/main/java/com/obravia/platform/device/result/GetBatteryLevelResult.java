package com.obravia.platform.device.result;

public class GetBatteryLevelResult extends DevResult {

    public GetBatteryLevelResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getBatteryLevel, responseState, responseCode, responseContent);
    }
}
