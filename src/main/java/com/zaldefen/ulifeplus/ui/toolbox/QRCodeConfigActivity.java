/*
 * Runs a multi-page wizard that configures a device's Wi-Fi through a QR code: intro, reset
 * instructions, reset confirmation, Wi-Fi entry and QR display. currentPage holds the step;
 * onClick moves forward and back() moves one step back, each by switching which RelativeLayout is
 * visible. Confirmed credentials go into the shared AddDeviceInfo object, and a bind token is
 * requested from PlatModule. The answer comes back through OnPlatformEvent, which is registered in
 * initEventAndData and removed in onDestroy. It builds a newline-separated payload and gives it to
 * QRBitmapCreater, whose onQRBitmapCreated callback shows the image. An SSID and password saved in
 * preferences fill in the password when the current network matches.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.app.AlertDialog;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.QRBitmapCreater;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.WifiConnect;
import com.zaldefen.ulifeplus.utils.WifiUtils;

import ulife.zaldefen.com.loglib.dbg;

public class QRCodeConfigActivity extends BaseActivity implements QRBitmapCreater.QRBitmapCallback,
        OnPlatformEventCallback {
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_light_tip)
    TextView mTvLightTip;
    @BindView(R.id.iv_light)
    ImageView mIvLight;
    @BindView(R.id.iv_reset)
    ImageView mIvReset;
    @BindView(R.id.et_wifi_ssid)
    EditText mEtWifiSsid;
    @BindView(R.id.eye_psw)
    ImageView mEyePsw;
    @BindView(R.id.et_wifi_psw)
    EditText mEtWifiPsw;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.rl_config)
    RelativeLayout mRlConfig;
    @BindView(R.id.rl_reset)
    RelativeLayout mRlReset;
    @BindView(R.id.rl_wifi_setting)
    RelativeLayout mRlWifiSetting;
    @BindView(R.id.tv_phone_traffic)
    TextView mTvPhoneTraffic;
    @BindView(R.id.btn_wifi_info_next)
    Button mBtnWifiInfoNext;
    @BindView(R.id.rl_qrcode)
    RelativeLayout mRlQrcode;
    @BindView(R.id.check_box_rempsw)
    CheckBox mCheckBoxRempsw;

    /**
     * Page constants in wizard order; currentPage holds one of them, and onClick and back() move
     * it one step at a time.
     */
    final int QRCODE_CONFIG = 0;
    final int RESET_DEVICE = 1;
    final int RESET_EVICE_DONE = 2;
    final int INPUT_WIFI = 3;
    final int SHOW_QRCODE = 4;
    int currentPage = QRCODE_CONFIG;
    /**
     * True while the password field shows plain text; flipped by each tap on the eye icon.
     */
    boolean isShwoPsw = false;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback added in initEventAndData, so platform results stop arriving after
        // the activity is destroyed.
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_config;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.qr_code_configuration);
        // The wizard starts on the intro page with the reset and Wi-Fi pages hidden.
        mRlConfig.setVisibility(View.VISIBLE);
        mRlReset.setVisibility(View.GONE);
        mRlWifiSetting.setVisibility(View.GONE);

        // Must be registered before initQRCode requests a bind token, or the token result would
        // never reach OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        PermissionUtil.showPermissionTip(this);

        // The GPS provider is checked only from Android 7.0 up. If it is off, the dialog's only
        // button closes the whole activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                //系统定位服务未启动
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.logout_notice);
                builder.setMessage(R.string.location_permission_tip);
                builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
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

    /**
     * Fills the SSID from the phone's current connection and the password from the saved pair. It
     * runs on every resume and after permission results, so coming back from system Wi-Fi settings
     * refreshes the fields.
     */
    public void setWifiSsid() {
        String wifiSsid;
        int netWorkState = NetUtil.getNetWorkState(this);
        if (netWorkState == 0) {//2g 3g 4g 可用
            mTvPhoneTraffic.setVisibility(View.VISIBLE);
            mEtWifiSsid.setText(null);
        } else {
            mTvPhoneTraffic.setVisibility(View.GONE);
            if (netWorkState == -1) {//没网络
                mEtWifiSsid.setText(null);
            } else {
                wifiSsid = WifiConnect.getCurrentSSid(this);
                // An empty SSID or one containing "unknown" is not shown, and the field keeps its
                // earlier text.
                if (!TextUtils.isEmpty(wifiSsid) && !wifiSsid.contains("unknown"))
                    mEtWifiSsid.setText(wifiSsid);

                String savessid = SharedPreferencesUtil.getString("savessid", "");
                String savepsw = SharedPreferencesUtil.getString("savepsw", "");
                // The raw SSID is compared even when it was not shown. If nothing is saved ("")
                // and the SSID is also "", they match, so the remember box is checked with an
                // empty password.
                if (TextUtils.equals(savessid, wifiSsid)) {
                    mEtWifiPsw.setText(savepsw);
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    // Puts the cursor after the filled-in password instead of at the start.
                    mEtWifiPsw.setSelection(TextUtils.isEmpty(savepsw) ? 0 : savepsw.length());
                    mCheckBoxRempsw.setChecked(true);
                } else {
                    mEtWifiPsw.setText("");
                    mCheckBoxRempsw.setChecked(false);
                }
            }
        }
    }

    /**
     * Turns on the next button only for a non-empty name, and only if the device supports 5G or
     * neither the name nor the phone's current link is 5 GHz. The device counts as supporting 5G
     * when smartWifiModule is 19 or isSupport5G is set. For example, "Home_5G" with neither set
     * disables the button.
     */
    public void checkSSID(String wifiName) {

        if (TextUtils.isEmpty(wifiName)) {
            mBtnWifiInfoNext.setEnabled(false);
            return;
        }

        boolean wifiVideoIsSupport5G = (AddDeviceInfo.getInfo().smartWifiModule == 19)
                || AddDeviceInfo.getInfo().isSupport5G;

        if (!wifiVideoIsSupport5G && wifiName.contains("5G")) {
            mBtnWifiInfoNext.setEnabled(false);
        } else if (!wifiVideoIsSupport5G && WifiUtils.isWifi5G(this)) {
            mBtnWifiInfoNext.setEnabled(false);
        } else {
            mBtnWifiInfoNext.setEnabled(true);
        }
    }

    /**
     * One handler for all wizard buttons, chosen by view id; each forward step sets currentPage to
     * match the page it shows.
     */
    @OnClick({R.id.back_img, R.id.btn_begin_config, R.id.btn_qr_code_next, R.id.btn_next, R.id.eye_psw,
            R.id.tv_wifi_change, R.id.tv_not_hear, R.id.btn_wifi_info_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                back();
                break;
            case R.id.tv_not_hear:
                DialogUtil.showTipDialog(this, getString(R.string.not_hear_sound_tip_title), getString(R.string.not_hear_sound_tip));
                break;
            case R.id.btn_begin_config:
                setTitles(R.string.reset_wifi);
                mRlConfig.setVisibility(View.GONE);
                mRlReset.setVisibility(View.VISIBLE);
                currentPage = RESET_DEVICE;
                break;
            case R.id.btn_next:
                // The same button serves two steps. The first press starts the flashing GIF and
                // relabels the button; the second press opens the Wi-Fi page.
                if (currentPage == RESET_DEVICE) {
                    mTvLightTip.setText(R.string.indicator_flashing_device_starting);
                    Glide.with(this).load(R.drawable.light_flashes).asGif()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvLight);

                    mBtnNext.setText(R.string.device_completed);
                    currentPage = RESET_EVICE_DONE;
                } else if (currentPage == RESET_EVICE_DONE) {
                    mRlWifiSetting.setVisibility(View.VISIBLE);
                    mRlReset.setVisibility(View.GONE);
                    setTitles(R.string.qr_code_configuration);
                    currentPage = INPUT_WIFI;
                }
                break;
            case R.id.tv_wifi_change:
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
            case R.id.btn_wifi_info_next:

                // Captured before the dialog, and these values feed the QR code. The preferences
                // inside the lambda re-read the fields when the user confirms.
                final String ssid = mEtWifiSsid.getText().toString();
                final String psw = mEtWifiPsw.getText().toString();

                // Only the SSID is required; an empty password is allowed.
                if (TextUtils.isEmpty(ssid)) {
                    showToast(R.string.hint_config_wifi_edit);
                    return;
                }

                String inputsure = getString(R.string.wifi_psw_sure2);
                // The wizard moves on only when the user confirms. The remember checkbox decides
                // whether the pair is saved or cleared, and setWifiSsid and onActivityResult read
                // that pair back.
                Utils.showDialog(this, inputsure, null, getString(R.string.dialog_ok), v1 -> {
                    if (mCheckBoxRempsw.isChecked()) {
                        SharedPreferencesUtil.putString("savessid", mEtWifiSsid.getText().toString());
                        SharedPreferencesUtil.putString("savepsw", mEtWifiPsw.getText().toString());
                    } else {
                        SharedPreferencesUtil.putString("savessid", "");
                        SharedPreferencesUtil.putString("savepsw", "");
                    }
                    mRlWifiSetting.setVisibility(View.GONE);
                    mRlQrcode.setVisibility(View.VISIBLE);
                    initQRCode(ssid, psw);
                    currentPage = SHOW_QRCODE;
                });
                break;
            case R.id.btn_qr_code_next:
                finish();
                break;
            case R.id.eye_psw:
                // Switches how the password is shown while keeping focus and the cursor at the
                // end, so toggling does not move the cursor.
                if (!isShwoPsw) {
                    mEtWifiPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_open);

                } else {
                    mEtWifiPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEtWifiPsw.requestFocus();
                    mEtWifiPsw.setSelection(mEtWifiPsw.getText().length());
                    mEyePsw.setImageResource(R.drawable.icon_eyes_close);
                }

                isShwoPsw = !isShwoPsw;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the SSID on every return to the screen, for example after the Wi-Fi settings
        // page opened from tv_wifi_change.
        setWifiSsid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 42 carrying a CompanionDeviceManager device as a Wi-Fi ScanResult.
        // Its SSID fills the field, and the password follows the same saved-pair match as
        // setWifiSsid.
        if (requestCode == 42 && resultCode == RESULT_OK) {

            ScanResult device = data.getParcelableExtra(CompanionDeviceManager.EXTRA_DEVICE);
            String ssid = device.SSID;
            dbg.d("wifiselectactivity", ssid);
            String savessid = SharedPreferencesUtil.getString("savessid", "");
            String savepsw = SharedPreferencesUtil.getString("savepsw", "");
            mEtWifiSsid.setText(ssid);
            if (TextUtils.equals(savessid, ssid)) {
                mEtWifiPsw.setText(savepsw);
                mEtWifiPsw.setSelection(TextUtils.isEmpty(savepsw) ? 0 : savepsw.length());
                mCheckBoxRempsw.setChecked(true);
            } else {
                mEtWifiPsw.setText("");
                mCheckBoxRempsw.setChecked(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the wizard's step-back logic, so it closes the screen only
        // from the first page.
        back();
    }

    /**
     * Undoes exactly what the matching forward step changed and moves currentPage back by one. For
     * example, RESET_EVICE_DONE replaces the GIF with the static icon and restores the tip text
     * and button label.
     */
    public void back() {
        switch (currentPage) {
            case QRCODE_CONFIG:
                finish();
                break;
            case RESET_DEVICE:
                setTitles(R.string.qr_code_configuration);
                mRlConfig.setVisibility(View.VISIBLE);
                mRlReset.setVisibility(View.GONE);
                currentPage = QRCODE_CONFIG;
                break;
            case RESET_EVICE_DONE:
                mTvLightTip.setText(R.string.reset_tip);
                mIvLight.setImageResource(R.drawable.icon_set);
                mBtnNext.setText(R.string.next_step);
                currentPage = RESET_DEVICE;
                break;
            case INPUT_WIFI:
                setTitles(R.string.reset_wifi);
                mRlWifiSetting.setVisibility(View.GONE);
                mRlReset.setVisibility(View.VISIBLE);
                currentPage = RESET_EVICE_DONE;
                break;
            case SHOW_QRCODE:
                mRlWifiSetting.setVisibility(View.VISIBLE);
                mRlQrcode.setVisibility(View.GONE);
                currentPage = INPUT_WIFI;
                break;
        }
    }

    /**
     * The credentials are stored in AddDeviceInfo because OnPlatformEvent reads them from there
     * when the token arrives. The loading indicator stays until that result.
     */
    public void initQRCode(String ssid, String psw) {
        AddDeviceInfo.getInfo().ssid = ssid;
        AddDeviceInfo.getInfo().wifiPsw = psw;

        showLoaing();
        PlatModule.getModule().getBindToken();
    }

    @Override
    public void onQRBitmapCreated(Bitmap bitmap, boolean isSucess) {
        // The bitmap is shown whether or not isSucess is set.
        mIvQrcode.setImageBitmap(bitmap);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setWifiSsid();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Only bind-token results are handled, and the loading indicator is dismissed on success
        // and failure alike.
        if (PlatResult.PlatCmd.getBindToken == platResult.getPlatCmd()) {
            dismissLoading();
            if (platResult.getResponseCode() == 0) {

                String appName = getResources().getString(R.string.app_name);
                String ssid = AddDeviceInfo.getInfo().ssid;
                String password = AddDeviceInfo.getInfo().wifiPsw;
                String token = ((GetBindTokenResult) platResult).bindToken;
                AddDeviceInfo.getInfo().bindToken = token;

                // Maps the current server name to an area code; any other server gives an empty
                // line in the payload.
                String server = ConfigManager.getInstance().getCurServer();
                String areaType;
                if (TextUtils.equals(server, "CN_URL"))
                    areaType = "CN";
                else if (TextUtils.equals(server, "EN_URL"))
                    areaType = "US";
                else if (TextUtils.equals(server, "TEST_URL_NET_CN"))
                    areaType = "TEST_CN";
                else
                    areaType = "";
                int language = 0;
                String appName2 = Utils.getAppTyeByUserType(getResources().getInteger(R.integer.user_type));
                // Seven lines in a fixed order: app name, SSID, password, token, area, language
                // (always 0) and app type. For example:
                // "<app>\n<ssid>\n<psw>\n<token>\nCN\n0\n<type>".
                String content = appName + "\n" + ssid + "\n" + password + "\n" + token + "\n" + areaType + "\n" + language + "\n" + appName2;
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Point size = new Point();
                windowManager.getDefaultDisplay().getSize(size);
                // Uses the shorter screen side so the size is the same in either orientation. When
                // it is exactly 1080, the second size argument becomes 980; otherwise both
                // arguments are equal.
                int width = Math.min(size.x, size.y);
                if (width == 1080) {
                    new QRBitmapCreater(content, width, width - 100, this).execute();
                } else {
                    new QRBitmapCreater(content, width, width, this).execute();
                }
            } else {
                // If getting the token fails, the wizard closes and a failure toast is shown.
                finish();
                showToast(getResources().getString(R.string.request_failed));
            }
        }
    }
}
