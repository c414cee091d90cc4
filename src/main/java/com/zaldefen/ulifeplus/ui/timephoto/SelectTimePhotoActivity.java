/*
 * Shows a chooser of five time-lapse recording types for one device and opens the matching editor
 * screen, passing the device ID and a null third argument. The ID arrives through the
 * "EXTRA_DEVICE_ID" extra that the static startActivity helper puts on the intent. The ID is read
 * in getIntentExtras and then used by every button click. For as long as the screen exists, it
 * listens to the shared PlatModule and finishes itself when a shadowConfigAdd command reports
 * response code 0.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.CustomItemActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.DelayRecordingActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.GrowthRecordActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.PetRecordingActivity;
import com.zaldefen.ulifeplus.ui.timephoto.item.SunRiseOrSunSetActivity;

public class SelectTimePhotoActivity extends BaseActivity implements OnPlatformEventCallback {

    /**
     * Set once from the launching intent and handed unchanged to each editor screen; it is null if
     * the caller left the extra out.
     */
    String mDeviceID;

    public static void startActivity(Activity activity, String deviceID) {
        Intent intent = new Intent(activity, SelectTimePhotoActivity.class);
        // This key must match the one getIntentExtras reads, or mDeviceID stays null.
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_time_photo;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.create_time_photo);
        // Registration here is paired with removal in onDestroy, so platform events stop reaching
        // this activity once it is destroyed.
        PlatModule.getModule().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.ibtn_1,
            R.id.ibtn_2,
            R.id.ibtn_3,
            R.id.ibtn_4,
            R.id.ibtn_5
    })
    public void onClick(View view) {
        // Each of the five ids opens exactly one screen; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.ibtn_1://幼苗生长记录
                GrowthRecordActivity.startActivity(mActivity, mDeviceID, null);
                break;
            case R.id.ibtn_2: //宠物日志记录
                PetRecordingActivity.startActivity(mActivity, mDeviceID, null);
                break;
            case R.id.ibtn_3://日出日落记录
                SunRiseOrSunSetActivity.startActivity(mActivity, mDeviceID, null);
                break;
            case R.id.ibtn_4: //延时记录
                DelayRecordingActivity.startActivity(mActivity, mDeviceID, null);
                break;
            case R.id.ibtn_5: //自定义
                CustomItemActivity.startActivity(mActivity, mDeviceID, null);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, so no event handled in between can call
        // finish on a destroyed activity.
        PlatModule.getModule().removeCallback(this);
        super.onDestroy();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        //添加延时摄影成功后关闭
        if (result.getPlatCmd() == PlatResult.PlatCmd.shadowConfigAdd) {
            // Any response code other than 0 leaves the chooser open; other platform commands are
            // ignored entirely.
            if (result.getResponseCode() == 0)
                this.finish();
        }
    }
}
