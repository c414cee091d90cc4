package com.obravia.platform.device.result;

public class AiGetRelationListResult extends DevResult {

    public AiGetRelationListResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.aiGetRelationList, responseState, responseCode, responseContent);
    }
}
