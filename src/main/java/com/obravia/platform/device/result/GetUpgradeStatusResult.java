/*
 * Reads the upgrade status and progress a device reports into two public ints.
 */
package com.obravia.platform.device.result;

public class GetUpgradeStatusResult extends DevResult {
    public int upgradeStatus;
    public int upgradeProgress;

    public GetUpgradeStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getUpgradeStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Both stay 0 without a param, so a missing reply looks like status 0 with progress 0.
        if (param != null) {
            upgradeStatus = param.upgrade_status;
            upgradeProgress = param.upgrade_progress;
        }
    }

    private static class Param {
        int upgrade_status;
        int upgrade_progress;
    }
}
