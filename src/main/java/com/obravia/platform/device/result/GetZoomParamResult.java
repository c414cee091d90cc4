/*
 * Holds the device's answer to getZoomParam. parserJson copies un_value from the object that
 * deviceParam reads out of the reply, and un_value stays 0 when that object is null.
 */
package com.obravia.platform.device.result;

public class GetZoomParamResult extends DevResult {
    public int un_value;

    public GetZoomParamResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getZoomParam, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            un_value = param.un_value;
        }
    }

    private static class Param {
        int un_value;
    }
}
