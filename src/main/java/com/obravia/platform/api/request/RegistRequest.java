package com.obravia.platform.api.request;

public class RegistRequest extends Request {

    /**
     * 构造注册对象
     * @param userType   用户类型
     * @param registWay  注册方式
     * @param userName   用户名
     * @param passward   登录密码
     * @param phoneNum   手机号码
     * @param emailAddr  邮件地址
     * @param areaId     国家和地区信息
     * @param verifyCode 验证码
     * @param mobileCN   mobileCN
     */
    public RegistRequest(int userType, int registWay, String userName, String passward,
            String phoneNum, String emailAddr,
            String areaId, String verifyCode, String mobileCN) {
        // The request name passed up is UserRegisterRequest.
        super("UserRegisterRequest");
        Body body = new Body();
        // UserType comes from the caller here, while LoginRequest reads it from Zaldefen; UserType
        // and UserName are inherited from SessionBody.
        body.UserType = userType;
        body.RegisterWay = registWay;
        body.UserName = userName;
        body.Password = passward;
        body.PhoneNumber = phoneNum;
        body.EmailAddr = emailAddr;
        body.AreaId = areaId;
        body.VerifyCode = verifyCode;
        body.MobileCN = mobileCN;
        this.Body = body;

    }

    /**
     * Serialized with toJSONSkip although Body extends SessionBody.
     */
    @Override
    public String toJSON() {
        return toJSONSkip();
    }

    class Body extends SessionBody {
        public int RegisterWay;
        public String PhoneNumber;
        public String Password;
        public String EmailAddr;
        public String AreaId;
        public String VerifyCode;
        public String MobileCN;
    }
}
