/*
 * Reads the ResultDescribe text from a queryUserBindResult reply into resultDescribe, parsing the
 * JSON with the inherited gson.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 设备用绑定令牌绑定的结果
 */
public class QueryUserBindResult extends PlatResult {

    public String resultDescribe;

    public QueryUserBindResult(int eventType, int responseCode, String json) {
        super(PlatCmd.queryUserBindResult, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A reply with no Body leaves resultDescribe null.
        if (response == null || response.Body == null) {
            return;
        }
        resultDescribe = response.Body.ResultDescribe;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String ResultDescribe;
        }
    }
}
