/*
 * Finds the target BLE device and connects to it, fetching a bind token from the platform at the
 * same time. initEventAndData registers the platform callback and requests the token, sets up
 * BleManager with a 10 s scan timeout, and registers the Bluetooth-enable launcher. Scanning
 * starts once permissions and the adapter allow. The scan stops at the first device advertising
 * one of two fixed names, connectBleDev connects to it, and on success WifiSelectActivityCM opens
 * with that device. The token is stored in AddDeviceInfo, where BtDetectionConnectActivity later
 * reads it for its payload and polling.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.GetBindTokenResult;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;

import java.util.List;

import ulife.zaldefen.com.loglib.dbg;

public class BtNewConnectActivity extends BaseActivity implements OnPlatformEventCallback {
    public static final String TAG = BtNewConnectActivity.class.getSimpleName();

    private BluetoothAdapter mBluetoothAdapter;
    private boolean          isOpen;

    /**
     * Registered in initEventAndData before openBluetooth receives it, since AndroidX requires
     * registerForActivityResult before the activity reaches STARTED. Its callback starts the scan
     * only on RESULT_OK with the adapter reporting enabled.
     */
    private ActivityResultLauncher<Intent> bluetoothLauncher;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatModule.getModule().removeCallback(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_connect_new;
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        PlatModule.getModule().addCallback(this);
        // Runs alongside scanning; the token arrives asynchronously in OnPlatformEvent.
        PlatModule.getModule().getBindToken();

        BleManager.getInstance().init(UlifeplusApp.app);
        // After 10000 ms the scan ends and onScanFinished fires with whatever devices were seen.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        bluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                dbg.D(TAG, "蓝牙已打开");
                if (mBluetoothAdapter.isEnabled()) {
                    startScan();
                }
            } else {
                dbg.D(TAG, "蓝牙打开失败");
            }
        });

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            //设备不支持蓝牙
            showToast(R.string.phone_not_support_bluetooth);
            finish();
        } else {
            //权限验证
            if (verifyBluetoothPermissions() && (isOpen = openBluetooth(bluetoothLauncher, mBluetoothAdapter))) {
                startScan();
            }
        }
    }
    private void startScan() {
        dbg.D(TAG, "开始搜索蓝牙");
        BleManager.getInstance().scan(new BleScanCallback() {
            // Set when a matching device is handed to connectBleDev, so onScanFinished leaves the
            // loading indicator to the connect callbacks instead of dismissing it.
            private boolean found;

            @Override
            public void onScanStarted(boolean success) {
                showLoaing();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // Matching is by exact advertised name, so a device without a name never matches.
                // The scan is cancelled on the first match, before connecting.
                if ("N11BK3288BLE".equals(bleDevice.getName()) ||
                        "NT1002BK3288BLE".equals(bleDevice.getName())) {
                    dbg.D(TAG, "搜到了蓝牙了 : " + bleDevice.getName());
                    found = true;
                    BleManager.getInstance().cancelScan();
                    connectBleDev(bleDevice);
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                if (!found) {
                    dismissLoading();
                }
            }
        });

    }

    private void connectBleDev(BleDevice bleDevice) {
        dbg.D(TAG, "connectBleDev: 开始连接");
        showLoaing();
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                dbg.D(TAG, "onStartConnect: 开始连接1");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                dismissLoading();
                dbg.D(TAG, "onConnectFail: 连接失败 e = " + exception);
                showToast(R.string.connect_fails);
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                dbg.D(TAG, "onConnectSuccess: 连接成功");
                dismissLoading();
                // Connection state is checked again before opening WifiSelectActivityCM; otherwise
                // the connect-failed toast is shown.
                if (BleManager.getInstance().isConnected(bleDevice)) {
                    showToast(R.string.connect_success);
                    WifiSelectActivityCM.startActivity(BtNewConnectActivity.this,bleDevice);
                } else {
                    showToast(R.string.connect_fails);
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                dismissLoading();
                // A disconnect reported as active shows connect_fails; any other shows
                // net_un_connect.
                if (isActiveDisConnected) {
                    showToast(R.string.connect_fails);
                } else {
                    showToast(R.string.net_un_connect);
                }
            }
        });
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (PlatResult.PlatCmd.getBindToken == cmd) {
            dismissLoading();
            // On success the token is kept in AddDeviceInfo for the later bind step. Any other
            // code closes this screen and shows the request-failed message.
            if (result.getResponseCode() == 0) {
                GetBindTokenResult getBindTokenResult = (GetBindTokenResult) result;
                String bindToken = getBindTokenResult.bindToken;
                AddDeviceInfo.getInfo().bindToken = bindToken;
            } else {
                finish();
                showToast(getResources().getString(R.string.request_failed));
            }
        }
    }
}
