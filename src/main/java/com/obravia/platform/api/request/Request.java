package com.obravia.platform.api.request;

import com.google.gson.Gson;
import com.obravia.platform.api.GosSession;

/**
 * Base of the platform requests: {"MessageType": ..., "Body": {...}}.
 */
public class Request {

    public String MessageType;
    public Object Body;

    public Request(String messageType) {
        this.MessageType = messageType;
    }

    /**
     * A session body that has no AccessToken gets the one the session holds after login.
     */
    public String toJSON() {
        if (Body instanceof SessionBody && ((SessionBody) Body).AccessToken == null) {
            ((SessionBody) Body).AccessToken = GosSession.getSession().getAccessToken();
        }
        return toJSONSkip();
    }

    /**
     * Serializes the request as it is, without session data (requests sent before login).
     */
    public String toJSONSkip() {
        return new Gson().toJson(this);
    }

    public static class SessionBody {
        public String UserName;
        public int UserType;
        public String SessionId;
        public String AccessToken;
    }
}
