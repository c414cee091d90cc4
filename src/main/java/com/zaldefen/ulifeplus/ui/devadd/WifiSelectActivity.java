/*
 * Lets the user confirm the Wi-Fi SSID and password before one of several device-adding flows,
 * with all choices kept in the shared AddDeviceInfo object. On each start it first shows the
 * policy until a preference flag records that it was read, then checks that GPS is on. A
 * connectivity receiver and the initial setup both call setWifiSsid, which fills the SSID from the
 * current connection and restores a saved password for that SSID. Every SSID edit runs checkSSID,
 * which enables the next button only when the device's 5G or 2.4G support fits the network.
 * Confirming writes the credentials and connection details into AddDeviceInfo, optionally saves
 * them, and opens the next screen chosen by addType.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addAP.AddApActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.QrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWiFiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellTokenActivity;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampApNoticeActivity;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiAdmin;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

public class WifiSelectActivity extends BaseActivity
{
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.ll_ssid)
    LinearLayout mLlSsid;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.ll_psw)
    LinearLayout mLlPsw;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;
    @BindView(R.id.btn_step_notice)
    Button mBtnStepNotice;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.tv_5g_notice)
    TextView mTv5gNotice;
    @BindView(R.id.tv_phone_traffic)
    TextView mTvPhoneTraffic;

    /**
     * Registered in initEventAndData and unregistered in onDestroy; it is set back to null there
     * so a repeated destroy call does not unregister it twice.
     */
    BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void getIntentExtras(Intent intent)
    {

    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_wifi_select;
    }

    //显示输入密码
    boolean isShwoPsw = false;
    /**
     * Created in initEventAndData; the confirm handler calls getWifiInfo on it before reading the
     * BSSID, IP and MAC.
     */
    WifiAdmin wifiAdmin;


    @Override
    protected void onStart()
    {
        super.onStart();
        // This runs on every onStart, so each return to the screen repeats the location check once
        // the policy flag is set; cancelling the policy closes the screen.
        if (!SharedPreferencesUtil.getBoolean("IS_READ_POLICY_V5.0.55", false))
        {
            Utils.showPolicy(this, new Utils.OnPolicyListener()
            {
                @Override
                public void onConfirm()
                {
                    requestLocationTip();
                }

                @Override
                public void onCancel()
                {
                    finish();
                }
            });
        }
        else
        {
            requestLocationTip();
        }
    }

    /**
     * 请求用户打开定位
     */
    public void requestLocationTip()
    {
        PermissionUtil.showPermissionTip(this);
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS是否正常启动
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            // When the GPS provider is off, the dialog's only button closes the screen instead of
            // continuing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.logout_notice);
            builder.setMessage(R.string.location_permission_tip);
            builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        mTextTitle.setText(R.string.wifi_select);
        // Hidden at first; checkSSID shows or hides it as the SSID changes.
        mTv5gNotice.setVisibility(View.INVISIBLE);

        //监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mBroadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                setWifiSsid();
            }
        };
        registerReceiver(mBroadcastReceiver, intentFilter);

        wifiAdmin = new WifiAdmin(this);

        // The watcher also fires on setText calls from setWifiSsid, so programmatic fills are
        // checked the same way as typed input.
        mEtWifiSsid.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                checkSSID(mEtWifiSsid.getText().toString());
            }
        });
        // Fills the fields at once instead of waiting for the first connectivity broadcast.
        setWifiSsid();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each resume returns the password field to its masked state with the matching icon.
        mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEyePsw.setImageResource(R.drawable.icon_hide);

        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
        if (addDeviceInfo.isDoorbell)
        {
            mTv.setText(R.string.doorbell_tip5);
        }

        // Applied to the password field only; see EmojiExcludeFilter for which characters it
        // rejects.
        mEtWifiPsw.setFilters(new InputFilter[]{new EmojiExcludeFilter()});

        //默认选中
        mCheckBoxRempsw.setChecked(true);

        // addType 14 hides the picture and tip; every other type loads picRes2 with Glide, sized
        // to the drawable's minimum size and without disk caching.
        if (AddDeviceInfo.getInfo().addType == 14)
        {
            mIv.setVisibility(View.INVISIBLE);
            mTv.setVisibility(View.INVISIBLE);
        }
        else
        {
            Drawable drawable = getDrawable(addDeviceInfo.picRes2);
            int w = drawable.getMinimumWidth();
            int h = drawable.getMinimumHeight();
            Glide.with(this).load(addDeviceInfo.picRes2).override(w, h).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIv);
        }
    }

    /**
     * 设置wifi ssid
     */
    public void setWifiSsid()
    {
        // Returns without doing anything while the bound views are null, for example when a
        // broadcast arrives and the fields are not set.
        if (mTvPhoneTraffic == null)
        {
            return;
        }

        // A state of 0 leaves both fields untouched; -1 clears the SSID, and through the watcher
        // that disables the next button; any other value goes on to read the SSID.
        int currentWifiState = NetUtil.getNetWorkState(this);
        if (currentWifiState == 0)
        {
            return;
        }
        else if (currentWifiState == -1)
        {
            mEtWifiSsid.setText(null);
            return;
        }

        String wifiName = WifiConnect.getCurrentSSid(this);
        // An empty name, or one containing "unknown", does not overwrite the field, so an SSID the
        // user typed stays.
        if (!TextUtils.isEmpty(wifiName) && !wifiName.contains("unknown"))
        {
            //不为unknown就直接配置wifi名称
            mEtWifiSsid.setText(wifiName);
            checkSSID(wifiName);
            if (!TextUtils.isEmpty(wifiName))
            {
                mEtWifiSsid.setSelection(wifiName.length());
            }
        }

        // The password is restored only when the saved SSID equals the current name. For example,
        // saved "Home" with current "Home" puts the saved password back with the cursor at its
        // end; any other name empties the field.
        String saveSSID = SharedPreferencesUtil.getString("savessid", "");
        String savePsw = SharedPreferencesUtil.getString("savepsw", "");
        if (TextUtils.equals(saveSSID, wifiName))
        {//如果相同直接从缓存读取wifi密码
            mEtWifiPsw.setText(savePsw);
            mEtWifiPsw.setSelection(TextUtils.isEmpty(savePsw) ? 0 : savePsw.length());
        }
        else
        {
            //如果手机ssid和保存的ssid不一样，就默认密码为空
            mEtWifiPsw.setText("");
        }
    }


    /**
     * 检查wifi ssid是不是5G
     */
    public void checkSSID(String ssid)
    {
        // Sets the button's state on every call, so an empty SSID always disables it.
        if (TextUtils.isEmpty(ssid))
        {
            mBtnStepNotice.setEnabled(false);
        }
        else
        {
            //如果有填写配置wifi
            boolean defaultSmartModule = AddDeviceInfo.getInfo().smartWifiModule == 19 || AddDeviceInfo.getInfo().isSupport5G;
            String trim = WifiUtils.getSsidConnected(this);
            //设备不支持5G时,ssid带5G或当前连接的是5G wifi都不能进行下一步
            if (!defaultSmartModule && (ssid.contains("5G") || TextUtils.equals(ssid, trim) && WifiUtils.isWifi5G(this)))
            {
                mBtnStepNotice.setEnabled(false);
                mTv5gNotice.setVisibility(View.VISIBLE);
            }
            else
            {
                mBtnStepNotice.setEnabled(true);
                mTv5gNotice.setVisibility(View.INVISIBLE);
            }


            // For devices without 2.4G support this runs after the check above and overrides its
            // result, using only whether the phone's current connection is 5G, not the typed SSID.
            if (!AddDeviceInfo.getInfo().isSupport2p4G)
            {
                //如果不支持2.4g
                String s = getResources().getString(R.string.wifi_5G_tip).replaceFirst("2.4G", "5G").replaceFirst("5G", "2.4G");
                // The rewritten text replaces the notice's default message for this case.
                mTv5gNotice.setText(s);

                // On a network that is not 5G, the notice is shown and the user cannot go on.
                if (!WifiUtils.isWifi5G(this))
                {
                    //不是5G wifi时不能进行下一步
                    mTv5gNotice.setVisibility(View.VISIBLE);
                    mBtnStepNotice.setEnabled(false);
                }
                else
                {
                    mBtnStepNotice.setEnabled(true);
                    mTv5gNotice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.iv_wifi_change, R.id.eye_psw, R.id.btn_step_notice, R.id.wifi_selecte_rem_psw})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_wifi_change:
                // After the user switches networks there, the connectivity receiver refills the
                // SSID and password.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.eye_psw:
                // isShwoPsw holds whether the password is currently shown in clear text. Each
                // branch changes the transformation and then moves the cursor to the end of the
                // text.
                if (!isShwoPsw)
                { //设为可见
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    //将光标聚焦于字尾
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_display);
                }
                else
                {
                    //设为隐藏
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    //将光标聚焦于字尾
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_hide);
                }
                // Flipped only after the view has been updated, so the next tap takes the other
                // branch.
                isShwoPsw = !isShwoPsw;
                break;
            case R.id.btn_step_notice:
                //提示用户wifi密码是否正确
                Utils.showDialog(this, getString(R.string.wifi_psw_sure), null, getString(R.string.dialog_ok), new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
                        addDeviceInfo.wifiPsw = mEtWifiPsw.getText().toString();
                        // When the box is checked, both SSID and password are saved. When it is
                        // unchecked, only the password is blanked and the old SSID stays, so a
                        // later setWifiSsid for that network restores an empty password.
                        if (mCheckBoxRempsw.isChecked())
                        {//记住密码
                            SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                            SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                        }
                        else
                        {
                            SharedPreferencesUtil.putString("savepsw", "");
                        }
                        // Refreshes the connection info before the BSSID, IP and MAC are read
                        // below.
                        wifiAdmin.getWifiInfo();
                        // The SSID comes from the edit field and may be typed by the user, while
                        // the BSSID, IP and MAC come from the live connection.
                        addDeviceInfo.ssid = mEtWifiSsid.getText().toString();
                        addDeviceInfo.bssid = wifiAdmin.getBSSID();
                        addDeviceInfo.localIp = wifiAdmin.getIPAddress();
                        addDeviceInfo.phoneMac = wifiAdmin.getMacAddress();

                        // Chooses the next screen by addType; a type not listed here saves the
                        // data but stays on this screen.
                        if (addDeviceInfo.addType == 7)
                        {//ap热点加机
                            // Stores the connected network's name under "SSID" with the quotes
                            // that WifiInfo.getSSID puts around it removed.
                            SharedPreferencesUtil.putString("SSID", WifiUtils.removeDoubleQuotes(wifiAdmin.getWifiInfo().getSSID()));
                            readyGo(AddApActivityCM.class);
                        }
                        else if (addDeviceInfo.addType == 14)
                        {
                            readyGo(LampApNoticeActivity.class);
                        }
                        else if (addDeviceInfo.addType == 1)
                        {
                            readyGo(AddWiFiActivityCM.class);
                        }
                        else if (addDeviceInfo.addType == 2 || addDeviceInfo.addType == 8 || addDeviceInfo.addType == 11)
                        {
                            //二维码加机
                            readyGo(QrActivityCM.class);
                        }
                        else if (addDeviceInfo.addType == 9)
                        { //可视门铃语音
                            // Both values must be at most 20 characters. For example, a
                            // 21-character SSID shows the too-long toast and no screen opens.
                            if (addDeviceInfo.ssid.length() <= 20 && addDeviceInfo.wifiPsw.length() <= 20)
                            {
                                readyGo(AddBellTokenActivity.class);
                            }
                            else
                            {
                                WifiSelectActivity.this.showToast(R.string.wifi_too_long);
                            }
                        }

                    }
                });

                break;
            case R.id.wifi_selecte_rem_psw:
                // Tapping the row toggles the checkbox, so the whole row acts as its label.
                mCheckBoxRempsw.setChecked(!mCheckBoxRempsw.isChecked());
                break;
        }
    }

    /**
     * 权限结果返回后重新获取ssid
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the SSID again once permissions have been answered, then clears the first-add
        // flag.
        setWifiSsid();
        SharedPreferencesUtil.putBoolean("IS_FIRST_ADD_DEVICE", false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mBroadcastReceiver != null)
        {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Rejects a whole inserted chunk when any of its chars is a surrogate, which is half of a pair
     * such as an emoji, or has type OTHER_SYMBOL. For example, pasting "ab😀" inserts nothing, not
     * just "ab".
     */
    public class EmojiExcludeFilter implements InputFilter
    {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend)
        {

            for (int i = start; i < end; i++)
            {

                int type = Character.getType(source.charAt(i));

                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                {
                    // Returning an empty string drops the entire source range from start to end.
                    return "";
                }

            }
            // Returning null tells the framework to accept the input unchanged.
            return null;
        }
    }

}
