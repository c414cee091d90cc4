package com.obravia.platform.device.result;

public class GetNetlinkSignalResult extends DevResult {

    public GetNetlinkSignalResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getNetlinkSignal, responseState, responseCode, responseContent);
    }
}
