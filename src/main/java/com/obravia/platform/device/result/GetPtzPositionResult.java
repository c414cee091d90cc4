/*
 * Reads the PTZ position as x and y integers from a device reply.
 */
package com.obravia.platform.device.result;

public class GetPtzPositionResult extends DevResult {
    public int x;
    public int y;

    public GetPtzPositionResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getPtzPosition, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        Param param = deviceParam(responseContent, Param.class);
        // Both coordinates stay 0 without a param, so a missing reply reads as position (0, 0).
        if (param != null) {
            x = param.x;
            y = param.y;
        }
    }

    private static class Param {
        int x;
        int y;
    }
}
