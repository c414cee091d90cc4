/*
 * Drives the live-play screen by turning platform and device events into view updates and running
 * device-parameter reads and writes on RxJava worker threads, with results delivered on the main
 * thread. onResume sets isResume and then starts the wake/keep-alive flow, the temperature fetch
 * and the two PTZ fetches. Each fetch, and the preset write, returns early while the screen is
 * paused. Adding a preset and opening privacy mode both happen in two steps: a flag is set and a
 * PTZ position request is sent, and the work finishes when onDevEvent receives the position reply.
 * For device types 6 and 9, handleDoorbellWakeup runs a blocking wake and keep-alive loop on a new
 * thread that onPause stops by disposing it.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.os.SystemClock;
import android.text.TextUtils;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.CurTempParam;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.obravia.platform.api.devparam.PtzPositionPresetSelectedParam;
import com.obravia.platform.api.devparam.TemperatureSettingParam;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.NotifyDeviceParamResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetPtzPositionResult;
import com.obravia.platform.device.result.GetRecordStatusResult;
import com.obravia.platform.device.result.GetSubCameraStatusResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.NewExpireWarnResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ulife.zaldefen.com.loglib.dbg;

public class PlayPresenter extends BasePresenter<PlayContract.View> implements PlayContract.Presenter {
    protected Device mDevice;
    protected Device.SubDevice mSubDevice;
    /**
     * Set true in onResume and false in onPause. The fetch methods and setPtzSettingParam do
     * nothing while it is false, and platform events only restart the wake flow while it is true.
     */
    protected boolean isResume;

    /**
     * Cached preset list read from "cap7-1". It is null until the first successful read. The add
     * and delete paths change it in place and then write the whole object back through
     * setPtzSettingParam.
     */
    public PtzPositionPresetParam ptzSettingParam;
    /**
     * Assigned on the io thread inside getPtzPosition, before the value is emitted to the main
     * thread.
     */
    public PtzPositionPresetSelectedParam positionSelectedParam;
    /**
     * The previous preset fetch is disposed before a new one starts, so only the latest read
     * reaches ptzSettingParam.
     */
    Disposable ptzDisposable;
    Disposable setPtzSettingParamDispose;
    /**
     * These two flags record which action is waiting for the next getPtzPosition reply in
     * onDevEvent. setPrivacyMode and addPreset set them, and the reply handler clears them whether
     * it succeeds or fails.
     */
    boolean isSetPrivacy = false;
    boolean isAddPreset = false;
    /**
     * The last successful position reply. setPrivacyMode reuses its x and y when closing privacy
     * mode.
     */
    GetPtzPositionResult getPtzPositionResult;
    /**
     * Holds the requested privacy value while the position request is outstanding.
     */
    int privacy;

    /**
     * Name and picture for the pending preset; they are read when the position reply arrives.
     */
    String presetName;
    String picName;
    Disposable tempDisposable;
    /**
     * Cached temperature setting with the current temperature merged into it. Live "cap11-1"
     * reports update this object.
     */
    TemperatureSettingParam temperatureSettingParam;
    Disposable keepAliveDisposable;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();

        switch (platCmd) {
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult statusResult = (NotifyDeviceStatusResult) platResult;
                // For each status entry for this device, a resumed screen whose device is type 6
                // or 9 with a non-zero status restarts the wake flow. A duplicate entry restarts
                // it again, and each restart disposes the previous loop.
                for (int i = 0; i < statusResult.getDeviceStatusList().size(); ++i) {
                    DeviceStatus deviceStatus = (DeviceStatus) statusResult.getDeviceStatusList().get(i);
                    if (deviceStatus.deviceId.equals(mDeviceId)) {
                        if (mDevice != null && (mDevice.deviceType == 6 || mDevice.deviceType == 9)) {
                            if (isResume && deviceStatus.deviceStatus != 0) {
                                handleDoorbellWakeup();
                            }
                        }
                    }
                }
                break;
            case getDeviceList:
            case getDeviceListEx:
                // After the device list refreshes, mDevice is replaced from DeviceManager, but
                // only when the stored device is type 6 or 9.
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                if (device != null && (device.deviceType == 6 || device.deviceType == 9)) {
                    mDevice = device;
                    if (isResume && device.deviceStatus != 0) {
                        handleDoorbellWakeup();
                    }
                }
                break;
            case NotifyDeviceParam:
                NotifyDeviceParamResult notifyDeviceParamResult = (NotifyDeviceParamResult) platResult;
                String paramJson = notifyDeviceParamResult.paramJson;
                try {
                    // A missing "SubStatus" array ends handling without touching the view.
                    // Otherwise each element is cast to Integer in order, so [1,0] becomes the
                    // list [1, 0].
                    JSONObject jsonObject = new JSONObject(paramJson);
                    JSONArray jsonArray = jsonObject.optJSONArray("SubStatus");
                    if (jsonArray == null) {
                        break;
                    }
                    List<Integer> subStatusList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        subStatusList.add((Integer) jsonArray.opt(i));
                    }
                    mView.showSubDeviceStatus(subStatusList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case DeviceParamReportNotify:
                // return and break both end the handler here, because nothing follows the switch.
                if(mView==null)return;
                DeviceParamReportNotifyResult reportNotifyResult = (DeviceParamReportNotifyResult)platResult;
                String deviceID = reportNotifyResult.deviceId;
                if(!TextUtils.equals(deviceID,mDeviceId)){
                    return;
                }
                if(reportNotifyResult.getResponseCode()==0&&reportNotifyResult.devParamList!=null){
                    for (int i = 0; i < reportNotifyResult.devParamList.size(); i++) {
                        DevParam param =  reportNotifyResult.devParamList.get(i);
                        switch (param.CMDType) {
                            // Before any temperature setting is cached, a live report triggers a
                            // full fetch instead, and the return drops any remaining params in
                            // this report. Otherwise the reported value replaces currTemp in the
                            // cached object, which is then pushed to the view.
                            case "cap11-1":
                                if(temperatureSettingParam==null){
                                    updateTemperatureSetting();
                                    return;
                                }
                                if(temperatureSettingParam.tempInfo!=null){
                                    temperatureSettingParam.tempInfo.currTemp=((CurTempParam)param).temperatureValue;
                                }
                                mView.eventDevParam(temperatureSettingParam);
                                break;
                        }
                    }
                }
                break;
            case newExpireWarn:
                NewExpireWarnResult warnResult = (NewExpireWarnResult) platResult;
                // The expiry warning is shown only on a zero response code. It is the reply to the
                // request sent from deviceParam.
                if(code==0){
                    mView.showView(warnResult.getData());
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String devUid, DevResult devResult) {

        DevResult.DevCmd devCmd = devResult.getDevCmd();
        // A successful sub-camera reply is shown and then chains a record-status request, so
        // record status always follows sub status.
        if (devCmd == DevResult.DevCmd.getSubCameraStatus) {
            if (devResult.getResponseCode() == 0) {
                GetSubCameraStatusResult subCameraStatusResult = (GetSubCameraStatusResult) devResult;
                mView.showSubDeviceStatus(subCameraStatusResult.SubStatus);
                getRecordStatus();
            }
        } else if (devCmd == DevResult.DevCmd.getRecordStatus) {
            if (devResult.getResponseCode() == 0) {
                GetRecordStatusResult getRecordStatusResult = (GetRecordStatusResult) devResult;
                List<Integer> recordStatusList = getRecordStatusResult.recordStatus;
                mView.showRecordStatus(recordStatusList);
            }
        } else if (devCmd == DevResult.DevCmd.getPtzPosition) {
            // Loading is dismissed for every position reply, including failures. A failed reply
            // clears both flags, and a pending add is reported.
            dismissLoading();
            if (devResult.getResponseCode() == 0) {
                // Cached so that a later request to close privacy mode can reuse this position.
                getPtzPositionResult = (GetPtzPositionResult) devResult;
                if (isSetPrivacy) {
                    isSetPrivacy = false;

                    // The privacy write uses the position the device just reported.
                    // setPtzPosition's consumer dismisses loading again when the write returns.
                    setPtzPosition(privacy, getPtzPositionResult.x, getPtzPositionResult.y);
                }

                // Builds the new preset from the reported x and y plus the stored name and
                // picture, appends it to the cached list and writes the whole list back. If no
                // list has been fetched yet, the add is reported as failed.
                if (isAddPreset) {
                    isAddPreset = false;
                    PtzPresetPosition ptzPositionPreset = new PtzPresetPosition();
                    ptzPositionPreset.x = getPtzPositionResult.x;
                    ptzPositionPreset.y = getPtzPositionResult.y;
                    ptzPositionPreset.text = presetName;
                    ptzPositionPreset.picture = picName;
                    if (ptzSettingParam != null && ptzSettingParam.ptzPositionPresetList != null) {
                        ptzSettingParam.ptzPositionPresetList.add(ptzPositionPreset);
                        setPtzSettingParam();
                    } else {
                        showToast(R.string.set_failed);
                        mView.addPresetFinish();
                    }
                }
            } else {
                isSetPrivacy = false;
                if (isAddPreset) {
                    isAddPreset = false;
                    showToast(R.string.set_failed);
                    mView.addPresetFinish();
                }
            }
        }
    }

    @Override
    public void onNetConnectChanged(int state) {
        super.onNetConnectChanged(state);
        if (mView != null) {
            mView.onNetConnectChanged(state);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume must be set before the calls below, because each of them returns immediately
        // while it is false.
        isResume = true;
        handleDoorbellWakeup();
        updateTemperatureSetting();
        getPtzParam();
        getPtzPosition();
    }

    private void updateTemperatureSetting() {
        // Requires mDevice to be non-null. Devices without the temperature capability make no
        // request.
        if (mDevice.getDevCap().hasTemp) {
            if (!isResume) {
                return;
            }
            // Disposing the previous fetch keeps an older, slower result from overwriting a newer
            // one.
            if (tempDisposable != null && !tempDisposable.isDisposed()) {
                tempDisposable.dispose();
            }
            tempDisposable = Observable.create(new ObservableOnSubscribe<TemperatureSettingParam>() {
                @Override
                public void subscribe(ObservableEmitter<TemperatureSettingParam> e) throws Exception {

                    // Both reads run one after the other. Unless both succeed with non-empty
                    // lists, the stream completes without emitting, so the view and the cached
                    // field keep their old values.
                    DevParamResult ptzResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11");
                    DevParamResult tempResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11-1");
                    if (ptzResult.code == 0 && ptzResult.devParams != null && ptzResult.devParams.size() > 0
                    &&tempResult.code == 0 && tempResult.devParams != null && tempResult.devParams.size() > 0) {
                        // This local shadows the field. The field is assigned only in the
                        // main-thread consumer.
                        TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) ptzResult.devParams.get(0);
                        CurTempParam currTempParam =(CurTempParam)tempResult.devParams.get(0);
                        if (temperatureSettingParam.tempInfo != null){
                            temperatureSettingParam.tempInfo.currTemp = currTempParam.temperatureValue;
                        }
                        e.onNext(temperatureSettingParam);
                    }
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<TemperatureSettingParam>() {
                @Override
                public void accept(TemperatureSettingParam o) throws Exception {
                    // A result that arrives after the view has detached is dropped.
                    if (mView == null) {
                        return;
                    }
                    temperatureSettingParam = o;
                    mView.eventDevParam(temperatureSettingParam);
                }
            });
        }
    }

    public void getPtzPosition() {
        // Reads the currently selected position and privacy state ("cap7") and passes it to the
        // view. No disposable is kept for this stream.
        if (mDevice.getDevCap().hasPreset) {
            if (!isResume) {
                return;
            }
            Observable.create(new ObservableOnSubscribe<PtzPositionPresetSelectedParam>() {
                @Override
                public void subscribe(ObservableEmitter<PtzPositionPresetSelectedParam> e) throws Exception {

                    DevParamResult ptzResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7");
                    if (ptzResult.code == 0 && ptzResult.devParams != null && ptzResult.devParams.size() > 0) {
                        positionSelectedParam = (PtzPositionPresetSelectedParam) ptzResult.devParams.get(0);
                        e.onNext(positionSelectedParam);
                    }
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PtzPositionPresetSelectedParam>() {
                @Override
                public void accept(PtzPositionPresetSelectedParam o) throws Exception {
                    if (mView == null) {
                        return;
                    }
                    mView.eventDevParam(o);
                }
            });
        }
    }

    public void getPtzParam() {
        if (mDevice.getDevCap().hasPreset) {
            if (!isResume) {
                return;
            }
            if (ptzDisposable != null && !ptzDisposable.isDisposed()) {
                ptzDisposable.dispose();
            }
            ptzDisposable = Observable.create(new ObservableOnSubscribe<PtzPositionPresetParam>() {
                @Override
                public void subscribe(ObservableEmitter<PtzPositionPresetParam> e) throws Exception {

                    DevParamResult ptzResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7-1");
                    if (ptzResult.code == 0 && ptzResult.devParams != null && ptzResult.devParams.size() > 0) {
                        // ptzSettingParam is assigned only in accept on the main thread.
                        PtzPositionPresetParam presetParam = (PtzPositionPresetParam) ptzResult.devParams.get(0);
                        List<PtzPresetPosition> list = presetParam.ptzPositionPresetList;
                        e.onNext(presetParam);
                    }
                    e.onComplete();

                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PtzPositionPresetParam>() {
                @Override
                public void accept(PtzPositionPresetParam o) throws Exception {
                    if (mView == null) {
                        return;
                    }
                    // The cache is updated before the view is notified, so later add and delete
                    // operations act on the list the view shows.
                    ptzSettingParam = o;
                    mView.eventDevParam(ptzSettingParam);
                }
            });
        }
    }

    @Override
    public void addPreset(String name, String picName) {
        // Loading shown here is dismissed in onDevEvent when the position reply arrives, whether
        // it succeeds or fails.
        showLoading();
        this.presetName = name;
        this.picName = picName;
        isAddPreset = true;
        // Only the request is sent here. The preset is created once the reply reports the current
        // x and y.
        mDevModule.getPtzPosition(mDevChn);
    }

    @Override
    public void setPrivacyMode(int open) {
        showLoading();
        // Opening (1) needs the live position first, so the write waits for the reply. Any other
        // value writes at once, using the last known position or (0,0) if none has been received;
        // for example, closing after a reply of x=120, y=45 sends (0,120,45).
        privacy = open;
        if (open == 1) {
            isSetPrivacy = true;
            mDevModule.getPtzPosition(mDevChn);
        } else {
            if (getPtzPositionResult != null) {
                setPtzPosition(open, getPtzPositionResult.x, getPtzPositionResult.y);
            } else {
                setPtzPosition(open, 0, 0);
            }
        }
    }

    @Override
    public void deletePtz(int index) {
        // Requires ptzSettingParam to be non-null. With 3 presets, index 2 removes the last one,
        // while index 3 does nothing and shows no loading.
        if (ptzSettingParam.ptzPositionPresetList != null && ptzSettingParam.ptzPositionPresetList.size() > index) {
            showLoading();
            ptzSettingParam.ptzPositionPresetList.remove(index);
            setPtzSettingParam();
        }

    }

    @Override
    public void deviceParam() {
        // Reads "cap14" on a new thread. accept returns without action when the presenter handed
        // to it is null. A failure code shows an error toast, and success requests the expiry
        // warning that OnPlatformEvent later shows.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, "cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<PlayPresenter>(this){

                    @Override
                    public void accept(PlayPresenter pr, DevParamResult result) {
                        if(pr==null){
                            return;
                        }
                        dismissLoading();
                        if(result.code!=0){
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)) , R.dimen.w_22px);
                            return;
                        }
                        for (int i = 0; result.devParams != null && i < result.devParams.size(); i++) {
                            DevParam devParam = result.devParams.get(i);
                            switch (devParam.CMDType){
                                case "cap14":
                                    CurrentWifiInfoParam currentWifiInfoParam = (CurrentWifiInfoParam)devParam;
                                    String iccId = currentWifiInfoParam.iccid;
                                    // The iccid is preferred, and the imei is used when the iccid
                                    // is null or empty.
                                    if(TextUtils.isEmpty(iccId)){
                                        iccId = currentWifiInfoParam.imei;
                                    }
                                    mPlatModule.newExpireWarn(iccId);
                                    break;
                            }

                        }
                    }
                });
    }

    public void setPtzSettingParam() {
        if (mDevice.getDevCap().hasPreset) {
            if (!isResume) {
                return;
            }
            // Writes the whole cached preset list. On success the consumer receives the platform
            // code, and a thrown exception goes to the error consumer.
            setPtzSettingParamDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    try {

                        // Renumbers every preset to match its list position, so after index 1 is
                        // removed from [0,1,2] the remaining two become 0 and 1.
                        for (int i = 0; i < ptzSettingParam.ptzPositionPresetList.size(); ++i) {
                            ptzSettingParam.ptzPositionPresetList.get(i).index = i;
                        }
                        DevParamResult ptzSettingResult = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzSettingParam);
                        e.onNext(ptzSettingResult.code);
                        e.onComplete();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (!e.isDisposed()) {
                            e.onError(ex);
                        }
                    }

                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) throws Exception {
                    if (mView == null || mActivity == null) {
                        return;
                    }
                    dismissLoading();
                    if (code != 0) {
                        showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    }
                    // The view receives the locally changed list even when the write returned a
                    // non-zero code.
                    mView.eventDevParam(ptzSettingParam);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (mView == null || mActivity == null) {
                        return;
                    }
                    dismissLoading();
                    showToast(R.string.set_failed);
                    mView.eventDevParam(ptzSettingParam);
                }
            });
        }
    }

    @Override
    public void setPtzPosition(int privacy, int x, int y) {
        // Sends the privacy flag together with x and y as one selected-position param on a new
        // thread. The consumer dismisses loading and shows a toast for non-zero codes.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {

                    PtzPositionPresetSelectedParam ptzPositionPresetSelectedParam = new PtzPositionPresetSelectedParam(privacy, x, y);
                    DevParamResult ptzSettingResult = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzPositionPresetSelectedParam);
                    // Zero and non-zero results are both emitted to the consumer.
                    if (ptzSettingResult.code == 0) {
                        e.onNext(0);
                        e.onComplete();
                    } else {
                        e.onNext(ptzSettingResult.code);
                        e.onComplete();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (mView == null || mActivity == null) {
                    return;
                }
                dismissLoading();
                if (code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isResume stops new fetches. Disposing the keep-alive makes the loop's
        // isDisposed checks true, so it exits at its next check, after any sleep or blocking call
        // in progress.
        isResume = false;
        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
    }


    /**
     * Runs 20000 ms after each wake start. Once it sets the flag, the loop stops waking a device
     * that still reports status 0.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };
    boolean isOfflineTimeOut;

    private void handleDoorbellWakeup() {
        // Each call restarts the flow: the old loop is disposed, the timeout is cleared and
        // re-posted, and a new loop is started.
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(timeOutRunnable);
            isOfflineTimeOut = false;
            mHandler.postDelayed(timeOutRunnable, 20000);
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    final DevCap devCap = mDevice.getDevCap();
                    // lowpowerSwitch is refreshed from "cap48" only when the device is offline
                    // (status 0) and supports the low-power feature.
                    if (mDevice.deviceStatus == 0 && devCap.isSupDoorbellLowpower) {
                        DevParamResult lowPowerModeSettingResult = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap48");

                        if (lowPowerModeSettingResult.code == 0 && lowPowerModeSettingResult.devParams != null && lowPowerModeSettingResult.devParams.size() > 0) {
                            LowpowerModeSettingParam lowPowerModeSettingParam = (LowpowerModeSettingParam) lowPowerModeSettingResult.devParams.get(0);
                            mDevice.lowpowerSwitch = lowPowerModeSettingParam.lowpowerSwitch;
                        }
                    }
                    // An offline device with the low-power switch at 1 skips the loop entirely, so
                    // only its status is shown.
                    boolean isSleep = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;
                    showDeviceStatus();
                    // Wake the device until it is online (or the offline timeout passes), then keep the connection alive
                    while (!isSleep && mActivity != null && ((mDevice.deviceStatus == 0 && isOfflineTimeOut == false) || mDevice.deviceStatus != 0) && !e.isDisposed()) {
                        // Each pass sends a wake request, waits 1 s and then queries online
                        // status. mDevice is updated only on a zero response code. A device stuck
                        // at status 0 stops after about 20 s, while any non-zero status keeps the
                        // loop running.
                        PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);
                        SystemClock.sleep(1000);
                        QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);
                        if (queryDeviceOnlineStatusResult.getResponseCode() == 0) {
                            mDevice.deviceStatus = queryDeviceOnlineStatusResult.isOnline;
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        // At status 1 the timeout is cancelled and a connection is made.
                        // Keep-alive then repeats every 5 s until a non-success reply arrives,
                        // with a null reply counted as success. After that the outer loop resumes
                        // waking.
                        if (mDevice.deviceStatus == 1) {
                            mHandler.removeCallbacks(timeOutRunnable);
                            mDevice.doConnect();
                            showDeviceStatus();
                            while (mActivity != null && !e.isDisposed()) {
                                KeepAliveResult platResult = mDevice.getConnection().keepAliveSyn(0);
                                if (platResult == null || platResult.getResponseCode() == BaseResult.ResultCode.SUCCESS) {
                                    SystemClock.sleep(5000);
                                } else {
                                    break;
                                }
                            }

                        }
                    }
                    // The final status refresh and timer removal are skipped when the loop ended
                    // through disposal.
                    if (!e.isDisposed()) {
                        showDeviceStatus();
                        mHandler.removeCallbacks(timeOutRunnable);
                    }
                    e.onNext(0);
                    e.onComplete();
                }

            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Called from the worker thread, so the view update is posted to the UI thread, and mView is
     * checked again there.
     */
    private void showDeviceStatus() {
        try {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.showDeviceStatus(mDevice);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removing the timer keeps it from firing after the view is gone.
        mHandler.removeCallbacks(timeOutRunnable);
    }

    @Override
    public void getSubCameraStatus() {
        // The reply arrives in onDevEvent, which then requests record status.
        mDevModule.getSubCameraStatus(mDevChn);
    }

    @Override
    public void getRecordStatus() {
        // The record-status request always uses channel 0, not mDevChn.
        mDevModule.getRecordStatus(0);
    }

    @Override
    public PtzPositionPresetParam getPtzSettingParam() {
        return ptzSettingParam;
    }
}
