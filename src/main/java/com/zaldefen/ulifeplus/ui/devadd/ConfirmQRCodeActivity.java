/*
 * Lets the user pick how to add a device, based on the model code held in AddDeviceInfo. It sets
 * the title, the device picture and the button labels from that code. A click writes addType into
 * AddDeviceInfo and opens the scanner, the Wi-Fi selection screen or the LAN tip screen.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanTipActivityCM;

public class ConfirmQRCodeActivity extends BaseActivity {
    @BindView(R.id.iv_device)
    ImageView mIvDevice;
    @BindView(R.id.btn_hascode)
    Button mBtnHascode;
    @BindView(R.id.btn_no_code)
    Button mBtnNocode;
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Model code copied once from AddDeviceInfo at init. Both the labels and the click handling
     * read it.
     */
    int code;

    @Override
    protected void getIntentExtras(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_qrcode;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        code = AddDeviceInfo.getInfo().code;
        // The title is the code followed by the add text, for example 5830 and then that string.
        setTitles(code +  getResources().getString(R.string.add));
        setDeviceImg();
        // For 5830 and 5836 the buttons become QR and LAN choices and the tip is hidden. The image
        // is set to picRes1, the same as setDeviceImg already chose.
        if (code == 5830 || code == 5836) {
            mBtnHascode.setText(R.string.dev_add_qr);
            mBtnNocode.setText(R.string.add_lan);
            mTvTip.setVisibility(View.INVISIBLE);
            mIvDevice.setImageResource(AddDeviceInfo.getInfo().picRes1);
        }
    }

    public void setDeviceImg() {
        // Some codes map to fixed drawables and others to pictures stored in AddDeviceInfo. Any
        // code without a case gets picRes2.
        switch (AddDeviceInfo.getInfo().code) {
            case 5703:  // 二维码
                mIvDevice.setImageResource(R.drawable.pic_5703_qrcode);
                break;

            case 5810:   // 二维码
                mIvDevice.setImageResource(R.drawable.pic_5810_qrcode);
                break;
            case 5836:
                mIvDevice.setImageResource(AddDeviceInfo.getInfo().picRes1);
                break;
            case 5886:
                mIvDevice.setImageResource(R.drawable.pic_5886_qrcode);
                break;
            case 5830:
                mIvDevice.setImageResource(AddDeviceInfo.getInfo().picRes1);
                break;
            case 5833:
                mIvDevice.setImageResource(R.drawable.pic_5833_boot);
                break;
            case 5933:
                mIvDevice.setImageResource(AddDeviceInfo.getInfo().picRes5);
                break;
            default:
                mIvDevice.setImageResource(AddDeviceInfo.getInfo().picRes2);
                break;

        }
    }

    @OnClick({R.id.btn_hascode, R.id.btn_no_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_hascode:
                // For 5830 and 5836 the QR button goes to Wi-Fi selection with addType 8 instead
                // of opening the scanner.
                if (code == 5830 || code == 5836) {
                    AddDeviceInfo.getInfo().addType = 8;
                    readyGo(WifiSelectActivityCM.class);
                } else {
                    readyGo(ZxingCaptureActivity.class);
                }
                break;
            case R.id.btn_no_code:
                // addType is set to 8 first and replaced by 10 only when the device supports LAN
                // adding.
                AddDeviceInfo.getInfo().addType = 8;
                if (AddDeviceInfo.getInfo().isSupportLAN) {
                    // 支持局域网添加
                    AddDeviceInfo.getInfo().addType = 10;
                    readyGo(AddLanTipActivityCM.class);
                } else {
                    readyGo(WifiSelectActivityCM.class);
                }
                break;
        }
    }
}
