package com.obravia.platform.api.request;

/**
 * Description:注销推送
 */
public class UnRegistPushRequest extends Request {

    /**
     * Builds the body that cancels push registration for one terminal: the terminal, user name,
     * push token, app ID, UUID and extended session ID are copied unchanged. SessionId and
     * UserType keep their defaults (null and 0), and toJSON adds the AccessToken.
     */
    public UnRegistPushRequest(String terminal, String userName, String token, String appId, String uuid, String sessionIdEx) {
        // The request name passed up is LogoutRequest, the counterpart of RegistPushRequest's LoginRequest.
        super("LogoutRequest");
        Body body = new Body();
        body.Terminal = terminal;
        body.UserName = userName;
        body.Token = token;
        body.AppId = appId;
        body.UUID = uuid;
        body.SessionIdEx = sessionIdEx;
        this.Body = body;
    }

    /**
     * Only the fields set in the constructor carry values, so every other inherited SessionBody
     * field keeps its Java default.
     */
    class Body extends SessionBody {
        public String Terminal;
        public String Token;
        public String AppId;
        public String UUID;
        public String SessionIdEx;
    }
}
