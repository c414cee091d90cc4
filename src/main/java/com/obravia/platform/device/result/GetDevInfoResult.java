/*
 * Builds a DevInfo holding the device type and gateway version from a device reply.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevInfo;

public class GetDevInfoResult extends DevResult {
    private DevInfo devInfo;

    public GetDevInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // devInfo is created only when a param exists, so getDevInfo returns null for a reply
        // without one; missing keys give null strings.
        if (param != null) {
            devInfo = new DevInfo();
            devInfo.devType = param.dev_type;
            devInfo.gatewayVer = param.gateway_ver;
        }
    }

    public DevInfo getDevInfo() {
        return devInfo;
    }

    private static class Param {
        String dev_type;
        String gateway_ver;
    }
}
