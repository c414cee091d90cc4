/*
 * Reset-password screen that receives an account, a verification code and a country model through
 * its intent. Both password fields share one TextWatcher that enables or disables submit according
 * to Utils.checkTextIsEmpty over the pair. Each show-password checkbox switches masking on its own
 * field only. Submit passes the account, the code and both entries to the presenter, which
 * validates them and calls the platform. showErrorCode is the contract hook for error codes.
 */
package com.zaldefen.ulifeplus.ui.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.NetCheckActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.country.SortModel;

/**
 * 忘记密码界面
 */

public class ForgetPwdActivity extends BaseActivity<ForgetPwdPresenter>
    implements ForgetPwdContract.View, CompoundButton.OnCheckedChangeListener {

  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.et_inputPwd)
  EditText mEtInputPwd;
  @BindView(R.id.et_inputPwdAgain)
  EditText mEtInputPwdAgain;
  @BindView(R.id.btn_submit)
  Button mBtnSubmit;
  /**
   * A single watcher shared by both fields, so an edit in either one rechecks both before the
   * submit state changes.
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
      // Submit stays disabled as long as Utils.checkTextIsEmpty returns true for the two password
      // fields.
      if (Utils.checkTextIsEmpty(mEtInputPwd, mEtInputPwdAgain)) {
        mBtnSubmit.setEnabled(false);
      } else {
        mBtnSubmit.setEnabled(true);
      }
    }
  };

  private SortModel mSortModel;
  /**
   * Account and verification code from the previous step, passed unchanged to the presenter on
   * submit.
   */
  private String account;
  private String verifyCode;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forget_pwd;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
    // The keys must match the sending screen exactly, including the lowercase "verifycode"; a
    // missing string extra leaves the field null.
    mSortModel = intent.getParcelableExtra("SortModel");
    account = intent.getStringExtra("account");
    verifyCode = intent.getStringExtra("verifycode");
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mTextTitle.setText(getString(R.string.reset_password));

    // Attaching the same watcher to both fields means the button state depends on the pair, not on
    // whichever field was last edited.
    mEtInputPwd.addTextChangedListener(mTextWatcher);
    mEtInputPwdAgain.addTextChangedListener(mTextWatcher);
  }

  @OnClick({ R.id.back_img, R.id.btn_submit }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_img:
        onBackPressed();
        break;
      case R.id.btn_submit:
        // The presenter's boolean result is ignored here; the user learns the outcome from toasts
        // and from the later platform event.
        mPresenter.modifyPasswordByVerify(account, verifyCode, Utils.getText(mEtInputPwd), Utils.getText(mEtInputPwdAgain));
        break;
    }
  }

  /**
   * Checked shows plain text through HideReturnsTransformationMethod, and unchecked masks the
   * field again; each checkbox affects only its own field.
   */
  @OnCheckedChanged({ R.id.cbox_showPwd1, R.id.cbox_showPwd2 }) @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    switch (buttonView.getId()) {
      case R.id.cbox_showPwd1:
        mEtInputPwd.setTransformationMethod(
            isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        break;
      case R.id.cbox_showPwd2:
        mEtInputPwdAgain.setTransformationMethod(
            isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        break;
    }
  }

  @Override
  public boolean showErrorCode(int code) {
    // Codes -101 and -105 also open the network check screen; every code returns true, so a caller
    // treats it as handled either way.
    if (code == -101 || code == -105) {
      readyGo(NetCheckActivity.class);
      return true;
    }
    return true;
  }
}
