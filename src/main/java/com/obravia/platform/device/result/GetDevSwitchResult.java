package com.obravia.platform.device.result;

public class GetDevSwitchResult extends DevResult {

    public GetDevSwitchResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevSwitch, responseState, responseCode, responseContent);
    }
}
