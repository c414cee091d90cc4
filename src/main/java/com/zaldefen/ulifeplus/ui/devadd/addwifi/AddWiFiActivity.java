package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.CheckDeviceRegisterActivity;

/**
 * Wi-Fi (smart config) add: the device picks the network up from the phone, then registers on the
 * platform; CheckDeviceRegisterActivity waits for that and binds it.
 */
public class AddWiFiActivity extends BaseActivity {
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
        mTextTitle.setText(R.string.dev_add_wifi);
        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes4);
        mTv.setText(R.string.add_dev_title);
        readyGoFinish(CheckDeviceRegisterActivity.class);
    }
}
