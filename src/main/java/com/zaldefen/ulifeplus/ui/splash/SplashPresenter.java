/*
 * Runs the splash screen's automatic login against PlatModule. requestConnected either logs in at
 * once over HTTP or first requests the base-server address. That result, and the later login
 * result, come back through OnPlatformEvent. A successful login stores the token and calls
 * loginSuccess on the view; a failure shows a toast and calls handleLoginError. autoLogin sends
 * first installs to the guide, and otherwise handleLogin attempts a login with the saved
 * credentials.
 */
package com.zaldefen.ulifeplus.ui.splash;

import android.text.TextUtils;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.Aes128;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void requestConnected() {
        // Over HTTP no address lookup is needed; other protocols wait for the appGetBSAddress
        // event before logging in.
        if (ConfigManager.transportProtocol == ConfigManager.PROTOCOL_HTTP) {
            autoLogin(true);
        } else {
            mPlatModule.appGetBSAddress();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();
        // Only appGetBSAddress and login results are handled; events for other commands are
        // ignored.
        if (PlatResult.PlatCmd.appGetBSAddress == platCmd) {
            if (resultCode == 0) {
                autoLogin(true);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                mView.handleLoginError(resultCode);
            }

        } else if (PlatResult.PlatCmd.login == platCmd) {
            if (resultCode == 0) {
                dismissLoading();
                LoginResult loginResult = (LoginResult) result;
                // The token returned by the platform is saved under "loginToken" before the view
                // navigates away.
                SharedPreferencesUtil.putString("loginToken", loginResult.token);
                Utils.isDebuggable(mActivity, mActivity.getPackageName());
                mView.loginSuccess();
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                mView.handleLoginError(resultCode);
            }
        }
    }

    /**
     * Set by autoLogin before handleLogin reads it; it stays false until autoLogin first runs.
     */
    boolean isGetIp;

    @Override
    public void autoLogin(boolean isGetIp) {
        this.isGetIp = isGetIp;
        // Uses the same preference key as SplashActivity, so a first install goes to the guide
        // without any login attempt.
        boolean isFirst_V = SharedPreferencesUtil.getBoolean("IS_FIRST_DOWNLOAD_APP_V5.0.55", true);
        if (isFirst_V) {
            mView.goNext();
        } else {
            handleLogin();
        }
    }

    public void handleLogin() {
        String str_username = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_USER_NAME, "");
        String str_userpsw = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_PSW_N, "");
        String str_time = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_SAVE_TIME, "");
        String countryNo = SharedPreferencesUtil.getString(SharedPreferencesUtil.SpreContant.SP_COUNTRY_NO, "");
        boolean is_logout = SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_LOGOUT, false);
        SharedPreferencesUtil.getBoolean(SharedPreferencesUtil.SpreContant.SP_IS_SAVE, false);
        // A login is sent only when the user has not logged out, isGetIp is set, and the saved
        // name, password and time are all non-empty; otherwise the view shows the login page. The
        // saved time is parsed as milliseconds to build the key that decrypts the stored user
        // name.
        if (!is_logout && isGetIp && !TextUtils.isEmpty(str_username) && !TextUtils.isEmpty(str_userpsw) && !TextUtils.isEmpty(str_time)) {
            long millis = Long.parseLong(str_time);
            String aes128Key = Aes128.getKey(millis);
            String tmp_username = Aes128.decrypt(str_username, aes128Key);
            mPlatModule.login(tmp_username, str_userpsw, countryNo, false);
        } else {
            mView.handleNoUser();
        }
    }

    @Override
    public void onDevEvent(String uid, DevResult result) {

    }
}
