/*
 * Declares the two sides of the login screen: Presenter holds the account, server and
 * text-building operations the screen calls, and View holds the callbacks the presenter uses to
 * fill in credentials, read the remember-password box and report failures.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.SpannableStringBuilder;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class LoginContract {
  interface Presenter extends IPresenter<View> {
    boolean checkRememberPassword();

    boolean login(String username, String password, String countryNo);

    void saveUserNameAndPassword(String username, String password, boolean isSavePsw, String countryNo);

    void changeServer(int serverIndex);

    void setIsUseSavePassword(boolean isUseSavePassword);

    /**
     * Entries of strings and listeners pair by index: each listener belongs to the string at the
     * same position.
     */
    SpannableStringBuilder getSpannableString(String[] strings, android.view.View.OnClickListener[] listeners);
  }

  interface View {
    /**
     * 设置用户名
     *
     * @param username 用户名
     */
     void setUserName(String username);

    /**
     * 设置密码
     *
     * @param password 密码
     */
     void setPassword(String password);

    /**
     * 设置是否被选择 "记住密码"
     *
     * @param isRemPassChecked 是否选中
     */
    void setRememberPasswordChecked(boolean isRemPassChecked);

    boolean isRememberPasswordChecked();

    void setLoginButtonEnable(boolean enable);

    boolean showLoginError(int error);
  }
}
