/*
 * Reads the record_status integers of a device reply into recordStatus.
 */
package com.obravia.platform.device.result;

import java.util.List;

public class GetRecordStatusResult extends DevResult {
    public List<Integer> recordStatus;

    public GetRecordStatusResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getRecordStatus, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // The parsed list is kept as is, not copied; it stays null without a param or when the
            // key is absent.
            recordStatus = param.record_status;
        }
    }

    private static class Param {
        List<Integer> record_status;
    }
}
