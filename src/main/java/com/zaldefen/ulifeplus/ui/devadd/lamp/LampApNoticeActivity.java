/*
 * Fetches a bind token while the user joins the lamp's access point, then records the device id
 * and moves on to LampApAddActivity. initEventAndData registers this activity as a platform
 * callback before it requests the token, and onDestroy unregisters it. OnPlatformEvent reacts only
 * to the getBindToken command. On success it stores the token in AddDeviceInfo for the later
 * steps; on failure it shows a message and closes the page.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.WifiConnect;

/**
 * Ap告知页面
 */

public class LampApNoticeActivity extends BaseActivity implements OnPlatformEventCallback {


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lamp_ap_notice;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.ap_connect);

        //显示浮动框
        showLoaing();

        //获取bindToken 流程开始。addCallback就是监听下获取token是否成功
        PlatModule.getModule().addCallback(this);
        PlatModule.getModule().getBindToken();

    }

    @Override
    protected void onDestroy() {
        // Pairs with the addCallback made in initEventAndData.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn_next_step, R.id.tv_go_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                // The SSID is read when the button is tapped, before the dialog opens, and is
                // shown in the dialog's message.
                final String ssid = WifiConnect.getCurrentSSid(this);
                //取得wifi名
                //这里的窗口要告知当前wifi名，并且弹出设定设备名的方法
                DialogUtil.showOneButtonDialog(this, String.format(getString(R.string.sure_phone_connect_device_ap), ssid), getString(R.string.yes), new DialogUtil.DialogListener() {

                    @Override
                    public void onConfirm(Dialog alertDialog) {
                        alertDialog.dismiss();
                        try {
                            // The device id is the part after the first underscore: "X_1234" gives
                            // "1234" and "A_B_C" gives "B". An SSID with no underscore, or a null
                            // one, throws here, and the dialog closes without leaving this page.
                            AddDeviceInfo.getInfo().devUid = ssid.split("_")[1];
                        } catch (Exception e) {
                            return;
                        }
                        //直接去连接页面
                        readyGo(LampApAddActivity.class);
                    }

                    @Override
                    public void onCancel(Dialog alertDialog) {

                    }
                });
                break;
            case R.id.tv_go_connect:
                //显示系统wifi连接
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Results for other commands from the shared platform module are ignored; the loading view
        // shown at start is dismissed only by the token result.
        if (result.getPlatCmd() == PlatResult.PlatCmd.getBindToken) {
            dismissLoading();
            if (result.getResponseCode() == 0) {
                //获取成功。
                GetBindTokenResult tokenResult = (GetBindTokenResult) result;
                //存储token 方便后面使用
                AddDeviceInfo.getInfo().bindToken = tokenResult.bindToken;

            } else {
                //获取失败，然后退出当前页面
                showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                finish();
            }
        }
    }
}
