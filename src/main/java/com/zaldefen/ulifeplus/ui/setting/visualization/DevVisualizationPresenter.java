/*
 * Presenter for a device settings screen that reads and writes three groups of device parameters
 * and fetches the device's share user list. Each set method shows loading and wraps its parameter
 * in AppSetDeviceParamObservableOnSubscribe for the inherited mDeviceId. It runs that on a new
 * thread and handles the result on the main thread, where loading is dismissed and a failure toast
 * is shown. Each get method looks up the device, asks GosSession for one capability key on an io
 * thread, and pushes the first returned parameter to the view. The share list request goes out
 * through mPlatModule, and its reply arrives later in OnPlatformEvent, which closes the loading
 * state that requestShareList opened.
 */
package com.zaldefen.ulifeplus.ui.setting.visualization;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.BrightnessParam;
import com.obravia.platform.api.devparam.CallParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.VoiceParam;
import com.obravia.platform.api.result.GetShareUserListResult;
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

import java.util.ArrayList;
import java.util.List;

public class DevVisualizationPresenter extends BasePresenter<DevVisualizationContract.View> implements DevVisualizationContract.Presenter {


    /**
     * Each share list reply replaces the contents here, and the view is always
     * handed this same list instance.
     */
    protected List<String> mShareUserList = new ArrayList<>();

    /**
     * Handles platform replies; only the getShareUserList command is acted on, and replies to
     * other commands pass through without effect.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        int rspCode = platResult.getResponseCode();
        if (PlatResult.PlatCmd.getShareUserList == platResult.getPlatCmd()) {

            // Loading is dismissed for every share list reply, even one with a null list, so the
            // spinner opened by requestShareList closes even when no list comes back.
            dismissLoading();
            GetShareUserListResult shareUserListResult = (GetShareUserListResult) platResult;
            // A null list leaves the previous contents and the view untouched; an empty list
            // clears the stored entries and is still passed to the view.
            if (null != shareUserListResult.shareUserList) {
                mShareUserList.clear();
                mShareUserList.addAll(shareUserListResult.shareUserList);
                mView.updateShareList(mShareUserList, true);

            }
        }


    }

    /**
     * Device events are ignored; results for this screen arrive through the set and get callbacks
     * or through OnPlatformEvent.
     */
    @Override
    public void onDevEvent(String devId, DevResult baseResult) {
    }

    /**
     * Sends the call parameter to the device and reports only failures; a result code of 0 counts
     * as success and shows nothing.
     */
    @Override
    public void setCall(CallParam param) {
        showLoading();
        // subscribeOn puts the set request on a fresh thread wherever it sits in the chain, while
        // observeOn moves the result back to the main thread so the toast and loading calls run on
        // the UI thread.
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevVisualizationPresenter>(this) {
                    @Override
                    public void accept(DevVisualizationPresenter activity, DevParamResult devParamResult) {
                        // When the consumer passes null instead of the presenter, nothing is done,
                        // and that includes leaving loading undismissed.
                        if (activity == null) {
                            return;
                        }
                        dismissLoading();
                        // A nonzero code is mapped by ErrorCodeUtil to a string resource and shown
                        // with the failure icon.
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                    R.dimen.w_22px);
                        }
                    }
                });
    }

    /**
     * Same flow as setCall, applied to the voice parameter.
     */
    @Override
    public void setVoice(VoiceParam param) {
        showLoading();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevVisualizationPresenter>(this) {
                    @Override
                    public void accept(DevVisualizationPresenter activity, DevParamResult devParamResult) {
                        if (activity == null) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                    R.dimen.w_22px);
                        }
                    }
                });
    }

    /**
     * Same flow as setCall, applied to the brightness parameter.
     */
    @Override
    public void setBrightness(BrightnessParam param) {
        showLoading();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DevVisualizationPresenter>(this) {
                    @Override
                    public void accept(DevVisualizationPresenter activity, DevParamResult devParamResult) {
                        if (activity == null) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed,
                                    mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                    R.dimen.w_22px);
                        }
                    }
                });
    }

    /**
     * Reads the call parameter under capability key cap71 and pushes it to the view.
     */
    @Override
    public void getCall() {
        // The device is looked up on the calling thread and captured for the background read.
        final Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        Observable.create(new ObservableOnSubscribe<CallParam>() {
            @Override
            public void subscribe(ObservableEmitter<CallParam> e) throws Exception {
                // Synchronous call that returns its result directly; it runs on an io thread
                // because of the subscribeOn below.
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(device.deviceUid, "cap71");
                // Only a zero code with a non-empty list emits, and only its first element;
                // otherwise the stream just completes and the view keeps its values.
                if (devParamResult.code == 0) {
                    if (null != devParamResult.devParams && devParamResult.devParams.size() > 0) {
                        // The cast expects the first entry for this key to be a CallParam;
                        // Observable.create routes any exception thrown inside subscribe, the cast
                        // included, to the error consumer.
                        e.onNext((CallParam) devParamResult.devParams.get(0));
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<CallParam>() {
                    @Override
                    public void accept(CallParam settingParam) throws Exception {
                        // The view may have detached while the read was running, and then the
                        // result is dropped.
                        if (mView == null) {
                            return;
                        }
                        mView.updateCall(settingParam);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read leaves the view with its current values.
                    }
                });
    }

    /**
     * Same read as getCall, using key cap72 and VoiceParam.
     */
    @Override
    public void getVoice() {
        final Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        Observable.create(new ObservableOnSubscribe<VoiceParam>() {
            @Override
            public void subscribe(ObservableEmitter<VoiceParam> e) throws Exception {
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(device.deviceUid, "cap72");
                if (devParamResult.code == 0) {
                    if (null != devParamResult.devParams && devParamResult.devParams.size() > 0) {
                        e.onNext((VoiceParam) devParamResult.devParams.get(0));
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<VoiceParam>() {
                    @Override
                    public void accept(VoiceParam settingParam) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        mView.updateVoice(settingParam);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read leaves the view with its current values.
                    }
                });
    }

    /**
     * Same read as getCall, using key cap74 and BrightnessParam.
     */
    @Override
    public void getBrightness() {
        final Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        Observable.create(new ObservableOnSubscribe<BrightnessParam>() {
            @Override
            public void subscribe(ObservableEmitter<BrightnessParam> e) throws Exception {
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(device.deviceUid, "cap74");
                if (devParamResult.code == 0) {
                    if (null != devParamResult.devParams && devParamResult.devParams.size() > 0) {
                        e.onNext((BrightnessParam) devParamResult.devParams.get(0));
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BrightnessParam>() {
                    @Override
                    public void accept(BrightnessParam settingParam) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        mView.updateBrightness(settingParam);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed read leaves the view with its current values.
                    }
                });
    }

    /**
     * Loading is opened before the request, because the reply comes back later through
     * OnPlatformEvent, which dismisses it.
     */
    @Override
    public void requestShareList() {
        showLoading();
        mPlatModule.getShareUserList(mDeviceId);
    }
}
