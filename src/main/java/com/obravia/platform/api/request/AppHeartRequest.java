/*
 * Builds the AppHeartRequest heartbeat message in one of two forms, one keyed by access token and
 * one by session ids.
 */
package com.obravia.platform.api.request;

public class AppHeartRequest extends Request {

    //用AccessToken发送心跳
    public AppHeartRequest(String userName, String accessToken) {
        super("AppHeartRequest");

        RequestBody body = new RequestBody();
        body.UserName = userName;
        body.AccessToken = accessToken;
        this.Body = body;
    }

    //用SessionId发送心跳
    public AppHeartRequest(String SessionIdEx, String sessionId, String userName) {
        super("AppHeartRequest");

        RequestBody body = new RequestBody();
        body.SessionIdEx = SessionIdEx;
        body.SessionId = sessionId;
        body.UserName = userName;
        this.Body = body;
    }

    /**
     * SessionIdEx is the only added field; the token constructor leaves it null, and the session
     * constructor leaves AccessToken unset.
     */
    public class RequestBody extends SessionBody {
        public String SessionIdEx;
    }
}
