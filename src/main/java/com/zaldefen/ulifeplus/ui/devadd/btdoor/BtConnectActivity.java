/*
 * Adds a Bluetooth door lock. It first asks the platform whether the lock's MAC is already bound,
 * then asks for a lock password of 6 to 10 characters, and has the lock SDK bind the lock, in
 * Wi-Fi mode also giving it the saved Wi-Fi credentials and a server address. When the SDK
 * succeeds, the lock is registered with the platform through bindSmartDevice. In Wi-Fi mode that
 * call is preceded by getActiveDevice, which supplies a device UUID and Wi-Fi MAC, and followed by
 * pushing those values to the device as a parameter. Platform replies arrive in OnPlatformEvent,
 * which moves the chain forward. A one-second handler loop shows percent progress and ends the
 * flow after TIME_OUT ticks, and most outcomes open AddDevResultActivity with a result code and
 * finish.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.CheckDevcieBindStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.bt.BtClient;
import com.zaldefen.ulifeplus.data.bt.BtClientManager;
import com.zaldefen.ulifeplus.data.bt.Packet;
import com.zaldefen.ulifeplus.data.cloud.result.BlockActiveDeviceResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.bt.BluetoothUtil;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;
import com.brabevex.sdk.FCBleDeviceSdk;
import com.brabevex.sdk.bean.LockUser;
import com.brabevex.sdk.callback.IAddLockCallback;
import com.brabevex.sdk.util.RandomUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

import ulife.zaldefen.com.loglib.dbg;

public class BtConnectActivity extends BaseActivity implements BtClient.BtListener, OnPlatformEventCallback {
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    private static final String TAG = "Bt_act_connect";
    BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mCurDevice;
    BluetoothBroadcastReceiver mBluetoothBroadcastReceiver;
    BtClient mBtClient;
    Handler mHandler = new Handler();
    /**
     * Lock MAC from the intent, lowercased; used only for the bind-status check in
     * initEventAndData.
     */
    String mac;
    /**
     * Tick counter advanced once per second by timerTimeout and compared against TIME_OUT.
     */
    int timeOutProgress;

    /**
     * lockId and bleKey are random per screen instance and go both to the lock SDK and to the
     * platform bind, so they must not change between bindNBDevice and bind2Platform.
     */
    String lockId;
    /**
     * Lock MAC reported by the SDK on success, lowercased; later used as the platform bind key and
     * as the target of the parameter push.
     */
    String bleMac;
    String bleKey;
    String dynamicKey;
    String ssid, wifiPwd;
    /**
     * Server address given to the lock in Wi-Fi mode; replaced by urlTest when the app's
     * test-server flag is set.
     */
    String url = "www.lockserver.example";
    String urlTest = "www.lockserver.example";

    Dialog mTipDialog;
    /**
     * Records whether the tip dialog was showing when paused, so onResume re-shows it only in that
     * case.
     */
    boolean mTipDialogPaused;
    Dialog mEditDialog;

    /**
     * Read from preferences; true selects the Wi-Fi path (tip dialog, activation, parameter push),
     * false the Bluetooth-only path.
     */
    boolean connectWifi = true;
    /**
     * Stage marker sent as the detail code on timeout: 0 at start, 101 once bonding succeeds in
     * init1, 103 after any BtClient response.
     */
    int code = 0;

    /**
     * Number of one-second ticks before timerTimeout gives up, so about two minutes.
     */
    int TIME_OUT = 120;

    String deviceUUID;
    String wifiMac;

    /**
     * The MAC extra is read back in getIntentExtras under the same key.
     */
    public static void startActivity(Activity activity, String mac) {
        Intent intent = new Intent(activity, BtConnectActivity.class);
        intent.putExtra("EXTRA_BT_MAC", mac);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Keeps the screen on for the whole bind, which can last up to TIME_OUT seconds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_bt_connect;
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        mac = extras.getStringExtra("EXTRA_BT_MAC");
        if (!TextUtils.isEmpty(mac)) {
            // Lowercased for the platform check; bind2Platform lowercases in the same way.
            mac = mac.toLowerCase();
        }
        connectWifi = SharedPreferencesUtil.getBoolean("bt_lock_wifi_bt", true);
        if (connectWifi) {
            ssid = SharedPreferencesUtil.getString("savessid", "");
            // Wi-Fi name and password saved earlier in preferences; empty strings if absent.
            wifiPwd = SharedPreferencesUtil.getString("tempPwd", "");
        }
        // A UUID's text minus its four dashes leaves 32 hex characters (36 - 4).
        lockId = UUID.randomUUID().toString().replace("-", "");
        bleKey = UUID.randomUUID().toString().replace("-", "");
        dynamicKey = RandomUtil.getRandomString(16);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Drawable drawable = getDrawable(R.drawable.gif_connecting_device);
        // Glide gets the drawable's own minimum size, so the animation is not scaled to the view;
        // disk caching is off.
        int width = drawable.getMinimumWidth();
        int height = drawable.getMinimumHeight();
        Glide.with(this).load(R.drawable.gif_connecting_device).override(width, height).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProgress);
        // Registered before the request below so that the reply reaches OnPlatformEvent; removed
        // in onDestroy.
        PlatModule.getModule().addCallback(this);
        showLoaing();
        PlatModule.getModule().checkDeviceBindStatus(mac);
    }

    /**
     * Schedules one tick per second. Each tick either ends the flow at TIME_OUT with a time-out
     * result that carries the stage code, or shows the percentage and schedules the next tick;
     * e.g. 30 ticks gives 30/120*100 = 25. The chain stops when the handler's callbacks are
     * cleared or the activity is finishing.
     */
    void timerTimeout() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeOutProgress++;
                if (TIME_OUT == timeOutProgress) {
                    showToast(getString(R.string.add_time_out));
                    AddDevResultActivity.startActivity(BtConnectActivity.this, AddDeviceCode.ERROR_CODE_TIME_OUT, code, false);
                    finish();
                } else {
                    mTvProgress.setText("" + (int) (timeOutProgress * 1.0f / TIME_OUT * 100));
                    if (!isFinishing()) {
                        timerTimeout();
                    }
                }
            }
        }, 1000);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTipDialog != null) {
            // Visibility is saved before dismissing so that onResume restores only a dialog that
            // was showing.
            mTipDialogPaused = mTipDialog.isShowing();
            mTipDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTipDialog != null && mTipDialogPaused) {
            mTipDialogPaused = false;
            mTipDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler stops the timeout chain, so no tick can open a result screen after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        PlatModule.getModule().removeCallback(this);
        // The receiver exists only if init1 ran.
        if (mBluetoothBroadcastReceiver != null) {
            unregisterReceiver(mBluetoothBroadcastReceiver);
        }
        if (mBtClient != null) {
            mBtClient.removeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the password dialog, built once and reused. Cancel finishes the activity. Confirm
     * accepts 6 to 10 characters inclusive, so lengths 5 or 11 only show a toast and keep the
     * dialog open; a valid password dismisses the dialog and goes to bindNBDevice.
     */
    public void editBtPassword() {

        if (mEditDialog == null) {
            mEditDialog = new Dialog(this, R.style.DialogNoBackground);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null, false);
            final EditText etPsw = (EditText) view.findViewById(R.id.et_psw);
            View btnCancle = view.findViewById(R.id.btn_cancel);
            Button btnYes = (Button) view.findViewById(R.id.btn_yes);
            btnCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditDialog.dismiss();
                    finish();
                }
            });
            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String password = etPsw.getText().toString();
                    if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 10) {
                        showToast(R.string.enter_number);
                        return;
                    }
                    mEditDialog.dismiss();
                    bindNBDevice(password);
                }
            });
            // Neither back nor an outside touch closes it, so the two buttons are the only exits.
            mEditDialog.setCancelable(false);
            mEditDialog.setCanceledOnTouchOutside(false);
            mEditDialog.setContentView(view);
            Window window = mEditDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Display d = mEditDialog.getWindow().getWindowManager().getDefaultDisplay();
            params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
            window.setAttributes(params);
        }
        mEditDialog.show();
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

        switch (platResult.getPlatCmd()) {
            case checkDevcieBindStatus:
                dismissLoading();
                if (platResult.getResponseCode() == 0) {
                    CheckDevcieBindStatusResult result = (CheckDevcieBindStatusResult) platResult;
                    // Status 0 means unbound and starts the password step. 3 shows the
                    // already-bound message and 1 or 2 the already-bound-to-you message, both
                    // finishing. Any other status leaves the screen open with nothing further
                    // happening.
                    int bindStatus = result.getBindStatusInfo().bindStatus;
                    switch (bindStatus) {
                        case 0:
                            editBtPassword();
                            break;
                        case 3:
                            showToast(getString(R.string.dev_already_bind));
                            finish();
                            break;
                        case 1:
                        case 2:
                            showToast(getString(R.string.dev_already_bind_yourself));
                            finish();
                            break;
                    }
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
                    // -1002 is the generic failure code used throughout; the platform's own code
                    // goes along as the detail.
                    AddDevResultActivity.startActivity(this, -1002, platResult.getResponseCode(), false);
                    finish();
                }
                break;

            case bindSmartDevice:
                // This local code shadows the stage field, so the field is not changed here.
                int code = platResult.getResponseCode();
                if (code == 0) {
                    AddDeviceInfo.getInfo().devName = getString(R.string.smart_door);
                    // Stops the timeout before the last step, so it cannot open a time-out result
                    // after the bind succeeded.
                    mHandler.removeCallbacksAndMessages(null);

                    if (connectWifi) {
                        // Wi-Fi mode finishes only after the parameter push, using the UUID and
                        // MAC saved from getActiveDevice.
                        setBtLockPlatformParams(deviceUUID, wifiMac);
                    } else {
                        AddDevResultActivity.startActivity(BtConnectActivity.this, 0, 0, false);
                        finish();
                    }
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
                    mHandler.removeCallbacksAndMessages(null);
                    AddDevResultActivity.startActivity(this, -1002, code, false);
                    finish();

                }
                break;

            case getActiveDevice:
                int activeCode = platResult.getResponseCode();
                // Only success is handled; a failed activation leaves the timer running until it
                // times out.
                if (activeCode == 0) {
                    BlockActiveDeviceResult activeDeviceResult = (BlockActiveDeviceResult) platResult;
                    deviceUUID = activeDeviceResult.getDeviceUUid();
                    wifiMac = activeDeviceResult.getMac();

                    Log.e(TAG, "OnPlatformEvent: 激活设备：deviceUUID ： " + deviceUUID + " wifiMac: " + wifiMac);
                    // Binds with the Bluetooth MAC stored in onSuccess, not with the Wi-Fi MAC.
                    bind2Platform(bleMac);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the Wi-Fi MAC and device UUID as a current-Wi-Fi parameter to the device addressed by
     * bleMac, off the main thread. It then reports success on the main thread whatever the result,
     * because the platform bind has already succeeded at this point.
     */
    private void setBtLockPlatformParams(String deviceUUID, String wifiMac) {
        CurrentWifiInfoParam devParam = new CurrentWifiInfoParam(wifiMac, deviceUUID);
        Observable
                .create(new AppSetDeviceParamObservableOnSubscribe(bleMac).add(devParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<BtConnectActivity>(this) {
                    @Override
                    public void accept(BtConnectActivity btConnectActivity, DevParamResult result) {
                        // Nothing is done if the consumer hands back no activity.
                        if (btConnectActivity == null) return;
                        Log.e(TAG, "btConnectActivity accept: result == null : " + (result == null));
                        if (result != null) {
                            Log.e(TAG, "btConnectActivity accept: result " + result.code);
                        }
                        AddDevResultActivity.startActivity(BtConnectActivity.this, 0, 0, false);
                        finish();
                    }
                });
    }

    /**
     * Starts the SDK bind. In Wi-Fi mode it first shows a tip dialog, and only that dialog's
     * confirm button starts the timer and the bind with SSID, Wi-Fi password, server address and
     * port. Without Wi-Fi, the timer and the plain bind start at once. Results arrive through
     * mIAddLockCallback.
     */
    private void bindNBDevice(String password) {
        // Secret values are masked in the debug log; only identifiers and addresses are printed.
        dbg.D("bindNBDevice", "password=***");
        dbg.D("bindNBDevice", "lockId=" + lockId);
        dbg.D("bindNBDevice", "bleKey=***");
        dbg.D("bindNBDevice", "dynamicKey=***");
        dbg.D("bindNBDevice", "ssid=" + ssid);
        dbg.D("bindNBDevice", "wifiPwd=***");
        dbg.D("bindNBDevice", "url=" + url);

        if (connectWifi) {
            if (UlifeplusApp.isOpenCnTestServer) {
                url = urlTest;
            }

            if (mTipDialog == null) {
                mTipDialog = new Dialog(this, R.style.DialogNoBackground);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_bt_con_tip, null, false);
                TextView btnConfim = (TextView) view.findViewById(R.id.btn_confirm);
                mTipDialog.setCanceledOnTouchOutside(false);
                mTipDialog.setCancelable(false);
                btnConfim.setOnClickListener(v -> {
                    mTipDialog.dismiss();
                    timerTimeout();
                    FCBleDeviceSdk.getSingleInstance().bindDevice(password, lockId, bleKey, dynamicKey, ssid, wifiPwd, url, 4067, mIAddLockCallback);
                });
                mTipDialog.setContentView(view);
                Window window = mTipDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                Display d = mTipDialog.getWindow().getWindowManager().getDefaultDisplay();
                params.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
                // Height is half of the screen width, not of its height.
                params.height = (int) (d.getWidth() * 0.5);
                window.setAttributes(params);
            }

            mTipDialog.show();
        } else {
            timerTimeout();
            FCBleDeviceSdk.getSingleInstance().bindDevice(password, lockId, bleKey, dynamicKey, mIAddLockCallback);
        }
    }

    /**
     * The reply comes back as getActiveDevice in OnPlatformEvent.
     */
    private void activeDevice(String wifiMac) {
        PlatModule.getModule().getActiveDevice(wifiMac);
    }

    /**
     * Registers the lock under its lowercased MAC, with the smart-door name, the constant 10 and
     * the same lockId and bleKey that were given to the lock.
     */
    void bind2Platform(final String devMac) {
        String lowerCase = devMac.toLowerCase();
        PlatModule.getModule().bindSmartDevice(lowerCase, true, getString(R.string.smart_door), 10, lockId, bleKey);
    }

    /**
     * Bonds with mCurDevice. It registers the bond and adapter receiver, attaches this screen to
     * the shared BtClient for that device, then bonds. A result of 0 sets stage 101, shows the
     * password dialog and starts the timer; a negative result shows its code in a dialog; a
     * positive result waits for the receiver to report BOND_BONDED.
     */
    public void init1() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mBluetoothBroadcastReceiver = new BluetoothBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBluetoothBroadcastReceiver, filter);
        mBtClient = BtClientManager.INSTANCE.getBtClient(mCurDevice);
        mBtClient.addListener(this);
        int code = BluetoothUtil.bond(mBluetoothAdapter, mCurDevice);

        if (code == 0) {

            this.code = 101;
            editBtPassword();
            timerTimeout();

        } else if (code < 0) {
            DialogUtil.showOneButtonDialog(this, mCurDevice.getName() + getResources().getString(R.string.bond_exception) + ",code:" + code, getString(R.string.yes), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        }
    }

    /**
     * Returns 0 if already bonded, 1 when a bond request was started, -2 when starting it failed,
     * and -3 for any other state, such as bonding in progress.
     */
    public int bond() {
        final BluetoothDevice connectedDevice = mCurDevice;
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        if (connectedDevice.getBondState() == BluetoothDevice.BOND_NONE) {
            Log.d(TAG, "create bond to " + connectedDevice.getName());
            boolean result = BluetoothUtil.createBond(connectedDevice);
            if (!result) {
                return -2;
            }

            return 1;
        } else if (connectedDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            return 0;
        }

        return -3;
    }

    @Override
    public void connect(int code) {
        if (code == 0) {
            showToast(R.string.connect_success);

        } else {
            DialogUtil.showOneButtonDialog(this, getString(R.string.connect_error) + "," + code, getString(R.string.yes), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        }
    }

    @Override
    public void failed(int packetId, int code) {

        // Only failures of packet 1 are reported; all others are ignored.
        if (1 == packetId) {
            DialogUtil.showOneButtonDialog(this, getString(R.string.send_talk_file_failed), getString(R.string.yes), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            });
        }

    }

    @Override
    public void response(Packet packet) {
        // Any packet from the lock advances the stage marker to 103.
        this.code = 103;
    }

    /**
     * Reacts only to bond changes of mCurDevice: a finished bond opens the password dialog, a
     * removed bond only shows a toast. Adapter on and off changes only log or show a toast.
     */
    class BluetoothBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            dbg.D(TAG, "Action received is " + action);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Broadcasts for other devices, or arriving before mCurDevice is set, are ignored.
                if (mCurDevice != null && device.getAddress().equals(mCurDevice.getAddress())) {
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (bondState == BluetoothDevice.BOND_NONE) {
                        showToast("已取消与设备" + device.getName() + "的配对");
                    } else if (bondState == BluetoothDevice.BOND_BONDED) {
                        showToast("与设备" + device.getName() + "配对成功");
                        editBtPassword();
                    }
                }

            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {

                // Defaults to 0 when the extra is missing, which falls to the default branch.
                int stateBle = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (stateBle) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.i(TAG, "onReceive---------STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.i(TAG, "onReceive---------STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.i(TAG, "onReceive---------STATE_ON");
                        showToast("蓝牙当前状态：ON");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.i(TAG, "onReceive---------STATE_OFF");
                        showToast("蓝牙当前状态：OFF");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 添加门锁的回调
     */
    private IAddLockCallback mIAddLockCallback = new IAddLockCallback() {

        @Override
        public void onProcess(int process, int total) {

        }

        // Stores the lock's lowercased MAC in bleMac and its firmware version in preferences under
        // a key built from that MAC. It then goes on to activation in Wi-Fi mode, or straight to
        // the platform bind otherwise; the timer keeps running until the platform answers.
        @Override
        public void onSuccess(String mac, String wifiMac, String imei, List<LockUser> users, String eNewKey, String eDynamicKey,
                              String firmwareVersion, String protocolVersion, String dynamicVersion) {
            dbg.D("bindNBDevice", "onSuccess, mac=" + mac);
            dbg.D("bindNBDevice", "onSuccess, wifiMac=" + wifiMac);
            dbg.D("bindNBDevice", "onSuccess, bleKey=***");
            dbg.D("bindNBDevice", "onSuccess, dynamicKey=***");
            dbg.D("bindNBDevice", "onSuccess, firmwareversion=" + firmwareVersion);
            dbg.D("bindNBDevice", "onSuccess, dynamicVersion=" + dynamicVersion);
            // Callbacks that arrive once the screen has started finishing are dropped.
            if (isFinishing()) {
                return;
            }
            final String lowerCase = mac.toLowerCase();
            dbg.D("bindNBDevice", "onSuccess, lowerCase=" + lowerCase);
            bleMac = lowerCase;
            SharedPreferencesUtil.putString("sp_sl_soft_version_" + lowerCase, firmwareVersion);
            if (connectWifi) {
                activeDevice(wifiMac);
            } else {
                // Passes the raw MAC; bind2Platform lowercases it.
                bind2Platform(mac);
            }

        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            dbg.D("bindNBDevice", "onFailed, code=" + errorCode);
            dbg.D("bindNBDevice", "onFailed, msg=" + errorMessage);
            if (isFinishing()) {
                return;
            }
            // Moves to the UI thread before touching the handler and starting the result screen.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mHandler.removeCallbacksAndMessages(null);
                    // -101 marks an SDK bind failure, reported under the generic -1002.
                    AddDevResultActivity.startActivity(BtConnectActivity.this, -1002, -101, false);
                    finish();
                }
            });
        }

        @Override
        public void onLockAlreadyBind(String bindId, String devMac) {

            dbg.D("bindNBDevice", "onLockAlreadyBind, bindId=" + bindId);
            dbg.D("bindNBDevice", "onLockAlreadyBind, devMac=" + devMac);
            if (isFinishing()) {
                return;
            }

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mHandler.removeCallbacksAndMessages(null);
                    // -102 marks a lock that reports being bound already, again under -1002.
                    AddDevResultActivity.startActivity(BtConnectActivity.this, -1002, -102, false);
                    finish();
                }
            });
        }
    };
}
