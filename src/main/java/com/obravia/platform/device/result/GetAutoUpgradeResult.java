package com.obravia.platform.device.result;

public class GetAutoUpgradeResult extends DevResult {
    public int enable;

    public GetAutoUpgradeResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getAutoUpgrade, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            enable = param.enable;
        }
    }

    private static class Param {
        int enable;
    }
}
