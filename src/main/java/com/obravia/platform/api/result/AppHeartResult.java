/*
 * Reads the heartbeat reply's AccessToken and SessionId into public fields, which the getters
 * return. response maps the JSON through gson into the nested Response. With no Body, both values
 * stay null.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 心跳结果
 */
public class AppHeartResult extends PlatResult {

    public String accessToken;
    public String sessionId;

    public AppHeartResult(int eventType, int responseCode, String json) {
        super(PlatCmd.appHeart, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        // A Body that lacks either key gives null for that field alone.
        accessToken = response.Body.AccessToken;
        sessionId = response.Body.SessionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSessionID() {
        return sessionId;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String AccessToken;
            public String SessionId;
        }
    }
}
