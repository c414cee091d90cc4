package com.zaldefen.ulifeplus.ui.devadd.addAP;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.CheckDeviceRegisterActivity;

/**
 * AP add: the user joins the device's hotspot; a tap on the screen goes on to wait for the
 * device to register (CheckDeviceRegisterActivity), which binds it.
 */
public class AddAPActivity extends BaseActivity {
    ImageView mIvPic;
    TextView mTv;
    TextView mTextTitle;

    @Override
    protected void getIntentExtras(Intent intent) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_common_n;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_1_ap_t);
        mIvPic.setImageResource(AddDeviceInfo.getInfo().picRes2);
        mTv.setText(R.string.add_ap_notice);
    }

    public void onClick(View view) {
        readyGoFinish(CheckDeviceRegisterActivity.class);
    }
}
