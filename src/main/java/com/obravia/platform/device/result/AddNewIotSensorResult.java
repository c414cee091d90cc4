package com.obravia.platform.device.result;

public class AddNewIotSensorResult extends DevResult {

    public AddNewIotSensorResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.addNewIotSensor, responseState, responseCode, responseContent);
    }
}
