/*
 * Reads which alarm ring a device uses, from alarm_ring_no, into ringSrcNo.
 */
package com.obravia.platform.device.result;

public class GetDevRingResult extends DevResult {
    private int ringSrcNo;

    public GetDevRingResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getDevRing, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // Without a param ringSrcNo stays 0, the same value as a reported ring number 0.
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
