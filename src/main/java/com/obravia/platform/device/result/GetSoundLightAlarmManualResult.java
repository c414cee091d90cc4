package com.obravia.platform.device.result;

public class GetSoundLightAlarmManualResult extends DevResult {

    public GetSoundLightAlarmManualResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getSoundLightAlarmManual, responseState, responseCode, responseContent);
    }
}
