/*
 * Runs the screen where a user enters a phone number or email and a verification code, with an
 * optional country choice, before going on to sign-up or password reset. The EXTRA_TO_WHERE extra
 * sets toNextActivity, which picks both the verify way passed to the presenter and the next
 * screen. Tapping "get code" calls the presenter, which calls showVerifyCodeTip on success and
 * starts a 60 second countdown on the button. The country lives in mSortModel: it comes in with
 * the intent, is updated by result code 100 and is sent back with result code 100 on back.
 */
package com.zaldefen.ulifeplus.ui.verifycode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class VerifyCodeActivity extends BaseActivity<VerifyCodePresenter> implements VerifyCodeContract.View,
        CountDownTimerUtil.CountDownTimerListener {

    /**
     * Values for EXTRA_TO_WHERE; TO_FORGET_PWD sends verify way 2 and opens ForgetPwdActivityCM,
     * TO_SIGN sends verify way 1 and opens SignUpActivityCM.
     */
    public static final int TO_SIGN = 0;
    public static final int TO_FORGET_PWD = 1;
    public static final String EXTRA_TO_WHERE = "com.zaldefen.ulifeplus.ui.verifycode.to_where";
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_verifyCode)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_getVerifyCode)
    TextView mTvGetVerifyCode;
    @BindView(R.id.btn_next_step)
    Button mNextStep;

    /**
     * Country shown in mTvCountryNo; set from the "SortModel" extra or from "EXTRA_COUNTRY" in a
     * result, and passed on to the next screen.
     */
    private SortModel mSortModel;
    /**
     * Stays -1 when the extra is absent, and then neither the get-code tap nor the next-step tap
     * does anything.
     */
    private int toNextActivity = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_code;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        this.mSortModel = intent.getParcelableExtra("SortModel");
        toNextActivity = intent.getIntExtra(VerifyCodeActivity.EXTRA_TO_WHERE, -1);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.get_verify_code);
        // One watcher on both fields, so the next-step button is re-evaluated whichever field
        // changes.
        mEtAccount.addTextChangedListener(mTextWatcher);
        mEtVerifyCode.addTextChangedListener(mTextWatcher);
        if (mSortModel != null) {
            mTvCountryNo.setText(mSortModel.values + " >");
        }

        // When Utils.checkLanguage returns true, the get-code label is set to the w_18px
        // dimension, given in raw pixels.
        if (Utils.checkLanguage()) {
            mTvGetVerifyCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_18px));
        }

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonEnabled();
        }
    };

    /**
     * The next-step button is enabled exactly when Utils.checkTextIsEmpty returns false for the
     * account and code fields.
     */
    private void setButtonEnabled() {
        boolean b = Utils.checkTextIsEmpty(mEtAccount, mEtVerifyCode);
        if (!b) {
            mNextStep.setEnabled(true);
        } else {
            mNextStep.setEnabled(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 updates the country; this matches the code this screen itself
        // returns from onBackPressed.
        if (resultCode ==100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            if (mSortModel != null) {
                mTvCountryNo.setText(mSortModel.values + " >");
            }
        }
    }

    @OnClick({R.id.back_img, R.id.tv_country_no, R.id.tv_getVerifyCode, R.id.btn_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.tv_country_no:
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            case R.id.tv_getVerifyCode:
                // Verify way 2 means password reset and 1 means registration, matching the
                // presenter's doGetVerifyCode parameter.
                if (toNextActivity == TO_FORGET_PWD) {
                    mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 2);
                } else if (toNextActivity ==TO_SIGN) {
                    mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 1);
                }

                break;
            case R.id.btn_next_step:
                // Both targets receive the same three extras: "SortModel", "verifycode" and
                // "account".
                if (toNextActivity == TO_FORGET_PWD) {
                    Intent i = new Intent(this, ForgetPwdActivityCM.class);
                    i.putExtra("SortModel", mSortModel);
                    i.putExtra("verifycode", Utils.getText(mEtVerifyCode));
                    i.putExtra("account", Utils.getText(mEtAccount));
                    startActivity(i);
                } else if (toNextActivity ==TO_SIGN) {
                    Intent i = new Intent(this, SignUpActivityCM.class);
                    i.putExtra("SortModel", mSortModel);
                    i.putExtra("verifycode", Utils.getText(mEtVerifyCode));

                    i.putExtra("account", Utils.getText(mEtAccount));
                    startActivity(i);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void showVerifyCodeTip() {
        // Called by the presenter when the platform answers 0; nothing happens if the account
        // field has since been cleared.
        String userName = Utils.getText(mEtAccount);
        if (!TextUtils.isEmpty(userName)) {
            mTvGetVerifyCode.setEnabled(false);
            // Counts down 60000 ms in 1000 ms ticks; onTick and onFinish below drive the label and
            // re-enable the button.
            CountDownTimerUtil.startCountDownTimer(60 * 1000, 1000, this);
            ToastUtil.showToast(this, String.format(getResources().getString(R.string.send_verify_code_success_tip),
                    Utils.getTarget(userName), userName), 5000, Gravity.CENTER);
        }
    }

    @Override
    public void showVerifyCodeBtnEnable(boolean isEnable) {
        mTvGetVerifyCode.setEnabled(isEnable);
    }

    @Override
    public boolean showError(int code) {
        // Returns false for every code; the presenter has already re-enabled the button and shown
        // a toast.
        return false;
    }

    /***
     * 回调的计时器
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds left, truncated: 59400 ms left shows "59s".
        mTvGetVerifyCode.setText((millisUntilFinished / 1000) + "s");
    }

    @Override
    public void onFinish() {
        mTvGetVerifyCode.setText(getString(R.string.get_verify_code));
        mTvGetVerifyCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown started in showVerifyCodeTip when the screen is destroyed.
        CountDownTimerUtil.cancelCountDownTimer();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Hands the current country back under "EXTRA_COUNTRY" with result code 100, the same key
        // and code onActivityResult reads; the back image also comes here.
        Intent i = new Intent();
        i.putExtra("EXTRA_COUNTRY", mSortModel);
        setResult(100, i);
        finish();
    }
}
