/*
 * Reads the SMD alarm switch, sensitivity and detection areas from a device reply, using
 * DetectionArea from the API domain package for each area.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.List;

public class GetSmdAlarmResult extends DevResult {
    public int smdSwitch;
    public int sensitivity;
    public List<DetectionArea> areas;

    public GetSmdAlarmResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getSmdAlarm, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            smdSwitch = param.un_switch;
            sensitivity = param.un_sensitivity;
            // The area list comes straight from Gson, so it is null when detect_area is absent.
            areas = param.detect_area;
        }
    }

    private static class Param {
        int un_switch;
        int un_sensitivity;
        List<DetectionArea> detect_area;
    }
}
