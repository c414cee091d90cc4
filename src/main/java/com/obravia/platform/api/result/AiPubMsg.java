/*
 * Tags the message with PlatCmd.aiPubMsg and adds no parsing.
 */
package com.obravia.platform.api.result;

public class AiPubMsg extends PlatResult {

    public AiPubMsg(int eventType, int responseCode, String json) {
        super(PlatCmd.aiPubMsg, eventType, responseCode, json);
    }
}
