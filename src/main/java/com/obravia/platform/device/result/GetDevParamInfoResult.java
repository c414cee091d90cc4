/*
 * Copies six device switch and mode settings from one reply into a DevParamInfo, renaming payload
 * keys to its fields, such as manual_record_switch to recordSwitch.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.DevParamInfo;

public class GetDevParamInfoResult extends DevResult {
    private DevParamInfo devParamInfo;

    public GetDevParamInfoResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevParamInfo, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // devParamInfo is built only when deviceParam gives a param, so getDevParamInfo may return
        // null; any key absent from the reply reads 0.
        if (param != null) {
            devParamInfo = new DevParamInfo();
            devParamInfo.cameraSwitch = param.device_switch;
            devParamInfo.pirDetectSwitch = param.pir_detect_switch;
            devParamInfo.micSwitch = param.device_mic_switch;
            devParamInfo.recordSwitch = param.manual_record_switch;
            devParamInfo.ledSwitch = param.device_led_switch;
            devParamInfo.mirrorMode = param.mirror_mode;
        }
    }

    /**
     * Returns the object built by parserJson itself, not a copy.
     */
    public DevParamInfo getDevParamInfo() {
        return devParamInfo;
    }

    private static class Param {
        int device_switch;
        int pir_detect_switch;
        int device_mic_switch;
        int manual_record_switch;
        int device_led_switch;
        int mirror_mode;
    }
}
