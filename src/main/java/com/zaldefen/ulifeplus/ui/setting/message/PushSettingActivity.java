/*
 * Shows a device's push settings. requestData fetches the "cap54" parameter on a new thread and,
 * back on the main thread, shows its interval in minutes and keeps the raw value in mInterval. The
 * two rows open the interval and plan screens, and the current mInterval is handed to the interval
 * screen. Any result returning to this activity triggers a fresh read, so the row shows the
 * device's value again.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PushIntervalSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 消息推送设置：读设备的推送参数（cap54），显示推送间隔，进入间隔设置和推送时间计划；从它们回来时重新读取。
 */
public class PushSettingActivity extends BaseActivity implements View.OnClickListener {

    private String mDeviceId;
    private ItemViewForSetting mItemInterval;
    private ItemViewForSetting mItemPlan;
    /**
     * Raw interval from the device, divided by 60 for display; it stays 0 until the first read
     * succeeds, so tapping the interval row before then passes 0 on.
     */
    private int mInterval;

    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, PushSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_setting;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.push_settings);
        mItemInterval = (ItemViewForSetting) findViewById(R.id.item_push_interval);
        mItemPlan = (ItemViewForSetting) findViewById(R.id.item_push_plan);
        mItemInterval.setLeftText(R.string.message_interval_settings);
        mItemPlan.setLeftText(R.string.push_plan);
        mItemInterval.setOnClickListener(this);
        mItemPlan.setOnClickListener(this);
        requestData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_push_interval) {
            IntervalSettingActivity.startActivity(this, mDeviceId, mInterval);
        } else if (v.getId() == R.id.item_push_plan) {
            PushPlanActivity.startActivity(this, mDeviceId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestData();
    }

    private void requestData() {
        // The loading indicator is dismissed only in the callback, once a result arrives for a
        // live activity.
        showLoaing();
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap54"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PushSettingActivity>(this) {
                    @Override
                    public void accept(PushSettingActivity activity, DevParamResult result) {
                        // Late results for a closed screen are dropped before any view is touched.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            // A nonzero code is mapped to a message and shown; the row keeps its
                            // previous text.
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                        } else if (result.devParams != null && result.devParams.size() > 0) {
                            // Only the first returned parameter is used, cast to
                            // PushIntervalSettingParam; an empty list leaves the row unchanged.
                            mInterval = ((PushIntervalSettingParam) result.devParams.get(0)).interval;
                            // Integer division: an interval of 300 shows as 5, and 90 shows as 1,
                            // dropping the remainder.
                            mItemInterval.setRightText(mInterval / 60 + getString(R.string.minute));
                        }
                    }
                });
    }
}
