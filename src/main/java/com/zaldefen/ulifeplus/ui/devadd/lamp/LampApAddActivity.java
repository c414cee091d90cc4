/*
 * Handles the step where the phone, joined to the lamp's own access point, sends it the Wi‑Fi
 * credentials and then waits for the binding to be reported. initEventAndData starts two things at
 * once. The first is a one-second UI timer that shows a percentage and gives up after TIME_OUT
 * ticks. The second is a background loop that runs once a second until the activity is finishing.
 * That loop resends a UDP config request until any reply arrives, then polls the bind result with
 * the token stored in AddDeviceInfo. Either path ends by opening AddDevResultActivity and
 * finishing; the timer reports the last bind code the loop saved in code.
 */
package com.zaldefen.ulifeplus.ui.devadd.lamp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 正在连接设备页面
 */
public class LampApAddActivity extends BaseActivity {

    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    /**
     * Count of one-second timer ticks so far; compared with TIME_OUT to get both the shown
     * percentage and the moment of timeout.
     */
    int timeOutProgress;
    //连接错误码。
    int code = 0;
    /**
     * Number of ticks before giving up; with the timer's 1000 ms delay this is about two minutes.
     * The code field above holds the latest bind query result written by the worker thread, so a
     * timeout can report it.
     */
    int TIME_OUT = 120;


    @Override
    protected void getIntentExtras(Intent intent) {

    }

    /**
     * Keeps the screen on for the whole wait so the device does not sleep while the timer and the
     * worker thread run.
     */
    @Override
    protected int getLayoutId() {
        //设置系统键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        /**
         * 加上这个选项，整个界面将不息屏
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_lamp_ap_add;
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        setTitles(R.string.add_device);

        // The drawable's intrinsic size is read only so Glide decodes the animation at that size;
        // disk caching is turned off for it.
        final Drawable resDrawable = getDrawable(R.drawable.gif_connecting_device);

        int gifWidth = resDrawable.getMinimumWidth();
        int gifHeight = resDrawable.getMinimumHeight();

        //加载进度条
        Glide.with(this).load(R.drawable.gif_connecting_device).override(gifWidth, gifHeight)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvProgress);

        //开始计时
        timerTimeout();

        //进行连接
        new Thread(new Runnable() {
            // Set once any reply arrives; it switches the loop from resending the config request
            // to polling the bind result, and only this worker thread reads or writes it.
            boolean isSendWifiInfoSuccess = false;

            @Override
            public void run() {
                // Used only as a monitor: the watcher thread waits on it, and the notifyAll after
                // each pass wakes it so the socket is closed as soon as the attempt ends.
                Lock lock = new ReentrantLock();
                // The request JSON is built once and cached here, so later attempts resend the
                // same bytes.
                String sendData = null;
                byte[] sendBytes = null;
                // Each pass either tries the UDP exchange or polls the bind result, then sleeps
                // one second; leaving the page ends the loop at the next check.
                while (!isFinishing()) {
                    try {
                        //第一步发送配网指令
                        if (!isSendWifiInfoSuccess) {
                            if (TextUtils.isEmpty(sendData)) {
                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("MessageType", "ApConfigRequest");
                                JSONObject bodyObj = new JSONObject();
                                bodyObj.put("device_id", AddDeviceInfo.getInfo().devUid);
                                bodyObj.put("ssid", AddDeviceInfo.getInfo().ssid);
                                bodyObj.put("passwd", AddDeviceInfo.getInfo().wifiPsw);
                                bodyObj.put("token", AddDeviceInfo.getInfo().bindToken);
                                bodyObj.put("server", "");
                                jsonObj.put("Body", bodyObj);
                                sendData = jsonObj.toString();
                                sendBytes = sendData.getBytes();
                            }
                            dbg.D("LampApAddTest", "sendData, length=" + sendBytes.length);
                            //设置 lamp.ap=host:port（本机上的设备）代替设备热点的地址
                            String[] ap = System.getProperty("lamp.ap", "192.168.1.10:8629").split(":");
                            // The lamp.ap system property, given as host:port, overrides the
                            // built-in target. The value is split on the colon, so a missing or
                            // non-numeric port throws, and the outer catch lets the next pass
                            // retry.
                            DatagramPacket sendPacket = new DatagramPacket(sendBytes, sendBytes.length, new InetSocketAddress(ap[0], Integer.parseInt(ap[1])));
                            // A new socket for each attempt. If send fails, the socket is closed
                            // here and the exception goes to the outer catch, so the loop retries
                            // after its one-second sleep.
                            DatagramSocket socket = new DatagramSocket();
                            try {
                                socket.send(sendPacket);
                            } catch (Exception e) {
                                socket.close();
                                throw e;
                            }

                            //这里开启延迟，看收不收的到
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Watcher that bounds the blocking receive below. It waits up
                                    // to 3000 ms, or less if the loop notifies the lock, then
                                    // closes the socket. Closing makes a pending receive throw
                                    // SocketException, which ends the attempt.
                                    try {
                                        synchronized (lock) {
                                            lock.wait(3000);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        socket.close();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }).start();


                            // A reply longer than 1024 bytes is cut to the buffer size; only
                            // getLength bytes are decoded.
                            byte[] receiveBytes = new byte[1024];
                            DatagramPacket receivePacket = new DatagramPacket(receiveBytes, 1024);
                            socket.receive(receivePacket);

                            String recevieData = new String(receiveBytes, 0, receivePacket.getLength());
                            dbg.D("LampApAddTest", "receive," + recevieData);
                            // Any non-empty reply counts as success; a JSON parse failure is
                            // swallowed and does not change that.
                            if (!TextUtils.isEmpty(recevieData)) {
                                if (!isFinishing()) {
                                    try {
                                        JSONObject recevieObj = new JSONObject(recevieData);
                                        String deviceId = recevieObj.optJSONObject("Body").optString("device_id");
                                        //检查设备id是否正确,暂时没有这个设备id，yes
                                    } catch (Exception e) {

                                    }
                                    //成功发送配网信息，会直接去开流程
                                    isSendWifiInfoSuccess = true;
                                    // The flag now stays true, so this dialog is posted only once;
                                    // confirming opens the system Wi‑Fi settings so the phone can
                                    // leave the lamp's access point.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //弹出窗口，询问去修改能请求连接的wifi
                                            DialogUtil.showOneButtonDialog(LampApAddActivity.this, getString(R.string.go_to_change_can_use_wifi), getString(R.string.yes), new DialogUtil.DialogListener() {
                                                @Override
                                                public void onConfirm(Dialog alertDialog) {
                                                    //取消询问窗口
                                                    alertDialog.dismiss();
                                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onCancel(Dialog alertDialog) {

                                                }
                                            });

                                        }
                                    });

                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dbg.D("LampApAddTest", "ex2=" + e.getMessage());
                    }
                    // Runs after every pass, whether it succeeded or failed, so the watcher closes
                    // the socket without waiting out the full three seconds.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                    dbg.D("LampApAddTest", "isSendWifiInfoSuccess=" + isSendWifiInfoSuccess);
                    //第二步，绑定进度查询，发送成功配网信息之后，才验证是否绑定成功
                    if (isSendWifiInfoSuccess) {
                        // Synchronous query on this worker thread. The result is copied into the
                        // activity field so the timeout handler can report it; this local code
                        // shadows that field.
                        int code = PlatModule.getModule().queryUserBindResultSyn(AddDeviceInfo.getInfo().bindToken).getResponseCode();
                        LampApAddActivity.this.code = code;
                        dbg.D("LampApAddTest", "QueryUserBind code = " + code + "," + isFinishing());
                        if (!isFinishing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 0 opens the success result. Codes 10128, -10128 and
                                    // -10130 open the token error result with the code. Any other
                                    // code does nothing here, so the loop queries again a second
                                    // later until one of these codes or the timeout ends it.
                                    if (code == 0) {
                                        AddDevResultActivity.startActivity(LampApAddActivity.this, 0, 0, false);
                                        finish();
                                    } else if (code == 10128 || code == -10128) {
                                        AddDevResultActivity.startActivity(LampApAddActivity.this, AddDeviceCode.ERROR_CODE_TOKEN, code, false);
                                        finish();
                                    } else if (code == -10130) {
                                        //直接错误吧
                                        AddDevResultActivity.startActivity(LampApAddActivity.this, AddDeviceCode.ERROR_CODE_TOKEN, code, false);
                                        finish();
                                    }
                                }
                            });
                        }


                    }
                    SystemClock.sleep(1000);
                }
                dbg.D("LampApAddTest", "END," + isFinishing());
            }
        }).start();

    }

    /**
     * 连接超时检查
     */
    void timerTimeout() {
        // Reschedules itself every 1000 ms through the activity's handler while the page is not
        // finishing. Each tick shows the elapsed share of TIME_OUT: at tick 30, 30 / 120 * 100 =
        // 25, shown as "25". At tick 120 it reports a timeout with the last saved bind code and
        // finishes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeOutProgress++;
                if (TIME_OUT == timeOutProgress) {
                    showToast(getString(R.string.add_time_out));
                    AddDevResultActivity.startActivity(LampApAddActivity.this, AddDeviceCode.ERROR_CODE_TIME_OUT, code, false);
                    finish();
                } else {
                    float progress = timeOutProgress * 1.0f / TIME_OUT * 100f;
                    mTvProgress.setText((int) progress + "");
                    if (!isFinishing()) {
                        timerTimeout();
                    }
                }
            }
        }, 1000);
    }

}
