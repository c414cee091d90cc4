/*
 * Holds the session and token values from a login reply. response parses the JSON with the
 * inherited gson and copies each Body member into the matching lower-case field; only sessionId
 * and areaId also have getters.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 登录结果：会话和访问令牌
 */
public class LoginResult extends PlatResult {

    public String sessionId;
    public String sessionIdEx;
    public String areaId;
    public String accessToken;
    public String refreshToken;
    public String userName;
    public String token;
    /**
     * 访问令牌的有效期（秒）
     */
    public int effectiveTime;

    public LoginResult(int eventType, int responseCode, String json) {
        super(PlatCmd.login, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        // With no Body, every string field stays null and effectiveTime stays 0.
        if (response == null || response.Body == null) {
            return;
        }
        sessionId = response.Body.SessionId;
        sessionIdEx = response.Body.SessionIdEx;
        areaId = response.Body.AreaId;
        accessToken = response.Body.AccessToken;
        refreshToken = response.Body.RefreshToken;
        userName = response.Body.UserName;
        token = response.Body.Token;
        // EffectiveTime is a plain int in the body, so a reply that leaves it out also yields 0,
        // the same value a missing Body gives; callers cannot tell the two apart from this field.
        effectiveTime = response.Body.EffectiveTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAreaId() {
        return areaId;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String SessionId;
            public String SessionIdEx;
            public String AreaId;
            public String AccessToken;
            public String RefreshToken;
            public String UserName;
            public String Token;
            public int EffectiveTime;
        }
    }
}
