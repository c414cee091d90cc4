/*
 * Reads the device log level, from the key Level, into a public int.
 */
package com.obravia.platform.device.result;

public class GetDeviceLogParamResult extends DevResult {
    public int level;

    public GetDeviceLogParamResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDeviceLogParam, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Without a param level stays 0.
        if (param != null) {
            level = param.Level;
        }
    }

    private static class Param {
        /**
         * Gson matches field names to keys as written by default, so this field must keep the
         * capital L of the key.
         */
        int Level;
    }
}
