package com.zaldefen.ulifeplus.ui.lamp;

import android.app.Activity;
import android.content.Intent;

import com.zaldefen.ulifeplus.ui.setting.DevSettingActivity;

/**
 * The lamp's settings: the device settings page for the lamp.
 */
public class LampSettingActivity extends DevSettingActivity {

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LampSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }
}
