/*
 * Checks sign-up input and sends the registration request. signUp decides from the account text
 * whether to register by phone number or by email, checks that the two passwords match and meet
 * the format, then doRegister remembers the account and calls the platform module. The answer
 * comes back later through OnPlatformEvent, which on success stores the encrypted account name and
 * logout flags in shared preferences and moves to the login screen. On failure it shows a toast
 * and notifies the view.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class SignUpPresenter extends BasePresenter<SignUpContract.View> implements SignUpContract.Presenter {


    /**
     * Set by doRegister and read by OnPlatformEvent, so it holds the account of the most recent
     * registration request.
     */
    String userName;

    @Override
    public SpannableStringBuilder getSpannableString(String[] strings, final View.OnClickListener[] clickListeners) {
        //SpannableStringBuilder 既可以改变face color，也可以设置文字间隔（跟foreground span结合），功能更强大
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The tip text must contain strings[0]; otherwise lastIndexOf returns -1 and the replace
        // below gets an invalid range.
        String SignUp = mActivity.getResources().getString(R.string.sign_up_agreements_tip);
        SpannableString userAgreementString = Utils.getSpannableString(mActivity, strings[0], clickListeners[0]);
        int Start = SignUp.lastIndexOf(strings[0]);
        int End = Start + strings[0].length();
        spannableStringBuilder.append(SignUp);
        //替换掉协议文字
        spannableStringBuilder.replace(Start, End, userAgreementString);
        return spannableStringBuilder;
    }

    private long mButtonUnavailableTime = 0;//dobelClickButton

    private boolean checkButtonClickable() {
        if (System.currentTimeMillis() - mButtonUnavailableTime > 2000) {
            mButtonUnavailableTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean signUp(String account, String code, String firstPwd, String secondPwd, String countryNo) {
        //判断邮箱，手机号，用户名注册
        if (UlifeplusApp.app.canUsePhoneNumLogin &&
                RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            if (checkPasswordPassed(firstPwd, secondPwd)) {
                return doRegister(3, account, firstPwd, account, "", code, countryNo);
            }
        } else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            if (account.length() >= 4 && account.length() <= 63) {
                if (checkPasswordPassed(firstPwd, secondPwd)) {
                    return doRegister(2, account, firstPwd, "", account, code, countryNo);
                }
            } else {
                showToast(mActivity.getString(R.string.account_format_error_tip));
                dbg.D("SignUpPresenter", "signUp >>> " + "! " + mActivity.getString(R.string.account_format_error_tip));
            }
        } else if (UlifeplusApp.app.canUsePhoneNumLogin && (ConfigManager.serverType != ConfigManager.CN_SERVER) && (account.length() <= 16)) {
            if (checkPasswordPassed(firstPwd, secondPwd)) {
                return doRegister(3, account, firstPwd, account, "", code, countryNo);
            }
        } else {
            showToast(mActivity.getString(R.string.account_format_error_tip));
            dbg.D("SignUpPresenter", "signUp >>> " + "!! " + mActivity.getString(R.string.account_format_error_tip));
        }
        return false;
    }

    /**
     * registWay is 3 on both phone branches and 2 on the email branch. The return value is
     * whatever regist returns; the registration outcome arrives separately in OnPlatformEvent.
     */
    private boolean doRegister(int registWay, String userName, String psw, String phoneNum, String emailAddr, String verifyCode, String countryNo) {
        // 记住用户名，注册成功后保存
        this.userName = userName;
        showLoading();
        return mPlatModule.regist(registWay, userName, psw, phoneNum, emailAddr, verifyCode, countryNo, true);
    }

    /**
     * 检查密码
     */
    private boolean checkPasswordPassed(String firstPwd, String secondPwd) {
        // The match is checked first, so a mismatch gets its own message rather than the format
        // error.
        if (!firstPwd.equals(secondPwd)) {
            //两次密码不一致
            showToast(mActivity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        // A password made only of lowercase letters, only uppercase letters or only digits is
        // rejected; otherwise it needs 8 to 16 ASCII letters or digits. Example: "abc12345"
        // passes, "abcdefgh" fails as all-lowercase, and "Ab1" fails on length.
        if (!RegexUtils.isMatch("^([a-z]+|[A-Z]+|[0-9]+)$", firstPwd)) {
            if (RegexUtils.isMatch("^[A-Za-z0-9]{8,16}$", firstPwd)) {
                return true;
            }
        }
        showToast(mActivity.getString(R.string.password_format_error_tip));
        return false;
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Loading is dismissed for every platform event, before the command type is checked.
        dismissLoading();
        int nPlatState;
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();        //平台操作类型
        int responseCode = platResult.getResponseCode();        //结果
        nPlatState = responseCode;

        if (PlatResult.PlatCmd.regist == platCmd) {
            // A response code of 0 counts as success; any other code on a regist command goes to
            // the error path.
            if (responseCode == 0) {
                showSignSuccessDialog();

                // 保存注册成功的用户名
                long time = System.currentTimeMillis();
                // The key comes from the current time, and that same time is stored under
                // SP_SAVE_TIME below.
                String key = Aes128.getKey(time);

                String s = Aes128.encrypt(userName, key);
                SharedPreferencesUtil.putString(
                        SharedPreferencesUtil.SpreContant.SP_USER_NAME, s);
                SharedPreferencesUtil.putString(
                        SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
                SharedPreferencesUtil.putString(
                        SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, String.valueOf(time));
                SharedPreferencesUtil.putBoolean(
                        SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
                // 表示退出状态
                SharedPreferencesUtil.putBoolean(
                        SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, true);
                readyGoFinish(LoginActivityCM.class);
            } else {
                // The code is turned into a message for the toast, then passed unchanged to the
                // view's showError.
                showToast(ErrorCodeUtil.handlePlatResultCode(nPlatState));
                mView.showError(nPlatState);

            }
        }

    }

    public void showSignSuccessDialog() {

    }
}
