package com.obravia.platform.device.result;

public class CheckDoorCamStatusResult extends DevResult {

    public CheckDoorCamStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.checkDoorCamStatus, responseState, responseCode, responseContent);
    }
}
