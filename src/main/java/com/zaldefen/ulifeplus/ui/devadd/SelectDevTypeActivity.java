/*
 * Shows a device-type picker in which six category tabs each reveal one panel of model buttons,
 * and each model button writes its setup parameters into the shared AddDeviceInfo singleton before
 * opening the next add-device screen. initEventAndData sets up the toolbar and selects the camera
 * tab. onClick clears AddDeviceInfo on every click, then either switches tabs through resetView or
 * fills the singleton and navigates. Model buttons that only choose a resource code break out of
 * the switch to a shared tail that opens the QR scanner. The rest pick their own notice,
 * confirmation, Bluetooth, lamp, vphoto or package screen and return.
 */
package com.zaldefen.ulifeplus.ui.devadd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.bell.AddBellNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.btdoor.BtScanSelectActivity;
import com.zaldefen.ulifeplus.ui.devadd.lamp.LampNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.ly.LYAddNoticeActivity;
import com.zaldefen.ulifeplus.ui.devadd.vphoto.AddVphotoDeviceActivity;

/**
 * 添加设备首页
 */
public class SelectDevTypeActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * Notice banner; the iv_notice button hides it with INVISIBLE, so its space stays in the
     * layout.
     */
    @BindView(R.id.rl_notice)
    RelativeLayout mRlNotice;

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    /**
     * Top-right scan icon; it is hidden at start, and its click falls through to the scanner with
     * resource code 0.
     */
    @BindView(R.id.right_img)
    ImageView mRightImg;

    /**
     * The six tab labels (doorbell, camera, package, smart door, lamp, vphoto) pair with the six
     * panels below; resetView greys all of them and a tab click highlights one.
     */
    @BindView(R.id.tv_doorbell)
    TextView mTvDoorbell;
    @BindView(R.id.tv_camera)
    TextView mTvCamera;
    @BindView(R.id.tv_package)
    TextView mTvPackage;
    @BindView(R.id.tv_smart_door)
    TextView mTvSmartDoor;
    @BindView(R.id.tv_lamp_type)
    TextView mTvLampType;
    @BindView(R.id.tv_vphoto)
    TextView mTvVphoto;
    @BindView(R.id.ll_doorbell)
    LinearLayout mLlDoorbell;
    /**
     * The camera panel is a ScrollView, unlike the other panels, and it is the panel shown first.
     */
    @BindView(R.id.sl_camera)
    ScrollView mSlCamera;
    @BindView(R.id.ll_package)
    LinearLayout mLlPackage;
    @BindView(R.id.ll_smart_door)
    LinearLayout mLlSmartDoor;
    @BindView(R.id.ll_lamp)
    LinearLayout mLlLamp;
    @BindView(R.id.ll_vphoto)
    LinearLayout mLlLVphoto;

    /**
     * Nothing is read from the launching intent.
     */
    @Override
    protected void getIntentExtras(Intent bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_dev_type;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Clears any device info left from an earlier add attempt before the page is used.
        AddDeviceInfo.release();
        mTextTitle.setText(R.string.add_device);
        mTextTitle.setTextColor(getResources().getColor(R.color.textColor));
        mToolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The icon is hidden, so the image set on the next line is not shown unless something
        // later makes it visible.
        mRightImg.setVisibility(View.GONE);
        mRightImg.setImageResource(R.drawable.icon_scan_it);
        // Runs the tv_camera branch of onClick, so the page opens with the camera tab highlighted
        // and its panel shown; this needs the click listener to be attached before this method
        // runs.
        mTvCamera.performClick();

        // The smart-door tab is made visible whatever the layout declares.
        mTvSmartDoor.setVisibility(View.VISIBLE);

    }

    /**
     * Every id listed here reaches this one method; an id handled in the switch but missing from
     * this list never reaches it, and a listed id with no case takes the default path to the
     * scanner with resource code 0.
     */
    @OnClick({
            R.id.tv_doorbell, R.id.tv_5103_zc, R.id.tv_5103_zm, R.id.tv_5836, R.id.tv_t5842jdb,
            R.id.tv_vphoto_suit, R.id.tv_wifi, R.id.tv_s_wifi, R.id.tv_lan_, R.id.tv_battery_camera,
            R.id.tv_smart_door, R.id.tv_4g, R.id.tv_battery_camera_4g, R.id.tv_door_bt, R.id.tv_lamp_,
            R.id.tv_lamp_type, R.id.iv_notice, R.id.right_img, R.id.tv_camera, R.id.tv_5808,
            R.id.tv_new, R.id.tv_package, R.id.tv_5902, R.id.tv_solar_energy,
            R.id.tv_7131, R.id.tv_5910, R.id.tv_5900, R.id.tv_5880, R.id.tv_5703,
            R.id.tv_gun_camera, R.id.tv_GD8202,
            R.id.tv_T5910JEA, R.id.tv_5936, R.id.tv_5810, R.id.tv_5931gce, R.id.tv_5833,
            R.id.tv_5931gcb, R.id.tv_5931jca,
            R.id.tv_5886_no_temp, R.id.tv_5712, R.id.tv_5820, R.id.tv_5708, R.id.tv_5826,
            R.id.tv_5811, R.id.tv_5825, R.id.tv_5821, R.id.tv_5844, R.id.tv_vphoto,
            R.id.tv_5830, R.id.tv_5933, R.id.tv_5933gca,
    })
    public void onClick(View view) {
        // Runs for every click, tab switches included, so each model branch starts from a released
        // AddDeviceInfo and flags set by an earlier choice do not carry over.
        AddDeviceInfo.release();
        // Code passed to fillRes on the shared tail; it stays 0 for right_img and for ids with no
        // case.
        int resId = 0;
        switch (view.getId()) {
            // tv_5933 sets the QR flag and falls through, so it differs from tv_5933gca only in
            // isSupportQR; both fill code 5933 with addType 8 and LAN support and open the general
            // notice.
            case R.id.tv_5933:
                AddDeviceInfo.getInfo().isSupportQR = true;
                // fall through
            case R.id.tv_5933gca:
                AddDeviceInfo.getInfo().fillRes(5933);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // Uses the same resource code as 5933 but with addType 11, and goes to the scanner
            // through the tail rather than to the notice screen.
            case R.id.tv_5936:
                resId = 5933;
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                break;
            case R.id.tv_vphoto:
                // Tab branches clear every panel and tab style, show one panel and highlight its
                // label, then return without reaching the scanner tail.
                resetView();
                mLlLVphoto.setVisibility(View.VISIBLE);
                mTvVphoto.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvVphoto.setBackgroundColor(getResources().getColor(R.color.white));
                return;
            // Goes to the add-by-ID notice instead of the scanner or the general notice.
            case R.id.tv_5844:
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().fillRes(5844);

                readyGo(AddByIdNoticeActivity.class);
                return;
            // These branches only pick a resource code and break, so the tail fills it and opens
            // the QR scanner; for example, tv_5825 leads to fillRes(5825) and then
            // ZxingCaptureActivity.
            case R.id.tv_5825:
                resId = 5825;
                break;
            case R.id.tv_5820:
                resId = 5820;
                break;
            case R.id.tv_5708:
                resId = 5708;
                break;
            case R.id.tv_5712:
                resId = 5712;
                break;
            case R.id.tv_5808:
                resId = 5808;
                break;
            case R.id.tv_5821:
                resId = 5821;
                break;
            case R.id.tv_5826:
                resId = 5826;
                break;
            case R.id.tv_5900:
                resId = 5900;
                break;
            // Opens a QR confirmation screen directly, without the scanner or the notice.
            case R.id.tv_5810:
                AddDeviceInfo.getInfo().fillRes(5810);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            // The branches from here to tv_5931jca all open the general notice and differ only in
            // code, addType (8 or 11) and the LAN and QR flags. For example, tv_5931gce,
            // tv_5931gcb and tv_5931jca share code 5931, but gcb adds QR support and jca adds QR
            // support with addType 11.
            case R.id.tv_5811:
                AddDeviceInfo.getInfo().fillRes(5811);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5830:
                AddDeviceInfo.getInfo().fillRes(5830);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5833:
                AddDeviceInfo.getInfo().fillRes(5833);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5836:
                AddDeviceInfo.getInfo().fillRes(5836);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5886_no_temp:
                AddDeviceInfo.getInfo().fillRes(5886);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5910:
                AddDeviceInfo.getInfo().fillRes(5910);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5931gce:
                AddDeviceInfo.getInfo().fillRes(5931);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5931gcb:
                AddDeviceInfo.getInfo().fillRes(5931);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5931jca:
                AddDeviceInfo.getInfo().fillRes(5931);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            case R.id.tv_5880:
                resId = 5880;
                break;
            case R.id.tv_package:
                resetView();
                mLlPackage.setVisibility(View.VISIBLE);
                mTvPackage.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvPackage.setBackgroundColor(getResources().getColor(R.color.white));
                return;
            case R.id.tv_5902:
                resId = 5902;
                break;
            // Reuses code 5833 but goes to QR confirmation, not to the general notice used by
            // tv_5833.
            case R.id.tv_new:
                AddDeviceInfo.getInfo().fillRes(5833);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            case R.id.tv_camera:
                resetView();
                mTvCamera.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvCamera.setBackgroundColor(getResources().getColor(R.color.white));
                mSlCamera.setVisibility(View.VISIBLE);
                return;
            case R.id.iv_notice:
                // INVISIBLE rather than GONE keeps the banner's space, so the views below do not
                // shift.
                mRlNotice.setVisibility(View.INVISIBLE);
                return;
            case R.id.tv_5703:
                AddDeviceInfo.getInfo().fillRes(5703);
                readyGo(ConfirmQRCodeActivity.class);
                return;
            // The scan icon sets no code, so the tail calls fillRes(0) before opening the scanner.
            case R.id.right_img://右上角二维码
                break;
            // The 4G branches set isSupport4G with addType 11 and leave the QR flag unset.
            case R.id.tv_4g:
                AddDeviceInfo.getInfo().fillRes(50001);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupport4G = true;
                readyGo(AddNoticeActivity.class);
                return;
            // Only this branch uses addType 12 and opens the package screen.
            case R.id.tv_7131:
                AddDeviceInfo.getInfo().addType = 12;
                AddDeviceInfo.getInfo().fillRes(7131);
                readyGo(AddPackageDeviceActivity.class);//云存储设备
                return;
            case R.id.tv_lan_:
                AddDeviceInfo.getInfo().fillRes(50004);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                // Set false explicitly, so this path does not depend on what release() leaves in
                // the flag.
                AddDeviceInfo.getInfo().isSupportQR = false;
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_doorbell:
                resetView();
                mTvDoorbell.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvDoorbell.setBackgroundColor(getResources().getColor(R.color.white));
                mLlDoorbell.setVisibility(View.VISIBLE);
                return;
            // Goes through the bell notice screen with addType 9; unlike tv_5103_zm, it sets no QR
            // or doorbell flag.
            case R.id.tv_5103_zc:
                AddDeviceInfo.getInfo().fillRes(5103);
                AddDeviceInfo.getInfo().addType = 9;
                readyGo(AddBellNoticeActivity.class);
                return;
            case R.id.tv_5103_zm:
                AddDeviceInfo.getInfo().fillRes(51031);
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isDoorbell = true;
                // The integer resource user_type picks the notice screen: value 25 opens
                // LYAddNoticeActivity, and any other value opens the general notice.
                if (getResources().getInteger(R.integer.user_type) == 25) {
                    readyGo(LYAddNoticeActivity.class);
                } else {
                    readyGo(AddNoticeActivity.class);//通用提示
                }
                return;
            case R.id.tv_smart_door:
                resetView();
                mLlSmartDoor.setVisibility(View.VISIBLE);
                mTvSmartDoor.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvSmartDoor.setBackgroundColor(getResources().getColor(R.color.white));
                return;
            case R.id.tv_lamp_type:
                resetView();
                mLlLamp.setVisibility(View.VISIBLE);
                mTvLampType.setTextColor(getResources().getColor(R.color.mainButtonNormalColor));
                mTvLampType.setBackgroundColor(getResources().getColor(R.color.white));
                return;
            case R.id.tv_lamp_:
                // Lamp setup turns 5G off and opens the lamp notice without calling fillRes, so no
                // resource code is filled on this path.
                AddDeviceInfo.getInfo().addType = 14;
                AddDeviceInfo.getInfo().isSupport5G = false;
                readyGo(LampNoticeActivity.class);
                return;
            case R.id.tv_battery_camera:
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().fillRes(50005);
                readyGo(AddNoticeActivity.class);
                return;
            case R.id.tv_wifi://wifi门铃
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().fillRes(50000);
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // tv_wifi and tv_s_wifi share code 50000; the s_wifi branch also enables 5G and clears
            // isVPhotoPackage.
            case R.id.tv_s_wifi://wifi门铃
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isSupport5G = true;
                AddDeviceInfo.getInfo().isVPhotoPackage = false;
                AddDeviceInfo.getInfo().fillRes(50000);
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // Reuses code 5833 with 5G enabled, and goes to the general notice.
            case R.id.tv_t5842jdb:
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isSupport5G = true;
                AddDeviceInfo.getInfo().fillRes(5833);
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // Same code 50000 as the wifi doorbell, but with isVPhotoPackage true and the vphoto
            // add screen as destination.
            case R.id.tv_vphoto_suit:
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().isSupport5G = true;
                AddDeviceInfo.getInfo().isVPhotoPackage = true;
                AddDeviceInfo.getInfo().fillRes(50000);
                readyGo(AddVphotoDeviceActivity.class);
                return;
            case R.id.tv_battery_camera_4g:
                AddDeviceInfo.getInfo().fillRes(50006);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupport4G = true;
                readyGo(AddNoticeActivity.class);
                return;
            // The Bluetooth door path sets only addType 13 and opens a Bluetooth scan screen; no
            // resource code is filled.
            case R.id.tv_door_bt:
                AddDeviceInfo.getInfo().addType = 13;
                readyGo(BtScanSelectActivity.class);
                return;
            case R.id.tv_solar_energy:
                //smart solar energy camera
                AddDeviceInfo.getInfo().addType = 8;
                AddDeviceInfo.getInfo().isSupportQR = true;
                AddDeviceInfo.getInfo().fillRes(5912);
                readyGo(AddNoticeActivity.class);//通用提示
                return;
            // Sets its flags and then breaks, so the tail still fills 5910 and opens the scanner,
            // whereas tv_5910 uses the same code with the general notice.
            case R.id.tv_T5910JEA:
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                resId = 5910;
                break;
            // Code 8202 reaches the scanner through the tail.
            case R.id.tv_GD8202:
                resId = 8202;
                break;
            case R.id.tv_gun_camera:
                AddDeviceInfo.getInfo().fillRes(50002);
                AddDeviceInfo.getInfo().addType = 11;
                AddDeviceInfo.getInfo().isSupportLAN = true;
                AddDeviceInfo.getInfo().isSupportQR = true;
                readyGo(AddNoticeActivity.class);
                return;
            // Ids with no case reach the tail with code 0.
            default:
                break;
        }
        // Shared tail for every branch that breaks: fill the chosen code, then open the QR
        // scanner.
        AddDeviceInfo.getInfo().fillRes(resId);
        readyGo(ZxingCaptureActivity.class);
    }

    /**
     * Puts all six tabs in their unselected state by hiding each panel and giving each label grey
     * text on a transparent background. Callers then restyle one tab, and the notice banner is
     * left as it is.
     */
    public void resetView() {
        mLlDoorbell.setVisibility(View.GONE);
        mTvDoorbell.setTextColor(getResources().getColor(R.color.color_666666));
        mTvDoorbell.setBackgroundColor(getResources().getColor(R.color.transparent));

        mSlCamera.setVisibility(View.GONE);
        mTvCamera.setTextColor(getResources().getColor(R.color.color_666666));
        mTvCamera.setBackgroundColor(getResources().getColor(R.color.transparent));

        mLlPackage.setVisibility(View.GONE);
        mTvPackage.setTextColor(getResources().getColor(R.color.color_666666));
        mTvPackage.setBackgroundColor(getResources().getColor(R.color.transparent));

        mLlSmartDoor.setVisibility(View.GONE);
        mTvSmartDoor.setTextColor(getResources().getColor(R.color.color_666666));
        mTvSmartDoor.setBackgroundColor(getResources().getColor(R.color.transparent));

        mLlLamp.setVisibility(View.GONE);
        mTvLampType.setTextColor(getResources().getColor(R.color.color_666666));
        mTvLampType.setBackgroundColor(getResources().getColor(R.color.transparent));


        mLlLVphoto.setVisibility(View.GONE);
        mTvVphoto.setTextColor(getResources().getColor(R.color.color_666666));
        mTvVphoto.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

}
