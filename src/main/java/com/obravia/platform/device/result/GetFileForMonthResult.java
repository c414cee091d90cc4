/*
 * Reads a month's page_data string and the request's TagCode, passing the string to the
 * FileForMonth constructor.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.FileForMonth;

public class GetFileForMonthResult extends DevResult {
    public FileForMonth fileForMoth;
    public int handleCode;// 请求带的 TagCode

    public GetFileForMonthResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getFileForMonth, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            // fileForMoth and handleCode stay null and 0 when deviceParam gives null.
            fileForMoth = new FileForMonth(param.page_data);
            handleCode = param.TagCode;
        }
    }

    private static class Param {
        String page_data;// 20171109_3|20171110_1
        int TagCode;
    }
}
