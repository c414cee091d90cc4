/*
 * Defines the contract between the sign-up screen and its presenter: the presenter calls back on
 * View, and the view calls Presenter to register and to build the agreement text.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableStringBuilder;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class SignUpContract {

    interface View {

        void setUserAgreement();

        boolean showError(int responseCode);

        void showSignSuccessDialog();
    }

    interface Presenter extends IPresenter<View> {

        boolean signUp(String account, String code, String password, String password2, String countryNo);

        SpannableStringBuilder getSpannableString(String[] strings, android.view.View.OnClickListener[] clickListeners);

    }
}
