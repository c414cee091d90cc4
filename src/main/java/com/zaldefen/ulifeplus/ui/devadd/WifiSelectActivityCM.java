/*
 * Extends the Wi-Fi selection screen so it can be opened for a Bluetooth device, given either as a
 * BleDevice or as a MAC string, and passes the entered network name and password on to a Bluetooth
 * connect flow. Each startActivity helper puts one extra. getIntentExtras reads both extras back
 * into fields. onClick then uses those fields to decide whether the step button keeps the parent's
 * behaviour or opens one of two Bluetooth screens, chosen by the addType held in AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.clj.fastble.data.BleDevice;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtConnectActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtDetectionConnectActivity;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;

public class WifiSelectActivityCM extends WifiSelectActivity {

    private String TAG = this.getClass().getSimpleName();

    /**
     * Set only from the intent; if either this or a non-empty macAddress is present, the step
     * button takes the Bluetooth path.
     */
    private BleDevice bleDevice;
    private String macAddress;

    public static void startActivity(Activity context, BleDevice device) {
        Intent intent = new Intent(context, WifiSelectActivityCM.class);
        intent.putExtra("EXTRA_BT_DEVICE", device);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String macAddress) {
        Intent intent = new Intent(context, WifiSelectActivityCM.class);
        intent.putExtra("EXTRA_BT_MAC", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        if (intent != null) {
            macAddress = intent.getStringExtra("EXTRA_BT_MAC");
            Log.e(TAG, "getIntentExtras: macAddress = " + macAddress);
            // Lowercased so the stored MAC is always lower case, e.g. "AA:BB" becomes "aa:bb"; a
            // null or empty value is left as it is and counts as no MAC in onClick.
            if (!TextUtils.isEmpty(macAddress)) {
                macAddress = macAddress.toLowerCase();
            }
            bleDevice = (BleDevice) intent.getSerializableExtra("EXTRA_BT_DEVICE");
        }
    }


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        mIv.setVisibility(View.INVISIBLE);
        mTv.setVisibility(View.INVISIBLE);
        mTv5gNotice.setTextColor(getResources().getColor(R.color.price));
        // Moves the step button down to a top margin of 180 dp, converted to pixels for this
        // screen; the cast holds only while the button's parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnStepNotice.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dip2px(this, 180.0F);
        mBtnStepNotice.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opened without a lock (the doorbell, a scanned code, the AP reset), the button goes on as
        // on WifiSelectActivity.
        if (id != R.id.btn_step_notice || (TextUtils.isEmpty(macAddress) && bleDevice == null)) {
            super.onClick(view);
        } else {
            // With addType 15 or 19, the SSID and password go straight to the detection screen as
            // arguments. Any other type first stores them in shared preferences and then opens the
            // connect screen with the MAC alone.
            if(AddDeviceInfo.getInfo().addType == 15 || AddDeviceInfo.getInfo().addType == 19) {
                BtDetectionConnectActivity.startActivity(this, mEtWifiSsid.getText().toString(), mEtWifiPsw.getText().toString());
            }else {
                // The password is written under two keys, tempPwd and savepsw, next to the SSID
                // under savessid.
                SharedPreferencesUtil.putString("tempPwd", this.mEtWifiPsw.getText().toString());
                SharedPreferencesUtil.putString("savepsw", this.mEtWifiPsw.getText().toString());
                SharedPreferencesUtil.putString("savessid", this.mEtWifiSsid.getText().toString());
                BtConnectActivity.startActivity(this, macAddress);
            }
        }

    }

}
