/*
 * Collects the Wi-Fi name and password for offline device setup and hands them to
 * OfflineConfigPresenter. The presenter pushes the current network in through setSSID and
 * setPhoneTraffic on every resume and after each permission result; the Next button calls
 * nextStep, which stores the values in AddDeviceInfo and calls back handleConfigQr to open the QR
 * screen. Passwords are remembered per SSID in SharedPreferences under "save_psw" plus the SSID,
 * and read back whenever the SSID field changes.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.ConfigManager;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.DeviceIcon;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import ulife.zaldefen.com.loglib.dbg;

public class OfflineConfigActivity extends BaseActivity<OfflineConfigPresenter> implements OfflineConfigContact.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.offline_edit_ssid)
    EditText mOfflineEditSsid;
    @BindView(R.id.ll_offline_ssid)
    LinearLayout mLlOfflineSsid;
    @BindView(R.id.offline_edit_psw)
    EditText mOfflineEditPsw;
    @BindView(R.id.ll_offline_edit_psw)
    LinearLayout mLlOfflineEditPsw;
    @BindView(R.id.btn_offline)
    Button mBtnOffline;
    @BindView(R.id.txt_offline_5g)
    TextView mTvOffline5G;
    @BindView(R.id.txt_phone_traffic)
    TextView mTvPhoneTraffic;
    @BindView(R.id.txt_offline_config_tip1)
    TextView mTxtOfflineConfigTip1;
    @BindView(R.id.txt_offline_config_tip2)
    TextView mTxtOfflineConfigTip2;
    @BindView(R.id.txt_offline_config_tip3)
    TextView mTxtOfflineConfigTip3;
    @BindView(R.id.image_offline_config)
    ImageView mImageOfflineConfig;
    @BindView(R.id.iv_wifi_change)
    ImageView mIvWifiChange;
    @BindView(R.id.eye_psw)
    ImageView mIvEyePsw;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBosRemPsw;
    // 用来记录是否显示了密码
    boolean isShowPsw = false;

    /**
     * Starts OfflineConfigActivityCM rather than this class, carrying the device id in
     * "EXTRA_DEVICE_ID".
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, OfflineConfigActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Reads nothing; the device id this screen uses is taken from mPresenter.mDeviceId.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.offline_title);
        mOfflineEditPsw.requestFocus();
        // Chooses tips by deviceType: 6 builds a DeviceIcon from deviceHdType, loads its resources
        // into AddDeviceInfo and shows picRes2, with one tip set for icon code 5200 and a doorbell
        // tip set for any other code; 1 picks the tip2 text by whether ConfigManager.serverType is
        // CN_SERVER; 9 shows the enter-config-mode text. Any other type keeps the layout's texts.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (device.deviceType == 6){
            DeviceIcon deviceIcon = new DeviceIcon();
            deviceIcon.setDevIcon(device.deviceHdType);
            AddDeviceInfo.getInfo().fillRes(deviceIcon.code);
            Log.e("initEventAndData", "initEventAndData: device = " + device.deviceType + " deviceHdType: " + device.deviceHdType + " deviceIcon.code " + deviceIcon.code);
            if(deviceIcon.code == 5200){
                mImageOfflineConfig.setBackground(getResources().getDrawable(AddDeviceInfo.getInfo().picRes2));
                mTxtOfflineConfigTip1.setText(R.string.config_offline_wifi_tip1);
                mTxtOfflineConfigTip2.setText(R.string.doorbell_tip);
                mTxtOfflineConfigTip3.setText(R.string.doorbell_tip2);
            }else {
                mImageOfflineConfig.setBackground(getResources().getDrawable(AddDeviceInfo.getInfo().picRes2));
                mTxtOfflineConfigTip1.setText(R.string.doorbell_tip5);
                mTxtOfflineConfigTip2.setText(R.string.doorbell_offline_wifi_tip3);
                mTxtOfflineConfigTip3.setText(R.string.doorbell_offline_wifi_tip4);
            }
        } else if (device.deviceType == 1) {
            if (ConfigManager.serverType == ConfigManager.CN_SERVER) {
                mTxtOfflineConfigTip2.setText(R.string.config_offline_wifi_tip2);
            } else {
                mTxtOfflineConfigTip2.setText(R.string.config_offline_wifi_tip2_en);
            }
        } else if (device.deviceType == 9) {
            mTxtOfflineConfigTip2.setText(R.string.enter_config_wifi_mode);
        }
        mOfflineEditSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mOfflineEditSsid.removeTextChangedListener(this);
                String ssid = mOfflineEditSsid.getText().toString();
                // Each SSID edit re-checks the band with WifiUtils.isWifi5G, enables Next only for
                // a non-empty SSID, and fills the password saved for that exact text; with nothing
                // saved the password field is left as it is.
                boolean is5g = WifiUtils.isWifi5G(OfflineConfigActivity.this);
                check5G(is5g);
                mBtnOffline.setEnabled(!TextUtils.isEmpty(ssid));
                String psw = SharedPreferencesUtil.getString("save_psw" + ssid, null);
                if (!TextUtils.isEmpty(psw)) {
                    mOfflineEditPsw.setText(psw);
                }
                mOfflineEditSsid.addTextChangedListener(this);
            }
        });
        mOfflineEditSsid.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        mOfflineEditPsw.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start: with the GPS provider off a notice appears whose OK button closes
        // this screen.
        PermissionUtil.showPermissionTip(this);
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {  // 关闭了GPS
            Utils.showDialog(this, getString(R.string.logout_notice), getString(R.string.location_permission_tip),
                    getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the current network each time the screen returns, for example from the Wi-Fi
        // settings opened by iv_wifi_change, so the SSID follows a network switch.
        mPresenter.initWifiInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles a network picked through the companion-device chooser. Setting the SSID text
        // first runs the watcher, which may fill a password from "save_psw" plus the SSID; the
        // branch below then overwrites it with "savepsw" when "savessid" matches, or clears it
        // otherwise, so these two keys win.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            ScanResult deviceToPair = null;
            Parcelable deviceExtra = data.getParcelableExtra(android.companion.CompanionDeviceManager.EXTRA_DEVICE);
            deviceToPair = (ScanResult) deviceExtra;
            String addressAware = deviceToPair.SSID;
            dbg.d("wifiselectactivity",addressAware);
            String ssid = SharedPreferencesUtil.getString("savessid", "");
            String pf = SharedPreferencesUtil.getString("savepsw", "");
            mOfflineEditSsid.setText(addressAware);
            if(TextUtils.equals(ssid,addressAware)){
                mOfflineEditPsw.setText(pf);
                mOfflineEditPsw.setSelection(!TextUtils.isEmpty(pf) ? pf.length() : 0);
            }else {
                mOfflineEditPsw.setText("");
            }
        }
    }

    @OnClick({R.id.offline_edit_psw, R.id.btn_offline, R.id.eye_psw, R.id.iv_wifi_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wifi_change:
                startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.btn_offline:
                // The SSID is trimmed, so surrounding spaces never reach the presenter or the
                // saved key; the password is kept exactly as typed.
                String ssid = mOfflineEditSsid.getText().toString().trim();
                String psw = mOfflineEditPsw.getText().toString();
                // nextStep returns false only for an empty SSID, after showing a toast; an empty
                // password is accepted.
                boolean isToNext = mPresenter.nextStep(ssid, psw);
                if (isToNext) {
                    // The password is remembered only after nextStep accepted the input and the
                    // box is ticked, keyed by the trimmed SSID.
                    if (mCheckBosRemPsw.isChecked()) {
                        // 记录wifi 密码
                        SharedPreferencesUtil.putString("save_psw" + ssid, psw);
                    }
                }
                break;
            case R.id.eye_psw:
                // 1.如果是显示的话，就隐藏
                //2.如果是隐藏的话，就显示
                if (isShowPsw) {
                    //隐藏密码
                    mOfflineEditPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Focus and selection are set after switching so the cursor sits at the end of
                    // the text.
                    mOfflineEditPsw.requestFocus();
                    mOfflineEditPsw.setSelection(mOfflineEditPsw.getText().length());
                    mIvEyePsw.setImageResource(R.drawable.icon_hide);
                } else {
                    //显示密码
                    mOfflineEditPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mOfflineEditPsw.requestFocus();
                    mOfflineEditPsw.setSelection(mOfflineEditPsw.getText().length());
                    mIvEyePsw.setImageResource(R.drawable.icon_display);
                }
                // Flipped after the switch so it records what is now shown; it starts false, so
                // the first tap reveals the password.
                isShowPsw = !isShowPsw;

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting_offline_config;
    }

    @Override
    public void setSSID(String ssid, boolean is5G) {
        check5G(is5G);
        mOfflineEditSsid.setText(ssid);
        mBtnOffline.setEnabled(!TextUtils.isEmpty(ssid));
        String psw = SharedPreferencesUtil.getString("save_psw" + ssid, null);
        if (!TextUtils.isEmpty(psw)) {
            mOfflineEditPsw.setText(psw);
            mOfflineEditPsw.setSelection(psw.length());
        }
    }

    public void check5G(boolean is5G) {
        // Two independent checks: a device without 5G support shows the tip only while on 5G; a
        // device without 2.4G support rewrites the tip and shows it only while not on 5G. When
        // both flags are false the second check decides; when both are true the tip is left
        // untouched.
        Device device = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (!device.isSuport5G) {
            mTvOffline5G.setVisibility(is5G ? View.VISIBLE : View.GONE);
        }
        if (!device.isSuport2p4G) {
            // replaceFirst takes regex patterns, so the dot in "2.4G" matches any character; the
            // first 2.4G match becomes 5G, then the first 5G match becomes 2.4G.
            String tipTxt = getResources().getString(R.string.wifi_5G_tip).replaceFirst("2.4G", "5G").replaceFirst("5G", "2.4G");
            mTvOffline5G.setText(tipTxt);
            mTvOffline5G.setVisibility(is5G ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setPhoneTraffic(boolean isPhoneTraffic) {
        // INVISIBLE rather than GONE, so the layout keeps the tip's space while it is hidden.
        mTvPhoneTraffic.setVisibility(isPhoneTraffic ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Rejects a whole inserted chunk when any char in it is a surrogate (half of a character
     * outside the Basic Multilingual Plane, as many emoji are) or OTHER_SYMBOL; pasting "ab"
     * followed by such an emoji inserts nothing. Returning null accepts the chunk unchanged.
     */
    public class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }

    @Override
    public void handleConfigQr() {
        // Called by the presenter's nextStep once AddDeviceInfo holds the SSID, password and
        // device id.
        readyGo(QrActivityCM.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-reads the network for any request code and whatever was granted, since reading the
        // SSID can depend on location permission.
        mPresenter.initWifiInfo();
    }
}
