/*
 * Drives a two-step account deletion screen: a tip step, then a code-entry step. The get-code
 * button asks the presenter for a verification code, and only when the presenter reports success
 * through showVerifyCodeTip does the screen swap groups and start a 60-second CountDownTimerUtil
 * countdown. Each tick and the finish update the resend text. Confirming sends the entered code
 * and every device from DeviceManager to the presenter, and a successful result leaves for the
 * login screen. The countdown is reached through static CountDownTimerUtil calls, so it is
 * cancelled before each restart, on back and in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.domain.AccountParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PhoneCode;

import java.util.ArrayList;
import java.util.List;

public class DeleteAccountActivity extends BaseActivity<DeletePresenter> implements DeleteContract.View, CountDownTimerUtil.CountDownTimerListener {

    @BindView(R.id.group_tip)
    Group groupTip;
    @BindView(R.id.group_delete)
    Group groupDelete;
    @BindView(R.id.tv_delete_title)
    TextView tvDeleteTitle;
    @BindView(R.id.btn_delete_confirm)
    Button btnDeleteConfirm;

    @BindView(R.id.pc_code)
    PhoneCode mPhoneCode;
    @BindView(R.id.tv_send_to)
    TextView mTvSendTo;
    @BindView(R.id.tv_resend)
    TextView mTvResend;

    private UserInfo userInfo;
    /**
     * Set to false on each tick and to true when the countdown finishes.
     */
    boolean isCountDownFinish = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Start on the tip step; INVISIBLE rather than GONE keeps the hidden group's space in the
        // layout.
        groupTip.setVisibility(View.VISIBLE);
        groupDelete.setVisibility(View.INVISIBLE);

        userInfo = UlifeplusApp.app.userInfo;
        // Confirm stays disabled until PhoneCode reports a complete code through onSucess.
        btnDeleteConfirm.setEnabled(false);
        String phoneRegex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|(1[0-9][0-9])|(147))\\d{8}$";
        // 3: phone-number account, 2: e-mail account
        int codeType;
        // The regex accepts an 11-digit string that starts with 1 and has one of the listed
        // prefixes, so a user name like an e-mail address falls to code type 2 and gets the e-mail
        // wording.
        if (RegexUtils.isMatch(phoneRegex, userInfo.userName)) {
            codeType = 3;
        } else
            codeType = 2;

        String str_verify_tip_email = getResources().getString(R.string.send_verify_code_email);
        String str_verify_tip_phone = getResources().getString(R.string.send_verify_code_phone);

        // The chosen template gets the user name as its only format argument.
        String verifyTip = String.format(codeType == 3 ? str_verify_tip_phone : str_verify_tip_email, userInfo.userName);
        mTvSendTo.setText(verifyTip);

        // Confirm follows completeness: a full code enables it, and any further input disables it
        // again.
        mPhoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
            @Override
            public void onSucess(String code) {
                btnDeleteConfirm.setEnabled(true);
            }

            @Override
            public void onInput() {
                btnDeleteConfirm.setEnabled(false);
            }
        });
    }


    @OnClick({R.id.btn_delete_confirm, R.id.btn_delete_get_code, R.id.back_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                // On the code-entry step, back returns to the tip step and resets the countdown,
                // the resend link, the typed code and the confirm button instead of closing; on
                // the tip step it closes the screen.
                if (groupDelete.getVisibility() == View.VISIBLE) {
                    groupDelete.setVisibility(View.INVISIBLE);
                    groupTip.setVisibility(View.VISIBLE);
                    tvDeleteTitle.setText(R.string.string_delete_account);
                    CountDownTimerUtil.cancelCountDownTimer();
                    showVerifyCodeBtnEnable(true);
                    mPhoneCode.clear();
                    btnDeleteConfirm.setEnabled(false);

                } else
                    finish();

                break;
            case R.id.btn_delete_get_code:
                if (userInfo == null) {
                    return;
                }
                // This is the same request the resend link sends; the presenter chooses phone or
                // e-mail delivery from the user name.
                mPresenter.getDeleteVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
                break;
            case R.id.btn_delete_confirm:
                String verifyCode = mPhoneCode.getPhoneCode();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast(R.string.verify_code_empty);
                    return;
                }

                // Only a minimum length of six is enforced here.
                if (verifyCode.length() < 6) {
                    showToast(R.string.verify_six_code);
                    return;
                }

                if (userInfo == null) {
                    return;
                }

                // 删除账户
                List<AccountParam> list = new ArrayList<>();


                List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
                // Each device becomes one AccountParam, with Owner 1 when isOwn is set and 0
                // otherwise; with no devices an empty list is sent.
                for (final Device device : deviceList) {
                    AccountParam param = new AccountParam();
                    param.DeviceId = device.deviceUid;
                    param.Owner = device.isOwn ? 1 : 0;
                    list.add(param);
                }

                mPresenter.deleteAccount(userInfo.userName, verifyCode, list);

                break;
        }
    }


    @Override
    public void showVerifyCodeTip(int codeType) {
        groupTip.setVisibility(View.INVISIBLE);
        groupDelete.setVisibility(View.VISIBLE);
        tvDeleteTitle.setText(R.string.verify_code);

        // Cancelling first means a successful resend replaces the running countdown instead of
        // adding a second one; the new one runs 60 s with 1 s ticks.
        CountDownTimerUtil.cancelCountDownTimer();
        CountDownTimerUtil.startCountDownTimer(60 * 1000L, 1000L, this);

    }

    @Override
    public void showError(int code) {
        String errStr = getString(ErrorCodeUtil.handlePlatResultCode(code));
        // The code is mapped to a string resource first, and the toast goes through runOnUiThread
        // so it shows on the UI thread whichever thread reports the error.
        mActivity.runOnUiThread(() -> showToast(errStr));
    }

    @Override
    public void deleteAccountResult() {
        readyGoFinish(LoginActivityCM.class);
    }

    @Override
    public void showVerifyCodeBtnEnable(boolean isEnable) {
        String str_resend = getResources().getString(R.string.resend);
        // When enabled, the resend label becomes a clickable span that requests a new code;
        // LinkMovementMethod is what lets the span receive taps. When disabled, it is plain text
        // with no click handling.
        if (isEnable) {
            SpannableString spannableString = Utils.getSpannableString(this, str_resend, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (userInfo == null) {
                        return;
                    }
                    mPresenter.getDeleteVerifyCode(0, userInfo.userName, 0, userInfo.mobileCN);
                }
            });
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(spannableString);
            mTvResend.setMovementMethod(LinkMovementMethod.getInstance());
            mTvResend.setText(spannableStringBuilder);
        } else {
            mTvResend.setText(str_resend);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isCountDownFinish = false;
        String str_resend = getResources().getString(R.string.resend);
        // Integer division truncates, so 59500 ms left shows as 59s after the resend label.
        long seconds = (millisUntilFinished / 1000);
        str_resend += "(" + seconds + "s)";
        mTvResend.setText(str_resend);
    }

    @Override
    public void onFinish() {
        isCountDownFinish = true;
        // Once the 60 seconds run out, the resend label becomes clickable again.
        showVerifyCodeBtnEnable(true);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled so it no longer calls back into this activity after it is
        // destroyed.
        CountDownTimerUtil.cancelCountDownTimer();
        super.onDestroy();
    }
}
