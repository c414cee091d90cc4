/*
 * Loads and saves a device's sound detection switch and sensitivity on a new background thread,
 * delivering each result to the view on the main thread. Loaded values and successfully saved
 * values are kept in curChecked and curLevel, which hasChanged compares with the controls. A
 * pending save's values wait in reqChecked and reqLevel until the device confirms them.
 * Sensitivity is translated between device values and the view's 0, 50 and 100 levels in both
 * directions.
 */
package com.zaldefen.ulifeplus.ui.setting.sound;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SoundDetectionParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingSoundMotionPresenter
        extends BasePresenter<SettingSoundMotionContract.View> implements SettingSoundMotionContract.Presenter {
    /**
     * Last values confirmed by the device, changed only by a successful load or save.
     */
    private boolean curChecked;
    private int curLevel;

    @Override
    public void requestData() {
        // The callback dismisses loading unless the presenter or its view is gone, in which case
        // it returns first.
        showLoading();
        // subscribeOn runs the request on a new thread wherever it sits in the chain, while
        // observeOn moves the callback to the main thread.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap19"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingSoundMotionPresenter>(this) {
                    @Override
                    public void accept(SettingSoundMotionPresenter pr, final DevParamResult result) {

                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            return;
                        }
                        // A success code with no parameters leaves both the controls and the
                        // stored values unchanged.
                        if (result.devParams == null || result.devParams.size() <= 0) {
                            return;
                        }
                        // Only the first entry is used, and the cast requires it to be a
                        // SoundDetectionParam.
                        SoundDetectionParam soundDetectionParam = (SoundDetectionParam) result.devParams.get(0);
                        // Any switch value other than 1 counts as off.
                        curChecked = soundDetectionParam.soundSwitch == 1;

                        int sensitivity = soundDetectionParam.sensitivity;

                        // Device sensitivity 3/2/other maps to level 100/50/0
                        curLevel = (sensitivity == 3 ? 100 : (sensitivity == 2 ? 50 : 0));


                        mView.showSoundMotionSwitchView(curChecked);
                        mView.showSoundMotionLevelView(curLevel);
                    }
                });
    }

    /**
     * Values of the save in flight, copied to curChecked and curLevel only when the device reports
     * success.
     */
    private boolean reqChecked;
    private int reqLevel;

    @Override
    public void updateSoundMotion(boolean checked, int level) {
        showLoading();
        reqChecked = checked;
        reqLevel = level;
        // Inverse of the load mapping, except that any level other than 100 or 50 sends 1, so a
        // device at 1 loads as level 0 and saves back as 1.
        int sensitivity = level == 100 ? 3 : (level == 50 ? 2 : 1);
        SoundDetectionParam soundDetectionParam = new SoundDetectionParam(checked ? 1 : 0, sensitivity);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, soundDetectionParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingSoundMotionPresenter>(this) {
                    @Override
                    public void accept(SettingSoundMotionPresenter pr, final DevParamResult result) {

                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            // Failure restores the controls to the last confirmed values and keeps
                            // Save visible.
                            mView.showSoundMotionSwitchView(curChecked);
                            mView.showSoundMotionLevelView(curLevel);
                            mView.showSaveSettingView(false);
                        } else {
                            curChecked = reqChecked;
                            curLevel = reqLevel;
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                                    mActivity.getString(R.string.set_success), R.dimen.w_22px);
                            mView.showSaveSettingView(true);
                            delayedFinishAct();
                        }
                    }
                });
    }

    @Override
    public boolean hasChanged(boolean checked, int level) {
        // True when either control differs from the confirmed values; switching on and back off
        // with the level unchanged reports no change.
        return curChecked != checked || curLevel != level;
    }

    /**
     * Platform and device events are not acted on by this screen.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {

    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }
}
