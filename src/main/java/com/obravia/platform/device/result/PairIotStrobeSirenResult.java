package com.obravia.platform.device.result;

public class PairIotStrobeSirenResult extends DevResult {

    public PairIotStrobeSirenResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.pairIotStrobeSiren, responseState, responseCode, responseContent);
    }
}
