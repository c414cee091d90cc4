/*
 * Result for setFaceBack; it adds no fields to PlatResult.
 */
package com.obravia.platform.api.result;

public class SetFaceBackResult extends PlatResult {

    public SetFaceBackResult(int eventType, int responseCode, String json) {
        super(PlatCmd.setFaceBack, eventType, responseCode, json);
    }
}
