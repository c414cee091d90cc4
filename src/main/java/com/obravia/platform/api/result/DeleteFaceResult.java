/*
 * Tags the reply with PlatCmd.deleteFace and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class DeleteFaceResult extends PlatResult {

    public DeleteFaceResult(int eventType, int responseCode, String json) {
        super(PlatCmd.deleteFace, eventType, responseCode, json);
    }
}
