/*
 * Reads a lamp's power, light, timer, clean and auto modes, speed and air quality index from one
 * device reply into public ints.
 */
package com.obravia.platform.device.result;

public class GetLampInfoResult extends DevResult {
    public int deviceSwitch;
    public int lightSwitch;
    public int timerMode;
    public int cleanMode;
    public int autoMode;
    public int speed;
    public int AQI;// 空气质量

    public GetLampInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getLampInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Every field keeps 0 when deviceParam gives null, and any key absent from the reply also
        // reads 0.
        if (param != null) {
            deviceSwitch = param.device_switch;
            lightSwitch = param.light_switch;
            timerMode = param.timer_mode;
            cleanMode = param.clean_mode;
            autoMode = param.auto_mode;
            speed = param.speed;
            AQI = param.aqi;
        }
    }

    /**
     * Field names must match the reply keys as written, since Gson maps them by name.
     */
    private static class Param {
        int device_switch;
        int light_switch;
        int timer_mode;
        int clean_mode;
        int auto_mode;
        int speed;
        int aqi;
    }
}
