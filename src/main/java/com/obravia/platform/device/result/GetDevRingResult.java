package com.obravia.platform.device.result;

public class GetDevRingResult extends DevResult {
    private int ringSrcNo;

    public GetDevRingResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getDevRing, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            ringSrcNo = param.alarm_ring_no;
        }
    }

    public int getRingSrcNo() {
        return ringSrcNo;
    }

    private static class Param {
        int alarm_ring_no;
    }
}
