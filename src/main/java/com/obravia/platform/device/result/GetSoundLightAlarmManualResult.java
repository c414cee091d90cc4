/*
 * Reads the manual sound and light alarm switch from a device reply into soundLightSwitch.
 */
package com.obravia.platform.device.result;

public class GetSoundLightAlarmManualResult extends DevResult {
    public int soundLightSwitch;

    public GetSoundLightAlarmManualResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getSoundLightAlarmManual, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Without a param soundLightSwitch stays 0, as it does when the key is absent.
        if (param != null) {
            soundLightSwitch = param.sound_light_switch;
        }
    }

    private static class Param {
        int sound_light_switch;
    }
}
