/*
 * Sends the ssid, paw and a bind token to an already-connected BLE device, then polls the platform
 * for the bind outcome while a progress view counts toward a timeout. initEventAndData takes the
 * first connected device. sendDataToBle raises the MTU and finds the fee0 service, and
 * openNotifyService turns on fee4 notifications and then writes a newline-joined payload to fee3.
 * A successful write starts queryUserBindResult, which queries the platform after 2 s.
 * OnPlatformEvent opens the result screen on success or error, or polls again while binding is
 * pending. A one-second timer from onResume advances the spread view and reports a timeout at 100.
 */
package com.zaldefen.ulifeplus.ui.devadd.btdoor;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryUserBindResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.SpreadView;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Registers itself as a platform callback in initEventAndData and removes itself in onDestroy, so
 * query results reach OnPlatformEvent only while it is alive. Success ends in bindSmartSuccess and
 * failures in bindSmartError; each opens AddDevResultActivity and finishes this screen.
 */
public class BtDetectionConnectActivity extends BaseActivity implements OnPlatformEventCallback {
    private static final String TAG = BtDetectionConnectActivity.class.getSimpleName();

    //UUID服务
    public static final String UUID_SERVICE_1002 = "0000fee0-0000-1000-8000-00805f9b34fb";

    //接收服务发过来的数据
    public static final  String UUID_NOTIFY_SERVICE_1002       = "0000fee4-0000-1000-8000-00805f9b34fb";
    public static final  String UUID_READ_SERVICE_1002         = "0000fee1-0000-1000-8000-00805f9b34fb";
    public static final  String UUID_NOTIFY_SERVICE_1002_      = "0000fee5-0000-1000-8000-00805f9b34fb";
    //将要发送数据到ble
    public static final String UUID_WRITE_SERVICE_1002 = "0000fee3-0000-1000-8000-00805f9b34fb";

    /**
     * Extra keys shared by startActivity, which puts the values, and getIntentExtras, which reads
     * them back into ssid and paw.
     */
    public static final String BT_CONNECT_SSID="BT_CONNECT_SSID";
    public static final String BT_CONNECT_PAW="BT_CONNECT_PAW";

    /**
     * Filled by BtDetectionConnectActivity_ViewBinding. Its count is the progress that the timer
     * task raises and checks against 100 for the timeout.
     */
    @BindView(R.id.vphoto_spread_view)
    SpreadView mSpreadView;

    /**
     * Set to the first entry of BleManager's connected-device list before sendDataToBle is called
     * with it. The notify subscription in openNotifyService uses this field, which holds the same
     * device as the method parameter.
     */
    private BleDevice mBleDevice;
    /**
     * Non-null while the one-second ticker runs. onResume only creates a timer when this is null,
     * so resuming again does not stack a second timer.
     */
    private Timer mTimer;
    /**
     * Read from the intent extras and concatenated into the payload as its second and third lines,
     * so a missing extra is sent as the text "null".
     */
    private String  ssid;
    private String  paw;

    public static void startActivity(Activity activity,String ssid,String paw) {
        Intent intent = new Intent(activity, BtDetectionConnectActivity.class);
        intent.putExtra(BtDetectionConnectActivity.BT_CONNECT_SSID,ssid);
        intent.putExtra(BtDetectionConnectActivity.BT_CONNECT_PAW,paw);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        ssid=intent.getStringExtra(BtDetectionConnectActivity.BT_CONNECT_SSID);
        paw=intent.getStringExtra(BtDetectionConnectActivity.BT_CONNECT_PAW);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vphoto_schedule;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_device);
        // Registered before any query is issued so the queryUserBindResult response is delivered
        // to OnPlatformEvent.
        PlatModule.getModule().addCallback(this);
        List<BleDevice> bleDeviceList = BleManager.getInstance().getAllConnectedDevice();
        // Only the first connected device is used. With none, nothing is sent and the screen waits
        // until the timer reports ERROR_CODE_TIME_OUT.
        if (bleDeviceList != null && bleDeviceList.size() > 0) {
            mBleDevice = bleDeviceList.get(0);
            sendDataToBle(mBleDevice);
        } else {
            dbg.D(TAG, "bleDevice is null");
        }
    }

    private void sendDataToBle(final BleDevice bleDevice) {
        // Requests an MTU of 200, so one ATT write can carry up to 197 bytes. On failure the link
        // is dropped and -1 is reported.
        BleManager.getInstance().setMtu(bleDevice, 200, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException e) {
                dbg.D(TAG, "onSetMTUFailure: 修改mtu 异常 e = " + e);
                BleManager.getInstance().disconnect(bleDevice);
                bindSmartError(-1);
            }

            @Override
            public void onMtuChanged(int mtu) {
                dbg.D(TAG, "onMtuChanged: 修改mtu成功");
                // Each service whose UUID string equals UUID_SERVICE_1002 is passed to
                // openNotifyService; other services are only logged.
                BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
                for (BluetoothGattService service : gatt.getServices()) {
                    dbg.D(TAG, "sendDataToBle: service = " + service.getUuid());
                    if (UUID_SERVICE_1002.equals(service.getUuid().toString())) {
                        dbg.D(TAG, "sendDataToBle: 开始做service信息");
                        openNotifyService(bleDevice, service);
                    }
                }
            }
        });
    }

    private void openNotifyService(final BleDevice bleDevice, BluetoothGattService service) {
        dbg.D(TAG, "openNotifyService: 发送绑定信息"+"dev.mac = " + bleDevice.getMac() + "  service= " + service.getUuid());

        String server=ConfigManager.getInstance().getCurServer();

        // Area line of the payload: "CN_URL" gives "CN" and "EN_URL" gives "US". Any other server
        // value leaves it empty, which still keeps an empty line so the later fields stay in
        // position.
        String area="";
        if (TextUtils.equals(server, "CN_URL")){
            area="CN";
        }else if (TextUtils.equals(server, "EN_URL")){
            area="US";
        }

        // Seven newline-separated lines: a fixed header, ssid, paw, bind token, area, then the
        // literals "0" and "1". For example, ssid "home", paw "pw123", token "abc" and server
        // "CN_URL" give the header followed by "home\npw123\nabc\nCN\n0\n1". A null token is
        // appended as "null".
        String qrText = "GOSCOM Pro" + "\n"
                + ssid + "\n"
                + paw + "\n"
                +AddDeviceInfo.getInfo().bindToken+"\n"
                +area+"\n"
                +"0"+"\n"
                +"1";

        // The logged length counts chars, not the UTF-8 bytes actually written, so an ssid with
        // non-ASCII characters makes the sent byte count larger than this number.
        dbg.D(TAG, "sendDataToBle: sendData length= " + qrText.length() + " area= " + area);
        BluetoothGattCharacteristic writeCharacter = null;
        BluetoothGattCharacteristic notifyCharacteristic = null;

        // Picks the notify (fee4) and write (fee3) characteristics from the service; if a UUID
        // appears more than once, the last match wins.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            dbg.D(TAG, "sendDataToBle: 当前service = " + service.getUuid() + " 的特征 = " + characteristic.getService() + "; uuid = " + characteristic.getUuid());
            if (UUID_NOTIFY_SERVICE_1002.equals(characteristic.getUuid().toString())) {
                notifyCharacteristic = characteristic;
            } else if (UUID_WRITE_SERVICE_1002.equals(characteristic.getUuid().toString())) {
                writeCharacter = characteristic;
            }
        }
        // Without a fee4 characteristic no notification or write is attempted and no error is
        // reported here, so the timer timeout ends the screen.
        if (notifyCharacteristic != null) {
            // Copied into an effectively final local so the anonymous notify callback can capture
            // it.
            BluetoothGattCharacteristic finalWriteCharacter = writeCharacter;
            BleManager.getInstance()
                    .notify(mBleDevice, notifyCharacteristic.getService().getUuid().toString(), notifyCharacteristic.getUuid().toString(), new BleNotifyCallback() {
                        @Override
                        public void onNotifySuccess() {
                            dbg.D(TAG, "onNotifySuccess: 打开通知成功");
                            // The write is issued only after notifications are active, so a status
                            // notification sent in reply to the payload is not missed. With no
                            // fee3 characteristic the flow stops here until the timeout.
                            if (finalWriteCharacter != null) {
                                // The false argument turns splitting off, so the whole UTF-8
                                // payload goes in one write and depends on the MTU raised in
                                // sendDataToBle.
                                BleManager.getInstance()
                                        .write(bleDevice,
                                                finalWriteCharacter.getService().getUuid().toString(),
                                                finalWriteCharacter.getUuid().toString(),
                                                qrText.getBytes(StandardCharsets.UTF_8),
                                                false,
                                                new BleWriteCallback() {
                                                    @Override
                                                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                                        dbg.D(TAG, "onWriteSuccess: current=" + current + "total=" + total + " len=" + (justWrite == null ? 0 : justWrite.length));
                                                        // The bind result now comes from the platform rather
                                                        // than the device, so polling starts here.
                                                        queryUserBindResult();
                                                    }

                                                    @Override
                                                    public void onWriteFailure(BleException e) {
                                                        dbg.D(TAG, "onWriteFailure: " + e.toString());
                                                        // Local codes -1 (MTU), -4 (write) and -5 (notify
                                                        // setup) are passed to AddDevResultActivity
                                                        // unchanged.
                                                        bindSmartError(-4);
                                                    }
                                                });
                            }
                        }

                        @Override
                        public void onNotifyFailure(BleException exception) {
                            bindSmartError(-5);
                            dbg.D(TAG, "onNotifyFailure: exception = " + exception);
                        }

                        @Override
                        public void onCharacteristicChanged(byte[] data) {
                            dbg.D(TAG, "onCharacteristicChanged: 通知");
                            // Notifications of 6 bytes or more are decoded, and the int read from
                            // offset 0 is compared with 10000. Any other value ends the flow with
                            // that value as the error code, while 10000 lets polling continue.
                            // Shorter notifications are ignored.
                            if (data.length > 5) {
                                int code = Utils.byteArrayToInt_Little(data,0);
                                if (code!=10000){
                                    bindSmartError(code);
                                }
                                dbg.D(TAG, "onCharacteristicChanged: code = " + code);
                            }
                        }
                    });
        }
    }

    /**
     * Schedules one platform query 2 s later on mHandler, and nothing is scheduled while bindToken
     * is null. OnPlatformEvent calls this again on -10000, so a pending bind is polled about every
     * 2 s until another code arrives or the timer times out.
     */
    private void queryUserBindResult() {
        if (AddDeviceInfo.getInfo().bindToken != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the query when the activity is already finishing, for example after a
                    // notification error or a timeout closed it during the 2 s delay.
                    if (!isFinishing()) {
                        PlatModule.getModule().queryUserBindResult(AddDeviceInfo.getInfo().bindToken);
                    }

                }
            }, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The task is built once and reused across resumes. reset clears it because a cancelled
        // TimerTask cannot be scheduled again.
        if (timerTask==null){
            timerTask=new TimerTask() {
                @Override
                public void run() {
                    // The view and the result screen are handled on the main thread, and the timer
                    // stops at the timeout so the error screen opens once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Starting from a count of 0, ticks raise it to 100 over 100 seconds,
                            // and the next tick, about 101 s after onResume, reports the timeout.
                            if (mSpreadView.getCount()<100){
                                mSpreadView.setCount(mSpreadView.getCount() + 1);
                            }else if (mTimer != null) {
                                reset();
                                BtDetectionConnectActivity.this.bindSmartError(AddDeviceCode.ERROR_CODE_TIME_OUT);
                            }
                        }
                    });
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer();
            // First tick after 1 s, then one per second on the Timer's background thread.
            mTimer.schedule(timerTask, 1000, 1000);
        }
    }


    private TimerTask timerTask;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback and cancelling the timer keep late platform results and ticks from
        // opening another result screen after this one is gone.
        PlatModule.getModule().removeCallback(this);
        reset();
    }

    /**
     * Can be called repeatedly: each field is cancelled only when non-null and is then cleared, so
     * the next onResume builds a fresh timer and task.
     */
    private void reset(){
        if (mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        if (timerTask!=null){
            timerTask.cancel();
            timerTask=null;
        }
    }


    public void bindSmartSuccess(){
        // Zero is passed for both codes on success.
        AddDevResultActivity.startActivity(this,0,0,false);
        finish();
    }

    /**
     * The same code fills both code arguments. finish removes this screen so back navigation does
     * not return to an ended flow.
     */
    public void bindSmartError(int code){
        AddDevResultActivity.startActivity(this,code,code,false);
        finish();
    }


    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        // Other platform commands are ignored here.
        if (PlatResult.PlatCmd.queryUserBindResult == cmd) {
            dismissLoading();
            // Response 0 means bound. The result screen is started and finish is requested first,
            // then resultDescribe is parsed for the device uid. For "uid=ABC&x=y", the first
            // pair's value "ABC" goes to devUid; the second pair is split but not used.
            if (result.getResponseCode() == 0) {
                bindSmartSuccess();
                QueryUserBindResult queryUserBindResult = (QueryUserBindResult) result;
                try {
                    if (!TextUtils.isEmpty(queryUserBindResult.resultDescribe)) {
                        String status;
                        String[] parma = queryUserBindResult.resultDescribe.split("&");
                        // With a single pair such as "uid=ABC", devUid is set on the first pass
                        // and the second pass throws ArrayIndexOutOfBoundsException, which the
                        // catch absorbs.
                        for (int i = 0; i < 2; i++) {
                            String[] param = parma[i].split("=");
                            if (i == 0) {
                                status = param[1];
                                AddDeviceInfo.getInfo().devUid = status;
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (result.getResponseCode() == -10000) {
                //绑定中状态(正在绑定中 轮询)
                queryUserBindResult();
            }else {
                // Any other response code is treated as failure and passed on as the error code.
                bindSmartError(result.getResponseCode());
            }
        }
    }
}
