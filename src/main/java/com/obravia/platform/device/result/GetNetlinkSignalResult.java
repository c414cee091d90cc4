/*
 * Reads a network signal level from the reply's signal key, exposed through getLevel.
 */
package com.obravia.platform.device.result;

public class GetNetlinkSignalResult extends DevResult {
    private int level;

    public GetNetlinkSignalResult(int channel, int eventType, int responseCode, String responseContent) {
        super(channel, DevCmd.getNetlinkSignal, eventType, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
        // Without a param level stays 0, the same as a reported signal of 0.
        Param param = deviceParam(responseContent, Param.class);
        if (param != null) {
            level = param.signal;
        }
    }

    /**
     * 网络信号强度
     */
    public int getLevel() {
        return level;
    }

    private static class Param {
        int signal;
    }
}
