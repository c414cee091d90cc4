/*
 * Checks sign-up, verification-code and password-reset input, and forwards accepted requests to
 * mPlatModule while a loading indicator shows. OnPlatformEvent receives the asynchronous outcome,
 * dismisses the indicator, and updates the view or moves to the login screen. Each public request
 * classifies the account the same way: phone-format input gives type 3, and email-format input
 * within a length range gives type 2. sendVerifyCode leaves userName and codeType in fields that
 * OnPlatformEvent reads later.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil.SpreContant;
import com.zaldefen.ulifeplus.utils.Utils;

import ulife.zaldefen.com.loglib.dbg;

public class QuickSignUpPresenter extends BasePresenter<QuickSignUpContract.View>
        implements QuickSignUpContract.Presenter {

    /**
     * Account passed to the latest sendVerifyCode, stored before validation; the
     * successful-registration branch of OnPlatformEvent encrypts and saves this value, not the
     * account given to signUp.
     */
    String userName;

    /**
     * Time in milliseconds of the last call accepted by checkButtonClickable; starting at 0 lets
     * the first call through.
     */
    private long mButtonUnavailableTime = 0;

    /**
     * A responseCode of 0 counts as success for all three handled commands; any other command only
     * has its loading indicator dismissed.
     */
    @Override
    public void OnPlatformEvent(PlatResult event) {
        dismissLoading();
        final PlatCmd platCmd = event.getPlatCmd();
        final int responseCode = event.getResponseCode();
        if (PlatCmd.getVerifyCode == platCmd) {
            // codeType is the value set by the sendVerifyCode call that issued this request; on
            // failure the send button is re-enabled because doGetVerifyCode disabled it.
            if (responseCode == 0) {
                mView.showVerifyCodeTip(codeType);
            } else {
                mView.showVerifyCodeBtnEnable(true);
                mView.showError(responseCode);
            }
        } else if (PlatCmd.regist == platCmd) {
            if (responseCode == 0) {
                mView.showSuccess();
                // One timestamp both seeds the AES key for the user name and is stored as
                // SP_SAVE_TIME; parsing it back to a long yields the same value.
                String saveDate = Long.toString(System.currentTimeMillis());
                String key = Aes128.getKey(Long.parseLong(saveDate));
                SharedPreferencesUtil.putString(SpreContant.SP_USER_NAME,  Aes128.encrypt(userName, key));
                SharedPreferencesUtil.putString(SpreContant.SP_SAVE_PSW_N, "");
                SharedPreferencesUtil.putString(SpreContant.SP_SAVE_TIME, Long.toString(Long.parseLong(saveDate)));
                //记住密码
                SharedPreferencesUtil.putBoolean(SpreContant.SP_IS_SAVE, false);
                SharedPreferencesUtil.putBoolean(SpreContant.SP_IS_LOGOUT, true);
                readyGoFinish(LoginActivityCM.class);
            } else {
                mView.showError(responseCode);
            }
        }  else if(PlatCmd.modifyPasswordByVerify == platCmd){        //忘记密码（设置新密码）
            if (responseCode == 0)  {
                showToast(mActivity.getString(R.string.forget_pwd_reset_success));
                readyGoFinish(LoginActivityCM.class);
            }else{
                // Unlike the other two commands, a reset failure is shown as a toast from
                // ErrorCodeUtil rather than through mView.showError.
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
            }

        }
    }

    @Override
    public void onDevEvent(String uid, DevResult er) {

    }

    boolean canGetVerifyCode = false;

    /**
     * Kind of account in the latest code request, 3 for phone-format and 2 for email-format; it
     * keeps its previous value when input is rejected.
     */
    int codeType = 2;

    @Override
    public boolean sendVerifyCode(String account, String countryNo, int verifyWay) {
        canGetVerifyCode = false;
        userName = account;
        //发送验证码
        boolean b ;

        if(TextUtils.isEmpty(account)){
            b = false;
            showToast(mActivity.getString(R.string.sign_up_input_phone_number_or_email));
        } else if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            codeType = 3;
            b = doGetVerifyCode(3, account, verifyWay, countryNo);
        } else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            // Email addresses of 4 to 63 characters are accepted; a 64-character one gets the
            // format toast and no request is sent.
            if (account.length() >= 4 && account.length() <= 63) {
                codeType = 2;
                b = doGetVerifyCode(2, account, verifyWay, countryNo);
            } else {
                b = false;
                showToast(mActivity.getString(R.string.account_format_error_tip));
                dbg.D("SignUpPresenter", "sendVerifyCode >>> ! " + mActivity.getString(R.string.account_format_error_tip));
            }
        } else {
            if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && account.length() <= 16) {
                codeType = 3;
                b = doGetVerifyCode(3, account, verifyWay, countryNo);
            } else {
                b = false;
                showToast(mActivity.getString(R.string.account_format_error_tip));
                dbg.D("SignUpPresenter", "sendVerifyCode >>> !! " + mActivity.getString(R.string.account_format_error_tip));
            }
        }
        // b is false for locally rejected input, otherwise what mPlatModule.getVerifyCode
        // returned; the platform's answer arrives in OnPlatformEvent.
        return b;
    }

    /**
     * Classifies the account as sendVerifyCode does but leaves userName and codeType untouched.
     * Phone accounts go to doRegister as account and phone with an empty email, email accounts the
     * other way round. A password failure leaves b false after checkPasswordPassed has shown its
     * toast.
     */
    @Override
    public boolean signUp(String account, String verifyCode, String firstPwd, String secondPwd, String countryNo) {
        boolean b = false;
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            if (checkPasswordPassed(firstPwd, secondPwd)) {
                b = doRegister(3, account, firstPwd, account, "", verifyCode, countryNo);
            }
        }
        else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            if (account.length() >= 4 && account.length() <= 63) {
                if (checkPasswordPassed(firstPwd, secondPwd)) {
                    b = doRegister(2, account, firstPwd, "", account, verifyCode, countryNo);
                }
            } else {
                b = false;
                showToast(mActivity.getString(R.string.account_format_error_tip));
                dbg.D("SignUpPresenter", "signUp >>> ! " + mActivity.getString(R.string.account_format_error_tip));
            }
        } else if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && account.length() <= 16) {
            if (checkPasswordPassed(firstPwd, secondPwd)) {
                b = doRegister(3, account, firstPwd, account, "", verifyCode, countryNo);
            }
        } else {
            b = false;
            showToast(mActivity.getString(R.string.account_format_error_tip));
            dbg.D("SignUpPresenter", "signUp >>> !! " + mActivity.getString(R.string.account_format_error_tip));
        }
        return b;
    }

    private boolean doRegister(int type, String account, String password, String phone, String email, String verifyCode,String countryNo) {
        showLoading();
        return mPlatModule.regist(type, account, password, phone, email, verifyCode, countryNo, true);
    }

    /**
     * Mismatch is checked first, then character rules: 8 to 16 letters or digits, not all
     * lowercase, all uppercase or all digits. So abcd1234 and ABCDefgh pass, while abcdefgh,
     * abc123 and abc_12345 fail with the restriction toast.
     */
    private boolean checkPasswordPassed(String fmPassword, String smPassword) {
        if (!fmPassword.equals(smPassword)) {
            showToast(mActivity.getString(R.string.sign_up_input_password_again_error_tip));
            return false;
        }
        String regex = "^([a-z]+|[A-Z]+|[0-9]+)$";
        String zmsz = "^[A-Za-z0-9]{8,16}$";
        if(RegexUtils.isMatch(regex,fmPassword) ||
               !RegexUtils.isMatch(zmsz,fmPassword)){
            showToast(mActivity.getString(R.string.restriction_character));
           return false;
        }
        return true;
    }

    /**
     * Disables the send button before the request; OnPlatformEvent re-enables it only when
     * getVerifyCode fails.
     */
    private boolean doGetVerifyCode(int type, String userName, int verifyWay, String countryNo) {
        showLoading(true);
        mView.showVerifyCodeBtnEnable(false);
        return mPlatModule.getVerifyCode(type, userName, verifyWay, countryNo);
    }

    /**
     * Accepts at most one call per 2000 ms, measured from the last accepted call: after one
     * accepted at t, a call at t+1500 is refused and one at t+2500 is accepted.
     */
    private boolean checkButtonClickable() {
        long curTime = System.currentTimeMillis();
        if (curTime - mButtonUnavailableTime > 2000) {
            mButtonUnavailableTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Same account classification as signUp, but the email length limit is 81 instead of 63 and
     * format errors use username_format_error_tip.
     */
    @Override
    public boolean modifyPasswordByVerify(String account, String code, String newPwd, String repeatPwd) {
        boolean b ;
        if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$", account)) {
            if (checkPasswordPassed(newPwd, repeatPwd)) {
                b = doModifyPasswordByVerify(3, account, newPwd, code);
            }else {
                b = false;
            }
        } else if (RegexUtils.isMatch("^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", account)) {
            if (account.length() >= 4 && account.length() <= 81) {
                if (checkPasswordPassed(newPwd, repeatPwd)) {
                    b = doModifyPasswordByVerify(2, account, newPwd, code);
                }else{
                    b= false;
                }
            } else {
                b = false;
                showToast(mActivity.getString(R.string.username_format_error_tip));
                dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> ! " + mActivity.getString(R.string.username_format_error_tip));
            }
        } else {
            if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && account.length() <= 16) {
                if (checkPasswordPassed(newPwd, repeatPwd)) {
                    b = doModifyPasswordByVerify(3, account, newPwd, code);
                }else {
                    b = false;
                }
            } else {
                b = false;
                showToast(mActivity.getString(R.string.username_format_error_tip));
                dbg.D("ForgetPwdPresenter", "modifyPasswordByVerify >>> !! " + mActivity.getString(R.string.username_format_error_tip));
            }

        }
        return b;
    }

    /**
     * Replaces the last occurrence of str[0] in the user_privacy_policy_quote_tip text with a
     * clickable span wired to listeners[0]; only the first element of each array is used. For a
     * tip Read X and X with str[0] = X, the second X becomes the link.
     */
    @Override
    public SpannableStringBuilder getSpannableString(String[] str, View.OnClickListener[] listeners) {
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder();
        String tip=mActivity.getResources().getString(R.string.user_privacy_policy_quote_tip);

        SpannableString mSpannableString1= Utils.getSpannableString(mActivity,str[0],listeners[0]);

        int start=tip.lastIndexOf(str[0]);
        int end=start+str[0].length();
        mSpannableStringBuilder.append(tip);
        mSpannableStringBuilder.replace(start,end,mSpannableString1);

        return mSpannableStringBuilder;
    }

    /**
     * 重新设置密码
     */
    private boolean doModifyPasswordByVerify(int findType, String userAccount, String newPwd, String verifyCode) {
        // Reached only after modifyPasswordByVerify has validated account and passwords; the
        // result is handled in the modifyPasswordByVerify branch of OnPlatformEvent.
        showLoading();
        return mPlatModule.modifyPasswordByVerify(findType, userAccount, newPwd, verifyCode, true);
    }
}
