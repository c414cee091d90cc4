/*
 * Tags the reply with PlatCmd.getMsg and adds no parsing.
 */
package com.obravia.platform.api.result;

public class GetMsgResult extends PlatResult {

    public GetMsgResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getMsg, eventType, responseCode, json);
    }
}
