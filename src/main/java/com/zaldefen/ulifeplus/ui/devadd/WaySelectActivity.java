/*
 * Lets the user pick an add method from those the device supports and records the choice in the
 * shared AddDeviceInfo. initEventAndData makes visible each row whose isSupport flag is set; rows
 * with a false flag keep their layout visibility. A tap stores that row's addType code (2 QR, 1
 * Wi-Fi, 7 AP, 3 network) and finishes, so the previous screen reads the choice from
 * AddDeviceInfo.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class WaySelectActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.rl_qr)
    RelativeLayout mRlQr;
    @BindView(R.id.rl_wifi)
    RelativeLayout mRlWifi;
    @BindView(R.id.rl_ap)
    RelativeLayout mRlAp;
    @BindView(R.id.rl_net)
    RelativeLayout mRlNet;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_way_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_select_way);
        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();

        // The checks are independent ifs, so any combination of rows can be shown.
        if(addDeviceInfo.isSupportWIFI){
            mRlWifi.setVisibility(View.VISIBLE);
        }if (addDeviceInfo.isSupportQR){
            mRlQr.setVisibility(View.VISIBLE);
        }if (addDeviceInfo.isSupportAP){
            mRlAp.setVisibility(View.VISIBLE);
        }if (addDeviceInfo.isSupportLAN){
            mRlNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @OnClick({R.id.rl_wifi, R.id.rl_qr, R.id.rl_ap, R.id.rl_net})
    public void onClick(View view) {
        AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
        switch (view.getId()) {
            case R.id.rl_qr:
                addDeviceInfo.addType = 2;
                break;
            case R.id.rl_wifi:
                addDeviceInfo.addType = 1;
                break;
            case R.id.rl_ap:
                addDeviceInfo.addType = 7;
                break;
            case R.id.rl_net:
                addDeviceInfo.addType = 3;
                break;
        }
        // Finishes after any of the four rows; the choice travels only through AddDeviceInfo, not
        // through an activity result.
        finish();
    }
}
