/*
 * Shows a device's AI setting rows and lets the user open or change them. Once the view exists, it
 * fetches four device parameters off the main thread, stores each typed result in a field and
 * shows "on" or "off" in that parameter's row. Parameters posted later on the default EventBus
 * take the same route through setItemState. Tapping a row opens the matching screen with the
 * device id and the stored parameter. The tracking switch sends its new state to the device and
 * sets the switch from the reply. The device id comes from the arguments key EXTRA_DEVICE_ID and
 * is used by every request.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obravia.platform.api.devparam.BoundarySettingParam;
import com.obravia.platform.api.devparam.CryAlarmPushSettingParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.ObjTrackSettingParam;
import com.obravia.platform.api.devparam.PrivacySettingParam;
import com.obravia.platform.api.devparam.SleepDetectionParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.setting.boundary.BoundaryMonitorActivity;
import com.zaldefen.ulifeplus.ui.setting.boundary.PrivacyOcclusionActivity;
import com.zaldefen.ulifeplus.ui.setting.sleep.AiPlacationActivity;
import com.zaldefen.ulifeplus.ui.setting.sleep.SleepMonitorActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DevSettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DevSettingFragment";


    private LinearLayout mLlComfort;
    private ItemViewForSetting mComfort;
    private LinearLayout mLlSleep;
    private ItemViewForSetting mSleep;

    private LinearLayout mLlBoundary;
    private ItemViewForSetting mBoundary;
    private LinearLayout mLlOcclusion;
    private ItemViewForSetting mPrivacy;
    private ItemViewForSetting mTracking;

    /**
     * Passed to every get and set request and to each screen opened from a row.
     */
    private String mDeviceId;
    /**
     * These four fields are filled by the fetch or by posted events and handed to the screens
     * opened in onClick, so they are null until a matching result has arrived.
     */
    private CryAlarmPushSettingParam mPushSettingParam;
    private SleepDetectionParam mDetectionParam;
    private BoundarySettingParam mBoundaryParam;
    private PrivacySettingParam mPrivacyParam;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ai_mode_setting;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
    }


    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLlComfort = (LinearLayout) view.findViewById(R.id.ll_comfort);
        mComfort = (ItemViewForSetting) view.findViewById(R.id.item_comfort);
        mLlSleep = (LinearLayout) view.findViewById(R.id.ll_sleep);
        mSleep = (ItemViewForSetting) view.findViewById(R.id.item_sleep);
        mLlBoundary = (LinearLayout) view.findViewById(R.id.ll_boundary);
        // The boundary row's item is looked up by the item_comfort_time id.
        mBoundary = (ItemViewForSetting) view.findViewById(R.id.item_comfort_time);
        mLlOcclusion = (LinearLayout) view.findViewById(R.id.ll_privacy_occlusion);
        mPrivacy = (ItemViewForSetting) view.findViewById(R.id.item_privacy_occlusion);
        mTracking = (ItemViewForSetting) view.findViewById(R.id.item_tracking);
        mLlComfort.setOnClickListener(this);
        mLlSleep.setOnClickListener(this);
        mLlBoundary.setOnClickListener(this);
        mLlOcclusion.setOnClickListener(this);
        // The tracking row reacts to its switch instead of a click, and each change is sent
        // straight to the device.
        mTracking.setOnCheckedChangeListener(new ItemViewForSetting.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ItemViewForSetting itemViewForSetting, boolean isChecked) {
                setSmdObjAlarm(isChecked);
            }
        });
        requestData();
        // The check avoids a second registration, which EventBus rejects with an exception, when
        // the view is created again while this fragment instance still exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void requestData() {
        AppGetDeviceParamObservableOnSubscribe rx = new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
        // Each code added here needs a case in setItemState, or its result is dropped there.
        rx.add("cap39");
        rx.add("cap81");
        rx.add("cap82");
        rx.add("cap84");

        if (rx.getCMDTypes() != null && rx.getCMDTypes().size() > 0) {
            showLoaing();
            // The request runs on a new thread and the result arrives on the main thread, so the
            // consumer may update views.
            Observable.create(rx)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new AppDeviceParamConsumer<DevSettingFragment>(this) {

                        @Override
                        public void accept(DevSettingFragment devSettingFragment, DevParamResult devParamResult) {
                            // When the consumer supplies no fragment, the reply is dropped
                            // entirely, including the dismissLoading call.
                            if(devSettingFragment == null){
                                return;
                            }
                            dismissLoading();
                            // A non-zero code fails the whole batch: an error message is shown and
                            // no row changes.
                            if (devParamResult.code != 0) {
                                showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                                return;
                            }
                            // A null parameter list ends the loop at once, leaving all rows as
                            // they were.
                            for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
                                DevParam devParam = devParamResult.devParams.get(i);
                                setItemState(devParam);
                            }
                        }
                    });
        }
    }

    public void setSmdObjAlarm(final boolean open) {
        showLoaing();
        // The device receives 1 for on and 0 for off.
        ObjTrackSettingParam param = new ObjTrackSettingParam(open ? 1 : 0);
        AppSetDeviceParamObservableOnSubscribe rx = new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param);
        Observable
                .create(rx)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevSettingFragment>(this) {
                    @Override
                    public void accept(DevSettingFragment devSettingFragment, DevParamResult devParamResult) {
                        if (devSettingFragment == null) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            // On failure the switch goes back to its state before the change. For
                            // example, turning it on (open true) and getting an error leaves it
                            // off.
                            mTracking.setChecked(!open);
                            showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                        } else {
                            mTracking.setChecked(open);

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_comfort) {
            AiPlacationActivity.startActivity(mActivity, mDeviceId, mPushSettingParam);
        } else if (v.getId() == R.id.ll_sleep) {
            SleepMonitorActivity.startActivity(mActivity, mDeviceId, mDetectionParam);
        } else if (v.getId() == R.id.ll_boundary) {
            BoundaryMonitorActivity.startActivity(mActivity, mDeviceId, 3, mBoundaryParam);
        } else if (v.getId() == R.id.ll_privacy_occlusion) {
            PrivacyOcclusionActivity.startActivity(mActivity, mDeviceId, mPrivacyParam);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated, so posted parameters stop reaching this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    private void setItemState(DevParam devParam) {
        // Each case casts the parameter to the type used for that code, stores it, and shows "off"
        // for a switch value of 0 and "on" for any other value. For example, a cap81 result with
        // un_switch 2 shows "on".
        switch (devParam.CMDType) {
            case "cap39":
                mPushSettingParam = (CryAlarmPushSettingParam) devParam;
                if (mPushSettingParam.unSwitch == 0) {
                    mComfort.setRightText(R.string.string_support_off);
                } else {
                    mComfort.setRightText(R.string.turn_on);
                }
                break;
            case "cap81":
                mDetectionParam = (SleepDetectionParam) devParam;
                if (mDetectionParam.un_switch == 0) {
                    mSleep.setRightText(R.string.string_support_off);
                } else {
                    mSleep.setRightText(R.string.turn_on);
                }
                break;
            case "cap82":
                mBoundaryParam = (BoundarySettingParam) devParam;
                if (mBoundaryParam.smdSwitch == 0) {
                    mBoundary.setRightText(R.string.string_support_off);
                } else {
                    mBoundary.setRightText(R.string.turn_on);
                }
                break;
            case "cap84":
                mPrivacyParam = (PrivacySettingParam) devParam;
                if (mPrivacyParam.unSwitch == 0) {
                    mPrivacy.setRightText(R.string.string_support_off);
                } else {
                    mPrivacy.setRightText(R.string.turn_on);
                }
                break;
            // Any other code is ignored, and fields and rows stay unchanged.
            default:
        }
    }

    /**
     * Takes device parameters posted on the default EventBus. No thread mode is given, so it runs
     * on the posting thread, and the views are updated from that thread.
     */
    @Subscribe
    public void onSubscribe(final DevParam devParam) {
        if (devParam == null) {
            return;
        }
        setItemState(devParam);
    }
}
