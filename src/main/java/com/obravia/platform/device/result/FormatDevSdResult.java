/*
 * Reads the SD card state a device reports after a format, reusing the SD info query's payload
 * class and sdInfo conversion.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

public class FormatDevSdResult extends DevResult {
    private DevSdInfo devSdInfo;

    public FormatDevSdResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.formatDevSdCard, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // Stays null when deviceParam gives null, because sdInfo returns null for a missing param.
        devSdInfo = GetDevSdInfoResult.sdInfo(deviceParam(responseContent, GetDevSdInfoResult.Param.class));
    }

    /**
     * 格式化后的 SD 卡信息
     */
    public DevSdInfo getDevSdInfo() {
        return devSdInfo;
    }
}
