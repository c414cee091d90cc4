package com.obravia.platform.device.result;

public class GetNetlinkSignalResult extends DevResult {
    private int level;

    public GetNetlinkSignalResult(int requestId, int responseState, int responseCode, String responseContent) {
        super(requestId, DevCmd.getNetlinkSignal, responseState, responseCode, responseContent);
    }

    @Override
    protected void parserJson(String responseContent) {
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
