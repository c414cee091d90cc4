/*
 * Reads the automatic upgrade enable flag from a device reply into a public int.
 */
package com.obravia.platform.device.result;

public class GetAutoUpgradeResult extends DevResult {
    public int enable;

    public GetAutoUpgradeResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getAutoUpgrade, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Without a param, enable keeps its default of 0.
        if (param != null) {
            enable = param.enable;
        }
    }

    private static class Param {
        int enable;
    }
}
