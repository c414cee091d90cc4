/*
 * Reads the cry alarm switch from a device reply; the payload key un_switch fills crySwitch.
 */
package com.obravia.platform.device.result;

public class GetCryAlarmInfoResult extends DevResult {
    public int crySwitch;

    public GetCryAlarmInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getCryAlarmInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // A null param leaves crySwitch at 0.
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            crySwitch = param.un_switch;
        }
    }

    private static class Param {
        int un_switch;
    }
}
