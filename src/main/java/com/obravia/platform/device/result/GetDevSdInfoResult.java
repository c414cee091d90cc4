/*
 * Reads SD card status and sizes from a device reply into a DevSdInfo and mirrors them in public
 * fields. Its static sdInfo conversion and Param are shared with the format result.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevSdInfo;

public class GetDevSdInfoResult extends DevResult {
    public int sdStatus;
    public long usedSize;
    public long freeSize;
    private DevSdInfo devSdInfo;

    public GetDevSdInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevSdInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // The public fields are copied only when sdInfo returned an object, so they stay 0
        // otherwise.
        devSdInfo = sdInfo(deviceParam(responseContent, Param.class));
        if (devSdInfo != null) {
            sdStatus = devSdInfo.sdStatus;
            usedSize = devSdInfo.usedSize;
            freeSize = devSdInfo.freeSize;
        }
    }

    public DevSdInfo getDevSdInfo() {
        return devSdInfo;
    }

    /**
     * null without a DeviceParam; sizes in MB
     */
    static DevSdInfo sdInfo(Param param) {
        if (param == null) {
            return null;
        }
        DevSdInfo info = new DevSdInfo();
        info.sdStatus = param.sd_status;
        info.freeSize = param.sd_free_size;
        // Used space is derived: a total of 1000 with 400 free gives 600 used.
        info.usedSize = param.sd_total_size - param.sd_free_size;
        return info;
    }

    static class Param {
        int sd_status;
        long sd_total_size;
        long sd_free_size;
    }
}
