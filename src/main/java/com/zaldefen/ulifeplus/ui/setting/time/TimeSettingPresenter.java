/*
 * Sends the phone's current time and the device's stored time zone to one device as a parameter
 * write, then reports success or failure back to the view. Platform and device events are ignored
 * here, so the outcome arrives only through the subscription made in resetTime.
 */
package com.zaldefen.ulifeplus.ui.setting.time;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.TimeZoneInfoParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ulife.zaldefen.com.loglib.dbg;

public class TimeSettingPresenter extends BasePresenter<TimeSettingContract.View> implements TimeSettingContract.Presenter {


    @Override
    public void OnPlatformEvent(PlatResult baseResult) {

    }

    @Override
    public void onDevEvent(String devId, DevResult baseResult) {

    }


    /**
     * 重置设备时间
     */
    @Override
    public void resetTime() {
        showLoading();
        long curTime = System.currentTimeMillis();
        // The zone comes from the device record that DeviceManager holds for mDeviceId, not from
        // the phone's settings.
        int timeZone = DeviceManager.getInstance().findDeviceById(mDeviceId).getVerifyTimezone();
        dbg.D("resetDevTime", "timeZone=" + timeZone);
        // Time is sent in whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
        TimeZoneInfoParam param = new TimeZoneInfoParam((int) (curTime / 1000), timeZone);
        // The write runs on a new thread and the callback is delivered on the main thread, so the
        // view can be updated inside accept.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<TimeSettingPresenter>(this) {
                    @Override
                    public void accept(TimeSettingPresenter timeSettingPresenter, DevParamResult result) {
                        // Skips the update when the presenter or its view is no longer available.
                        if (timeSettingPresenter == null || timeSettingPresenter.mView == null) {
                            return;
                        }
                        dismissLoading();
                        // Any non-zero code counts as a failure: the code is turned into a toast
                        // message and the view shows the failed state.
                        if (result.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                             mView.showResult(false);
                        } else {
                            mView.showResult(true);
                        }

                    }
                });

    }


}
