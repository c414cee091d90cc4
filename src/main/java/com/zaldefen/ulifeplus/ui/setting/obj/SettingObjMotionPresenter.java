/*
 * Loads and saves one on/off device parameter through RxJava and reports back to the contract
 * view. requestData reads the value and stores it in curChecked. updateObjMotion writes a new
 * value and holds it in reqChecked until the device confirms it; only then does it become the
 * current value. hasChanged compares a switch state with curChecked, so until a load succeeds it
 * compares against false. Device work runs on a new thread, and results are handled on the main
 * thread.
 */
package com.zaldefen.ulifeplus.ui.setting.obj;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.ObjTrackSettingParam;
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

public class SettingObjMotionPresenter extends BasePresenter<SettingObjMotionContract.View> implements SettingObjMotionContract.Presenter {

    /**
     * Value sent in the last save; it is copied into curChecked only when the save succeeds.
     */
    private boolean reqChecked; // 请求保存的开关状态
    /**
     * Last value the device confirmed, through a load or a successful save; false before either.
     */
    private boolean curChecked; // 当前开关状态

    @Override
    public void requestData() {
        showLoading();

        // Reads the parameter group named by the string cap51 for this device. subscribeOn moves
        // the request to a fresh thread, and observeOn brings the result back to the main thread
        // for UI work.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap51"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingObjMotionPresenter>(this) {
                    @Override
                    public void accept(SettingObjMotionPresenter pr, DevParamResult devParamResult) {
                        // If the presenter or its view is gone, the result is dropped and the
                        // loading indicator is not dismissed.
                        if (pr == null || pr.mView == null) {
                            return;
                        }

                        SettingObjMotionPresenter.this.dismissLoading();
                        int code = devParamResult.code;
                        // Any nonzero code is an error: a toast shows the mapped message and the
                        // switch is left unchanged.
                        if (code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(code)), R.dimen.w_22px);
                            return;
                        }

                        // Only the first returned parameter is read, cast to ObjTrackSettingParam;
                        // objSwitch 1 means on and any other value means off. A null or empty list
                        // leaves both the switch and curChecked untouched.
                        if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            ObjTrackSettingParam motionSettingParam = (ObjTrackSettingParam) devParamResult.devParams.get(0);
                            curChecked = motionSettingParam.objSwitch == 1;
                            mView.showObjMotionSwitchView(curChecked);
                        }
                    }
                });
    }

    @Override
    public void updateObjMotion(boolean isChecked) {
        showLoading();
        reqChecked = isChecked;

        // The switch maps to objSwitch 1 when on and 0 when off.
        ObjTrackSettingParam settingParam = new ObjTrackSettingParam(isChecked ? 1 : 0);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, settingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingObjMotionPresenter>(this) {
                    @Override
                    public void accept(SettingObjMotionPresenter pr, DevParamResult devParamResult) {
                        if (pr == null || pr.mView == null) {
                            return;
                        }
                        SettingObjMotionPresenter.this.dismissLoading();
                        int code = devParamResult.code;
                        if (code != 0) { // 设置指令失败
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(code)), R.dimen.w_22px);
                            // On failure the switch goes back to the last confirmed value and Save
                            // stays visible, so a later hasChanged with that switch state returns
                            // false.
                            mView.showObjMotionSwitchView(curChecked);
                            mView.showSaveSettingView(false);
                        } else {
                            // The device confirmed the value, so the requested value becomes the
                            // baseline and back no longer sees a change.
                            curChecked = reqChecked;
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success,
                                    mActivity.getString(R.string.set_success), R.dimen.w_22px);
                            mView.showSaveSettingView(true);
                            delayedFinishAct();
                        }
                    }
                });
    }

    @Override
    public boolean hasChanged(boolean isChecked) {
        // True when the given switch state differs from the last confirmed value; for example,
        // curChecked true and isChecked false gives true.
        return curChecked != isChecked;
    }

    /**
     * No platform or device events affect this screen; both hooks do nothing.
     */
    @Override
    public void OnPlatformEvent(PlatResult platformResult) {

    }

    @Override
    public void onDevEvent(String function, DevResult devResult) {

    }
}
