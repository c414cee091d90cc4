package com.zaldefen.ulifeplus.ui.forgetpwd;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

/**
 * 忘记密码界面
 */

public class ForgetPwdContract {
    /**
     * Callbacks the presenter uses to report errors to the screen.
     */
    interface View {

        /**
         * 共用错误显示逻辑，出现逻辑错误code时调用
         *
         * @param code
         * @return true 逻辑被处理，false 逻辑没被处理
         */
        boolean showErrorCode(int code);
    }

    interface Presenter extends IPresenter<View> {
        /**
         * Returns the label for the account's kind: phone or email, or "" when neither pattern
         * matches.
         */
        String getTarget(String account);

        /**
         * 更新密码(通过验证码)
         *
         * @param account   账号 可是手机号、邮箱或用户名
         * @param verifyCode 验证码
         * @param pwd       新密码, 字母或数字, 8~16位, 不能只含一类字符
         * @param pwdAgain  重复新密码
         */
        boolean modifyPasswordByVerify(String account, String verifyCode, String pwd, String pwdAgain);
    }
}
