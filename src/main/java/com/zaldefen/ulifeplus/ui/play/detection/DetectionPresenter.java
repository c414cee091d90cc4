/*
 * Presenter for the detection screen: it reads and writes the device's mirror and night-vision
 * settings and drives its zoom. Parameter reads and writes run as RxJava observables that
 * subscribe on a new thread and deliver to the main thread. There, a consumer hides the loading
 * indicator, checks the result code and updates the view or shows a toast. Zoom calls go directly
 * to the device connection, and their replies come back later through onDevEvent. mZoomValue and
 * mirror are the state shared between a request and the handling of its reply.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.MirrorModeSettingParam;
import com.obravia.platform.api.devparam.NightSettingParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetZoomParamResult;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DetectionPresenter extends BasePresenter<DetectionContract.View> implements DetectionContract.Presenter {

    /**
     * The zoom methods dereference this without a check, so it must be assigned before
     * getZoomParam or setZoomParam is called.
     */
    protected Device mDevice;
    /**
     * Last mirror mode read from the device or confirmed by a successful set; a failed set redraws
     * the view with this value.
     */
    private int mirror;
    /**
     * Value passed to the latest setZoomParam; the success event for that command is answered with
     * this stored value, not with a value read from the result.
     */
    private int mZoomValue;



    /**
     * Platform events are ignored by this presenter.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {


    }

    /**
     * Only the two zoom commands are handled; a nonzero response code for either one leaves the
     * view unchanged and shows no message.
     */
    @Override
    public void onDevEvent(String deviceID, DevResult result) {

        if(result.getDevCmd()== DevResult.DevCmd.getZoomParam){
            if(result.getResponseCode()==0){
                // The cast relies on getZoomParam events always arriving as GetZoomParamResult.
                GetZoomParamResult getZoomParamResult = (GetZoomParamResult) result;
                mView.updateZoomParam(getZoomParamResult.un_value);
            }

        }else if(result.getDevCmd()== DevResult.DevCmd.setZoomParam){

            if(result.getResponseCode()==0){
                // For example, setZoomParam(3) stores 3, and the device's code-0 reply then shows
                // 3 on the view.
                mView.updateZoomParam(mZoomValue);

            }
        }

    }

    @Override
    public void getCloudCurrentService(String deviceId) {
    // Only forwards the request to the platform module; nothing here reads or returns its result.
    mPlatModule.getCloudCurrentService(deviceId);
    }



    @Override
    public void getCap(String deviceID) {

        AppGetDeviceParamObservableOnSubscribe appGetDeviceParamObservableOnSubscribe = new AppGetDeviceParamObservableOnSubscribe(mDeviceId);
        appGetDeviceParamObservableOnSubscribe.add("cap32");// 图像翻转、镜像设置
        appGetDeviceParamObservableOnSubscribe.add("cap13");// 夜视
        // The check runs before showLoading, so an empty command list returns without leaving a
        // loading indicator on screen.
        if (appGetDeviceParamObservableOnSubscribe.getCMDTypes() == null || appGetDeviceParamObservableOnSubscribe.getCMDTypes().size() <= 0) {
            return;
        }

        showLoading();
        // subscribeOn moves the device query off the caller's thread, while observeOn makes accept
        // run on the main thread, where touching the view is allowed.
        Observable.create(appGetDeviceParamObservableOnSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DetectionPresenter>(this) {
                    @Override
                    public void accept(DetectionPresenter Presenter, DevParamResult result) {
                        // The loading indicator is dismissed before any early return, so it never
                        // stays up after a reply.
                        dismissLoading();
                        // A missing presenter or view means the screen is gone, and the reply is
                        // dropped; a null devParams list is dropped the same way.
                        if (Presenter == null || Presenter.mView == null || result.devParams == null) {
                            return;
                        }

                        // On an error code nothing is applied to the view; only the mapped error
                        // message is shown.
                        if (result.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            return;
                        }
                        for (int i = 0; i < result.devParams.size(); i++) {
                            DevParam param = result.devParams.get(i);
                            // Each returned parameter is dispatched by its command type; types
                            // other than the two requested are skipped, and each cast assumes a
                            // type always comes back with its matching param class.
                            switch (param.CMDType) {
                                case "cap32": {//图像翻转，镜像
                                    MirrorModeSettingParam lightSettingParam = (MirrorModeSettingParam) param;
                                    // Stored so a later failed mirror request can restore the view
                                    // to this mode.
                                    mirror =  lightSettingParam.mirrorMode;
                                    Presenter.mView.mirrorView(mirror);

                                    break;
                                }
                                case "cap13": {//夜视设置
                                    NightSettingParam nightSettingParam = (NightSettingParam) param;
                                    // The int flags become booleans: exactly 1 means on or
                                    // automatic, and any other value means off or manual.
                                    Presenter.mView.showNightSettingView(nightSettingParam.nightSwitch == 1, nightSettingParam.auto == 1);
                                    break;
                                }

                            }
                        }

                    }
                });
    }

    @Override
    public void mirror(int m) {
        // The view is redrawn in both outcomes, with the requested mode on success or the stored
        // mode on failure.
        showLoading();
        MirrorModeSettingParam mirrorModeSettingParam = new MirrorModeSettingParam(m);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, mirrorModeSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DetectionPresenter>(this) {
                    @Override
                    public void accept(DetectionPresenter Presenter, DevParamResult result) {
                        dismissLoading();
                        if (Presenter == null || Presenter.mView == null) {
                            return;
                        }
                        if (result.code != 0) {
                            // For example, after reading mode 0, a failed request for 1 redraws
                            // mode 0 and then shows the error.
                            Presenter.mView.mirrorView(mirror);
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                        } else {
                            // The stored mode changes only after the device accepts it, so mirror
                            // keeps matching the device.
                            mirror =m;
                            Presenter.mView.mirrorView(m);
                        }

                    }
                });
    }

    @Override
    public void setNight(int auto, int on) {
        showLoading();
        // The constructor takes (on, auto), the reverse of this method's (auto, on) parameter
        // order.
        NightSettingParam nightSettingParam = new NightSettingParam(on, auto);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, nightSettingParam))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<DetectionPresenter>(this) {
                    @Override
                    public void accept(DetectionPresenter Presenter, DevParamResult result) {
                        dismissLoading();
                        if (Presenter == null || Presenter.mView == null) {
                            return;
                        }
                        if (result.code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(result.code));
                            return;
                        }
                            // Runs on success only, and shows the values that were
                            // requested.
                            Presenter.mView.showNightSettingView(nightSettingParam.nightSwitch == 1, nightSettingParam.auto == 1);
                    }
                });

    }


    /**
     * Sends the request only; the reply reaches onDevEvent as a getZoomParam event.
     */
    public void getZoomParam(){

        mDevice.getConnection().getZoomParam(0);
    }

    public void setZoomParam( int v){
        // Stored before the command is sent, so the value is already there when the success event
        // reaches onDevEvent.
        mZoomValue = v;
        mDevice.getConnection().setZoomParam(0,v);

    }

}
