/*
 * Activity that serves both quick sign-up and password reset, chosen by an intent extra, and steps
 * the user through three panels of one layout: account entry, verification code and password. Only
 * one panel is visible at a time, and currety_page records which, so onBackPressed can step back
 * or finish on the first. The account step may first show a policy dialog and then asks the
 * presenter to send a code. The view callback showVerifyCodeTip then switches to the code panel
 * and starts a 60 second countdown, whose ticks and end drive the resend link. The final step
 * hands the account, code and both passwords to the presenter, which answers through showError or
 * showSuccess.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.ChooseCountryActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivity;
import com.zaldefen.ulifeplus.utils.CountDownTimerUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ServerUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.PhoneCode;
import com.zaldefen.ulifeplus.views.country.SortModel;

/**
 * Description: 验证码输入界面
 */

public class QuickSignUpActivity extends BaseActivity<QuickSignUpPresenter> implements QuickSignUpContract.View, CountDownTimerUtil.CountDownTimerListener {

    /**
     * Values for the mode held in toNextActivity; EXTRA_TO_WHERE carries one of them in the
     * starting intent.
     */
    public final static int TO_SIGN = 0, TO_FORGET_PWD = 1;
    public final static String EXTRA_TO_WHERE = "com.zaldefen.ulifeplus.ui.verifycode.to_where";

    /**
     * 如果是忘记密码，则此界面是设置密码界面
     * 如果是注册，则此界面是设置注册界面
     */
    private int toNextActivity = -1;
    /**
     * Selected country: its values field is the area code shown, its name is shown beside it, and
     * getCountryNo() is what code and sign-up requests send.
     */
    private SortModel mSortModel;

    // ---------------------------------------------
    // toNextActivity:
    //-1：非法状态
    //0：注册
    //1：重置密码

    @BindView(R.id.tv_country_no)
    TextView mTvCountryNo;
    @BindView(R.id.tv_country)
    TextView mTvCountry;

    /**
     * 账号（邮箱/手机号）
     */
    @BindView(R.id.et_account)
    EditText mEtAccount;
    /**
     * 密码
     */
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    /**
     * 验证码
     */
    @BindView(R.id.pc_code)
    PhoneCode mPcCode;
    /**
     * 使用条款
     */
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;

    /**
     * 账号（邮箱/手机）输入界面
     */
    @BindView(R.id.ll_quick_sign_up)
    LinearLayout mLlQuickSignUp;
    /**
     * 使用条款
     */
    @BindView(R.id.ll_agreement)
    LinearLayout mLlAgreement;
    /**
     * 验证码界面
     */
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    /**
     * 创建密码界面
     */
    @BindView(R.id.ll_sign_up_password)
    LinearLayout mLlSignUpPassword;
    /**
     * 验证码的发送目标（邮箱/手机）
     */
    @BindView(R.id.tv_send_to)
    TextView mTvSendTo;
    /**
     * 重新发送验证码
     */
    @BindView(R.id.tv_resend)
    TextView mTvResend;
    /**
     * Intro line above the account field; reset mode replaces its text with the reset greeting.
     */
    @BindView(R.id.tv_first_tip)
    TextView mTvFirstTip;
    @BindView(R.id.tv_account_tip)
    TextView mTvAccountTip;
    /**
     * [设置密码]界面的标题
     */
    @BindView(R.id.tv_title_pwd)
    TextView mTvTitlePwd;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * 确认密码输入框
     */
    @BindView(R.id.et_pwd2)
    EditText mEtPwd2;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    /**
     * 下一步按钮
     */
    @BindView(R.id.btn_account_next_step)
    Button mBtnAccountNextStep;
    /**
     * 确认，注册按钮
     */
    @BindView(R.id.btn_confirm_sign_up)
    Button mBtnConfirmSignUp;
    /**
     * 使用条款是否阅读
     */
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;

    /**
     * Shows the seconds left before another code can be requested and is rewritten on each
     * countdown tick.
     */
    @BindView(R.id.tv_account_tip2)
    TextView mTvAccountTip2;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_quicksignup;
    }

    /**
     * A missing mode extra defaults to 0, so the screen falls back to sign-up; a missing SortModel
     * leaves the field null for initEventAndData to fill in.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        mSortModel = intent.getParcelableExtra("SortModel");
        toNextActivity = intent.getIntExtra(EXTRA_TO_WHERE, 0);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // 记录区号
        if (mSortModel == null) {
            // The stored area name is only a fallback; it is replaced by the name of the first
            // country whose values equal the stored area code.
            String AreaName = SharedPreferencesUtil.getString("AREA_NAME", "");
            String areaCode = SharedPreferencesUtil.getString("AREA_CODE", "");
            ServerUtil.checkAreaCodeServer(areaCode);
            for (SortModel sortModel : Utils.filledData(this)) {
                if (TextUtils.equals(sortModel.values, areaCode)) {
                    AreaName = sortModel.name;
                    break;
                }
            }

            // An empty stored code means no earlier choice, so a default is picked; the flag tells
            // Utils.initCountryChoose whether the server type is CN_SERVER or Ripc_SERVER.
            if (!TextUtils.isEmpty(areaCode)) {
                mSortModel = new SortModel(AreaName, areaCode, "");
            } else {
                mSortModel = Utils.initCountryChoose(this, ConfigManager.serverType == ConfigManager.CN_SERVER || ConfigManager.serverType == ConfigManager.Ripc_SERVER);
            }
        }
        changeTvCountryNo();


        // Reset mode hides the agreement row and pre-checks the box, so the next button depends
        // only on the account field having text.
        if (toNextActivity == TO_FORGET_PWD) {
            mTvTitle.setText(R.string.login_forget_password);
            mTvFirstTip.setText(R.string.welcome_reset_pwd);
            mLlAgreement.setVisibility(View.GONE);
            mTvTitlePwd.setText(R.string.reset_password);
            mCboxReadAgreement.setChecked(true);
        }
        setUserAgreement();

        // The next button is enabled only while the account has text and the agreement box is
        // checked; the readAgreement case in onCheckedChanged applies the same rule, so either
        // order of input works.
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && mCboxReadAgreement.isChecked()) {
                    mBtnAccountNextStep.setEnabled(true);
                } else {
                    mBtnAccountNextStep.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When the user_type resource equals 25, the agreement row is made INVISIBLE, keeping its
        // space in the layout, and the box is checked so it does not hold back the next button.
        if (25 == getResources().getInteger(R.integer.user_type)) {
            this.mLlAgreement.setVisibility(View.INVISIBLE);
            mCboxReadAgreement.setChecked(true);

        }


    }


    /**
     * Branches on the result code, not the request code: 100 brings a new country under
     * EXTRA_COUNTRY and refreshes the labels, 101 shows a failure toast, and any other code is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            changeTvCountryNo();
        } else if (resultCode == 101) {
            showToast(R.string.set_failed);
        }
    }

    /**
     * Does nothing while no country is set; otherwise shows the area code followed by " >" and the
     * country name.
     */
    public void changeTvCountryNo() {
        if (null != mSortModel) {
            mTvCountryNo.setText(mSortModel.values + " >");
            mTvCountry.setText(mSortModel.name);
        }
    }

    /**
     * The presenter builds the span with one click handler per quoted string; LinkMovementMethod
     * is set so the clickable span receives taps.
     */
    public void setUserAgreement() {
        String[] stringArray = {getResources().getString(R.string.user_privacy_policy_quote)};
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvReadAgreement.setText(mPresenter.getSpannableString(stringArray, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.showAgreement(QuickSignUpActivity.this);
            }
        }}));
    }

    @OnClick({R.id.btn_account_next_step, R.id.btn_confirm_sign_up, R.id.ll_cb, R.id.tv_country_no,
            R.id.btn_code_next_step, R.id.img_close, R.id.tv_user_agreement, R.id.ll_country})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                //返回
                onBackPressed();
                break;
            // The code is checked before leaving the code panel: an empty code gives one toast and
            // fewer than 6 characters another, so "12345" is rejected with the six-digit message.
            case R.id.btn_code_next_step:
                //填写验证码界面，下一步
                String codeText = mPcCode.getPhoneCode();
                if (TextUtils.isEmpty(codeText)) {
                    showToast(R.string.verify_code_empty);
                    return;
                }
                if (codeText.length() < 6) {
                    showToast(R.string.verify_six_code);
                    return;
                }
                // Both modes show the same password panel; only the titles set in initEventAndData
                // differ.
                if (toNextActivity == TO_FORGET_PWD) {
                    mImgClose.setImageResource(R.drawable.nav_icon_back);
                    //忘记密码--重置密码
                    mLlVerifyCode.setVisibility(View.GONE);
                    mLlSignUpPassword.setVisibility(View.VISIBLE);
                } else if (toNextActivity == TO_SIGN) {
                    //注册--注册
                    mImgClose.setImageResource(R.drawable.nav_icon_back);
                    mLlVerifyCode.setVisibility(View.GONE);
                    mLlSignUpPassword.setVisibility(View.VISIBLE);
                }
                // 3 equals password_page, so pressing back from here returns to the code panel.
                currety_page = 3;


                break;
            // No local checks happen here; the account, code and both password fields go to the
            // presenter, and only sign-up also sends the country number.
            case R.id.btn_confirm_sign_up:
                String account = mEtAccount.getText().toString();
                String phoneCode = mPcCode.getPhoneCode();
                if (toNextActivity == TO_FORGET_PWD) {
                    mImgClose.setImageResource(R.drawable.nav_icon_back);
                    //忘记密码--重置密码
                    mPresenter.modifyPasswordByVerify(account, phoneCode,
                            Utils.getText(mEtPwd),
                            Utils.getText(mEtPwd2));
                } else if (toNextActivity == TO_SIGN) {
                    //注册--注册
                    mImgClose.setImageResource(R.drawable.nav_icon_back);
                    mPresenter.signUp(account, phoneCode,
                            Utils.getText(mEtPwd),
                            Utils.getText(mEtPwd2),
                            mSortModel.getCountryNo());
                }
                break;

            case R.id.btn_account_next_step:
                //填写邮箱界面，下一步
                if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false)) {
                    Utils.showPolicy(this, new Utils.OnPolicyListener() {
                        @Override
                        public void onConfirm() {
                            mImgClose.setImageResource(R.drawable.nav_icon_back);
                            getVerifyCode();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    mImgClose.setImageResource(R.drawable.nav_icon_back);
                    getVerifyCode();
                }

                break;

            // Both the country row and the area code label open the chooser with the full list
            // from Utils.filledData.
            case R.id.ll_country:
            case R.id.tv_country_no:
                ChooseCountryActivity.startActivity(this, Utils.filledData(this));
                break;
            // Tapping the row flips the box, which fires onCheckedChanged and re-evaluates the
            // next button.
            case R.id.ll_cb:
                mCboxReadAgreement.setChecked(!mCboxReadAgreement.isChecked());
                break;

            case R.id.tv_user_agreement:
                CharSequence charSequence = ((TextView) view).getText();
                String s2 = charSequence.toString();
                Utils.showAgreement(this);
                break;
            default:
                break;
        }
    }

    /**
     * Current panel, one of the three constants below, starting on the account panel;
     * showVerifyCodeTip moves it to code_page and the code next step moves it to password_page.
     */
    int currety_page = 1;
    final int regist_page = 1;//注册页面
    final int code_page = 2;//验证码页面
    final int password_page = 3;//设置密码页面

    /**
     * Steps back one panel: password to code keeps the back icon, code to account restores the
     * close icon, and the account panel or any other value finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (currety_page == password_page) {
            mImgClose.setImageResource(R.drawable.nav_icon_back);
            currety_page = code_page;
            if (toNextActivity == TO_FORGET_PWD) {
                //忘记密码--重置密码
                mLlVerifyCode.setVisibility(View.VISIBLE);
                mLlSignUpPassword.setVisibility(View.GONE);
            } else if (toNextActivity == TO_SIGN) {
                //注册--注册
                mLlVerifyCode.setVisibility(View.VISIBLE);
                mLlSignUpPassword.setVisibility(View.GONE);
            }
        } else if (currety_page == code_page) {
            mImgClose.setImageResource(R.drawable.nav_icon_close);
            currety_page = regist_page;
            mLlQuickSignUp.setVisibility(View.VISIBLE);
            mLlVerifyCode.setVisibility(View.GONE);
        } else if (currety_page == regist_page) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * The resend link becomes plain text before the request, so tapping it does nothing while the
     * request and countdown run. The last argument is 2 in reset mode and 1 in sign-up; in any
     * other mode nothing is sent.
     */
    public void getVerifyCode() {
        showVerifyCodeBtnEnable(false);
        if (toNextActivity == TO_FORGET_PWD) {
            mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 2);
        } else if (toNextActivity == TO_SIGN) {
            mPresenter.sendVerifyCode(Utils.getText(mEtAccount), mSortModel.getCountryNo(), 1);
        }
    }

    /**
     * Called once a code has been sent: verifyType 3 picks the phone message and any other value
     * the email message, each formatted with the account text.
     */
    @Override
    public void showVerifyCodeTip(int verifyType) {
        currety_page = code_page;
        String sendTo = mEtAccount.getText().toString();
        String resString = getResources().getString(R.string.send_verify_code_email);
        if (verifyType == 3) {
            resString = getResources().getString(R.string.send_verify_code_phone);
        }
        mTvSendTo.setText(String.format(resString, sendTo));
        // Any running countdown is cancelled before the new one starts; the new one runs 1000 × 60
        // = 60000 ms with a tick every 1000 ms.
        CountDownTimerUtil.cancelCountDownTimer();
        CountDownTimerUtil.startCountDownTimer(1000L * 60, 1000L, QuickSignUpActivity.this);
        mLlQuickSignUp.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.VISIBLE);
    }

    /**
     * Enabled wraps the resend text in a clickable span that requests a new code; disabled sets
     * plain text, which drops the span so taps do nothing.
     */
    @Override
    public void showVerifyCodeBtnEnable(boolean enable) {
        String reSend = getResources().getString(R.string.resend);
        if (enable) {
            SpannableString spannableString = Utils.getSpannableString(this, reSend, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerifyCode();
                }
            });
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(spannableString);
            mTvResend.setMovementMethod(LinkMovementMethod.getInstance());
            mTvResend.setText(builder);
        } else {
            mTvResend.setText(reSend);
        }
    }

    /**
     * Code -10030 opens a dialog whose cancel button does nothing and whose confirm button calls
     * readyGoFinish with LoginActivity; every other code becomes a toast through ErrorCodeUtil.
     * Always returns false.
     */
    @Override
    public boolean showError(int code) {
        if (code == -10030) {
            Utils.showDialog(this, getString(R.string.account_already_exists), getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGoFinish(LoginActivity.class);
                }
            }, getResources().getColor(R.color._3CCF9B));
        } else {
            showToast(ErrorCodeUtil.handlePlatResultCode(code));
        }
        return false;
    }

    /**
     * Only shows a toast: the reset message in reset mode and the sign-up message otherwise.
     */
    @Override
    public void showSuccess() {
        if (toNextActivity == TO_FORGET_PWD) {
            showToast(R.string.forget_pwd_reset_success);
        } else {
            showToast(R.string.sign_up_sign_up_success);
        }
    }

    /**
     * True only after the countdown has run out; each tick sets it back to false.
     */
    boolean isCountDownFinish = false;

    @Override
    public void onTick(long millisUntilFinished) {
        isCountDownFinish = false;
        long totalSecond = millisUntilFinished / 1000;
        String one = getResources().getString(R.string.resend) + "(" + totalSecond + "s)";
        mTvResend.setText(one);
        String two = getResources().getString(R.string.can_reget);
        String three = getResources().getString(R.string.re_get);
        String four = String.format(two, "" + totalSecond);
        mTvAccountTip2.setText(four);
        mTvAccountTip2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Re-enables the resend link once the 60 seconds are over.
     */
    @Override
    public void onFinish() {
        isCountDownFinish = true;
        showVerifyCodeBtnEnable(true);
    }

    /**
     * The timer is cancelled before the activity is torn down so no later tick or finish callback
     * updates its views.
     */
    @Override
    protected void onDestroy() {
        CountDownTimerUtil.cancelCountDownTimer();
        super.onDestroy();
    }

    /**
     * The two show-password boxes switch between plain and masked text, and the cursor is put back
     * at the end of the text.
     */
    @OnCheckedChanged({R.id.cbox_showPwd, R.id.cbox_showPwd2, R.id.cbox_readAgreement})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                mEtPwd.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                mEtPwd.setSelection(mEtPwd.getText().length());
                break;
            case R.id.cbox_showPwd2:
                mEtPwd2.setTransformationMethod(isChecked ?
                        HideReturnsTransformationMethod.getInstance() :
                        PasswordTransformationMethod.getInstance());
                mEtPwd2.setSelection(mEtPwd2.getText().length());
                break;
            // Same enable rule as the account TextWatcher.
            case R.id.cbox_readAgreement:
                if (!TextUtils.isEmpty(mEtAccount.getText().toString()) && mCboxReadAgreement.isChecked()) {
                    mBtnAccountNextStep.setEnabled(true);
                } else {
                    mBtnAccountNextStep.setEnabled(false);
                }
                break;
            default:
                break;
        }
    }

}
