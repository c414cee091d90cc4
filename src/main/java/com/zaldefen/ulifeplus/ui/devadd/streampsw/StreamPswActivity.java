/*
 * Shows a screen for setting, changing, or locally entering a device's video-stream password,
 * using one of three mode codes passed in the intent. startActivity packs the mode and device id
 * into the intent. initEventAndData disables save and calls the presenter's setData, which calls
 * back one of the three show methods to lay out the fields. Text watchers re-enable save once
 * every field holds non-blank text. On save, input mode stores the password in shared preferences,
 * and the other modes hand all three fields to the presenter's handleStreamPsw.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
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

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class StreamPswActivity extends BaseActivity<StreamPswPresenter> implements StreamPswContract.View, TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * Mode read in getIntentExtras, defaulting to TYPE_MODIFY_PSW when the extra is absent. It
     * only chooses which branch the save click takes; the presenter reads its own copy from the
     * same extra.
     */
    int type;

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.et_psw_1)
    EditText etPsw1;
    @BindView(R.id.ll_stream_psw_1)
    LinearLayout llStreamPsw1;
    @BindView(R.id.et_psw_2)
    EditText etPsw2;
    @BindView(R.id.ll_stream_psw_2)
    LinearLayout llStreamPsw2;
    @BindView(R.id.et_psw_3)
    EditText etPsw3;
    @BindView(R.id.ll_stream_psw_3)
    LinearLayout llStreamPsw3;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.cbox_showPwd)
    CheckBox mCboxShowPwd;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;

    /**
     * The mode goes under StreamPswContract.TYPE_ST_PSW and the device id under "EXTRA_DEVICE_ID".
     * Both getIntentExtras and the presenter read the mode back from that intent.
     */
    public static void startActivity(Activity activity, int type, String devId) {
        Intent intent = new Intent(activity, StreamPswActivity.class);
        intent.putExtra(StreamPswContract.TYPE_ST_PSW, type);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        type = getIntent().getIntExtra(StreamPswContract.TYPE_ST_PSW, StreamPswContract.TYPE_MODIFY_PSW);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Save starts disabled. afterTextChanged enables it once the fields are filled, and
        // showInputView enables it directly because input mode has no watchers.
        btnSave.setEnabled(false);
        mPresenter.setData();
    }

    @Override
    public void showSetPswView() {
        etPsw1.setHint(R.string.enter_new_psw);
        // Set mode watches only the first two fields, so the third field never triggers a
        // re-check. Its prefilled text is what lets the three-way test in afterTextChanged pass.
        etPsw1.addTextChangedListener(this);
        etPsw2.setHint(R.string.enter_new_psw_again);
        etPsw2.addTextChangedListener(this);
        // The third field is hidden here; give it text so the save button check passes
        etPsw3.setText("hint");
        llStreamPsw1.setVisibility(View.VISIBLE);
        llStreamPsw2.setVisibility(View.VISIBLE);
        llStreamPsw3.setVisibility(View.GONE);
        textTitle.setText(R.string.set_video_psw);
    }

    @Override
    public void showModifyView() {
        etPsw1.setHint(R.string.enter_old_psw);
        etPsw2.setHint(R.string.enter_new_psw);
        etPsw3.setHint(R.string.enter_new_psw_again);
        etPsw1.addTextChangedListener(this);
        etPsw2.addTextChangedListener(this);
        // Modify mode watches all three fields, so save enables only when old, new and repeated
        // passwords are all non-blank.
        etPsw3.addTextChangedListener(this);
        llStreamPsw1.setVisibility(View.VISIBLE);
        llStreamPsw2.setVisibility(View.VISIBLE);
        llStreamPsw3.setVisibility(View.VISIBLE);
        textTitle.setText(getString(R.string.devinfo_modify_psw));
    }

    @Override
    public void showInputView() {
        setTitles(R.string.reset_password);
        mIvLock.setVisibility(View.GONE);
        mCboxShowPwd.setVisibility(View.VISIBLE);
        llStreamPsw2.setVisibility(View.GONE);
        llStreamPsw3.setVisibility(View.GONE);
        // Caps the entered password at 24 characters; longer paste or input is cut by the filter.
        etPsw1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        etPsw1.setHint(R.string.input_password);
        btnSave.setEnabled(true);
        // Preloads any password saved earlier under "PACKAGE_DEVICE_PWD" plus the device id. With
        // nothing saved the default "" gives an empty field and cursor position 0.
        String psw = SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mPresenter.mDeviceId, "");
        etPsw1.setText(psw);
        etPsw1.setSelection(psw.length());
    }

    @OnCheckedChanged(R.id.cbox_showPwd)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbox_showPwd:
                // Toggles field 1 between plain and masked text. Only that field is affected, and
                // it is the only one visible in input mode.
                etPsw1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Moves the cursor back to the end after swapping the transformation method.
                etPsw1.setSelection(etPsw1.getText().length());
                break;
        }
    }

    @OnClick({R.id.back_img, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_save:
                // Input mode only stores the text locally under the same key showInputView reads,
                // then closes, with no device request. The other modes pass all three fields, and
                // the presenter decides which pair must match.
                if (StreamPswContract.TYPE_INPUT_PSW == type) {
                    String psw = etPsw1.getText().toString();
                    SharedPreferencesUtil.putString("PACKAGE_DEVICE_PWD" + mPresenter.mDeviceId, psw);
                    showToast(getString(R.string.set_success));
                    finish();
                } else {
                    String pswOld, pswNew1, pswNew2;
                    pswOld = etPsw1.getText().toString();
                    pswNew1 = etPsw2.getText().toString();
                    pswNew2 = etPsw3.getText().toString();
                    mPresenter.handleStreamPsw(pswOld, pswNew1, pswNew2);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Values are trimmed only for this check, so whitespace-only input keeps save disabled,
        // while the save click still sends the untrimmed text. Example: "  " in field 2 leaves the
        // button off.
        String oldPwd = etPsw1.getText().toString().trim();
        String newPwd1 = etPsw2.getText().toString().trim();
        String newPwd2 = etPsw3.getText().toString().trim();
        btnSave.setEnabled(!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd1) && !TextUtils.isEmpty(newPwd2));
    }
}
