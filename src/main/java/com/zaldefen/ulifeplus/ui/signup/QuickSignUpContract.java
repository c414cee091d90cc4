/*
 * Pairs the quick sign-up screen's View callbacks, through which the presenter reports platform
 * results, with the Presenter operations the screen invokes for verification codes, registration,
 * password reset and agreement text.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class QuickSignUpContract {
    interface View {
        /**
         * Receives the non-zero response code of a failed platform request.
         */
        boolean showError(int code);

        void showSuccess();

        void showVerifyCodeTip(int codeType);

        void showVerifyCodeBtnEnable(boolean b);
    }

    interface Presenter extends IPresenter<View> {
        boolean sendVerifyCode(String account, String countryNo, int verifyWay);

        boolean signUp(String account, String verifyCode, String firstPwd, String secondPwd, String countryNo);

        boolean modifyPasswordByVerify(String account, String verifyCode, String pwd, String pwdAgain);

        SpannableStringBuilder getSpannableString(String[] str, android.view.View.OnClickListener[] listeners);
    }
}
