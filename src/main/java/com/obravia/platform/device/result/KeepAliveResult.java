package com.obravia.platform.device.result;

public class KeepAliveResult extends DevResult {

    public KeepAliveResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.keepAlive, responseState, responseCode, responseContent);
    }
}
