/*
 * Runs the progress screen for binding a device by the id passed in the intent. On first resume it
 * asks the presenter to bind and starts a once-per-second timer that advances the spread view's
 * count. Presenter callbacks drive the rest: connectionSuccess force-unbinds the device,
 * forceUnbindSuccess then calls bindSmartDevice, and bindSmartSuccess or bindSmartError opens the
 * next screen and finishes. If the count reaches 100 before any of that, the timer reports a
 * timeout through the same error path. onDestroy stops the timer.
 */
package com.zaldefen.ulifeplus.ui.devadd.vphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddNoticeActivity;
import com.zaldefen.ulifeplus.views.SpreadView;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

import java.util.Timer;
import java.util.TimerTask;

public class AddVphotoScheduleActivity extends BaseActivity<AddVphotoPresenter> implements AddVphotoContact.View {

    /**
     * Extra key written by startActivity and read back in getIntentExtras.
     */
    public static final String VPHOTO_DEVICE_ID = "VPHOTO_DEVICE_ID";

    private String vphotoDeviceId;

    public static void startActivity(Activity activity, String vphotoDeviceId){
        Intent intent = new Intent(activity, AddVphotoScheduleActivity.class);
        intent.putExtra(VPHOTO_DEVICE_ID,vphotoDeviceId);
        activity.startActivity(intent);
    }

    @BindView(R.id.vphoto_spread_view)
    SpreadView mSpreadView;

    private Timer  mTimer;

    private TimerTask timerTask;

    @Override
    protected void getIntentExtras(Intent intent) {
        // Null if the activity was started without the extra, and passed unchanged to
        // bindByDevice.
        vphotoDeviceId = intent.getStringExtra(VPHOTO_DEVICE_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vphoto_schedule;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.add_device);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // timerTask and mTimer are created once per instance. onResume runs again after every
        // pause, and these null checks stop a second timer from being scheduled and the bind
        // request from being sent again.
        if (timerTask == null){
            mPresenter.bindByDevice(vphotoDeviceId);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick adds one. Starting from a count of 0, tick 100 reaches 100 at
                    // about 100 seconds, and tick 101 hits the timeout branch.
                    if (mSpreadView.getCount() < 100) {
                        mSpreadView.setCount(mSpreadView.getCount() + 1);
                    } else {
                        //超过100可能超时了
                        cancel();
                        // cancel() runs first so no later tick can report the timeout again while
                        // the result screen opens.
                        bindSmartError(AddDeviceCode.ERROR_CODE_TIME_OUT);
                    }
                }
            };
        }


        if (mTimer == null){
            mTimer = new Timer();
            // The first run is after a one-second delay, then every second.
            mTimer.schedule(timerTask,1000,1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from touching the view or starting the result screen after
        // destroy.
        reset();
    }

    private void reset() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void connectionSuccess(String deviceId) {
        // The device is force-unbound first, and forceUnbindSuccess continues the chain with
        // bindSmartDevice.
        mPresenter.forceUnbindDevice(deviceId);
    }

    @Override
    public void loginError(int errorCode) {

    }

    @Override
    public void bindSmartSuccess() {
        readyGo(AddNoticeActivity.class);
        finish();
    }

    @Override
    public void bindSmartError(int errorcode) {
        // The same code is passed for both code arguments, whether it comes from the presenter or
        // from the timer's timeout.
        AddDevResultActivity.startActivity(AddVphotoScheduleActivity.this,errorcode,errorcode,true);
        finish();
    }


    @Override
    public void byUuidSuccess() {

    }

    @Override
    public void forceUnbindSuccess() {
        mPresenter.bindSmartDevice();
    }

    @Override
    public void bindStatusError(String errCode) {

    }

    @Override
    public void bindStatusSuccess() {

    }
}
