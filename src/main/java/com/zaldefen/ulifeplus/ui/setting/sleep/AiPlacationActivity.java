/*
 * Toggles the device's cry soothing switch. The screen first shows the param passed in, or a new
 * one, then reads "cap39" from the device and, on success, replaces the param and updates the
 * switch. Each user toggle builds a new param from the switch state plus the stored sensitivity
 * and writes it. Success stores it and posts it on the default EventBus; failure flips the switch
 * back and shows the error. mParam is shared by the read, the write and the next toggle.
 */
package com.zaldefen.ulifeplus.ui.setting.sleep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.CryAlarmPushSettingParam;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 哭声安抚（CryAlarmPushSetting）开关：改动立即发给设备，成功后把参数发到 EventBus，设置页据此刷新。
 */
public class AiPlacationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String mDeviceId;
    private CryAlarmPushSettingParam mParam;
    private Switch mSwitch;

    public static void startActivity(Activity activity, String deviceId, CryAlarmPushSettingParam param) {
        Intent intent = new Intent(activity, AiPlacationActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("START_CAP_PARAM", param);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Read as a Serializable extra; when it is absent, a newly constructed param is used until
        // the device read replaces it.
        mParam = (CryAlarmPushSettingParam) intent.getSerializableExtra("START_CAP_PARAM");
        if (mParam == null) {
            mParam = new CryAlarmPushSettingParam();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_placation;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.ai_placation);
        mSwitch = (Switch) findViewById(R.id.switch_ai_placation);
        // Any nonzero unSwitch shows as on.
        mSwitch.setChecked(mParam.unSwitch != 0);
        mSwitch.setOnCheckedChangeListener(this);
        // 打开时读取设备当前的设置
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap39"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AiPlacationActivity>(this) {
                    @Override
                    public void accept(AiPlacationActivity am, DevParamResult ret) {
                        // Any failure of the initial read is silent: the switch keeps the value
                        // from the intent.
                        if (am == null || am.isFinishing() || ret.code != 0 || ret.devParams == null || ret.devParams.isEmpty()) {
                            return;
                        }
                        mParam = (CryAlarmPushSettingParam) ret.devParams.get(0);
                        // The listener is detached while the switch is set from code; otherwise
                        // setChecked would fire onCheckedChanged and write the just-read value
                        // back to the device.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(mParam.unSwitch != 0);
                        mSwitch.setOnCheckedChangeListener(AiPlacationActivity.this);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        final CryAlarmPushSettingParam param = new CryAlarmPushSettingParam();
        param.unSwitch = isChecked ? 1 : 0;
        // Only the switch comes from the user; sensitivity is carried over from the last read or
        // written param, so the write leaves it as it was.
        param.unSensitivity = mParam.unSensitivity;
        showLoaing();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AiPlacationActivity>(this) {
                    @Override
                    public void accept(AiPlacationActivity am, DevParamResult ret) {
                        if (am == null || am.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (ret.code != 0) {
                            // 失败时开关回到原来的状态
                            mSwitch.setOnCheckedChangeListener(null);
                            // !isChecked is the state before the tap; with the listener detached,
                            // this revert sends no second write.
                            mSwitch.setChecked(!isChecked);
                            mSwitch.setOnCheckedChangeListener(AiPlacationActivity.this);
                            showToast(ErrorCodeUtil.handlePlatResultCode(ret.code));
                            return;
                        }
                        // Stored so the next toggle copies its sensitivity from what was just
                        // written.
                        mParam = param;
                        // Posted only after a successful write; the param object itself is the
                        // event.
                        EventBus.getDefault().post(param);
                    }
                });
    }
}
