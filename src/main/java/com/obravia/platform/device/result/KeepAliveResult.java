/*
 * Holds the result of a keepAlive reply. parserJson reads the whole reply as a BaseResponse that
 * carries a Body, and keeps that Body's DeviceId for getDeviceId to return.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.response.BaseResponse;

public class KeepAliveResult extends DevResult {
    private String deviceId;

    public KeepAliveResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.keepAlive, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // This parses the full message with gson rather than going through deviceParam. deviceId
        // stays null when the reply or its Body is missing.
        Response response = gson.fromJson(responseContent, Response.class);
        if (response != null && response.Body != null) {
            deviceId = response.Body.DeviceId;
        }
    }

    /**
     * 回复心跳的设备
     */
    public String getDeviceId() {
        return deviceId;
    }

    private static class Response extends BaseResponse {
        DevResponseBody Body;
    }
}
