/*
 * Reads a temperature with its alarm switch, temperature type and upper and lower alarm limits
 * into a TempInfo, which the Param's own tempInfo method builds.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.TempInfo;

public class GetTempResult extends DevResult {
    private TempInfo tempInfo;

    public GetTempResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevTemperature, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // tempInfo stays null without a param, so getTempInfo can return null.
            tempInfo = param.tempInfo();
        }
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }

    private static class Param {
        int alarm_enale;
        int temperature_type;
        /**
         * The temperature and both limits are doubles, so fractional values pass through
         * unchanged.
         */
        double temperature;
        double max_alarm_value;
        double min_alarm_value;

        TempInfo tempInfo() {
            TempInfo info = new TempInfo();
            info.alarmSwitch = alarm_enale;
            info.tempType = temperature_type;
            info.currTemp = temperature;
            info.topAlarmValue = max_alarm_value;
            info.bottomAlarmValue = min_alarm_value;
            return info;
        }
    }
}
