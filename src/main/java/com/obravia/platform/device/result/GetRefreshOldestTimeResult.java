/*
 * Reads the oldest_time text from a device reply into oldestTime.
 */
package com.obravia.platform.device.result;

public class GetRefreshOldestTimeResult extends DevResult {
    public String oldestTime;

    public GetRefreshOldestTimeResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getRefreshOldestTime, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // oldestTime keeps the reply's string without parsing it, and stays null without a
            // param or key.
            oldestTime = param.oldest_time;
        }
    }

    private static class Param {
        String oldest_time;
    }
}
