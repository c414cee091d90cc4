/*
 * Reads the hour_list integers of a device reply into hourList.
 */
package com.obravia.platform.device.result;

import java.util.List;

public class GetRecordHourListResult extends DevResult {
    public List<Integer> hourList;

    public GetRecordHourListResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getRecordHourList, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // The parsed list is kept as is, not copied; it stays null without a param or when the
            // key is absent.
            hourList = param.hour_list;
        }
    }

    private static class Param {
        List<Integer> hour_list;
    }
}
