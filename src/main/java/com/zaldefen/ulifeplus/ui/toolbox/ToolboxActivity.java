/*
 * Shows the toolbox screen with its title taken from a string resource, and routes taps on four
 * entries to other screens through one onClick. The Wi-Fi configuration entry opens the scanner
 * only after a camera permission check passes.
 */
package com.zaldefen.ulifeplus.ui.toolbox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;

public class ToolboxActivity extends BaseActivity {

    @Override
    protected void getIntentExtras(Intent bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbox;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.toolbox);
    }


    @OnClick({R.id.itv_lan_device, R.id.itv_ap_configuration, R.id.itv_qr_code_configuration, R.id.itv_log})
    public void onClick(View v) {

        // An id outside these four cases matches no branch and nothing happens.
        switch (v.getId()) {
            case R.id.itv_lan_device: // 局域网设备
                readyGo(LanDeviceSearchActivity.class);
                break;
            case R.id.itv_ap_configuration: // wifi 配置
                // When verifyCameraPermissions() returns false the method returns early and no
                // scanner screen is started.
                if (!verifyCameraPermissions()) {
                    return;
                }
                ZxingCaptureActivity.startActivity(this, 1);
                break;
            case R.id.itv_qr_code_configuration: // 二维码配置
                readyGo((QRCodeConfigActivity.class));
                break;
            case R.id.itv_log: // 日志工具
                readyGo(LogToolActivity.class);
                break;
        }
    }
}
