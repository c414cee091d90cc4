/*
 * Collects a packaged device's UID and password, asks the platform whether that UID is already
 * bound, and on a free device fetches a bind token before opening the QR loading screen. Progress
 * is shared through the AddDeviceInfo singleton: onResume and the next button write its devUid,
 * and OnPlatformEvent reads it and stores the returned bind token there. The activity registers as
 * a platform callback in initEventAndData and removes itself in onDestroy. A nested InputFilter
 * limits the password to PWD_LENGTH width units, counting a CJK character as two, and rejects
 * surrogate and other-symbol characters.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrLoadActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 添加包装设备
 */
public class AddPackageDeviceActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.et_dev_id)
    EditText mEtDevId;
    @BindView(R.id.et_pwd)
    EditText mEtPsw;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.rb_1)
    RadioButton rb_1;

    /**
     * Whether the password is shown as plain text; onResume resets it to false together with the
     * masking transformation so the flag and the field agree.
     */
    boolean isShwoPsw = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_package;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_device);
        rb_1.setChecked(true);
        // Both asynchronous replies, checkDevcieBindStatus and getBindToken, reach OnPlatformEvent
        // through this registration, which onDestroy undoes.
        PlatModule.getModule().addCallback(this);
        //过滤表情
        mEtPsw.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
        // The guide image comes from the shared AddDeviceInfo, and disk caching is turned off for
        // it.
        Glide.with(this).load(addDeviceInfo.picRes2).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);

        mEtDevId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the device ID field holds at least one
                // character, so the click handler normally sees a non-empty UID.
                if (!TextUtils.isEmpty(s.toString())) {
                    mBtnStepNotice.setEnabled(true);
                } else {
                    mBtnStepNotice.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // devUid is read again every time the screen returns, so a UID stored on the shared info
        // while away is checked and copied into the field. It must be letters and digits only and
        // at most 30 characters: "AB-12" fails the regex and a 31-character ID fails the length
        // check, and either case only shows a toast and leaves the field as it was.
        String deviceUid = AddDeviceInfo.getInfo().devUid;
        if (!TextUtils.isEmpty(deviceUid)) {
            String regex = "^[A-Za-z0-9]+$";
            if (!RegexUtils.isMatch(regex, deviceUid)) {
                showToast(R.string.wrong_device_id);
            } else if (deviceUid.length() > 30) {
                showToast(R.string.wrong_id_length);
            } else {
                mEtDevId.setText(deviceUid);
                mEtPsw.requestFocus();
            }
        }

        /*设置默认的密码显示为星号*/
        mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyePsw.setImageResource(R.drawable.icon_hide);
        isShwoPsw = false;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }


    @OnClick({R.id.iv_scan, R.id.btn_step_notice, R.id.eye_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                ZxingCaptureActivity.startActivity(this, 3);
                break;
            case R.id.btn_step_notice:
                // The loading indicator stays up across the asynchronous bind check and is
                // dismissed only in OnPlatformEvent.
                showLoaing();
                String devUid = mEtDevId.getText().toString();
                // The typed UID is written to the shared info first, because the server checks
                // below and both platform replies read it from there.
                AddDeviceInfo.getInfo().devUid = devUid;
                if (!TextUtils.isEmpty(AddDeviceInfo.getInfo().devUid)) {
                    //国内设备提示切换服务器
                    if (AddDeviceInfo.getInfo().devUid.startsWith("A") && Utils.isEnServer()) {
                        showToast(R.string.switch_to_chinese);
                        finish();
                        return;
                    }
                    //海外设备提示切换服务器
                    if (AddDeviceInfo.getInfo().devUid.startsWith("Z") && !Utils.isEnServer()) {
                        showToast(R.string.switch_to_north_america);
                        finish();
                        return;
                    }
                    // The result comes back asynchronously as a checkDevcieBindStatus event in
                    // OnPlatformEvent.
                    PlatModule.getModule().checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                }
                break;

            case R.id.eye_psw:
                /*点击显示密码*/
                if (!isShwoPsw) {
                    mEtPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtPsw.requestFocus();
                    // After the transformation changes, the cursor is put back at the end of the
                    // text.
                    mEtPsw.setSelection(mEtPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_display);
                } else {
                    mEtPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtPsw.requestFocus();
                    mEtPsw.setSelection(mEtPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_hide);
                }
                isShwoPsw = !isShwoPsw;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    public void OnPlatformEvent(PlatResult ret) {
        // Dispatches on the command the result belongs to, and only the two requests this screen
        // makes are handled.
        switch (ret.getPlatCmd()) {
            case checkDevcieBindStatus:
                if (ret.getResponseCode() == 0) {
                    //0代表无任何用户绑定该设备；
                    //1、2代表该设备已经被本人绑定；
                    //3代表该设备已绑定他人,提示此cid已被绑定。
                    int bindStatus = ((CheckDevcieBindStatusResult) ret).getBindStatusInfo().bindStatus;
                    switch (bindStatus) {
                        case 0:
                            // 允许绑定，获取绑定token后跳转二维码添加页面
                            String devPsw = mEtPsw.getText().toString();
                            //临时保存一个密码
                            SharedPreferencesUtil.putString("PACKAGE_DEVICE_PWD" + AddDeviceInfo.getInfo().devUid, devPsw);

                            // Loading is not dismissed here, because the getBindToken branch does
                            // that when its reply arrives.
                            PlatModule.getModule().getBindToken(AddDeviceInfo.getInfo().devUid);
                            break;
                        case 1:
                        case 2:
                            dismissLoading();
                            showToast(getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3:
                            dismissLoading();
                            showToast(getString(R.string.dev_already_bind));
                            break;
                    }
                } else {
                    dismissLoading();
                    showToast(ErrorCodeUtil.handlePlatResultCode(ret.getResponseCode()));
                }
                break;

            case getBindToken:
                // Loading is dismissed for both success and error codes of the token request.
                dismissLoading();
                if (ret.getResponseCode() == 0) {
                    GetBindTokenResult getBindTokenResult = (GetBindTokenResult) ret;
                    String bindToken = getBindTokenResult.bindToken;
                    // The token goes onto the shared info before navigating, so the next screen
                    // can read it there.
                    AddDeviceInfo.getInfo().bindToken = bindToken;
                    readyGo(AddQrLoadActivity.class);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(ret.getResponseCode()));
                }
                break;
        }

    }

    /**
     * 统计汉字个数（一个汉字算两个字符时用于补足长度）
     */
    private int getChineseCount(String str) {
        // Counts the matches of regEx, one CJK character each. The pattern has no groups, so
        // groupCount() is 0 and the inner loop adds exactly one per match: "a中文b" gives 2.
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        int count = 0;
        while (matcher.find()) {
            for (int i = 0; i <= matcher.groupCount(); ++i) {
                ++count;
            }
        }
        return count;
    }

    final int MAX_EN = 30;
    /**
     * Maximum password width used by the filter, with each CJK character counted as 2 and every
     * other character as 1.
     */
    final int PWD_LENGTH = 12;
    /**
     * A single-character class shared by getChineseCount and isChinest.
     */
    String regEx = "[\\u4e00-\\u9fa5]";

    private boolean isChinest(String msg) {
        // Pattern.matches must match the whole string, so this is true only for a one-character
        // string in the range.
        return Pattern.matches(regEx, msg);
    }

    public class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The width the field keeps after removing the span being replaced, with CJK
            // characters counted twice. For dest "ab中" with nothing replaced, dvalue = 3 + 1 - 0 =
            // 4.
            int dvalue = dest.length() - (dend - dstart) + getChineseCount(dest.toString()) - getChineseCount(dest.subSequence(dstart, dend).toString());
            //如果中文那么算两个字符
            int svalue = (source.toString().length() + getChineseCount(source.toString()));


            if ((dvalue + svalue) > PWD_LENGTH) {


                // allSize is the remaining room. If the field is already full, allSize is 0 or
                // less, the loop does not run, and "" rejects the insertion. The loop cannot run
                // past the end of source, because the width of source is greater than allSize.
                int allSize = PWD_LENGTH - dvalue;
                String mValue = "";
                int i = 0;
                while (allSize > 0) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // One surrogate or other-symbol character in the scanned prefix rejects the
                    // whole insertion, not just that character.
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                    if (isChinest("" + c)) {
                        // A CJK character that does not fit is dropped but still uses up 2. With
                        // dvalue 10 and source "x中", allSize is 2, "x" leaves 1, 中 is skipped and
                        // takes allSize to -1, and the result is "x".
                        if (allSize >= 2) {
                            mValue = mValue + c;
                        }
                        allSize = allSize - 2;
                    } else {
                        mValue = mValue + c;
                        allSize--;
                    }
                    i++;
                }

                return mValue;
            } else {
                // Under the limit, only the inserted range start..end is scanned, and returning
                // null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }


        }
    }
}
