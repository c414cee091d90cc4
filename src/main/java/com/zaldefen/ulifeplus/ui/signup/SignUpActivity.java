/*
 * Runs the sign-up screen: the account and verification code arrive as intent extras, and the user
 * enters a password twice and ticks the agreement checkbox. Edits to either password field and
 * changes to the checkbox both go through setButtonEnabled, so the sign-up button is enabled only
 * while the box is ticked and both fields have text. A click on the button hands all inputs to the
 * presenter's signUp, and the presenter calls back through setUserAgreement, showSignSuccessDialog
 * and showError. The eye icon switches the second password field between masked and plain text.
 */
package com.zaldefen.ulifeplus.ui.signup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

public class SignUpActivity extends BaseActivity<SignUpPresenter>
        implements SignUpContract.View {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_inputPwd)
    EditText mEtInputPwd;
    @BindView(R.id.et_inputPwdAgain)
    EditText mEtInputPwdAgain;
    @BindView(R.id.btn_signUp)
    Button mBtnSignUp;
    @BindView(R.id.cbox_readAgreement)
    CheckBox mCboxReadAgreement;
    @BindView(R.id.tv_readAgreement)
    TextView mTvReadAgreement;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;

    RelativeLayout mRlCountry;
    TextView mTvCountry;
    /**
     * Country chosen for registration, first read from the "SortModel" extra and replaced by the
     * country picker result; the sign-up click reads its country number, so it must be non-null by
     * then.
     */
    SortModel mSortModel;
    /**
     * Read once from the intent and forwarded to signUp unchanged; a missing extra leaves the
     * field null.
     */
    private String account, verifyCode;
    /**
     * True while the second password field shows plain text; it starts false to match the masked
     * field.
     */
    boolean isShwoPsw = false;
    /**
     * Created on the thread that builds the activity, so posted runnables run there; onDestroy
     * clears whatever is still pending.
     */
    private final Handler mHandler = new Handler();
    /**
     * One watcher instance is shared by both password fields, so an edit in either one re-runs the
     * same button check against the current checkbox state.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setButtonEnabled(mCboxReadAgreement.isChecked());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signup;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mSortModel = intent.getParcelableExtra("SortModel");
        account = intent.getStringExtra("account");
        verifyCode = intent.getStringExtra("verifycode");
    }

    private void setButtonEnabled(boolean isChecked) {
        // Both conditions must hold: the agreement box is ticked and Utils.checkTextIsEmpty
        // reports that the two fields are not empty. Otherwise the button is turned off again, so
        // clearing a field after enabling it disables the button.
        if (isChecked && !Utils.checkTextIsEmpty(mEtInputPwd, mEtInputPwdAgain)) {
            mBtnSignUp.setEnabled(true);
        } else {
            mBtnSignUp.setEnabled(false);
        }
    }

    @Override
    public void setUserAgreement() {
        String UserAgreement = getResources().getString(R.string.user_agreement);
        String PrivacyPolicy = getResources().getString(R.string.privacy_policy);

        String[] agreements = {UserAgreement, PrivacyPolicy};
        // Both listeners open the same agreement through Utils.showAgreement; getSpannableString
        // reads only index 0 of each array.
        View.OnClickListener[] clickListeners = {new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAgreement(SignUpActivity.this);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAgreement(SignUpActivity.this);
            }
        }};

        // The returned text becomes clickable only because initEventAndData also sets
        // LinkMovementMethod on this view.
        mTvReadAgreement.setText(mPresenter.getSpannableString(agreements, clickListeners));
    }

    @Override
    public void showSignSuccessDialog() {
        // 显示注册成功dialog
        SignSuccessDialog signSuccessDialog = new SignSuccessDialog();
        signSuccessDialog.show(getSupportFragmentManager(), "SignSuccessDialog");
        // 2s之后取消dialog
        // The dialog is dismissed 2000 ms later on the main thread's handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws when the
                // activity state has already been saved before the 2-second delay ends.
                signSuccessDialog.dismissAllowingStateLoss();
            }
        }, 2 * 1000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback on this handler, including the dialog
        // dismissal, so nothing runs against the destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean showError(int responseCode) {
        // Returns false with no extra handling; the presenter has already shown a toast for the
        // error code before it calls this.
        return false;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.reset_password));
        mEtInputPwd.addTextChangedListener(mTextWatcher);
        mEtInputPwdAgain.addTextChangedListener(mTextWatcher);

        // Builds the agreement text before the movement method is set, so both the spans and the
        // click handling are in place when the screen first appears.
        setUserAgreement();
        mTvReadAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // With this listener and the text watcher, the button state follows both the password
        // fields and the checkbox.
        mCboxReadAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setButtonEnabled(isChecked);
            }
        });
    }

    /**
     * 选择国家之后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 updates the country; the label shows the model's name followed by
        // its values.
        if (resultCode == 100) {
            mSortModel = data.getParcelableExtra("EXTRA_COUNTRY");
            mTvCountry.setText(mSortModel.name + mSortModel.values);
        }
    }

    @OnClick({R.id.back_img, R.id.btn_signUp, R.id.eye_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_signUp:
                // Passwords are passed as typed; matching and format checks happen in the
                // presenter, which also picks phone or email registration from the account.
                mPresenter.signUp(account, verifyCode, Utils.getText(mEtInputPwd),
                        Utils.getText(mEtInputPwdAgain), mSortModel.getCountryNo());

                break;
            case R.id.eye_psw:
                // Only the second password field is switched; the first keeps whatever
                // transformation the layout gives it.
                if (isShwoPsw == false) {
                    // 显示密码
                    mEtInputPwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtInputPwdAgain.requestFocus();
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    mEtInputPwdAgain.setSelection(mEtInputPwdAgain.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_open);
                } else {
                    // 隐藏密码
                    mEtInputPwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtInputPwdAgain.requestFocus();
                    mEtInputPwdAgain.setSelection(mEtInputPwdAgain.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                }
                // Flipped after the change is applied, so the flag always describes what the field
                // now shows.
                isShwoPsw = !isShwoPsw;
                break;
        }
    }
}
