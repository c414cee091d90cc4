/*
 * Reads the battery level a device reports, exposed through getLevel.
 */
package com.obravia.platform.device.result;

public class GetBatteryLevelResult extends DevResult {
    private int level;

    public GetBatteryLevelResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getBatteryLevel, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // When deviceParam gives null, level stays 0, which getLevel returns just like a reported
        // level of 0.
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            level = param.battery_level;
        }
    }

    /**
     * 电量百分比
     */
    public int getLevel() {
        return level;
    }

    private static class Param {
        int battery_level;
    }
}
