/*
 * Declares both sides of account deletion: the presenter requests a verification code, then
 * deletes the account using that code and the user's devices. The view shows the code step, errors
 * and success, and sets whether resend can be tapped.
 */
package com.zaldefen.ulifeplus.ui.account;

import com.obravia.platform.api.domain.AccountParam;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DeleteContract {

    interface Presenter extends IPresenter<View> {
        /**
         * 获取删除安验证码
         *
         * @param account  用户名
         */
        void getDeleteVerifyCode(int taskType, String account, int timeout, String countryCode);

        /**
         * 删除用户
         *
         * @param username 用户名
         * @param phoneCode 用户输入的验证码
         * @param deviceIds 用户绑定的设备id
         */
        void deleteAccount(String username, String phoneCode, List<AccountParam> deviceIds);
    }

    interface View {
        /**
         * 显示验证码输入布局
         */
        void showVerifyCodeTip(int tipType);

        /***
         * 显示错误信息
         */
        void showError(int code);


        /***
         * 注销成功
         */
        void deleteAccountResult();

        /**
         * Switches the resend text between clickable and plain.
         */
        void showVerifyCodeBtnEnable(boolean isEable);
    }

}
