/*
 * Runs the Bluetooth lock's main screen: it shows whether the lock is connected, opens the
 * settings, fingerprint, password, record, send-password and card screens, and unlocks the door.
 * An unlock tap uses the platform module's remoteOpenDoor when the device has a btWifiDeviceId,
 * with the reply arriving in OnPlatformEvent. Otherwise it uses FCBleDeviceSdk.openLock with an
 * inline callback, and both routes end in openDoorSuccess or openDoorFail. When the device has no
 * platform id yet, paramsGet fetches one from the device parameters and saves it, so later taps
 * take the platform route. A receiver for Bluetooth discovery, bond and adapter-state broadcasts
 * is registered in initEventAndData and unregistered in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.btlock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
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
import com.zaldefen.ulifeplus.data.cloud.result.BlockRemoteOpenResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.PermissionUtil;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.callback.ICallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description：蓝牙锁开锁主页面
 */

public class BtLockActivity extends BaseActivity implements OnPlatformEventCallback {

    private static final String TAG = "Bt_Scan_Select";
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.ibtn_lock)
    ImageButton mIbtnLock;
    @BindView(R.id.tv_lock)
    TextView mTvLock;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    /**
     * Resolved in getIntentExtras from EXTRA_DEVICE_ID; initEventAndData reads its name, and
     * paramsGet fills in its platform fields.
     */
    Device mDevice;
    String mDeviceID;


    BluetoothAdapter mBluetoothAdapter;
    BluetoothBroadcastReceiver mBluetoothBroadcastReceiver;
    /**
     * Created in initEventAndData and used for the unlock reset timer; onDestroy clears all of its
     * posts.
     */
    Handler mHandler;
    /**
     * The pending task that returns the button to its locked look, kept so a new unlock tap can
     * remove it.
     */
    Runnable mLockRunnable;
    /**
     * True for the 5 seconds after a successful unlock; while it is set, lock button taps only
     * show a toast.
     */
    boolean isUnLocked;
    /**
     * Built lazily by showWheelDialog and reused on later taps; dismissed when the remoteOpen
     * event arrives.
     */
    Dialog btByWifiDialog;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, BtLockActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_lock;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(mDevice.deviceName);
        mRightImg.setImageResource(R.drawable.icon_set_up_1);
        mRightImg.setVisibility(View.VISIBLE);
        // Pairs with removeCallback in onDestroy; the remoteOpen reply reaches OnPlatformEvent
        // only while registered.
        PlatModule.getModule().addCallback(this);

        mHandler = new Handler();

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the screen closes and the receiver is never created, which is why
        // onDestroy checks it for null.
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            showToast(R.string.phone_not_support_bluetooth);
            finish();
        } else {
            mBluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);// 用BroadcastReceiver来取得搜索结果
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // The one receiver below handles all three registered actions.
            registerReceiver(mBluetoothBroadcastReceiver, filter);

            // openBluetooth runs here only if the check passes; onRequestPermissionsResult also
            // calls it when request code 8 comes back fully granted.
            if (PermissionUtil.verifyBluetoothPermissions(this)) {
                openBluetooth(this, mBluetoothAdapter);
            }
        }

        // Only a device without a platform id needs the parameter fetch; once paramsGet stores
        // one, later unlock taps use the platform route.
        if (mDevice.btWifiDeviceId == null || mDevice.btWifiDeviceId.equals("")) {
            paramsGet();
        }
    }

    CurrentWifiInfoParam btLockWifiParam;
    String deviceUUID;

    /**
     * The cap14 request runs on a new thread and the consumer runs on the main thread. The
     * consumer's activity argument is checked for null and for finishing before any field is
     * touched, and a nonzero code or an empty param list leaves the device unchanged.
     */
    private void paramsGet() {
        //获取WIFI模组信息
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceID, "cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<BtLockActivity>(this) {
                    @Override
                    public void accept(BtLockActivity activity, DevParamResult devParamResult) {
                        if (activity == null) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (devParamResult.code != 0) {
                            return;
                        }
                        if (devParamResult.devParams == null || devParamResult.devParams.size() == 0) {
                            return;
                        }

                        // Only the first param is used, cast to CurrentWifiInfoParam; its psw
                        // becomes btWifiDeviceId and its ssid becomes btWifiMac.
                        btLockWifiParam = (CurrentWifiInfoParam) devParamResult.devParams.get(0);
                        mDevice.btWifiDeviceId = btLockWifiParam.psw;
                        mDevice.btWifiMac = btLockWifiParam.ssid;

                        // The updated device is saved through DeviceManager as a one-element list.
                        List<Device> deviceList = new ArrayList<>();
                        deviceList.add(mDevice);
                        DeviceManager.getInstance().saveDevice(deviceList);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the label shows the SDK's connection state after returning
        // from another screen.
        updateConnected();
    }

    void updateConnected() {
        boolean lockConnected = FCBleDeviceSdk.getSingleInstance().isLockConnected();
        mTvConnect.setText(lockConnected ? R.string.already_connect : R.string.un_connect);
    }

    @Override
    protected void onDestroy() {
        // Removing all handler posts cancels a pending 5-second reset, so it cannot touch views
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        PlatModule.getModule().removeCallback(this);

        if (mBluetoothBroadcastReceiver != null) {
            unregisterReceiver(mBluetoothBroadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 is handled: RESULT_OK shows the success toast, and any other
        // result code shows the failure toast.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                showToast(R.string.open_bluetooth_success);
            } else {
                showToast(R.string.open_bluetooth_fail);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 8, every entry must equal PERMISSION_GRANTED. An empty grantResults
        // array leaves isAllGranted true, so openBluetooth still runs.
        if (8 == requestCode) {
            boolean isAllGranted = true;//判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {// 如果用户赋予权限失败
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                openBluetooth(this, mBluetoothAdapter);
            } else {// 用户拒绝权限
                showToast(R.string.s_fail);
            }
        }
    }


    @OnClick({R.id.fl_fngerprint_manage, R.id.fl_operation_record, R.id.fl_psw_manage, R.id.fl_door_card, R.id.fl_send_password, R.id.ibtn_lock, R.id.right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img:
                BtLockSettingActivity.startActivity(this, mDeviceID);
                break;
            case R.id.fl_fngerprint_manage:
                BtLockFingerprintActivity.startActivity(BtLockActivity.this, mDeviceID);
                break;
            case R.id.fl_psw_manage:
                BtLockPswActivity.startActivity(BtLockActivity.this, mDeviceID, deviceUUID);
                break;
            case R.id.fl_operation_record:
                BtLockOperationRecordActivity.startActivity(BtLockActivity.this, mDeviceID);
                break;
            case R.id.fl_send_password:
                BtSendLockPswActivity.startActivity(BtLockActivity.this, mDeviceID);
                break;
            case R.id.fl_door_card:
                BtLockCardActivity.startActivity(BtLockActivity.this, mDeviceID);
                break;
            case R.id.ibtn_lock:
                // While the 5-second unlocked state is showing, a tap only repeats the opened
                // message and sends nothing.
                if (isUnLocked) {
                    showToast(R.string.lock_opened);
                    return;
                }

                // Drops any pending reset task before a new attempt; the removal is keyed by the
                // runnable instance stored in mLockRunnable.
                mHandler.removeCallbacks(mLockRunnable);

                // Any non-empty platform id routes through the platform. The wheel dialog stays up
                // until the remoteOpen event arrives.
                if (!TextUtils.isEmpty(mDevice.btWifiDeviceId)) {
                    showWheelDialog();
                    PlatModule.getModule().remoteOpenDoor(mDevice.btWifiDeviceId);
                    return;
                }

                // The loading indicator is shown only on the SDK route, and openDoorSuccess and
                // openDoorFail dismiss it.
                showLoaing();
                // Opens over Bluetooth with the device's uid and stream credentials; onSuccess
                // maps to openDoorSuccess and onFailed to openDoorFail.
                FCBleDeviceSdk.getSingleInstance().openLock(mDevice.deviceUid, mDevice.streamUser, mDevice.streamPassword, new ICallback() {
                    @Override
                    public void onSuccess(Object o) {
                        openDoorSuccess();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        openDoorFail(errorMsg);
                    }
                });
                break;
        }
    }

    private void showWheelDialog() {
        // The dialog is built and styled only on the first call; later calls go straight to
        // show().
        if (btByWifiDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_bt_open_tip, null);

            btByWifiDialog = builder.create();
            btByWifiDialog.show();
            // Touches outside do not close it, so it stays until dismissBtDialog runs on the
            // remoteOpen event.
            btByWifiDialog.setCanceledOnTouchOutside(false);
            Window window = btByWifiDialog.getWindow();

            // A ColorDrawable of 0 is fully transparent, so only the inflated dialog_bt_open_tip
            // layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));

            window.setContentView(view);

            WindowManager.LayoutParams params = window.getAttributes();
            Display display = getWindowManager().getDefaultDisplay();
            params.gravity = Gravity.CENTER;
            // Sized from the display: on a 1080 x 1920 screen this gives 810 px wide and 768 px
            // high.
            params.width = (int) (display.getWidth() * 0.75); //设置dialog的宽为屏幕的0.75
            params.height = (int) (display.getHeight() * 0.4); //设置dialog的高为屏幕的0.4
            window.setAttributes(params);
        }
        btByWifiDialog.show();
    }

    private void dismissBtDialog() {
        // Skipped once the activity is finishing; otherwise the dismissal is posted to the main
        // thread, whichever thread the platform event arrives on.
        if (isFinishing()) {
            return;
        }

        runOnUiThread(() -> {
            if (btByWifiDialog != null) {
                btByWifiDialog.dismiss();
            }
        });
    }

    /**
     * Switches the button to its unlocked image and text, sets isUnLocked, and posts mLockRunnable
     * to restore the default image and click_open_lock text 5000 ms later. Storing the runnable
     * lets onClick remove it.
     */
    private void openDoorSuccess() {
        if (isFinishing()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                mIbtnLock.setImageResource(R.drawable.pic_unlock_complete);
                mTvLock.setText(R.string.lock_opened);
                isUnLocked = true;
                mHandler.postDelayed(mLockRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isUnLocked = false;
                        mIbtnLock.setImageResource(R.drawable.pic_unlock_default);
                        mTvLock.setText(R.string.click_open_lock);
                    }
                }, 5000);
            }
        });
    }

    /**
     * "" + errMsg shows the text "null" instead of passing a null message to showToast.
     */
    private void openDoorFail(final String errMsg) {
        if (isFinishing()) {
            return;
        }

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
        int code = result.getResponseCode();
        PlatResult.PlatCmd platCmd = result.getPlatCmd();

        switch (platCmd) {
            // Only remoteOpen is handled. The wheel dialog is dismissed first whatever the code;
            // then code 0 counts as an unlock, and any other code shows the message from
            // BlockRemoteOpenResult.
            case remoteOpen:
                dismissBtDialog();
                BlockRemoteOpenResult rpResult = (BlockRemoteOpenResult) result;
                Log.e(TAG, "OnPlatformEvent: code " + code + " result " + rpResult);
                if (code == 0) {
                    openDoorSuccess();
                } else {
                    openDoorFail(rpResult.getMessage());
                }
                break;
        }
    }

    /**
     * 系统蓝牙广播接收器，用来接收扫描到的附近蓝牙设备及蓝牙状态变化
     */
    class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            dbg.D(TAG, "Action received is " + action);
            // Found devices without a name are ignored. For types other than LE and UNKNOWN, the
            // address is logged and compared with mDevice.btAddress, and a different address
            // returns.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device == null || device.getName() == null) {
                    return;
                }
                if (device.getType() != BluetoothDevice.DEVICE_TYPE_LE && device.getType() != BluetoothDevice.DEVICE_TYPE_UNKNOWN) {//classic意味bluetooth ble意味BLE
                    dbg.D(TAG, "bt name=" + device.getName() + " address=" + device.getAddress());
                    if (!TextUtils.equals(mDevice.btAddress, device.getAddress())) {
                        return;
                    }
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing EXTRA_STATE defaults to 0, which matches none of the four cases, so
                // nothing is logged.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, "onReceive---------" + "STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "onReceive---------" + "STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(TAG, "onReceive---------" + "STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "onReceive---------" + "STATE_OFF");
                        break;
                }
            }
        }
    }

    Dialog mBondDialog;
    Dialog mErrorDialog;

}
