package com.obravia.platform.device.result;

public class GetRefreshOldestTimeResult extends DevResult {
    public String oldestTime;

    public GetRefreshOldestTimeResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getRefreshOldestTime, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            oldestTime = param.oldest_time;
        }
    }

    private static class Param {
        String oldest_time;
    }
}
