/*
 * Holds the result of setLocalStoreCfg, event 135 in TutkResultParser. parserJson reads c_type and
 * utctime from the top level of the reply, not from a device parameter object, and getResultCode
 * returns the inherited responseCode.
 */
package com.obravia.platform.device.result;

/**
 * 设置回放（本地存储）参数的结果
 */
public class SetLocalStoreCfgResult extends DevResult {

    public int type;
    public int utctime;

    public SetLocalStoreCfgResult(int channel, int eventType, int responseCode, String json) {
        super(channel, DevCmd.setLocalStoreCfg, eventType, responseCode, json);
    }

    @Override
    protected void parserJson(String responseContent) {
        Response response = gson.fromJson(responseContent, Response.class);
        if (response != null) {
            // c_type is stored as type. Both fields stay 0 when gson returns null for an empty
            // reply.
            type = response.c_type;
            utctime = response.utctime;
        }
    }

    /**
     * 0 ok, &lt;0 failed (-2 not connected)
     */
    public int getResultCode() {
        return responseCode;
    }

    public static class Response {
        public int c_type;
        public int utctime;
    }
}
