package com.obravia.platform.api.request;

import com.obravia.platform.api.Zaldefen;

/**
 * Description:登录
 */
public class LoginRequest extends Request {

    /**
     * 构造登录对象
     * @param userName     邮箱名
     * @param passWord     密码
     * @param mobileCN     国家
     * @param protocolType 协议
     */
    public LoginRequest(String userName, String passWord, String mobileCN, int protocolType) {
        // The request name passed up is LoginCGSARequest, not LoginRequest.
        super("LoginCGSARequest");
        Body body = new Body();
        body.UserName = userName;
        body.Password = passWord;
        body.MobileCN = mobileCN;
        body.ProtocolType = protocolType;
        this.Body = body;

    }

    @Override
    public String toJSON() {
        return toJSONSkip();
    }

    class Body {
        public String UserName;
        public String Password;
        /**
         * Read from Zaldefen each time a Body is built, not passed by the caller.
         */
        public int UserType = Zaldefen.getUserType();
        public String MobileCN;
        public int ProtocolType;
    }
}
