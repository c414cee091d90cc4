package com.obravia.platform.device.result;

public class SetCheckNewIotSensorResult extends DevResult {

    public SetCheckNewIotSensorResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.setCheckNewIotSensor, responseState, responseCode, responseContent);
    }
}
