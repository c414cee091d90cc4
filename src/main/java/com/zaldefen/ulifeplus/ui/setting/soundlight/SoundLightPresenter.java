/*
 * Reads and writes a device's sound-light alarm through mDevModule and handles both replies in
 * onDevEvent. soundValue, lightValue and timeValue hold the last values read from or saved to the
 * device, or the defaults, and hasChanged compares the screen's selections against them.
 * updateSoundLight keeps the requested values apart and copies them over only when the set reply
 * has code 0. A failed save therefore leaves the comparison base unchanged.
 */
package com.zaldefen.ulifeplus.ui.setting.soundlight;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetSoundLightAlarmResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

public class SoundLightPresenter extends BasePresenter<SoundLightContract.View> implements SoundLightContract.Presenter {

    /**
     * Defaults used until a fetch succeeds; they are also sent to the view when the fetch fails.
     */
    private boolean soundValue = true; // 是否开启声光报警
    private int lightValue = 1; // 灯光报警状态 1-打开 2-闪烁
    private int timeValue = 20;  // 声光报警时间，以秒为单位
    /**
     * Values of the pending set request, committed only on success.
     */
    private boolean rSoundValue;
    private int rLightValue;
    private int rTimeValue;

    @Override
    public void onDevEvent(String devID, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();

        // Other commands are ignored; each handled case ends the loading shown by its matching
        // request.
        switch (devCmd) {
            case setSoundLightAlarm:
                dismissLoading();
                if (code == 0) {
                    soundValue = rSoundValue;
                    lightValue = rLightValue;
                    timeValue = rTimeValue;
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                    // Runs only after the stored values match what the device accepted.
                    delayedFinishAct();
                } else {
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(code)), R.dimen.w_22px);
                }
                break;
            case getSoundLightAlarm:
                dismissLoading();
                if (code == 0) {
                    GetSoundLightAlarmResult gslar = (GetSoundLightAlarmResult) devResult;
                    // soundSwitch 1 means on; any other value means off.
                    soundValue = gslar.soundSwitch == 1;
                    lightValue = gslar.lightSwitch;
                    timeValue = gslar.alarmTime;
                    mView.soundLight(true, soundValue, lightValue, timeValue);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    // The result flag false marks the failure, but the stored values are still
                    // sent so the screen can fill its rows.
                    mView.soundLight(false, soundValue, lightValue, timeValue);
                }
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public boolean hasChanged(boolean on, int rlight, int rtime) {
        // True if any one of the three values differs.
        return on != soundValue || rlight != lightValue || rtime != timeValue;
    }

    @Override
    public void updateSoundLight(boolean on, int rlight, int rtime) {
        showLoading();
        rSoundValue = on;
        rLightValue = rlight;
        rTimeValue = rtime;
        // The switch is sent as 1 for on and 0 for off.
        mDevModule.setSoundLightAlarm(0, rSoundValue ? 1 : 0, rLightValue, rTimeValue);
    }

    @Override
    public void requestData() {
        showLoading();
        mDevModule.getSoundLightAlarm(0);
    }
}
