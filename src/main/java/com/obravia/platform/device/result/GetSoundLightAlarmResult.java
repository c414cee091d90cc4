package com.obravia.platform.device.result;

public class GetSoundLightAlarmResult extends DevResult {

    public GetSoundLightAlarmResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getSoundLightAlarm, responseState, responseCode, responseContent);
    }
}
