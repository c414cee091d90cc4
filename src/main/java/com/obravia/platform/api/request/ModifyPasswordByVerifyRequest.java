package com.obravia.platform.api.request;

import com.obravia.platform.api.Zaldefen;

public class ModifyPasswordByVerifyRequest extends Request {

    /**
     * @param findType   findType
     * @param userName   userName
     * @param passWord   passWord
     * @param verifyCode verifyCode
     */
    public ModifyPasswordByVerifyRequest(int findType, String userName, String passWord,
            String verifyCode) {
        super("ModifyPasswordByVerifyRequest");
        Body Body = new Body();
        Body.FindPasswordType = findType;
        // The userName argument is sent as UserInfo, the same field GetVerifyCodeRequest fills.
        Body.UserInfo = userName;
        Body.NewPassword = passWord;
        //验证码
        Body.VerifyCode = verifyCode;

        this.Body = Body;
    }

    @Override
    public String toJSON() {
        return toJSONSkip();
    }

    class Body {
        public int FindPasswordType;
        public String UserInfo;
        /**
         * UserType is read from Zaldefen when the Body is built, as in LoginRequest.
         */
        public int UserType = Zaldefen.getUserType();
        public String NewPassword;
        //验证码
        public String VerifyCode;
    }
}
