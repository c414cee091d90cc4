/*
 * Reads and writes the device's PIR setting for PIRMobileDetectionActivity. Both requestData and
 * pirSetting show a loading indicator, run the device call on a new thread and handle the result
 * on the main thread. A read passes each "cap6" entry to the view. A successful write passes the
 * sent param to the view, while a failed write shows an error toast and re-reads, so the view
 * falls back to the device's values. Platform and device events are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.mobile;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.PirSettingParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PIRMobilePresenter extends BasePresenter<PIRMobileContract.View> implements PIRMobileContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }


    @Override
    public void requestData() {
        final AppGetDeviceParamObservableOnSubscribe paramObservableOnSubscribe =
                new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
        // The read asks only for the "cap6" command type, which the result loop later matches.
        paramObservableOnSubscribe.add("cap6");
        // With no command types there is nothing to fetch, so it returns before showing loading.
        if (paramObservableOnSubscribe.getCMDTypes() == null || paramObservableOnSubscribe.getCMDTypes().size() <= 0) {
            return;
        }
        showLoading();
        // subscribeOn runs the device read on a new thread, and observeOn delivers the result on
        // the main thread, where the view can be touched.
        Observable.create(paramObservableOnSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PIRMobilePresenter>(this) {
                    @Override
                    public void accept(PIRMobilePresenter presenter, DevParamResult result) {
                        // Returns when the presenter handed in by the consumer or its view is
                        // gone, before any UI call.
                        if (presenter == null || presenter.mView == null) {
                            return;
                        }
                        PIRMobilePresenter.this.dismissLoading();
                        // A non-zero code is a failure; the toast shows the message ErrorCodeUtil
                        // maps it to, and the view is left unchanged.
                        if (result.code != 0) {
                            PIRMobilePresenter.this.showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            return;
                        }
                        // A null devParams list skips the loop; each "cap6" entry is cast to
                        // PirSettingParam and rendered, so if several arrive the last one wins.
                        for (int i = 0; result.devParams != null && i < result.devParams.size(); i++) {
                            DevParam devParam = result.devParams.get(i);
                            if ("cap6".equals(devParam.CMDType)) {
                                PIRMobilePresenter.this.mView.initView((PirSettingParam) devParam);
                            }
                        }
                    }
                });
    }

    @Override
    public void pirSetting(PirSettingParam param) {
        // Shown here and dismissed in the callback once the write finishes.
        showLoading();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PIRMobilePresenter>(this) {
                    @Override
                    public void accept(PIRMobilePresenter presenter, DevParamResult devParamResult) {
                        if (presenter == null || presenter.mView == null) {
                            return;
                        }
                        PIRMobilePresenter.this.dismissLoading();
                        if (devParamResult.code != 0) {
                            // On failure the view is refreshed from the device, which shows
                            // loading again, and then the error toast appears.
                            PIRMobilePresenter.this.requestData();
                            PIRMobilePresenter.this.showToast(ErrorCodeUtil.handlePlatResultCode(devParamResult.code));
                            return;
                        }
                        // On success the UI is updated from the sent param rather than re-read;
                        // for example, a stay change with pirStay 2 highlights stay video at
                        // duration level 50.
                        PIRMobilePresenter.this.mView.initView(param);
                    }
                });
    }
}
