/*
 * Builds a password-change request from a user name and the old and new passwords.
 */
package com.obravia.platform.api.request;

/**
 * Description:修改密码
 */
public class ModifyUserPasswordRequest extends Request {

    /**
     * 构造修改密码需要的必要信息
     * @param userName 用户名
     * @param oldPsw   旧密码
     * @param newPsw   新密码
     */
    public ModifyUserPasswordRequest(String userName, String oldPsw, String newPsw) {
        super("ModifyUserPasswordRequest");
        // UserName goes into the inherited field, and both passwords are stored exactly as given,
        // with no check that they differ.
        RequestBody Body = new RequestBody();
        Body.UserName = userName;
        Body.OldPassword = oldPsw;
        Body.NewPassword = newPsw;
        this.Body = Body;
    }

    public class RequestBody extends SessionBody {
        public String OldPassword;
        public String NewPassword;
    }
}
