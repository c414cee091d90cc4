/*
 * Checks a new lock password that is typed twice, then adds it to the lock. The request goes
 * through the platform module when the device has a btWifiDeviceId, and straight to the
 * FCBleDeviceSdk Bluetooth SDK otherwise. The activity registers itself as a platform event
 * callback in initEventAndData and removes itself in onDestroy, so platform replies arrive in
 * OnPlatformEvent while SDK replies arrive in an inline callback. Both routes report through the
 * shared addPwd handlers, and each handler dismisses the loading indicator shown just before the
 * request. On success, a confirmation dialog appears after three seconds; its confirm button posts
 * this activity on EventBus and closes it.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BlockAddPasswordResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.IAddLockPasswordCallback;
import com.brabevex.sdk.util.PasswordUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：添加密码
 */

public class BtAddLockPswActivity extends BaseActivity implements OnPlatformEventCallback {
    @BindView(R.id.et_psw)
    EditText mEtPsw;
    @BindView(R.id.et_psw_confirm)
    EditText mEtPswConfirm;
    /**
     * Looked up in getIntentExtras from the id in the launch intent; its btWifiDeviceId decides
     * which route onClick takes.
     */
    Device mDevice;
    String mDeviceID;

    /**
     * Stores the id under EXTRA_DEVICE_ID, the same key getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtAddLockPswActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_psw);
        // Pairs with removeCallback in onDestroy; without this registration the platform
        // addPassword reply would never reach OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bt_lock_psw;
    }

    @Override
    protected void onDestroy() {
        // Clears pending posts such as the delayed success dialog, so it cannot run after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    @OnClick(R.id.btn_step_notice)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_step_notice) {//继续
            String psw = mEtPsw.getText().toString();
            String pswConfirm = mEtPswConfirm.getText().toString();
            if (TextUtils.isEmpty(psw)) {
                showToast(R.string.input_password);
                return;
            }

            // Each character is parsed on its own with Integer.parseInt, and the resulting array
            // is what Utils.IsContinous inspects below.
            char[] chars = psw.toCharArray();
            int[] ints = new int[chars.length];
            for (int i = 0; i < chars.length; i++) {
                ints[i] = Integer.parseInt("" + chars[i]);
            }

            // Length must be 6 to 8 inclusive: "12345" (5) and "123456789" (9) get the format
            // message, while a 7-character entry passes on to the next check.
            if (psw.length() < 6 || psw.length() > 8) {
                showToast(R.string.bt_psw_format);
                return;
            }
            // A true result from Utils.IsContinous rejects the entry with the same format message
            // as a bad length.
            if (Utils.IsContinous(ints)) {
                showToast(R.string.bt_psw_format);
                return;
            }

            // The SDK's PasswordUtil decides last on content; a false result shows the
            // bt_psw_simple message.
            if (!PasswordUtil.isPasswordValid(psw)) {
                showToast(R.string.bt_psw_simple);
                return;
            }

            // The confirmation is compared only after every format check, so format problems are
            // reported before a mismatch.
            if (!TextUtils.equals(psw, pswConfirm)) {
                showToast(R.string.psw_bu_yi_zhi);
                return;
            }

            // Shown before either route starts; each outcome handler below dismisses it.
            showLoaing();
            // A non-null, non-empty platform id sends the request through the platform and returns
            // at once; the reply comes later in OnPlatformEvent, not from this call.
            if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
                long currentTimeMillis = System.currentTimeMillis();
                // This fixed value is logged as endTime and passed after the current time to
                // addPassword, with the same 2 that the SDK route passes.
                long timeMillis = 2147483647000L;
                Log.e("Block", "onClick: currentTime: " + currentTimeMillis + " endTime： " + timeMillis);
                PlatModule.getModule().addPassword(mDevice.btWifiDeviceId, 2, currentTimeMillis, timeMillis, psw);
                return;
            }
            // Without a platform id the password goes straight to the lock over Bluetooth, using
            // the device's stream credentials; each of the four callback methods maps to one
            // handler below.
            FCBleDeviceSdk.getSingleInstance().addPasswordUser(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, psw, 2, 0, 0, new IAddLockPasswordCallback() {
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    addPwdFail(errorMsg);
                }

                @Override
                public void onFinish(LockUser lockUser) {
                    addPwdSuccess();
                }

                @Override
                public void onFinishOfFull() {
                    addPwdFull();
                }

                @Override
                public void onFinishOfAddBefore() {
                    addPwdBefore();
                }
            });
        }
    }


    /**
     * The isFinishing check skips UI work if the result arrives after the user has left.
     * runOnUiThread puts the toast on the main thread whichever thread calls in, and "" + errorMsg
     * turns a null message into the text "null".
     */
    private void addPwdFail(final String errorMsg) {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast("" + errorMsg);
            }
        });
    }

    /**
     * isFinishing is checked twice: now, and again after the 3000 ms delay, because the user may
     * leave during the wait.
     */
    private void addPwdSuccess() {
        if (isFinishing()) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                DialogUtil.showSingleTipDrawableDialog(BtAddLockPswActivity.this, null, getString(R.string.add_password_success), R.drawable.icon_successfully_entered, getString(R.string.yes),
                        new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                // Posts this activity instance itself as the event before
                                // finish(), so subscribers learn that the add completed.
                                EventBus.getDefault().post(BtAddLockPswActivity.this);
                                finish();
                            }
                        });
            }
        }, 3000);
    }

    /**
     * Reached only from the SDK's onFinishOfFull; the platform route never reports this case.
     */
    private void addPwdFull() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_full);
            }
        });
    }

    private void addPwdBefore() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast(R.string.add_failed_user_exist);
            }
        });
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();

        switch (platCmd) {
            case addPassword:
                BlockAddPasswordResult addPasswordResult = (BlockAddPasswordResult) result;
                if (code == 0) {
                    addPwdSuccess();
                } else {
                    addPwdFail(addPasswordResult.getMessage());
                }
                break;
        }
    }
}
