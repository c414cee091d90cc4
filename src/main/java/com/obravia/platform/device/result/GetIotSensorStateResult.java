package com.obravia.platform.device.result;

public class GetIotSensorStateResult extends DevResult {

    public GetIotSensorStateResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getIotSensorState, responseState, responseCode, responseContent);
    }
}
