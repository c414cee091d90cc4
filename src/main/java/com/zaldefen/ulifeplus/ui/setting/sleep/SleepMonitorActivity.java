/*
 * Controls the device's sleep monitoring switch, held as un_switch in a SleepDetectionParam. The
 * intent's value is shown first, then "cap81" is read from the device and replaces it on success.
 * A toggle writes a fresh param that changes only un_switch and copies the five detection fields
 * from the stored param. After a successful write that param becomes the stored one and is posted
 * on the default EventBus. After a failure the switch is reverted and the error is shown.
 */
package com.zaldefen.ulifeplus.ui.setting.sleep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SleepDetectionParam;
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
 * 睡眠监测（cap81）开关：改动立即发给设备，成功后把参数发到 EventBus，设置页据此刷新。
 */
public class SleepMonitorActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private String mDeviceId;
    private SleepDetectionParam mParam;
    private Switch mSwitch;

    public static void startActivity(Activity activity, String deviceId, SleepDetectionParam param) {
        Intent intent = new Intent(activity, SleepMonitorActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("START_CAP_PARAM", param);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Read as a Parcelable extra; without one, a newly constructed param is used until the
        // device read replaces it.
        mParam = intent.getParcelableExtra("START_CAP_PARAM");
        if (mParam == null) {
            mParam = new SleepDetectionParam();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep_monitor;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setTitles(R.string.sleep_monitor);
        mSwitch = (Switch) findViewById(R.id.switch_sleep_monitor);
        // Any nonzero un_switch shows as on; the listener is attached only after this, so setting
        // the initial state sends nothing.
        mSwitch.setChecked(mParam.un_switch != 0);
        mSwitch.setOnCheckedChangeListener(this);
        // 打开时读取设备当前的设置
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap81"))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SleepMonitorActivity>(this) {
                    @Override
                    public void accept(SleepMonitorActivity am, DevParamResult ret) {
                        // An error, an empty list or a closed screen leaves the switch on the
                        // intent's value, with no message.
                        if (am == null || am.isFinishing() || ret.code != 0 || ret.devParams == null || ret.devParams.isEmpty()) {
                            return;
                        }
                        mParam = (SleepDetectionParam) ret.devParams.get(0);
                        // Setting the switch from code with the listener still attached would call
                        // onCheckedChanged and send the read value back as a write.
                        mSwitch.setOnCheckedChangeListener(null);
                        mSwitch.setChecked(mParam.un_switch != 0);
                        mSwitch.setOnCheckedChangeListener(SleepMonitorActivity.this);
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        final SleepDetectionParam param = new SleepDetectionParam();
        param.un_switch = isChecked ? 1 : 0;
        // The five copied fields keep the other detection options as last read or written; only
        // un_switch follows the tap.
        param.detect_masked_face = mParam.detect_masked_face;
        param.detect_awaken = mParam.detect_awaken;
        param.detect_motion = mParam.detect_motion;
        param.sleep_quality = mParam.sleep_quality;
        param.heartrate_breathe = mParam.heartrate_breathe;
        showLoaing();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SleepMonitorActivity>(this) {
                    @Override
                    public void accept(SleepMonitorActivity am, DevParamResult ret) {
                        // A closed screen returns here before the loading indicator is dismissed
                        // or the switch is touched.
                        if (am == null || am.isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        if (ret.code != 0) {
                            // 失败时开关回到原来的状态
                            mSwitch.setOnCheckedChangeListener(null);
                            // Reverting to !isChecked restores the state before the tap; the
                            // listener is off, so this does not trigger another write.
                            mSwitch.setChecked(!isChecked);
                            mSwitch.setOnCheckedChangeListener(SleepMonitorActivity.this);
                            showToast(ErrorCodeUtil.handlePlatResultCode(ret.code));
                            return;
                        }
                        // The next toggle copies its detection fields from this param.
                        mParam = param;
                        EventBus.getDefault().post(param);
                    }
                });
    }
}
