package com.obravia.platform.device.result;

import java.util.List;

public class GetRecordStatusResult extends DevResult {
    public List<Integer> recordStatus;

    public GetRecordStatusResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getRecordStatus, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            recordStatus = param.record_status;
        }
    }

    private static class Param {
        List<Integer> record_status;
    }
}
