/*
 * Runs the wait for a doorbell to come online under an already-known device. The activity takes
 * the device id from the intent, looks up the Device, registers itself for device events and sends
 * checkDoorCamStatus(0). A check answer with response code 0 and a status other than 2 opens the
 * result screen as a success. Any other answer saves its code and queries again 2 seconds later.
 * If no success arrives within 120 seconds, the result screen opens with the saved values.
 * onDestroy cancels all pending handler work and unregisters the listener.
 */
package com.zaldefen.ulifeplus.ui.devadd.bell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.CheckDoorCamStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.AddDevResultActivity;
import com.zaldefen.ulifeplus.contact.AddDeviceCode;

public class AddBellChildActivity extends BaseActivity
        implements OnDevEventCallback {
    String mDeviceId;
    /**
     * Status handed to the result screen when the timeout fires; it is set to
     * ERROR_CHECK_DOOR_STATUS once the device is found and nothing here changes it after that.
     */
    int status;
    /**
     * Response code of the last check that did not succeed; it stays 0 if no answer comes before
     * the timeout.
     */
    int statusCode;
    Device mDevice;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.tv_add_status)
    TextView mTvAddStatus;

    /**
     * Passes the device id under EXTRA_DEVICE_ID, which getIntentExtras reads back into mDeviceId.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AddBellChildActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.open_doorbell);

        // The lookup relies on getIntentExtras having already filled mDeviceId.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // An unknown id ends the screen before any listener or timer is set up, which is why
        // onDestroy checks mDevice for null.
        if (mDevice == null) {
            showToast(R.string.station_not_acquired);
            finish();
            return;
        }
        status = AddDeviceCode.ERROR_CHECK_DOOR_STATUS;
        mDevice.getConnection().addOnEventCallbackListener(this);
        mDevice.getConnection().checkDoorCamStatus(0);
        //120秒为超时时间
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clears every pending post, including a queued re-check and the 3-second text
                // change, so nothing runs against the device after leaving.
                mHandler.removeCallbacksAndMessages(null);
                AddDevResultActivity.startActivity(AddBellChildActivity.this, status, statusCode, false);
                finish();
            }
        }, 120000);
        mTvAddStatus.setText(R.string.please_open_doorbell);
        // The status text changes after 3 seconds whether or not the device has answered by then.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mTvAddStatus.setText(R.string.open_doorbell_ing);
            }
        }, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bell_child;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mDevice != null) {
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        if (DevResult.DevCmd.checkDoorCamStatus == result.getDevCmd()) {
            int responseCode = result.getResponseCode();
            CheckDoorCamStatusResult devStatus = (CheckDoorCamStatusResult) result;
            // For example, code 0 with status 1 counts as success, while code 0 with status 2, or
            // any nonzero code, falls through to a retry.
            if (responseCode == 0 && devStatus.getStatus() != 2) {
                AddDevResultActivity.startActivity(AddBellChildActivity.this, 0, 0, false);
                finish();
                return;
            }
            statusCode = result.getResponseCode();//有特殊情况保存错误码
            //2秒后再次查询状态
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDevice.getConnection().checkDoorCamStatus(0);
                }
            }, 2000);
        }
    }
}
