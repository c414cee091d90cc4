/*
 * Lets the user type or scan a link code and checks whether that device is already bound before
 * moving to the schedule screen. If no vphoto access token exists, it signs in by UUID when it
 * starts. Pressing next stores the code, shows loading, and then either signs in first or checks
 * bind status directly. After a sign-in, byUuidSuccess resumes the bind check. An unbound device
 * opens AddVphotoScheduleActivity, a status error shows a toast, and a login failure opens the
 * result screen and closes this one.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class AddVphotoDeviceActivity extends BaseActivity<AddVphotoPresenter> implements AddVphotoContact.View {

    /**
     * Extra key under which the scan screen returns the link code read from the QR image.
     */
    public static final String PHOTO_LINK_CODE = "PHOTO_LINK_CODE";
    @BindView(R.id.et_dev_id)
    EditText mEtDevId;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;

    /**
     * Code captured on the last next press. byUuidSuccess reads it, so a sign-in before any press
     * starts no bind check.
     */
    private String linkCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vphoto;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_add_vphoto);

        mEtDevId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled whenever the field holds any text, including spaces; emptying it
                // disables the button again.
                if (!TextUtils.isEmpty(s.toString())) {
                    mBtnStepNotice.setEnabled(true);
                } else {
                    mBtnStepNotice.setEnabled(false);
                }
            }
        });

        //先走登录
        if (TextUtils.isEmpty(PlatModule.vphotoAccessToken)) {
            // This startup sign-in runs while linkCode is still null, so its success only leaves
            // the token in place for the next press.
            mPresenter.signinByUuid();
        }


    }

    @OnClick({R.id.iv_scan, R.id.btn_step_notice})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_scan:

                // Request code 4 must match the check in onActivityResult for the scanned code to
                // come back.
                ZxingCaptureActivity.startActivity(this, 4);
                break;

            case R.id.btn_step_notice:

                linkCode = mEtDevId.getText().toString();
                showLoaing();
                // Without a token, the bind check waits until sign-in succeeds; the loading shown
                // above stays up across both requests.
                if (TextUtils.isEmpty(PlatModule.vphotoAccessToken)) {
                    mPresenter.signinByUuid();
                } else {
                    mPresenter.bindByDeviceStatus(linkCode);

                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 4 with non-null data is handled, and the result code is not checked.
        // Setting the text fires the watcher, which enables next when the code is non-empty.
        if (requestCode == 4 && data != null) {

            mEtDevId.setText(data.getStringExtra(PHOTO_LINK_CODE));

        }

    }

    @Override
    public void byUuidSuccess() {
        // Continues a press that had to sign in first. A startup sign-in with an empty code stops
        // here.
        if (!TextUtils.isEmpty(linkCode)) {
            mPresenter.bindByDeviceStatus(linkCode);
        }

    }

    @Override
    public void bindStatusSuccess() {
        dismissLoading();

        AddVphotoScheduleActivity.startActivity(mActivity, linkCode);


    }

    @Override
    public void bindStatusError(String msg) {
        dismissLoading();
        ToastUtil.showToast(mActivity, msg, Gravity.CENTER);
    }

    @Override
    public void bindSmartError(int errorCode) {

    }

    @Override
    public void bindSmartSuccess() {

    }

    @Override
    public void forceUnbindSuccess() {

    }

    @Override
    public void connectionSuccess(String devID) {

    }

    @Override
    public void loginError(int error) {
        dismissLoading();
        // The same code is passed as both arguments, and this screen closes so the user lands on
        // the result page.
        AddDevResultActivity.startActivity(this, error, error, true);
        finish();

    }
}
