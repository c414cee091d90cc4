/*
 * Tags the reply with PlatCmd.getAllAreaInfo and adds no fields or parsing.
 */
package com.obravia.platform.api.result;

public class GetAllAreaInfoResult extends PlatResult {

    public GetAllAreaInfoResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getAllAreaInfo, eventType, responseCode, json);
    }
}
