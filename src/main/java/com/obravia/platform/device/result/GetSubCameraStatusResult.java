/*
 * Reads the SubStatus integers of a device reply into the public SubStatus list.
 */
package com.obravia.platform.device.result;

import java.util.List;

public class GetSubCameraStatusResult extends DevResult {
    public List<Integer> SubStatus;

    public GetSubCameraStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getSubCameraStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // The list is taken as parsed, not copied, and stays null without a param or when the
            // key is absent.
            SubStatus = param.SubStatus;
        }
    }

    private static class Param {
        List<Integer> SubStatus;
    }
}
