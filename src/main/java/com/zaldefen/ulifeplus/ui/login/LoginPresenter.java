/*
 * Validates typed credentials, starts a platform login and reacts to the platform's asynchronous
 * replies for the login screen. login either replays the stored account or checks the username as
 * a phone number, an email or a short name, and checks the password, before calling doLogin.
 * doLogin keeps the credentials in fields and, unless PlatModule.isGetIP is set, first requests a
 * server address. It marks isLogin so that OnPlatformEvent sends the pending login when that reply
 * succeeds. A successful login reply stores the token, saves the typed account and moves to
 * MainActivityCM, while code -111 starts a fresh address request.
 */
package com.zaldefen.ulifeplus.ui.login;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.SpreContant;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
  private final String TAG = "LoginPresenter";

  /**
   * Filled by doLogin so OnPlatformEvent can send the login after an address reply and save the
   * account after a successful one.
   */
  private String userName;

  private String pwd;

  private String countryNo;

  /**
   * True while an address request was made on behalf of a login; cleared after any successful
   * address reply.
   */
  boolean isLogin;

  boolean isUseSavePassword;


  @Override
  public boolean login(String userName, String pwd, String countryNo) {
    // In this branch the arguments are ignored. The stored username is decrypted with the key
    // rebuilt from the saved time, while the stored password is sent as saved, with false as the
    // last login argument where doLogin passes true. A saved time that does not parse as a long
    // makes Long.parseLong throw.
    if (isUseSavePassword) {
      String loginUsername = SharedPreferencesUtil.getString(SpreContant.SP_USER_NAME, "");
      String loginPsw = SharedPreferencesUtil.getString(SpreContant.SP_SAVE_PSW_N, "");
      String savaTime = SharedPreferencesUtil.getString(SpreContant.SP_SAVE_TIME, "");
      String countryNo1 = SharedPreferencesUtil.getString(SpreContant.SP_COUNTRY_NO, "");
      SharedPreferencesUtil.getBoolean(SpreContant.SP_IS_SAVE, false);
      SharedPreferencesUtil.getBoolean(SpreContant.SP_IS_LOGOUT, false);
      loginUsername = Aes128.decrypt(loginUsername, Aes128.getKey(Long.parseLong(savaTime)));
      showLoading();
      return mPlatModule.login(loginUsername, loginPsw, countryNo1, false);
    } else {
      // Phone branch: eleven digits starting with 1, for example 13812345678, accepted only when
      // phone login is enabled; the pattern itself fixes the length.
      if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", userName)) {
        if (checkPasswordPassed(pwd)) {
          return doLogin(userName, pwd, countryNo);
        }
      } else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", userName)) {
        // Email addresses must also be 4 to 81 characters long inclusive; outside that range the
        // format toast is shown and false returned.
        if (userName.length() >= 4 && userName.length() <= 81) {
          if (checkPasswordPassed(pwd)) {
            return doLogin(userName, pwd, countryNo);
          }
        } else {
          showToast(mActivity.getString(R.string.username_format_error_tip));
          dbg.D(TAG, "login >>> ! " + mActivity.getString(R.string.username_format_error_tip));
        }

      } else if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && userName.length() <= 16) {
        // Any other name of at most 16 characters reaches this check when phone login is enabled
        // and the server type is not CN_SERVER; no character rule applies to it.
        if (checkPasswordPassed(pwd)) {
          return doLogin(userName, pwd, countryNo);
        }
      } else {
        showToast(mActivity.getString(R.string.username_format_error_tip));
        dbg.D(TAG, "login >>> !! " + mActivity.getString(R.string.username_format_error_tip));
      }
    }
    // Reached whenever validation fails; the user has already been shown a toast.
    return false;
  }


  /**
   * Returns true only for 8 to 16 letters and digits mixing at least two of lowercase, uppercase
   * and digits. For example, abcdefgh fails the first check, abc_1234 fails the second and
   * abc12345 passes. Each failure shows the password format toast.
   */
  private boolean checkPasswordPassed(String password) {
    // 测试服务器不做强校验
    if (UlifeplusApp.isOpenCnTestServer) {
      return true;
    }

    // 检查密码是否只有同类型的字符
    if (RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", password)) {
      showToast(mActivity.getString(R.string.password_format_error_tip));
      return false;
    } else {
      // 检查密码格式是否正确,必须为字母和数字,并且为8到16个字符
      if (!RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", password)) {
        showToast(mActivity.getString(R.string.password_format_error_tip));
        return false;
      }
      return true;
    }
  }

  /**
   * Fills the form from the stored account when both a username and a save time exist; the
   * password is shown in the form it was saved, after PlatModule.encodeData. Whatever is found, it
   * sets SP_IS_LOGOUT, unchecks the remember box and returns false.
   */
  @Override
  public boolean checkRememberPassword() {
    String loginUsername = SharedPreferencesUtil.getString(SpreContant.SP_USER_NAME, "");
    String loginPsw = SharedPreferencesUtil.getString(SpreContant.SP_SAVE_PSW_N, "");
    String saveTime = SharedPreferencesUtil.getString(SpreContant.SP_SAVE_TIME, "");
    SharedPreferencesUtil.getBoolean(SpreContant.SP_IS_SAVE, false);
    if (!TextUtils.isEmpty(loginUsername) && !TextUtils.isEmpty(saveTime)) {
      loginUsername = Aes128.decrypt(loginUsername, Aes128.getKey(Long.parseLong(saveTime)));
      mView.setUserName(loginUsername);
      if (!TextUtils.isEmpty(loginUsername) && !TextUtils.isEmpty(loginPsw)) {
        mView.setPassword(loginPsw);
      }
    }
    SharedPreferencesUtil.putBoolean(SpreContant.SP_IS_LOGOUT, true);
    mView.setRememberPasswordChecked(false);
    return false;
  }


  /**
   * Returns the result of whichever request is started; when an address must be fetched first, the
   * login itself is sent later from OnPlatformEvent.
   */
  public boolean doLogin(String userName, String pwd, String countryNo) {
    showLoading();
    this.userName = userName;
    this.pwd = pwd;
    this.countryNo = countryNo;

    // With the HTTP protocol no address request is made and the login goes out directly.
    if (ConfigManager.transportProtocol == ConfigManager.PROTOCOL_HTTP) {
      PlatModule.isGetIP = true;
    }
    if (PlatModule.isGetIP) {
      SharedPreferencesUtil.putBoolean("SP_SAVE_ACCOUNT", false);
      return mPlatModule.login(userName, pwd, countryNo, true);
    } else {
      isLogin = true;
      return mPlatModule.appGetBSAddress();
    }
  }

  /**
   * 保存账号密码
   */
  @Override
  public void saveUserNameAndPassword(String username, String password, boolean isSavePsw, String countryNo) {
    // The encryption key is derived from the current time, and that time is stored beside the
    // username because login and checkRememberPassword rebuild the key from SP_SAVE_TIME to
    // decrypt.
    long time = System.currentTimeMillis();
    String encryptKey = Aes128.getKey(time);
    if (!TextUtils.isEmpty(username))
      SharedPreferencesUtil.putString(SpreContant.SP_USER_NAME, Aes128.encrypt(username, encryptKey));
    if (!TextUtils.isEmpty(password))
      SharedPreferencesUtil.putString(SpreContant.SP_SAVE_PSW_N, PlatModule.encodeData(password));
    SharedPreferencesUtil.putString(SpreContant.SP_COUNTRY_NO, countryNo);
    SharedPreferencesUtil.putString(SpreContant.SP_SAVE_TIME, String.valueOf(time));
    SharedPreferencesUtil.putBoolean(SpreContant.SP_IS_SAVE, true);
  }


  @Override
  public void onDevEvent(String s, DevResult devResult) {

  }


  @Override
  public void OnPlatformEvent(PlatResult result) {
    PlatResult.PlatCmd cmd = result.getPlatCmd();
    int code = result.getResponseCode();
    // Loading ends on every login reply; code 0 means success.
    if (PlatResult.PlatCmd.login == cmd) {
      dismissLoading();
      if (code == 0) {
        LoginResult loginResult = (LoginResult) result;
        SharedPreferencesUtil.putString("loginToken", loginResult.token);

        // Only typed credentials are saved; a replayed stored account is left as it is.
        if (!isUseSavePassword) {
          saveUserNameAndPassword(userName, pwd, mView.isRememberPasswordChecked(), countryNo);
        }
        readyGoFinish(MainActivityCM.class);
      } else if (-111 == code) {
        // 重新获取服务器地址
        isLogin = true;
        showLoading();
        mPlatModule.appGetBSAddress();
      } else {
        showToast(ErrorCodeUtil.handlePlatResultCode(code));
        mView.showLoginError(code);
      }

    } else if (PlatResult.PlatCmd.appGetBSAddress == cmd) {
      // On success the loading indicator stays up because the login request follows; the login is
      // sent only if one is pending and both username and password are known.
      if (code == 0) {
        if (isLogin && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {
          mPlatModule.login(userName, pwd, countryNo, true);
        }
        isLogin = false;
      } else {
        // An address failure ends loading and is reported through the same toast and
        // showLoginError path as a failed login.
        dismissLoading();
        showToast(ErrorCodeUtil.handlePlatResultCode(code));
        mView.showLoginError(code);
      }
    }
  }


  @Override
  public void changeServer(int serverIndex) {
  }

  @Override
  public void setIsUseSavePassword(boolean useSavePassword) {
    this.isUseSavePassword = useSavePassword;
  }

  /**
   * Only strings[0] and listeners[0] are used: the last occurrence of strings[0] in the privacy
   * tip text is replaced by a span from Utils.getSpannableString. For a tip such as "Read the
   * Policy" with strings[0] "Policy", index1 is 9 and endIndex1 is 15. strings[0] must occur in
   * the tip, otherwise index1 is -1 and replace throws.
   */
  @Override
  public SpannableStringBuilder getSpannableString(String[] strings, View.OnClickListener[] listeners) {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    String text = mActivity.getResources().getString(R.string.user_privacy_policy_quote_tip);

    //第一个text
    SpannableString spannableString1 = Utils.getSpannableString(mActivity, strings[0], listeners[0]);
    int index1 = text.lastIndexOf(strings[0]);
    int endIndex1 = index1 + strings[0].length();
    builder.append(text);
    builder.replace(index1, endIndex1, spannableString1);
    return builder;
  }
}
