package com.obravia.platform.device.result;

public class AiGetEveryBodyResult extends DevResult {

    public AiGetEveryBodyResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.aiGetEveryBody, responseState, responseCode, responseContent);
    }
}
