package com.obravia.platform.api.request;

/**
 * Description:注册推送
 */
public class RegistPushRequest extends Request {

    /**
     * @param ter      terminal
     * @param pushPlat pushPlat
     * @param cur      cur
     * @param def      def
     * @param userName userName
     * @param token    token
     * @param uuid     uuid
     * @param appId    appId
     */
    public RegistPushRequest(String ter, String pushPlat, String cur, String def, String userName,
            String token, String uuid, String appId) {
        // The request name passed up is LoginRequest, even though this class registers push.
        super("LoginRequest");
        Body body = new Body();
        body.Terminal = ter;
        // Language is a nested Lan object holding Cur and Def.
        body.Language = new Lan();
        body.Language.Cur = cur;
        body.Language.Def = def;
        body.UserName = userName;
        body.Token = token;
        body.UUID = uuid;
        body.AppId = appId;
        body.PushPlatForm = pushPlat;
        // Assigns the inherited Body field, same as this.Body elsewhere.
        Body = body;
    }

    class Lan {
        public String Cur;
        public String Def;
    }
    class Body extends SessionBody {
        public Lan Language;
        public String Terminal;
        public String Token;
        public String UUID;
        public String AppId;
        public String PushPlatForm;
    }
}
