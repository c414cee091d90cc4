package com.obravia.platform.device.result;

public class GetPtzPositionResult extends DevResult {
    public int x;
    public int y;

    public GetPtzPositionResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getPtzPosition, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            x = param.x;
            y = param.y;
        }
    }

    private static class Param {
        int x;
        int y;
    }
}
