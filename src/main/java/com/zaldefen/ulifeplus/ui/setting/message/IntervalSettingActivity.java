/*
 * Shows a screen where the user picks how often a device sends push messages, choosing from five
 * fixed intervals (1, 3, 5, 10 or 30 minutes). On start it marks the row that matches the interval
 * passed in by the caller and fetches the device's current push-interval parameter in the
 * background. A tap on a row writes the chosen interval, in seconds, into that fetched parameter
 * object and sends it back to the device. The screen closes once the device reports success. A tap
 * that comes before the fetch has succeeded only starts the fetch again.
 */
package com.zaldefen.ulifeplus.ui.setting.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PushIntervalSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IntervalSettingActivity extends BaseActivity {

    @BindView(R.id.item_interval0)
    ItemViewForSetting mItemInterval0;
    @BindView(R.id.item_interval1)
    ItemViewForSetting mItemInterval1;
    @BindView(R.id.item_interval2)
    ItemViewForSetting mItemInterval2;
    @BindView(R.id.item_interval3)
    ItemViewForSetting mItemInterval3;
    @BindView(R.id.item_interval4)
    ItemViewForSetting mItemInterval4;

    private String mDeviceId;
    /**
     * Stays null until requestData gets a successful result; setPushParam edits and resends this
     * same object.
     */
    private PushIntervalSettingParam settingParam;
    /**
     * Interval in seconds from the caller; it is only used to choose which row shows its check
     * mark.
     */
    int interval;

    /**
     * Opens the screen with request code 0; the extra keys must match the ones read in
     * getIntentExtras.
     */
    public static void startActivity(Activity activity, String deviceID, int interval) {
        Intent intent = new Intent(activity, IntervalSettingActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("PUSH_INTERVAL", interval);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Falls back to 10 seconds when the caller gave no interval.
        interval = intent.getIntExtra("PUSH_INTERVAL", 10);
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.message_interval_settings);
        String minute = getString(R.string.minute);
        // The fetch runs on another thread, so the labels and check mark below are set before its
        // result comes back.
        requestData();
        mItemInterval0.setLeftText("1" + minute);
        mItemInterval1.setLeftText("3" + minute);
        mItemInterval2.setLeftText("5" + minute);
        mItemInterval3.setLeftText("10" + minute);
        mItemInterval4.setLeftText("30" + minute);
        // Converts seconds to minutes, so 300 gives 5 and checks the third row; the 10-second
        // default gives 0, which matches no case and leaves every row unchecked.
        switch (interval / 60) {
            case 1:
                mItemInterval0.setRightIvShow(true);
                break;
            case 3:
                mItemInterval1.setRightIvShow(true);
                break;
            case 5:
                mItemInterval2.setRightIvShow(true);
                break;
            case 10:
                mItemInterval3.setRightIvShow(true);
                break;
            case 30:
                mItemInterval4.setRightIvShow(true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interval_setting;
    }

    @OnClick({R.id.item_interval0, R.id.item_interval1, R.id.item_interval2, R.id.item_interval3, R.id.item_interval4})
    public void onClick(View view) {
        // This local hides the field of the same name, so a tap never changes the field.
        int interval;
        switch (view.getId()) {
            case R.id.item_interval0:
                interval = 60;
                break;
            case R.id.item_interval1:
                interval = 180;
                break;
            case R.id.item_interval2:
                interval = 300;
                break;
            case R.id.item_interval3:
                interval = 600;
                break;
            case R.id.item_interval4:
                interval = 1800;
                break;
            default:
                interval=10;
        }
        setPushParam(interval);

    }

    private void setPushParam(int interval) {
        // Without a fetched parameter there is nothing to send, so this tap is dropped and the
        // fetch is retried; the user has to tap again.
        if(settingParam==null){
            requestData();
            return;
        }
        showLoaing();
        // Only the interval changes on the fetched object, so every other value it holds goes back
        // to the device as it was read.
        settingParam.interval = interval;
        // The device call runs on a new thread and the callback runs on the main thread, so it may
        // change views and finish the screen.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, settingParam))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<IntervalSettingActivity>(this) {
                    @Override
                    public void accept(IntervalSettingActivity pr, DevParamResult result) {
                        if (pr == null) {
                            return;
                        }
                        dismissLoading();
                        // Code 0 means success; any other code becomes a message from
                        // ErrorCodeUtil and the screen stays open.
                        if (result.code == 0) {
                            finish();
                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                        }
                    }
                });
    }

    /**
     * @DESC: 获取参数
     */
    private void requestData() {
        showLoaing();
        AppGetDeviceParamObservableOnSubscribe subscribe = new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
        // Asks for this one parameter key only, which is why the result list is read only at index
        // 0.
        subscribe.add("cap54");
        Observable.create(subscribe)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<IntervalSettingActivity>(this) {
                    @Override
                    public void accept(IntervalSettingActivity pr, DevParamResult result) {
                        if (pr == null) {
                            return;
                        }
                        dismissLoading();
                        if (result.code == 0) {
                            if (result.devParams != null && result.devParams.size() > 0) {
                                // The cast expects the first returned parameter to be a
                                // PushIntervalSettingParam; a different type here throws
                                // ClassCastException.
                                settingParam = (PushIntervalSettingParam) result.devParams.get(0);

                            }
                        } else {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                        }
                    }
                });
    }
}
