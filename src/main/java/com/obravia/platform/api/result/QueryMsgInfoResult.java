/*
 * Result for queryMsgInfo; it adds no fields to PlatResult.
 */
package com.obravia.platform.api.result;

public class QueryMsgInfoResult extends PlatResult {

    public QueryMsgInfoResult(int eventType, int responseCode, String json) {
        super(PlatCmd.queryMsgInfo, eventType, responseCode, json);
    }
}
