/*
 * Reads a refreshed login into accessToken, refreshToken, userName and effectiveTime. response
 * maps the JSON through gson into the nested Response. When the reply has no Body, the strings
 * stay null and effectiveTime stays 0.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.BaseResponse;

/**
 * 刷新得到的访问令牌
 */
public class GetAccessTokenResult extends PlatResult {

    public String accessToken;
    public String refreshToken;
    public String userName;
    /**
     * 访问令牌的有效期（秒）
     */
    public int effectiveTime;

    public GetAccessTokenResult(int eventType, int responseCode, String json) {
        super(PlatCmd.getAccessToken, eventType, responseCode, json);
    }

    @Override
    protected void response(String json) {
        Response response = gson.fromJson(json, Response.class);
        if (response == null || response.Body == null) {
            return;
        }
        accessToken = response.Body.AccessToken;
        refreshToken = response.Body.RefreshToken;
        userName = response.Body.UserName;
        // A missing EffectiveTime also reads as 0, so a caller cannot tell a zero-second lifetime
        // from an absent one.
        effectiveTime = response.Body.EffectiveTime;
    }

    static class Response extends BaseResponse {
        public ResponseBody Body;

        static class ResponseBody {
            public String AccessToken;
            public String RefreshToken;
            public String UserName;
            public int EffectiveTime;
        }
    }
}
