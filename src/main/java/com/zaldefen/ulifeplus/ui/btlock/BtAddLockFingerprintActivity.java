/*
 * Screen that enrolls a fingerprint on a Bluetooth lock. startActivity passes the device id, and
 * getIntentExtras resolves it to a Device. Tapping the step button shows a progress dialog and
 * asks FCBleDeviceSdk to add a fingerprint user with that device's uid and stream credentials. The
 * failure, full and already-added callbacks close the dialog and show a toast. The finish callback
 * shows a success dialog after a delay, and confirming it posts this Activity on EventBus and
 * finishes the screen.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.IAddLockFingerprintCallback;

import org.greenrobot.eventbus.EventBus;

public class BtAddLockFingerprintActivity extends BaseActivity {

    /**
     * Filled by getIntentExtras; mDevice is looked up once there and reused by the click handler.
     */
    String mDeviceId;
    Device mDevice;

    /**
     * Progress dialog for the enrollment; the failure, full, already-added and finish callbacks
     * each dismiss it.
     */
    Dialog mAddDialog;

    public static void startActivity(Context context, String deviceUid) {
        Intent intent = new Intent(context, BtAddLockFingerprintActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceUid);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bt_lock_fingerprint;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_fingerprint);
    }

    /**
     * Removes every pending task on mHandler, including the delayed success step posted by
     * onFinish, so that step cannot open a dialog on a destroyed Activity.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick(R.id.btn_step_notice)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_step_notice:
                // Created before the SDK call so any callback can dismiss it. Both of its buttons
                // only close the dialog; neither touches the SDK request.
                mAddDialog = DialogUtil.showSingleTipDrawableDialog(this, null, getString(R.string.adding_fingerprint),
                        R.drawable.gif_connecting, getString(R.string.cancel), new DialogUtil.DialogListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                // Each callback first returns if the Activity is finishing, then does its UI work
                // through runOnUiThread or mHandler rather than directly.
                FCBleDeviceSdk.getSingleInstance().addFingerprintUser(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, 2, 0L, 0L, new IAddLockFingerprintCallback() {
                    @Override
                    public void onFailed(int i, String s) {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAddDialog.dismiss();
                                showToast("" + s);
                            }
                        });
                    }

                    @Override
                    public void onSuccess(int i, int i1) {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onFinish(LockUser lockUser) {
                        if (isFinishing()) return;
                        // Waits 3000 ms before dismissing the progress dialog and showing success;
                        // onDestroy cancels this if the screen closes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mAddDialog.dismiss();
                                addSuccess();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onFinishOfFull() {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAddDialog.dismiss();
                                showToast(R.string.add_failed_user_full);
                            }
                        });
                    }

                    @Override
                    public void onFinishOfAddBefore() {
                        if (isFinishing()) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAddDialog.dismiss();
                                showToast(R.string.add_failed_user_exist);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Dismisses the progress dialog again in case it is still open, then shows the fingerprint
     * success dialog.
     */
    void addSuccess() {
        if (mAddDialog != null) {
            mAddDialog.dismiss();
        }
        DialogUtil.showSingleTipDrawableDialog(this, null, getString(R.string.add_fingerprint_success),
                R.drawable.icon_successfully_entered, getString(R.string.yes), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Posts this Activity instance as the EventBus event, then dismisses the
                        // dialog and finishes; subscribers receive it by its type.
                        EventBus.getDefault().post(BtAddLockFingerprintActivity.this);
                        dialog.dismiss();
                        BtAddLockFingerprintActivity.this.finish();
                    }
                });
    }
}
