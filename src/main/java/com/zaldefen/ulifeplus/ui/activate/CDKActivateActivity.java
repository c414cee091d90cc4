/*
 * Sends the typed code with the device id to the platform module and waits for the platform event
 * of the cdkActivate command. The activity registers itself as a callback when set up and removes
 * itself on destroy, so events stop reaching it once it is gone.
 */
package com.zaldefen.ulifeplus.ui.activate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.CDKActivateResult;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * 用激活码（CDK）开通服务：云服务用设备 id，4G 流量用 ICCID。激活码交给云服务，回来的是开通的套餐或失败的说明。
 */
public class CDKActivateActivity extends BaseActivity implements OnPlatformEventCallback, View.OnClickListener {

    private String mDeviceId;
    private EditText mEtCdk;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, CDKActivateActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cdk_activate;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.cdk_activate);
        mEtCdk = (EditText) findViewById(R.id.et_cdk);
        findViewById(R.id.btn_activate).setOnClickListener(this);
        PlatModule.getModule().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        String cdk = mEtCdk.getText().toString().trim();
        // Only surrounding spaces are trimmed; a blank input shows a hint and sends no request.
        if (TextUtils.isEmpty(cdk)) {
            showToast(R.string.cdk_input_hint);
            return;
        }
        // The loading view stays up until an event of the cdkActivate command arrives.
        showLoaing();
        PlatModule.getModule().getCDKActivate(cdk, mDeviceId);
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Events for other commands share this callback and are ignored without touching the
        // loading view.
        if (result.getPlatCmd() != PlatResult.PlatCmd.cdkActivate) {
            return;
        }
        dismissLoading();
        // The command check above is what makes this cast hold.
        CDKActivateResult activateResult = (CDKActivateResult) result;
        // Success needs both code 0 and a plan. Code 0 without a plan is reported as a failure,
        // using the server message, or the default text when that message is empty.
        if (result.getResponseCode() == 0 && activateResult.getActivateBen() != null) {
            showToast(activateResult.getActivateBen().getPlanName() + " " + getString(R.string.open_use));
            finish();
        } else {
            showToast(TextUtils.isEmpty(activateResult.getMessage()) ? getString(R.string.cdk_activate_failed) : activateResult.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }
}
