/*
 * Reads the sound switch, light switch mode and alarm duration of the sound and light alarm from
 * one device reply.
 */
package com.obravia.platform.device.result;

public class GetSoundLightAlarmResult extends DevResult {
    public int soundSwitch;
    public int lightSwitch;// 1 打开，2 闪烁
    public int alarmTime;// 秒

    public GetSoundLightAlarmResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getSoundLightAlarm, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // All three fields stay 0 without a param, and a light switch of 0 matches neither value
        // noted on lightSwitch.
        if (param != null) {
            soundSwitch = param.un_sound_switch;
            lightSwitch = param.un_light_switch;
            alarmTime = param.un_alarm_time;
        }
    }

    private static class Param {
        int un_sound_switch;
        int un_light_switch;
        int un_alarm_time;
    }
}
