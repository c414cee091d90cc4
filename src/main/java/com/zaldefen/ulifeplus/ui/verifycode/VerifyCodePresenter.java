package com.zaldefen.ulifeplus.ui.verifycode;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Checks the account entered on the verification screen and asks the platform module to send a
 * verification code. sendVerifyCode sorts the account into phone, email or user account, using
 * find type 3 for phone and user account and 2 for email. It then goes through doGetVerifyCode,
 * which allows a request at most once every 2 seconds. The platform's reply comes back through
 * OnPlatformEvent, which tells the view to start its countdown or re-enable the button and show an
 * error.
 */
public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.View> implements VerifyCodeContract.Presenter {


    /**
     * Time in milliseconds of the last accepted request; starting at 0 lets the first request
     * through.
     */
    private long mButtonUnavailableTime = 0;
    String userName;

    //判断获取验证码按钮是否能点击
    private boolean checkButtonClickable() {
        // The stamp moves only when a request is accepted: with a last stamp of 10000, a tap at
        // 11500 is refused (1500 is not over 2000), and a tap at 12001 is accepted and becomes the
        // new stamp.
        if (System.currentTimeMillis() - mButtonUnavailableTime > 2000) {
            mButtonUnavailableTime = System.currentTimeMillis();
            return true;
        } else
            return false;
    }

    @Override
    public boolean sendVerifyCode(String account, String countryNo, int verifyWay) {
        // An empty account only shows a toast, and the method returns false.
        if (TextUtils.isEmpty(account)) {
            showToast(mActivity.getString(R.string.sign_up_input_phone_number_or_email));

        } else {
            //phone
            String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
            // The phone pattern matches 11 digits starting with 1, and it is tried only when the
            // app allows phone-number login.
            if (UlifeplusApp.app.canUsePhoneNumLogin && RegexUtils.isMatch(regex, account)) {
                return doGetVerifyCode(3, account, verifyWay, countryNo);
            } else {
                //email
                String regex2 = "^[[a-z0-9A-Z]+[-._]?]+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                if (RegexUtils.isMatch(regex2, account)) {
                    // The email length is checked after the pattern, with 4 to 63 characters
                    // inclusive allowed.
                    if (account.length() >= 4 && account.length() <= 63) {
                        return doGetVerifyCode(2, account, verifyWay, countryNo);
                    } else {
                        showToast(mActivity.getString(R.string.account_format_error_tip));
                        dbg.D("SignUpPresenter", "sendVerifyCode >>> ! " + mActivity.getString(R.string.account_format_error_tip));
                    }
                } else {
                    //user account
                    if (UlifeplusApp.app.canUsePhoneNumLogin && ConfigManager.serverType != ConfigManager.CN_SERVER && account.length() <= 16) {
                        return doGetVerifyCode(3, account, verifyWay, countryNo);
                    } else {
                        showToast(mActivity.getString(R.string.account_format_error_tip));
                        dbg.D("SignUpPresenter", "sendVerifyCode >>> !! " + mActivity.getString(R.string.account_format_error_tip));
                    }
                }
            }
        }
        // Returns false whenever no request was sent; otherwise the result of doGetVerifyCode is
        // returned.
        return false;
    }

    /**
     * 调接口获取验证码
     *
     * @param findType      (int)验证码发送的方式（2表示email，3表示phone）
     * @param phoneNum      （String）email或者phone
     * @param verifyCodeWay 验证方式（1用户注册验证，2密码重置验证）
     * @return getVerifyCode 的结果；点击过快时返回 false
     */
    private  boolean doGetVerifyCode(int findType, String phoneNum, int verifyCodeWay, String countryNo) {
        if (!checkButtonClickable()) return false;
        // The button is disabled before the call; OnPlatformEvent re-enables it on failure, and
        // the view's countdown re-enables it on success.
        mView.showVerifyCodeBtnEnable(false);
        return mPlatModule.getVerifyCode(findType, phoneNum, verifyCodeWay, countryNo);
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // The loading indicator is dismissed for every platform event, not only verify-code
        // replies.
        dismissLoading();
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.getVerifyCode == platCmd) {
            // Response code 0 is the only success; any other code re-enables the button and shows
            // the message from ErrorCodeUtil.
            if (responseCode == 0) {
                mView.showVerifyCodeTip();
            } else {
                mView.showVerifyCodeBtnEnable(true);
                showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                mView.showError(responseCode);

            }
        }
    }

    @Override
    public void onDevEvent(String tag, DevResult devResult) {

    }
}
