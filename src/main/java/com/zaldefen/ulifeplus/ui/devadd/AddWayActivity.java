/*
 * Shows only the device-adding methods that the shared AddDeviceInfo marks as supported. It
 * records the chosen method as a numeric addType on that shared info and then opens
 * AddNoticeActivity. It also answers a permission request with code 4: when that permission is
 * denied, a dialog offers to leave the screen or open the app's system settings.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DialogUtil;

/**
 * 所有的添加方式
 */
public class AddWayActivity extends BaseActivity {


  @BindView(R.id.back_img)
  ImageView mBackImg;
  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.ll_wifi)
  View mLlWifi;
  @BindView(R.id.ll_qr)
  View mLlQr;
  @BindView(R.id.ll_ap)
  View mLlAp;
  @BindView(R.id.ll_lan)
  View mLlLan;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_add_way;
  }

  @Override
  protected void getIntentExtras(Intent intent) {
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mTextTitle.setText(R.string.add_way_select);
    AddDeviceInfo addDeviceInfo = AddDeviceInfo.getInfo();
    // Each row is shown only when its support flag is set. GONE removes unsupported rows from the
    // layout, so no gaps are left.
    mLlWifi.setVisibility(addDeviceInfo.isSupportWIFI ? View.VISIBLE : View.GONE);
    mLlQr.setVisibility(addDeviceInfo.isSupportQR ? View.VISIBLE : View.GONE);
    mLlAp.setVisibility(addDeviceInfo.isSupportAP ? View.VISIBLE : View.GONE);
    mLlLan.setVisibility(addDeviceInfo.isSupportLAN ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onStart() {
    // Only delegates to the superclass.
    super.onStart();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Only request code 4 is handled, and other codes are ignored.
    switch (requestCode) {
      case 4:
        // An empty result array, as when the request is cancelled, shows no dialog. Only the first
        // permission's result is checked.
        if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED != grantResults[0]) {
          DialogUtil.createDialog(this, R.string.help, R.string.wifi_msg, false, R.string.message_exit_edit
              , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  // The negative button closes the screen.
                  finish();
                }
              }, -1, null,
              R.string.string_setting, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  Intent intent = new Intent();
                  // Opens this app's details page in system settings, where the user can grant the
                  // permission by hand.
                  intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                  intent.setData(Uri.fromParts("package", getPackageName(), null));
                  startActivity(intent);
                }
              }, android.R.style.Theme_DeviceDefault_Light_Dialog);
        }
    }
  }


  @OnClick({R.id.btn_lan, R.id.btn_wifi, R.id.btn_qr, R.id.btn_ap})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_wifi:
        // Each button stores its own code on the shared info before navigating: Wi-Fi 1, QR 2, AP
        // 7, LAN 3. The next screen can then read which method was chosen.
        AddDeviceInfo.getInfo().addType = 1;
        readyGo(AddNoticeActivity.class);
        break;
      case R.id.btn_qr:
        AddDeviceInfo.getInfo().addType = 2;
        readyGo(AddNoticeActivity.class);
        break;
      case R.id.btn_ap:
        AddDeviceInfo.getInfo().addType = 7;
        readyGo(AddNoticeActivity.class);
        break;
      case R.id.btn_lan:
        AddDeviceInfo.getInfo().addType = 3;
        readyGo(AddNoticeActivity.class);
        break;
    }
  }


}
