package com.obravia.platform.api.contact;

/**
 * 验证方式
 */

public class VerifyWay {
    /**
     * 注册
     */
    public static final int REGIST = 1;
    /**
     * 忘记密码
     */
    public static final int FORGET_PSW = 2;
    /**
     * 删除账号
     */
    public static final int DELETE_ACCOUNT = 3;
}
