/*
 * Reads the status of the PTZ auto check from a device reply into un_status.
 */
package com.obravia.platform.device.result;

public class GetPtzAutoCheckResult extends DevResult {
    public int un_status;

    public GetPtzAutoCheckResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getPtzAutoCheck, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Without a param un_status stays 0.
        if (param != null) {
            un_status = param.un_status;
        }
    }

    private static class Param {
        int un_status;
    }
}
