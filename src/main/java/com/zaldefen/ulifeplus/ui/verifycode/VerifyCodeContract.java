/*
 * Pairs the presenter and view interfaces: the presenter sends code requests, and the view shows
 * success, errors and the get-code button state.
 */
package com.zaldefen.ulifeplus.ui.verifycode;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class VerifyCodeContract {

    interface Presenter extends IPresenter<View> {
        boolean sendVerifyCode(String account, String countryNo,int verifyWay);
    }

    interface View  {
        void showVerifyCodeTip();
        void showVerifyCodeBtnEnable(boolean isEnable);
        boolean showError(int errorCode);
    }
}
