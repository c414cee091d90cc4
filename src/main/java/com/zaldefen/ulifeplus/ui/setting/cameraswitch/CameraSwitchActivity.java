/*
 * Shows a camera's on/off toggle and a label for its switching schedule, for the device whose id
 * arrives in the launch intent, and writes toggle changes back to the device. Each onResume
 * requests parameters "cap24" and "cap37" on a new thread and handles the reply on the main
 * thread: cap24 sets the toggle and cap37 picks the schedule label. When the user flips the
 * toggle, cameraSwitch sends the new value and puts the toggle back if the device reports an
 * error. Code that sets the toggle itself removes the checked listener first, so only user actions
 * start a write, and isCamCheckedFinish allows only one write at a time. Tapping the schedule row
 * opens CameraPlanActivity for the same device.
 */
package com.zaldefen.ulifeplus.ui.setting.cameraswitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.platform.api.devparam.CameraSwitchPlanSettingParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.views.ItemViewForSetting;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CameraSwitchActivity extends BaseActivity implements ItemViewForSetting.OnCheckedChangeListener {


    @BindView(R.id.item_cam_switch)
    ItemViewForSetting mItemCamSwitch;//切换开关按钮
    @BindView(R.id.item_cam_setting)
    ItemViewForSetting mItemCamSetting;

    String mDeviceId;
    /**
     * Used only after a null check, in cameraSwitch, to record a successful switch.
     */
    Device mDevice;
    /**
     * Holds the value being sent, so the reply handler knows which value to store or to undo.
     */
    boolean camChecked;
    /**
     * True while no write is pending. It starts true so that the first toggle is accepted.
     */
    boolean isCamCheckedFinish = true;

    /**
     * The id goes under "EXTRA_DEVICE_ID", the same key that getIntentExtras reads.
     */
    public static void startActivity(Activity activity, String deviceId){
        Intent intent = new Intent(activity, CameraSwitchActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_switch;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.camera_settings);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, so returning from CameraPlanActivity refreshes the
        // schedule label.
        AppGetDeviceParamObservableOnSubscribe os = new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
        os.add("cap37");
        os.add("cap24");
        // The request runs on a new thread, and the result is delivered on the main thread so that
        // accept can update views.
        Observable.create(os).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<CameraSwitchActivity>(this) {
                    @Override
                    public void accept(CameraSwitchActivity cameraSwitchActivity,DevParamResult devParamResult) {
                        // The consumer passes in the activity, which may be null. The reply is
                        // ignored if the activity is gone or finishing.
                        if (cameraSwitchActivity == null || cameraSwitchActivity.isFinishing())
                            return;
                        dismissLoading();
                        // A non-zero code means failure: a toast shows the mapped message and the
                        // views keep their current state.
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(CameraSwitchActivity.this, R.drawable.ic_set_failed, getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                            return;
                        }
                        if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
                                DevParam devParam = devParamResult.devParams.get(i);
                                switch (devParam.CMDType) {
                                    case "cap24":// 摄像机开关
                                        // This cast relies on a cap24 result always being a
                                        // DeviceSwitchParam.
                                        DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) devParam;
                                        // The listener is removed while the state is set from
                                        // code; otherwise onCheckedChanged would call cameraSwitch
                                        // and send the value straight back.
                                        mItemCamSwitch.setOnCheckedChangeListener(null);
                                        // Only 1 means on; any other value shows the toggle as
                                        // off.
                                        mItemCamSwitch.setChecked(deviceSwitchParam.deviceSwitch == 1 ? true : false);
                                        mItemCamSwitch.setOnCheckedChangeListener(CameraSwitchActivity.this);
                                        break;
                                    case "cap37"://摄像机开关计划设置
                                        CameraSwitchPlanSettingParam switchSetting = (CameraSwitchPlanSettingParam) devParam;
                                        int startTime = switchSetting.startTime;
                                        int endTime = switchSetting.endTime;
                                        int repeatTimeParam = switchSetting.repeat;
                                        // When enable is 0, the label reads "not turned on"
                                        // whatever the times are.
                                        if (switchSetting.enable == 0) {
                                            mItemCamSetting.setRightText(R.string.not_turn_on);
                                        }else {
                                            // Times are compared as hours × 3600, so 8 * 3600 =
                                            // 28800 and 20 * 3600 = 72000. For example, repeat 127
                                            // with start 72000 and end 28800 gives "night", while
                                            // repeat 63 with start 28800 and end 72000 gives
                                            // "customize".
                                            if (repeatTimeParam == 127 && startTime == 8 * 3600 && endTime == 20 * 3600) {
                                                mItemCamSetting.setRightText(R.string.daytime);
                                            } else if (repeatTimeParam == 127 && startTime == 20 * 3600 && endTime == 8 * 3600) {
                                                mItemCamSetting.setRightText(R.string.night);
                                            } else {
                                                mItemCamSetting.setRightText(R.string.customize);
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Only the schedule row is click-bound. It opens the plan screen with the same device id.
     */
    @OnClick({R.id.item_cam_setting})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_cam_setting:
                CameraPlanActivity.startActivity(this, mDeviceId);
                break;
        }
    }

    @Override
    public void onCheckedChanged(ItemViewForSetting v, boolean isChecked) {
        // Only the switch row starts a write. Changes from other views are ignored.
        switch (v.getId()){
            case R.id.item_cam_switch:
                cameraSwitch(isChecked);
                break;
        }
    }

    public void cameraSwitch(final boolean isChecked) {
        // Toggles that arrive while a write is pending are dropped. The flag is set back to true
        // only in the reply handler.
        if (!isCamCheckedFinish)
            return;
        isCamCheckedFinish = false;
        showLoaing();
        // The value is saved so that the reply handler can store it on success or undo it on
        // failure.
        camChecked = isChecked;
        // The value sent is 1 for on and 0 for off, the same encoding that the cap24 reading uses.
        DeviceSwitchParam deviceSwitchParam = new DeviceSwitchParam(isChecked ? 1 : 0);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, deviceSwitchParam)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<CameraSwitchActivity>(this) {
                    @Override
                    public void accept(final CameraSwitchActivity pr, DevParamResult result) {
                        if (pr == null)
                            return;
                        dismissLoading();
                        // The listener is removed so that putting the toggle back, or leaving it
                        // as is, cannot start another write.
                        mItemCamSwitch.setOnCheckedChangeListener(null);
                        if (result.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            // On failure the toggle is set to the opposite of what was sent. For
                            // example, if true was sent, the toggle goes back to false.
                            mItemCamSwitch.setChecked(!pr.camChecked);
                        } else {
                            if (mDevice != null) {
                                // On success the new state is stored on the cached Device as 1 or
                                // 0.
                                mDevice.setCamSwitchStatus(pr.camChecked ? 1 : 0);
                            }
                        }
                        // The flag is reset on both success and failure, so the next user toggle
                        // is accepted.
                        pr.isCamCheckedFinish = true;
                        mItemCamSwitch.setOnCheckedChangeListener(CameraSwitchActivity.this);
                    }
                });
    }
}
