/*
 * Reads and writes a device's night-mode setting off the main thread and reports back to the
 * night-setting view. nightSwitch and auto hold the last values the device confirmed, as 0 or 1.
 * reqSwitch and reqAuto hold the values of a write still in flight. A successful write promotes
 * the pending values. A failed write redraws the view from the confirmed pair, so the checkmarks
 * never stay on a value the device rejected.
 */
package com.zaldefen.ulifeplus.ui.setting.night;

import android.util.Log;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.NightSettingParam;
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

public class SettingNightPresenter extends BasePresenter<SettingNightContract.View> implements SettingNightContract.Presenter {
    /**
     * Both start at 0 until the first successful read, so a failed write before then rolls the
     * view back to "off".
     */
    private int nightSwitch = 0;
    private int auto = 0;

    /**
     * These are set just before a write is sent and are read only in that write's result callback.
     */
    private int reqSwitch;
    private int reqAuto;

    @Override
    public void requestNightSettingInfo() {
        showLoading();
        // The fetch runs on a new thread and its result is delivered on the main thread, so the
        // view and toasts are touched only there.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap13"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingNightPresenter>(this) {
                    @Override
                    public void accept(SettingNightPresenter pr, DevParamResult result) {
                        // The callback returns early if the presenter or its view is gone. In that
                        // case the loading indicator is not dismissed.
                        if (pr == null || pr.mView == null) return;
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast( mActivity,R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            return;
                        }
                        // A successful reply with no parameters leaves the view and stored values
                        // untouched. Only the first parameter is used.
                        if (result.devParams == null || result.devParams.size() <= 0) return;

                        NightSettingParam param = (NightSettingParam) result.devParams.get(0);
                        nightSwitch = param.nightSwitch;
                        auto = param.auto;

                        Log.e("auto","auto" + auto) ;
                        mView.showNightSettingView(nightSwitch == 1, auto == 1);
                    }
                });
    }

    @Override
    public void updateNightSettingInfo(final boolean isnightSwitch, final boolean isauto) {
        showLoading();
        // Booleans become 0/1 so they can be compared with the confirmed fields when the result
        // arrives.
        reqSwitch = isnightSwitch ? 1:0;
        reqAuto = isauto ? 1 : 0;

        // The constructor takes auto first and switch second, the reverse of this method's
        // parameter order.
        NightSettingParam param = new NightSettingParam(isauto ? 1 : 0, isnightSwitch ? 1 : 0);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<SettingNightPresenter>(this) {
                    @Override
                    public void accept(SettingNightPresenter pr, DevParamResult result) {
                        if (pr == null || pr.mView == null) return;
                        dismissLoading();
                        // Example: confirmed switch 0 and auto 1, and the user taps "on", so 1 and
                        // 0 are pending. On failure the view shows auto again and the pending pair
                        // is reset to 0 and 1.
                        if (result.code != 0) {
                            // roll back to the last confirmed state
                            reqSwitch  = nightSwitch;
                            reqAuto = auto;
                            mView.showNightSettingView(nightSwitch == 1, auto==1 );
                            ToastUtil.showDrawableToast( mActivity,R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                        } else {
                            // On success the pending pair becomes the confirmed state used by any
                            // later rollback.
                            nightSwitch = reqSwitch;
                            auto = reqAuto ;
                        }
                    }
                });
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
    }


    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
    }
}
