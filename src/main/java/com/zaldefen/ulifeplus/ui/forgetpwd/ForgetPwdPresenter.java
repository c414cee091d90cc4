/*
 * Validates a password reset and sends it to the platform module. modifyPasswordByVerify sorts the
 * account into phone, email or other, checks the email length and the password rules, and then
 * doModifyPasswordByVerify shows loading and calls mPlatModule with type 3 for phone-style
 * accounts or type 2 for email. The reply arrives later through OnPlatformEvent, which hides
 * loading and either returns to login or shows a toast for the error code.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 忘记密码界面
 */

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.View> implements ForgetPwdContract.Presenter {

  private long mButtonUnavailableTime = 0;

  /**
   * Returns true at most once per 2000 ms and restarts the window on success, e.g. a call at T
   * returns true, one at T+1500 returns false, and one at T+2001 returns true.
   */
  private boolean checkButtonClickable() {
    if (System.currentTimeMillis() - mButtonUnavailableTime > 2000) {
      mButtonUnavailableTime = System.currentTimeMillis();
      return true;
    }
    return false;
  }

  @Override
  public String getTarget(String account) {
    // The phone pattern counts only when phone login is enabled; through the 1[0-9][0-9] branch,
    // any 11-digit number that starts with 1 matches, e.g. 13812345678.
    if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(
        "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
      return mActivity.getString(R.string.phone);
    } else if (RegexUtils.isMatch(
        "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
      return mActivity.getString(R.string.email);
    }
    // Returns an empty string when neither the phone nor the email pattern matches.
    return "";
  }

  @Override
  public boolean modifyPasswordByVerify(String account, String verifyCode, String pwd, String pwdAgain) {
    if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(
        "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
      // 电话验证
      if (checkPasswordPassed(pwd, pwdAgain)) {
        // Type 3 marks a phone account for the platform request.
        return doModifyPasswordByVerify(3, account, pwd, verifyCode);
      }
    } else if (RegexUtils.isMatch(
        "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {//邮箱验证
      // Email accounts must be 4 to 81 characters long inclusive, e.g. 82 characters only shows
      // the format toast.
      if (account.length() < 4 || account.length() > 81) {
        showToast(mActivity.getString(R.string.username_format_error_tip));
        dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + mActivity.getString(R.string.username_format_error_tip));
      } else {
        if (checkPasswordPassed(pwd, pwdAgain)) {
          return doModifyPasswordByVerify(2, account, pwd, verifyCode);
        }
      }
    } else { // phone or username
      // Other accounts go through as type 3 only when phone login is enabled, the server is not
      // CN_SERVER and the account has at most 16 characters.
      if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && account.length() <= 16) {
        if (checkPasswordPassed(pwd, pwdAgain)) {
          return doModifyPasswordByVerify(3, account, pwd, verifyCode);
        }
      } else {
        showToast(mActivity.getString(R.string.username_format_error_tip));
        dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + mActivity.getString(R.string.username_format_error_tip));
      }
    }

    // Every path that reaches here has shown a toast and sent no request.
    return false;
  }

  private boolean doModifyPasswordByVerify(int findBackPwdType, String account, String pwd, String verifyCode) {
    // Loading is shown before the request and dismissed in OnPlatformEvent.
    showLoading();
    return mPlatModule.modifyPasswordByVerify(findBackPwdType, account, pwd, verifyCode, true);
  }

  /**
   * 检测密码是否符合规则
   */
  private boolean checkPasswordPassed(String password, String passwordAgain) {
    // Rejects passwords made of one character class or not 8 to 16 letters and digits, e.g.
    // "abcdefgh" fails the first test, "abc1234" fails the second, and "abc12345" passes.
    if (RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", password)
        || !RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", password)) {
      showToast(mActivity.getString(R.string.password_format_error_tip));
      return false;
    }
    // The confirmation must match exactly, since equals is case-sensitive.
    if (!password.equals(passwordAgain)) {
      showToast(mActivity.getString(R.string.sign_up_input_password_again_error_tip));
      return false;
    }
    return true;
  }

  @Override
  public void OnPlatformEvent(PlatResult result) {
    // Loading is dismissed for every platform event, before the command is checked.
    dismissLoading();
    PlatResult.PlatCmd cmd = result.getPlatCmd();
    int errorCode = result.getResponseCode();
    if (PlatResult.PlatCmd.modifyPasswordByVerify == cmd) {
      if (errorCode == 0) {
        showToast(mActivity.getString(R.string.forget_pwd_reset_success));
        // 返回登录界面
        readyGoFinish(LoginActivityCM.class);
      } else {
        // Any nonzero code is turned into a message by ErrorCodeUtil and the user stays on this
        // screen.
        showToast(ErrorCodeUtil.handlePlatResultCode(errorCode));
      }
    }
  }

  @Override
  public void onDevEvent(String tutkUID, DevResult result) {

  }
}
