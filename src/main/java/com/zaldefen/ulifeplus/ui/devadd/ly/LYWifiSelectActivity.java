/*
 * Lets the user confirm the Wi-Fi name and password before the QR step. On every resume and every
 * connectivity broadcast, the SSID field is refilled from the current connection, and the saved
 * password is restored when the saved SSID matches. checkSSID enables the next button only for
 * names and bands that the device described in AddDeviceInfo can use. Confirming the dialog writes
 * the SSID, password, BSSID, IP and MAC into AddDeviceInfo, optionally saves the SSID and password
 * in SharedPreferences, and opens LYQrActivity. The connectivity receiver is registered in
 * initEventAndData and unregistered in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd.ly;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiAdmin;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

/**
 *  功能描述：LY连接wifi选择界面
 */
public class LYWifiSelectActivity extends BaseActivity{

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView  mTextTitle;

    @BindView(R.id.et_wifi_ssid)
    EditText   mEtWifiSsid;
    @BindView(R.id.ll_ssid)
    LinearLayout mLlSsid;

    @BindView(R.id.et_wifi_psw)
    EditText   mEtWifiPsw;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;

    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.tv_5g_notice)
    TextView mTv5gNotice;

    @BindView(R.id.eye_psw)
    ImageView mEyePsw;

    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    @BindView(R.id.tv_phone_traffic)
    TextView mTvPhoneTraffic;

    /**
     * Created in initEventAndData and read only when the confirm dialog's OK is pressed, to get
     * the BSSID, IP and MAC.
     */
    WifiAdmin wifiAdmin;
    /**
     * True while the password is shown in plain text; each tap on the eye icon flips it.
     */
    boolean isShwoPsw = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first.
        PermissionUtil.showPermissionTip(this);
        //检查是否开启位置服务，否则无法读取到Wi-Fi name
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
            // Only the GPS provider is checked, so a phone with just network location enabled
            // still gets the dialog.
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(!gpsEnabled){
                // The dialog's only button dismisses it and also finishes this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.logout_notice);
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ly_wifi_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_select);
        // INVISIBLE rather than GONE keeps the tip's space reserved, so the layout does not shift
        // when the tip appears.
        mTv5gNotice.setVisibility(View.INVISIBLE);

        //监听网络状态改变
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each network change refills the SSID and password fields and re-runs the band checks.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setWifiSsid();
            }
        };
        registerReceiver(mBroadcastReceiver,intentFilter);

        wifiAdmin = new WifiAdmin(this);

        // Re-evaluates the next button on every edit, including the setText calls made by
        // setWifiSsid.
        mEtWifiSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSSID(mEtWifiSsid.getText().toString());
            }
        });
        // Rejects any typed or pasted chunk that contains emoji or other symbol characters; see
        // EmojiExcludeFilter.
        mEtWifiPsw.setFilters(new InputFilter[]{new EmojiExcludeFilter()});
        // Remember-password starts checked each time the screen is created.
        mCheckBoxRempsw.setChecked(true);
    }

    BroadcastReceiver mBroadcastReceiver;
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up a network chosen in the system Wi-Fi settings after returning
        // from iv_wifi_change.
        setWifiSsid();
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());//密码不可见
        mEyePsw.setImageResource(R.drawable.icon_hide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null keeps the receiver from being unregistered twice.
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Fills the SSID and password fields from the current connection and the saved values. It is
     * called from onResume, from the connectivity receiver and from the permission result.
     */
    public void setWifiSsid(){
        // Returns early once the binding has cleared the views, for example if a broadcast arrives
        // after unbind.
        if(mTvPhoneTraffic==null) return;
        // Any value other than 0 or -1 is treated as a Wi-Fi connection.
        int netWorkState = NetUtil.getNetWorkState(this);
        // 判断网络连接类型，手机流量或没有网络时设置不可点击
        if (netWorkState == 0) {// 手机流量
            mTvPhoneTraffic.setVisibility(View.VISIBLE);

            // Clearing the SSID also fires the TextWatcher, whose checkSSID call disables the
            // button as well.
            mEtWifiSsid.setText(null);
            mBtnStepNotice.setEnabled(false);

        } else {
            mTvPhoneTraffic.setVisibility(View.GONE);
            if (netWorkState == -1) {// 没有任何网络
                mEtWifiSsid.setText(null);
                mBtnStepNotice.setEnabled(false);
            } else {
                String currentSSid = WifiConnect.getCurrentSSid(this);
                //系统隐藏Wi-Fi名称时不填入
                if(!TextUtils.isEmpty(currentSSid)&&!currentSSid.contains("unknown")){
                    mEtWifiSsid.setText(currentSSid);
                    checkSSID(currentSSid);
                    if(!TextUtils.isEmpty(currentSSid)){
                        mEtWifiSsid.setSelection(currentSSid.length());
                    }
                }

                // These values are saved by the confirm dialog when remember-password is checked.
                String saveSSid = SharedPreferencesUtil.getString("savessid", "");
                String savePsw = SharedPreferencesUtil.getString("savepsw", "");
                // The password is restored only on an exact, case-sensitive SSID match. A saved
                // Home with a current Home restores it; a current Office or home clears the field.
                // When the name was hidden, currentSSid still holds the hidden value and is
                // compared as it is.
                if (TextUtils.equals(saveSSid, currentSSid)) {
                    mEtWifiPsw.setText(savePsw);
                    mEtWifiPsw.setSelection(!TextUtils.isEmpty(savePsw) ? savePsw.length() : 0);
                }else{
                    mEtWifiPsw.setText("");
                }
            }
        }
    }

    //检测wifi
    public void checkSSID(String ssid){
        // Sets the next button and the band tip for the given SSID; an empty name always disables
        // the button.
        if (TextUtils.isEmpty(ssid)) {
            mBtnStepNotice.setEnabled(false);
        }else{
            //5g提示
            boolean mupport5g = false;
            // A smartWifiModule of 19 or the isSupport5G flag lets names that contain 5G through.
            if(AddDeviceInfo.getInfo().smartWifiModule==19||AddDeviceInfo.getInfo().isSupport5G){
                mupport5g = true;
            }
            // The 5G test is a case-sensitive substring match on the name: when 5G is not allowed,
            // Home_5G is blocked but home_5g passes.
            if(!mupport5g&& ssid.contains("5G")){
                mBtnStepNotice.setEnabled(false);
                mTv5gNotice.setVisibility(View.VISIBLE);
            }else{
                mBtnStepNotice.setEnabled(true);
                mTv5gNotice.setVisibility(View.INVISIBLE);
            }

            //不支持2.4GHz，反提示
            if(!AddDeviceInfo.getInfo().isSupport2p4G){
                // This block runs after the name check and overrides its button and tip state:
                // when 2.4 GHz is not supported, only the band of the phone's current connection
                // decides.
                String tip = getResources().getString(R.string.wifi_5G_tip).replaceFirst("2.4G","5G")
                        .replaceFirst("5G","2.4G");
                mTv5gNotice.setText(tip);

                // Unlike the name check, this asks WifiUtils about the band of the connection
                // itself, not about the SSID text.
                if(WifiUtils.isWifi5G(this)==true){//不支持2.4ghz，连接5ghz
                    mBtnStepNotice.setEnabled(true);
                    mTv5gNotice.setVisibility(View.INVISIBLE);
                }else{
                    mTv5gNotice.setVisibility(View.VISIBLE);
                    mBtnStepNotice.setEnabled(false);
                }
            }
        }
    }

    /**
     * One handler serves four views, which the generated binding wires as debounced click
     * listeners.
     */
    @OnClick({R.id.eye_psw,R.id.btn_step_notice,R.id.iv_wifi_change, R.id.wifi_selecte_rem_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_step_notice:
                // Nothing is stored until OK in this dialog is pressed.
                Utils.showDialog(this, getString(R.string.wifi_psw_sure), null, getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddDeviceInfo info = AddDeviceInfo.getInfo();
                        // Stored as typed, so an empty password is allowed.
                        info.wifiPsw = mEtWifiPsw.getText().toString();
                        if (mCheckBoxRempsw.isChecked()) {
                            SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                            SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                        }else{
                            // Unchecking clears only the saved password and keeps the saved SSID,
                            // so a later match restores an empty field.
                            SharedPreferencesUtil.putString("savepsw", "");
                        }
                        // Called before the three getters below read the BSSID, IP and MAC into
                        // AddDeviceInfo.
                        wifiAdmin.getWifiInfo();
                        info.ssid = mEtWifiSsid.getText().toString();
                        info.bssid = wifiAdmin.getBSSID();
                        info.localIp = wifiAdmin.getIPAddress();
                        info.phoneMac = wifiAdmin.getMacAddress();

                        // LYQrPresenter later reads ssid and wifiPsw from this same AddDeviceInfo
                        // to build the QR text.
                        readyGo(LYQrActivity.class);
                    }
                });
                break;
            case R.id.iv_wifi_change:
                // Opens the system Wi-Fi settings; onResume refreshes the fields when the user
                // returns.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.eye_psw:
                if (!isShwoPsw) {
                    //显示密码
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Focus and selection put the cursor back at the end after the transformation
                    // changes.
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_display);
                } else {
                    //隐藏密码
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_hide);
                }
                isShwoPsw = !isShwoPsw;// 每次点击后状态反转
                break;
            case  R.id.wifi_selecte_rem_psw:
                // Tapping the wifi_selecte_rem_psw view flips the check box.
                mCheckBoxRempsw.setChecked(!mCheckBoxRempsw.isChecked());
                break;
        }
    }

    /**
     * Password input filter: any inserted chunk that contains a surrogate char, or a char of type
     * 28 (Character.OTHER_SYMBOL), is dropped whole; otherwise the input is kept.
     */
    public class EmojiExcludeFilter implements InputFilter {
        /**
         * Type:Character.getType(char) 不能唯一判断Emoji表情
         * Character.MATH_SYMBOL, Character.OTHER_SYMBOL,
         * Character.DASH_PUNCTUATION, Character.START_PUNCTUATION, Character.END_PUNCTUATION,
         * Character.CONNECTOR_PUNCTUATION, Character.OTHER_PUNCTUATION
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                int type = Character.getType(source.charAt(index));
                if (type == Character.SURROGATE || type == 28) {
                    // Returning an empty string discards the whole insertion.
                    return "";
                }
            }
            // Returning null keeps the source text unchanged.
            return null;
        }
    }
    //权限结果返回后刷新Wi-Fi名称
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setWifiSsid();
        // The first-add flag is cleared whatever the grant results were.
        SharedPreferencesUtil.putBoolean("IS_FIRST_ADD_DEVICE",false);
    }
}
