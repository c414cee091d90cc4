/*
 * Sends verification-code and account-deletion requests to the platform module and turns the
 * platform's replies into view calls. codeType is set when a code is requested and passed back to
 * the view when the matching reply arrives.
 */
package com.zaldefen.ulifeplus.ui.account;

import com.obravia.platform.api.domain.AccountParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.RegexUtils;

import java.util.List;

public class DeletePresenter extends BasePresenter<DeleteContract.View> implements DeleteContract.Presenter {
    // 3: phone-number account, 2: e-mail account
    int codeType = 2;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int errCode = result.getResponseCode();
        // Loading is dismissed on every platform reply, including commands not handled below; a
        // response code of 0 means success.
        dismissLoading();
        if (platCmd == PlatResult.PlatCmd.getVerifyCode) {
            if (errCode == 0) {
                mView.showVerifyCodeTip(codeType);
            } else {
                // A failed code request re-enables the resend link, which getDeleteVerifyCode
                // disabled.
                mView.showVerifyCodeBtnEnable(true);
                mView.showError(errCode);
            }
        } else if (platCmd == PlatResult.PlatCmd.deleteAccount) {
            if (errCode == 0) {
                mView.deleteAccountResult();
            } else {
                mView.showError(errCode);
            }
        }
    }

    @Override
    public void getDeleteVerifyCode(int findPwdByMobile, String account, int timeout, String countryCode) {
        showLoading();
        String phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
        // Accounts matching the phone pattern request code type 3 and all others type 2, matching
        // the activity's choice; the resend link stays disabled until the reply arrives.
        if (RegexUtils.isMatch(phoneRegex, account)) {
            codeType = 3;
            mPlatModule.getVerifyCode(3, account, 3, countryCode);
        } else {
            codeType = 2;
            mPlatModule.getVerifyCode(2, account, 3, countryCode);
        }
        mView.showVerifyCodeBtnEnable(false);

    }

    @Override
    public void deleteAccount(String username, String phoneCode, List<AccountParam> deviceIds) {
        showLoading();
        mPlatModule.deleteAccountOwner(username, phoneCode, deviceIds);
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }
}
