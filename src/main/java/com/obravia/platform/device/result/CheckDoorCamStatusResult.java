/*
 * Reads the door camera's status code from the reply's Body.DeviceParam.
 */
package com.obravia.platform.device.result;

public class CheckDoorCamStatusResult extends DevResult {
    /**
     * Stays 0 when the content is null, parsing fails or DeviceParam is missing, so those cases
     * cannot be told apart from a reply that really says 0.
     */
    private int status;

    public CheckDoorCamStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.checkDoorCamStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            status = param.status;
        }
    }

    /**
     * 门铃摄像头状态，2 表示还未配好
     */
    public int getStatus() {
        return status;
    }

    private static class Param {
        int status;
    }
}
