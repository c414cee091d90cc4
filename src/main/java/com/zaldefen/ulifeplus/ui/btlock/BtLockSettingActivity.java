/*
 * Settings screen for one Bluetooth lock: it shows the device's name, type and stored firmware
 * version, and routes taps to sound-level, info, reset and delete actions. Reset and delete go
 * through the cloud platform when the device has a btWifiDeviceId. Without one, reset goes to
 * FCBleDeviceSdk over Bluetooth and delete moves straight to unbinding. Platform replies arrive in
 * OnPlatformEvent: a successful reset leads into unbindSmartDevice, and a successful unbind
 * removes the local device and returns to MainActivityCM. The activity registers with PlatModule
 * in initEventAndData and unregisters in onDestroy, and paramsGet fills in btWifiDeviceId when it
 * is missing.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.BlockResetDeviceResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.callback.ICallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙锁camera 模式场景，的设置
 */

public class BtLockSettingActivity extends BaseActivity implements OnPlatformEventCallback {
    /**
     * Default adapter, or null on phones without Bluetooth; it is passed to openBluetooth before
     * the sound, reset and permission-result paths use Bluetooth.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Id from the launching intent, used for the device lookup, the param query, unbinding and the
     * child screens.
     */
    String mDeviceID;
    /**
     * Looked up once by mDeviceID; paramsGet may fill its btWifi fields and save it back through
     * DeviceManager.
     */
    Device mDevice;
    @BindView(R.id.img_dev_type)
    ImageView mImgDevType;
    @BindView(R.id.tv_dev_name)
    TextView mTvDevName;
    @BindView(R.id.tv_dev_type)
    TextView mTvDevType;
    @BindView(R.id.ivfs_firmware_update)
    ItemViewForSetting mIvfsFirmwareUpdate;
    @BindView(R.id.ivfs_sound_level)
    ItemViewForSetting mIvfsSoundLevel;
    @BindView(R.id.ivfs_reset_dev)
    ItemViewForSetting mIvfsResetDev;

    /**
     * The id travels under the EXTRA_DEVICE_ID key, which is the key getIntentExtras reads back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The id must match a device DeviceManager holds, since initEventAndData reads mDevice
        // fields without a null check.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.string_setting);
        mImgDevType.setImageResource(R.drawable.pic_bluetooth);
        mTvDevName.setText(mDevice.deviceName);
        mTvDevType.setText(mDevice.deviceHdType);
        // The version is read from preferences keyed by the device uid; for uid abc the key is
        // sp_sl_soft_version_abc, and a version never saved shows as empty text.
        String softVersion = SharedPreferencesUtil.getString("sp_sl_soft_version_" + mDevice.deviceUid, "");
        mIvfsFirmwareUpdate.setRightText(softVersion);

        // Registers for platform replies so reSetDevice and unbindSmartDevice results reach
        // OnPlatformEvent; onDestroy removes it.
        PlatModule.getModule().addCallback(this);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            showToast(R.string.phone_not_support_bluetooth);
            finish();
        }

        // Null and empty both count as no platform id, and only then is the platform queried for
        // it.
        if (mDevice.btWifiDeviceId==null||mDevice.btWifiDeviceId.equals("")){
            paramsGet();
        }



    }

    /**
     * Runs the parameter query on a new thread and delivers its result on the main thread through
     * an AppDeviceParamConsumer bound to this activity.
     */
    private void paramsGet() {
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceID,"cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<BtLockSettingActivity>(BtLockSettingActivity.this) {
                    @Override
                    public void accept(BtLockSettingActivity btLockSettingActivity, DevParamResult result) {
                        // A null or finishing activity, a non-zero code or an empty param list
                        // ends the update, so a late or failed reply changes nothing.
                        if (btLockSettingActivity == null || btLockSettingActivity.isFinishing()) {
                            return;
                        }
                        if (result.code != 0) {
                            return;
                        }
                        if (result.devParams==null||result.devParams.size()==0){
                            return;
                        }
                        // Only the first returned param is read; its psw becomes btWifiDeviceId
                        // and its ssid becomes btWifiMac, after which reset and delete on this
                        // screen take the platform path.
                        CurrentWifiInfoParam currentWifiInfoParam = (CurrentWifiInfoParam) result.devParams.get(0);
                        mDevice.btWifiDeviceId = currentWifiInfoParam.psw;
                        mDevice.btWifiMac=currentWifiInfoParam.ssid;
                        List<Device> devices = new ArrayList<Device>();
                        devices.add(mDevice);
                        // The updated device is wrapped in a one-item list for saveDevice.
                        DeviceManager.getInstance().saveDevice(devices);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addCallback in initEventAndData.
        PlatModule.getModule().removeCallback(this);
    }

    @OnClick({R.id.rl_device, R.id.btn_delete_dev,R.id.ivfs_reset_dev,R.id.ivfs_firmware_update,R.id.ivfs_sound_level})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivfs_sound_level:
                // Both the permission check and openBluetooth must pass before the sound screen
                // opens; a false result from either ends this tap, and the user taps again after
                // granting or enabling.
                if (!PermissionUtil.verifyBluetoothPermissions(this)) {
                    return;
                }
                if (!openBluetooth(mActivity, mBluetoothAdapter)) {
                    return;
                }
                BtLockSoundLevelActivity.startActivity(this,mDeviceID);
                break;
            case R.id.ivfs_firmware_update:
                break;
            case R.id.ivfs_reset_dev:
                // A network state of -1 counts as offline; reset needs the network even on the
                // Bluetooth path, because a successful reset is followed by a cloud unbind.
                if (NetUtil.getNetWorkState(this) == -1) {
                    showToast(R.string.netcheck_nonet);
                    return;
                }
                if (!openBluetooth(mActivity, mBluetoothAdapter)) {
                    return;
                }
                DialogUtil.showConfirmDialog(BtLockSettingActivity.this, getString(R.string.reset_dev_), getString(R.string.bt_lock_reset), getString(R.string.yes), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // Loading stays visible until resetDeviceFail or the unbind reply
                        // dismisses it.
                        showLoaing();
                        // With a platform id the reset goes to the cloud and its outcome arrives
                        // as a reSetDevice event; otherwise the lock is reset over Bluetooth with
                        // its uid in upper case and its stream credentials.
                        if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
                            PlatModule.getModule().reSetDevice(mDevice.btWifiDeviceId);
                            return;
                        }
                        FCBleDeviceSdk.getSingleInstance().resetDevice(mDevice.deviceUid.toUpperCase(), mDevice.streamUser, mDevice.streamPassword, new ICallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The SDK's result object is ignored, and success leads straight
                                // into unbinding.
                                resetDeviceSuccess();
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                resetDeviceFail(s);

                            }
                        });
                    }
                });
                break;
            case R.id.rl_device:
                BtLockDevInfoActivity.startActivity(this, mDeviceID);
                break;
            case R.id.btn_delete_dev:
                // Delete also checks the network because both of its paths send a cloud request.
                if (NetUtil.getNetWorkState(this) == -1) {
                    showToast(R.string.netcheck_nonet);
                    return;
                }
                DialogUtil.showConfirmDialog(BtLockSettingActivity.this, getString(R.string.setting_delete), getString(R.string.bt_lock_delete), getString(R.string.yes), new DialogUtil.DialogListener() {
                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        showLoaing();
                        // Delete reuses the platform reset when a platform id exists; without one
                        // it skips the lock reset and unbinds directly, and this branch has no
                        // openBluetooth check.
                        if (mDevice.btWifiDeviceId != null && !mDevice.btWifiDeviceId.equals("")) {
                            PlatModule.getModule().reSetDevice(mDevice.btWifiDeviceId);
                            return;
                        }
                        resetDeviceSuccess();
                    }
                });

                break;
        }
    }

    /**
     * 恢复成功，解绑设备
     */
    private void resetDeviceSuccess() {
        // Sends the unbind with the device's isOwn flag; its outcome is handled by the
        // unbindSmartDevice case in OnPlatformEvent.
        PlatModule.getModule().unbindSmartDevice(mDeviceID, mDevice.isOwn);
    }

    /**
     * 恢复失败
     *
     * @param errMsg
     */
    private void resetDeviceFail(final String errMsg) {
        // Posting through runOnUiThread lets both the SDK callback and OnPlatformEvent call this;
        // a null message shows as the text null through string concatenation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showToast("" + errMsg);
            }
        });
    }


    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        final int code = result.getResponseCode();
        // Only reSetDevice and unbindSmartDevice are acted on; any other command passes through
        // the switch with no effect.
        switch (cmd) {
            case reSetDevice:

                // The cast takes reSetDevice replies to be BlockResetDeviceResult; its message is
                // what the user sees when the code is non-zero.
                final BlockResetDeviceResult blockResetDeviceResult = (BlockResetDeviceResult) result;
                if (code == 0) {
                    resetDeviceSuccess();
                } else {
                    resetDeviceFail(blockResetDeviceResult.getMessage());
                }

                break;
            case unbindSmartDevice:
                // Loading is dismissed for both outcomes of the unbind.
                dismissLoading();
                if (result.getResponseCode() == 0) {
                    // On success the device is removed locally, MainActivityCM opens with
                    // EXTRA_NEW_INTENT_TYPE 1002, and this screen closes; a non-zero code is
                    // turned into a message by ErrorCodeUtil and the screen stays open.
                    DeviceManager.getInstance().deleteDevice(mDevice);
                    Intent intent = new Intent(mActivity, MainActivityCM.class);
                    intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1002);
                    mActivity.startActivity(intent);
                    finish();
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 8: {
                // Starts true, so an empty permissions array counts as granted, and the first
                // denied entry sets it false; a grant only retries openBluetooth and does not
                // reopen the sound screen.
                boolean granted = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    openBluetooth(mActivity, mBluetoothAdapter);
                } else {
                    showToast(R.string.s_fail);
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 打开蓝牙
            case 1001:
                // Only a toast follows; the action that needed Bluetooth does not resume, so the
                // user taps again.
                if (resultCode == Activity.RESULT_OK) {
                    showToast(R.string.open_bluetooth_success);
                } else {
                    showToast(R.string.open_bluetooth_fail);
                }
                break;
        }
    }
}
