/*
 * Parses an alarm pushed by the device into a DevAlarmInfo, and its getter builds a blank alarm
 * for the result's channel when parsing left nothing.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevAlarmInfo;

/**
 * 设备直接发来的报警：{"channel":..,"type":..,"time":..,"msg":..}
 */
public class GetAlarmResult extends DevResult {

    private DevAlarmInfo devAlarmInfo;

    public GetAlarmResult(int channel, int eventType, int responseCode, String json) {
        super(channel, DevCmd.getAlarm, eventType, responseCode, json);
    }

    @Override
    protected void parserJson(String responseContent) {
        // The reply is read whole with gson as the alarm object itself, not through deviceParam.
        Response response = gson.fromJson(responseContent, Response.class);
        if (response == null) {
            return;
        }
        // Every field is copied, so a reply missing a key gives 0 or null for that field.
        devAlarmInfo = new DevAlarmInfo();
        devAlarmInfo.channel = response.channel;
        devAlarmInfo.alarmType = response.type;
        devAlarmInfo.time = response.time;
        devAlarmInfo.picUrl = response.msg;
    }

    /**
     * Never null: a reply without body gives an empty alarm of the channel.
     */
    public DevAlarmInfo getDevAlarmInfo() {
        // The blank alarm is stored, so later calls return the same object.
        if (devAlarmInfo == null) {
            devAlarmInfo = new DevAlarmInfo();
            devAlarmInfo.channel = channel;
        }
        return devAlarmInfo;
    }

    static class Response {
        public int channel;
        public int type;
        public String time;
        public String msg;
    }
}
