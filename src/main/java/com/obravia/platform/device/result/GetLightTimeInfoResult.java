/*
 * Reads a light's weekly on and off schedule, unpacking a day bitmask into seven booleans and
 * copying the on and off times.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.LightTimeInfo;

public class GetLightTimeInfoResult extends DevResult {
    private LightTimeInfo timeInfo;

    public GetLightTimeInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getLightTimeInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // timeInfo stays null when deviceParam gives null.
            timeInfo = new LightTimeInfo();
            timeInfo.enable = new boolean[7];
            for (int i = 0; i < timeInfo.enable.length; i++) {
                // Bit i sets day i: a mask of 5, binary 101, enables days 0 and 2; bits above 6
                // are ignored.
                timeInfo.enable[i] = (param.un_wday_switch & (1 << i)) != 0;
            }
            timeInfo.startHour = param.un_on_hour;
            timeInfo.startMin = param.un_on_min;
            timeInfo.endHour = param.un_off_hour;
            timeInfo.endMin = param.un_off_min;
        }
    }

    public LightTimeInfo getTimeInfo() {
        return timeInfo;
    }

    private static class Param {
        int un_wday_switch;// 位 i：一周第 i 天
        int un_on_hour;
        int un_on_min;
        int un_off_hour;
        int un_off_min;
    }
}
