/*
 * Produces the QR code for QrActivity in two asynchronous steps. init shows loading and asks the
 * platform for a bind token. The getBindToken reply builds the QR text and starts QRBitmapCreater,
 * whose callback hands the bitmap to the view. The shared AddDeviceInfo singleton supplies the
 * Wi-Fi name and password and receives the token.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.QRBitmapCreater;
import com.zaldefen.ulifeplus.utils.Utils;

/**
 * Builds the QR code the device scans (Wi-Fi and bind token) for QrActivity, as LYQrPresenter does
 * for the LY screens.
 */
public class QrPresenter extends BasePresenter<QrContact.View> implements QrContact.Presenter, QRBitmapCreater.QRBitmapCallback {

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Replies to any other platform command pass through untouched.
        if (PlatResult.PlatCmd.getBindToken == result.getPlatCmd()) {
            // Loading ends here whatever the response code, so a failed request does not leave it
            // showing.
            dismissLoading();
            if (result.getResponseCode() == 0) {
                String cloudidTag = mActivity.getResources().getString(R.string.app_name);
                String ssidTag = AddDeviceInfo.getInfo().ssid;
                String ssidPwdTag = AddDeviceInfo.getInfo().wifiPsw;
                String account = ((GetBindTokenResult) result).bindToken;
                // The token is also stored on the shared AddDeviceInfo, not only encoded in the QR
                // text.
                AddDeviceInfo.getInfo().bindToken = account;
                String sDbIp = ConfigManager.getInstance().getCurServer();
                // Stays empty when the current server matches none of the three names below,
                // leaving that field of the QR text blank.
                String envTag = "";
                if (TextUtils.equals(sDbIp, "CN_URL")) {
                    envTag = "CN";
                } else if (TextUtils.equals(sDbIp, "EN_URL")) {
                    envTag = "US";
                } else if (TextUtils.equals(sDbIp, "TEST_URL_NET_CN")) {
                    envTag = "TEST_CN";
                }
                // Seven newline-separated fields in fixed order: app name, SSID, Wi-Fi password,
                // bind token, environment tag, a constant 0, and the app type for the configured
                // user type.
                String textStr = cloudidTag + "\n" + ssidTag + "\n" + ssidPwdTag
                        + "\n" + account + "\n" + envTag + "\n" + "0" + "\n" + Utils.getAppTyeByUserType(mActivity.getResources().getInteger(R.integer.user_type));
                WindowManager manager = (WindowManager) mActivity.getSystemService(Activity.WINDOW_SERVICE);
                Point point = new Point();
                manager.getDefaultDisplay().getSize(point);
                // Sized to the shorter screen side, so a 1080x2340 display gives 1080.
                int bitmapSize = Math.min(point.x, point.y);
                // Only exactly 1080 gets a third argument 100 smaller, giving 1080 and 980. Any
                // other size, such as 720, passes 720 twice.
                if (bitmapSize == 1080) {
                    new QRBitmapCreater(textStr, bitmapSize, bitmapSize - 100, this).execute();
                } else {
                    new QRBitmapCreater(textStr, bitmapSize, bitmapSize, this).execute();
                }
            } else {
                // With no token there is nothing to encode, so the screen closes and a failure
                // toast is shown.
                mActivity.finish();
                showToast(mActivity.getResources().getString(R.string.request_failed));
            }
        }
    }

    /**
     * Device events are not used by this presenter.
     */
    @Override
    public void onDevEvent(String MsgId, DevResult result) {

    }

    @Override
    public void init() {
        // Loading stays up until the token reply arrives.
        showLoading();
        PlatModule.getModule().getBindToken();
    }

    @Override
    public void onQRBitmapCreated(Bitmap bitmap, boolean succ) {
        // Loading is dismissed on every result. The view is updated only for a successful,
        // non-null bitmap while a view is attached.
        dismissLoading();
        if (succ) {
            if (null != bitmap) {
                if (mView != null) {
                    mView.setQrBitmapView(bitmap.getWidth(), bitmap.getHeight(), bitmap);
                }
            }
        }
    }
}
