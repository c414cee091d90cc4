package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.CheckDeviceRegisterActivity;
import com.zaldefen.ulifeplus.ui.devadd.ZxingCaptureActivity;

/**
 * LAN (cable) add: a wired device is already online, so it goes straight to the registration
 * check and bind; without a device id the id is scanned first.
 */
public class AddLanActivity extends BaseActivity {
    TextView mTextTitle;
    TextView mTv;
    ImageView mIvPic;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_n;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_lan_t);
        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes5);
        mTv.setText(R.string.add_lan_notice);
        if (TextUtils.isEmpty(AddDeviceInfo.getInfo().devUid)) {
            readyGoFinish(ZxingCaptureActivity.class);
        } else {
            readyGoFinish(CheckDeviceRegisterActivity.class);
        }
    }
}
