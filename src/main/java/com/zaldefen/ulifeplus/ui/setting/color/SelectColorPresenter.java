/*
 * Reads and writes the LED color parameter for the device named by mDeviceId. getLedColor looks up
 * the device, calls the platform synchronously on an IO thread for the key "cap78" and passes any
 * result to the view on the main thread. setLedColor writes through
 * AppSetDeviceParamObservableOnSubscribe on a new thread; success finishes the activity, and
 * failure shows a toast and keeps the screen open. Platform and device events are ignored.
 */
package com.zaldefen.ulifeplus.ui.setting.color;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.SelectColorParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SelectColorPresenter extends BasePresenter<SelectColorContract.View> implements SelectColorContract.Presenter {

    @Override
    public void getLedColor() {
        // The lookup runs on the calling thread; only its deviceUid is used later, inside
        // subscribe on the IO thread.
        final Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        Observable.create(new ObservableOnSubscribe<SelectColorParam>() {

            @Override
            public void subscribe(ObservableEmitter<SelectColorParam> emitter) throws Exception {
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(device.deviceUid, "cap78");
                // A failing code or an empty list emits nothing and just completes, so updateLed
                // is not called and the view keeps its defaults.
                if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                    SelectColorParam colorParam = (SelectColorParam) devParamResult.devParams.get(0);
                    emitter.onNext(colorParam);
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SelectColorParam>() {
                    @Override
                    public void accept(SelectColorParam selectColorParam) throws Exception {
                        // The view may already be detached when the result arrives.
                        if (mView == null) {
                            return;
                        }
                        mView.updateLed(selectColorParam);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // When the read fails the screen keeps its current color.
                    }
                });
    }

    @Override
    public void setLedColor(SelectColorParam selectColorParam) {
        // Paired with dismissLoading in the callback, which runs for both success and failure.
        showLoading();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, selectColorParam)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<SelectColorPresenter>(this) {
            @Override
            public void accept(SelectColorPresenter activity, DevParamResult devParamResult) {

                // The callback's first argument is this presenter, despite its name.
                if (activity == null) {
                    return;
                }
                dismissLoading();
                if (devParamResult.code != 0) {
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                } else {
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Neither platform nor device events change this screen, so both handlers are empty.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {

    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {

    }
}
