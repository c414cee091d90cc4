/*
 * Offers a choice between offline and online Wi-Fi configuration for one device. The device id
 * arrives in the "EXTRA_DEVICE_ID" extra, is kept in devID by getIntentExtras, and is handed
 * unchanged to whichever configuration screen the user taps.
 */
package com.zaldefen.ulifeplus.ui.setting.configwifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.configwifi.offlineConfig.OfflineConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.configwifi.onlineConfig.OnlineConfigActivityCM;

public class ConfigWifiSelect extends BaseActivity{
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * Device id read from the launching intent; null when the extra was not supplied, and passed
     * on as is.
     */
    String devID ;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ConfigWifiSelectCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        devID = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.wifi_select);
    }


    @OnClick({R.id.item_offline, R.id.item_online})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_offline:
                // Only the offline path resets the shared AddDeviceInfo before launching; the
                // offline presenter's nextStep fills it again when the user continues.
                AddDeviceInfo.release();
                OfflineConfigActivityCM.startActivity(this, devID);
                break;
            case R.id.item_online:
                OnlineConfigActivityCM.startActivity(this, devID);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi_select;
    }


}
