/*
 * Copies six doorbell settings from a device reply into a SubDeviceInfo, mapping each payload key
 * to a field.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.SubDeviceInfo;

public class GetSubDeviceInfoResult extends DevResult {
    public SubDeviceInfo subDeviceInfo;

    public GetSubDeviceInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getSubDeviceInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // subDeviceInfo is created only with a param, so it stays null otherwise; keys absent from
        // the reply give 0.
        if (param != null) {
            subDeviceInfo = new SubDeviceInfo();
            // Only doorbell_led lacks the a_ prefix that the other five keys carry, so any rename
            // must keep each key as sent.
            subDeviceInfo.doorbellLed = param.doorbell_led;
            subDeviceInfo.doorbellRemoveAlarm = param.a_doorbell_remove_alarm;
            subDeviceInfo.doorbellBandwidth = param.a_doorbell_bandwidth;
            subDeviceInfo.doorbellPir = param.a_doorbell_pir;
            subDeviceInfo.doorbellPirSensitivity = param.a_doorbell_pir_sensitivity;
            subDeviceInfo.doorbellPirRecreduration = param.a_doorbell_pir_recreduration;
        }
    }

    private static class Param {
        int doorbell_led;
        int a_doorbell_remove_alarm;
        int a_doorbell_bandwidth;
        int a_doorbell_pir;
        int a_doorbell_pir_sensitivity;
        int a_doorbell_pir_recreduration;
    }
}
