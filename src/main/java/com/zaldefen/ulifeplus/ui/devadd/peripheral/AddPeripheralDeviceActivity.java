/*
 * Runs the final step of adding a peripheral to an existing device: it sends an add command over
 * that device's connection, then waits for either a reply or a timeout. While it waits, a
 * one-second timer advances the spread view's count. An addDevice reply from onDevEvent opens the
 * result screen with the reply's code. If no reply comes before the count reaches 100, the result
 * screen opens with -1. The listener and the timer are both released in onDestroy.
 */
package com.zaldefen.ulifeplus.ui.devadd.peripheral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.SpreadView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加周边设备
 */
public class AddPeripheralDeviceActivity extends BaseActivity implements OnDevEventCallback {


    /**
     * Id of the parent device, taken from the launching intent and used to look the device up in
     * DeviceManager.
     */
    private String mDeviceId;
    /**
     * Add type passed to addDevice; callers in this package pass 1.
     */
    private int mType;
    /**
     * Progress view whose count doubles as the timeout counter.
     */
    private SpreadView mSpreadView;
    private Device mDevice;
    private TextView mAddToast;

    /**
     * 启动
     */
    public static void startActivity(Context context, String deviceid, int type) {
        Intent intent = new Intent(context, AddPeripheralDeviceActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceid);
        intent.putExtra("ADD_TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vphoto_schedule;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mSpreadView = (SpreadView) findViewById(R.id.vphoto_spread_view);
        mAddToast = (TextView) findViewById(R.id.add_toast);
        mAddToast.setText(R.string.string_add_peripherals_toast);
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Falls back to type 1 when the extra is missing.
        mType = intent.getIntExtra("ADD_TYPE", 1);
        // The activity needs this lookup to return a device: initEventAndData and onDestroy call
        // getConnection on it without a null check.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The listener is registered before the command is sent, so a quick reply cannot arrive
        // before this activity can receive it.
        mDevice.getConnection().addOnEventCallbackListener(this);
        mDevice.getConnection().addDevice(0, mType);
    }

    private Timer mTimer;
    private TimerTask timerTask;

    /**
     * Both null checks make repeated resumes reuse the timer already running instead of starting a
     * second one.
     */
    protected void onResume() {
        super.onResume();
        if (timerTask == null) {
            timerTask = new TimerTask() {
                public void run() {
                    // Each tick adds one to the count, so the timeout is reached once the count
                    // has climbed to 100.
                    if (mSpreadView.getCount() < 100)
                        mSpreadView.setCount(mSpreadView.getCount() + 1);
                    else {
                        // Cancelling here stops further ticks, so the timeout result screen opens
                        // once.
                        cancel();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starting an activity is posted to the UI thread because
                                // TimerTask runs on the Timer's background thread; -1 marks a
                                // timeout, not a device reply.
                                AddPeripheralResultActivity.startActivity(mActivity,-1);
                            }
                        });
                    }
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer();
            // First tick after one second, then one every second.
            mTimer.schedule(timerTask, 1000, 1000);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops replies that arrive after the screen is gone from opening a
        // result screen.
        mDevice.getConnection().removeOnEventCallbackListener(this);
        reset();
    }

    /**
     * Cancels and clears both the timer and its task, so a later onResume would build fresh ones.
     */
    private void reset() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }

        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult msg) {
        DevResult.DevCmd devCmd = msg.getDevCmd();
        int code = msg.getResponseCode();
        switch (devCmd) {
            case addDevice:
                // Any addDevice reply stops the countdown. Every addDevice reply opens the result
                // screen with its code.
                reset();
                AddPeripheralResultActivity.startActivity(mActivity,code);

                break;
            default:
                break;
        }
    }
}
