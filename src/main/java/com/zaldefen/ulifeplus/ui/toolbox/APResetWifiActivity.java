package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.WifiSelectActivityCM;

/**
 * AP 重设 Wi-Fi: for the device id that was scanned or typed in, the Wi-Fi is set again over the
 * device's hotspot (the AP add route: Wi-Fi selection, then the AP screen).
 */
public class APResetWifiActivity extends BaseActivity {

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_reset_wifi;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.ap_configuration);
        ((TextView) findViewById(R.id.tv_dev_id)).setText(AddDeviceInfo.getInfo().devUid);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddDeviceInfo.getInfo().addType = 7;
                readyGoFinish(WifiSelectActivityCM.class);
            }
        });
    }
}
