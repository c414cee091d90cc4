/*
 * Presenter for a live-play screen. It reacts to platform and device events and reads or writes
 * device parameters: temperature, PTZ presets and position, privacy, and cloud or expiry info.
 * onResume sets isResume and starts the wake-up loop and several fetches. Each fetch makes
 * blocking session calls on a background thread, stores the result in a field and passes it to
 * mView. Adding a preset is done in two steps: addPreset asks the device module for the current
 * position, and the reply in onDevEvent finishes the job through the isAddPreset flag. onPause
 * clears isResume and disposes the keep-alive stream. The wake-up thread, the handler timer and
 * the main thread all share mDevice and isOfflineTimeOut.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.CurTempParam;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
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
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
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

/**
 * 主要用来显示设备的状态(包括唤醒状态)
 */

@SuppressWarnings({"WeakerAccess", "ResultOfMethodCallIgnored", "unused", "SpellCheckingInspection"})
public class LivePlayPresenter extends BasePresenter<LivePlayContract.View> implements LivePlayContract.Presenter {
    // Replaced when a refreshed device list arrives. The wake-up thread reads and writes its
    // deviceStatus and lowpowerSwitch.
    protected Device mDevice;
    protected Device.SubDevice mSubDevice;
    // True between onResume and onPause. Every fetch and write method below, except
    // setPtzPosition, returns early while it is false.
    protected boolean isResume;

    /* 门铃 */
    boolean isOfflineTimeOut;
    // Handle of the single running wake-up stream. It is disposed before a new one starts and
    // again in onPause, which makes e.isDisposed() end that stream's loops.
    Disposable keepAliveDisposable;
    // Posted 20000 ms after each wake-up start. The flag it sets ends the wake-up loop only while
    // the device status is still 0.
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };

    // Dispatches on the platform command. Cases that only update the view check the response code
    // first.
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();

        switch (platCmd) {
            case getDeviceList:
            case getDeviceListEx: {
                // 使用更新后的设备
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                // mDevice is swapped only when the refreshed device passes the type check. A
                // non-zero status then restarts the wake-up handling, but only while the screen is
                // resumed.
                if (device != null && (device.deviceType == 6 || mDevice.deviceType == 9)) {
                    mDevice = device;
                    if (isResume && device.deviceStatus != 0) {
                        handleDoorbellWakeup();
                    }
                }

                break;
            }
            case NotifyDeviceStatus: {
                NotifyDeviceStatusResult deviceStatusResult = (NotifyDeviceStatusResult) platResult;
                // Each status entry for this device is checked. Every matching entry with a
                // non-zero status restarts wake-up handling, and each restart disposes the
                // previous loop.
                for (int i = 0; i < deviceStatusResult.getDeviceStatusList().size(); i++) {
                    DeviceStatus deviceStatus = deviceStatusResult.getDeviceStatusList().get(i);
                    if (deviceStatus.deviceId.equals(mDeviceId)) {
                        if (mDevice != null && (mDevice.deviceType == 6 || mDevice.deviceType == 9) && isResume) {
                            if (deviceStatus.deviceStatus != 0) {
                                handleDoorbellWakeup();
                            }
                        }
                    }
                }

                break;
            }
            case NotifyDeviceParam: {
                NotifyDeviceParamResult deviceParamResult = (NotifyDeviceParamResult) platResult;
                String param = deviceParamResult.paramJson;

                try {
                    JSONObject json = new JSONObject(param);
                    // A report without a "SubStatus" array leaves the view unchanged.
                    JSONArray subArray = json.optJSONArray("SubStatus");
                    if (subArray == null) {
                        break;
                    }
                    List<Integer> subList = new ArrayList<>();
                    for (int i = 0; i < subArray.length(); i++) {
                        // Each array element is cast to Integer in order, so list index i matches
                        // sub-device i in the report.
                        subList.add((Integer) subArray.opt(i));
                    }

                    mView.showSubDeviceStatus(subList);

                } catch (JSONException e) {
                    // Malformed JSON is only printed, and the view keeps its old sub-device
                    // status.
                    e.printStackTrace();
                }
                break;
            }
            case newExpireWarn:
                NewExpireWarnResult resultData = (NewExpireWarnResult) platResult;
                // The view is updated only on success; other codes are ignored.
                if (code == 0) {
                    mView.showView(resultData.getData());
                }
                break;
            case getCloudCurrentService:
                if (code == 0) {
                    GetCloudCurrentServiceResult getCloudCurrentServiceResult = (GetCloudCurrentServiceResult) platResult;
                    CloudSetMenuInfo menuInfo = getCloudCurrentServiceResult.getData();
                    if (menuInfo != null) {
                        // Only a service with a positive getDateLife updates the view. Status "1"
                        // shows the expiry date, "0" shows the out-of-date text, and any other
                        // status shows nothing.
                        if (menuInfo.getDateLife() > 0) {
                            String menuStatus = menuInfo.getStatus();
                            if ("1".equals(menuStatus)) {
                                // getPreinvalidTime is parsed as whole seconds and multiplied by
                                // 1000, because DateFormat takes milliseconds. For example,
                                // "86400" becomes 86400000 ms.
                                CharSequence sDiffDate = DateFormat.format("yyyy/MM/dd", Long.parseLong(menuInfo.getPreinvalidTime()) * 1000);
                                String effective = String.format(mActivity.getString(R.string.string_4g_valid), sDiffDate);
                                mView.setCloudInfo(effective, menuInfo);
                            } else if ("0".equals(menuStatus)) {
                                mView.setCloudInfo(mActivity.getResources().getString(R.string.out_of_date), menuInfo);
                            }
                        }
                    }
                } else if (code == 1204) {
                    mView.setCloudUI();
                }
                break;
            case DeviceParamReportNotify:
                if (mView == null) {
                    // Returns rather than breaks, so nothing after the switch runs when the view
                    // is gone.
                    return;
                }
                DeviceParamReportNotifyResult deviceParamReportNotifyResult = (DeviceParamReportNotifyResult) platResult;
                // Reports for other devices are dropped.
                if (!TextUtils.equals(deviceParamReportNotifyResult.deviceId, mDeviceId)) {
                    return;
                }

                if (deviceParamReportNotifyResult.getResponseCode() == 0 && deviceParamReportNotifyResult.devParamList != null) {
                    for (int i = 0; i < deviceParamReportNotifyResult.devParamList.size(); i++) {
                        DevParam devParam = deviceParamReportNotifyResult.devParamList.get(i);
                        switch (devParam.CMDType) {
                            case "cap11-1":
                                // Without cached settings, a full two-part fetch is started
                                // instead. The return also drops any later parameters in the same
                                // report.
                                if (temperatureSettingParam == null) {
                                    updateTemperatureSetting();
                                    return;
                                }

                                if (temperatureSettingParam.tempInfo != null) {
                                    // Only the current temperature is patched into the cached
                                    // settings, and the whole settings object is sent to the view
                                    // again.
                                    temperatureSettingParam.tempInfo.currTemp = ((CurTempParam) devParam).temperatureValue;
                                }
                                mView.eventDevParam(temperatureSettingParam);
                                break;
                            case "cap24":
                                // "cap24" parameters are passed to the view unchanged.
                                DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) devParam;
                                mView.eventDevParam(deviceSwitchParam);
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    // Handles three device replies: sub-camera status, record status and PTZ position. Other
    // commands are ignored.
    @Override
    public void onDevEvent(String devUId, DevResult event) {
        DevResult.DevCmd devCmd = event.getDevCmd();

        if (devCmd == DevResult.DevCmd.getSubCameraStatus) {
            if (event.getResponseCode() == 0) {
                GetSubCameraStatusResult getSubCameraStatusResult = (GetSubCameraStatusResult) event;
                mView.showSubDeviceStatus(getSubCameraStatusResult.SubStatus);
                // A successful sub-camera reply triggers the record-status request, so the view
                // gets the two in that order.
                getRecordStatus();
            }
        } else if (devCmd == DevResult.DevCmd.getRecordStatus) {
            if (event.getResponseCode() == 0) {
                GetRecordStatusResult getRecordStatusResult = (GetRecordStatusResult) event;
                List<Integer> sirenStatus = getRecordStatusResult.recordStatus;
                mView.showRecordStatus(sirenStatus);
            }
        } else if (devCmd == DevResult.DevCmd.getPtzPosition) {
            // Loading is dismissed on every position reply, success or failure, because addPreset
            // shows it before asking.
            dismissLoading();
            if (event.getResponseCode() == 0) {
                // Kept as the last successful position reply.
                getPtzPositionResult = (GetPtzPositionResult) event;

                if (isSetPrivacy) {
                    isSetPrivacy = false;
                    // A pending privacy write is sent with the coordinates the device just
                    // reported.
                    setPtzPosition(privacy, getPtzPositionResult.x, getPtzPositionResult.y);
                }

                // For a pending add, the new preset takes the reported x and y plus the name and
                // picture saved by addPreset. It is appended to the cached list, and the whole
                // list is written back.
                if (isAddPreset) {
                    isAddPreset = false;
                    PtzPresetPosition presetPosition = new PtzPresetPosition();
                    presetPosition.x = getPtzPositionResult.x;
                    presetPosition.y = getPtzPositionResult.y;
                    presetPosition.text = presetName;
                    presetPosition.picture = picName;

                    // Without a fetched preset list the add cannot proceed, so it is reported as
                    // failed and the dialog is finished.
                    if (ptzSettingParam == null || ptzSettingParam.ptzPositionPresetList == null) {
                        showToast(R.string.set_failed);
                        mView.addPresetFinish();
                        return;
                    }

                    ptzSettingParam.ptzPositionPresetList.add(presetPosition);
                    setPtzSettingParam();
                }
            } else {
                // A failed reply clears both pending flags. Only a pending add is reported to the
                // user.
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
    public void onNetConnectChanged(int status) {
        // Base handling runs first, then the status is forwarded if a view is still attached.
        super.onNetConnectChanged(status);
        if (mView != null) {
            mView.onNetConnectChanged(status);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must be set before the calls below, since each of them returns while isResume is false.
        isResume = true;
        // 要判断设备
        handleDoorbellWakeup();
        updateTemperatureSetting();

        // The preset list and position fetches run at the same time on io threads; neither waits
        // for the other.
        getPtzParam();
        getPtzPosition();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes a pending timeout so it cannot fire after the view is detached.
        mHandler.removeCallbacks(timeOutRunnable);
    }

    // Loads the temperature settings and the current temperature together. It does nothing for
    // devices without temperature support or while paused.
    private void updateTemperatureSetting() {

        {
            if (!mDevice.getDevCap().hasTemp) {
                return;
            }

            if (!isResume) {
                return;
            }

            // Cancels an earlier fetch so that only the newest result reaches
            // temperatureSettingParam.
            if (tempDisposable != null && !tempDisposable.isDisposed()) {
                tempDisposable.dispose();
            }
        }

        tempDisposable = Observable.create(new ObservableOnSubscribe<TemperatureSettingParam>() {
            @Override
            public void subscribe(ObservableEmitter<TemperatureSettingParam> e) throws Exception {

                /* 请求获取数据 */
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11");

                // The current temperature comes from a second read. The block below emits only
                // when both reads succeed and return at least one parameter; otherwise the stream
                // completes with no item and the view is unchanged.
                DevParamResult currParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11-1");

                if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0 &&
                        currParamResult.code == 0 && currParamResult.devParams != null && currParamResult.devParams.size() > 0) {
                    TemperatureSettingParam tempSettParam = (TemperatureSettingParam) devParamResult.devParams.get(0);
                    CurTempParam currParam = (CurTempParam) currParamResult.devParams.get(0);
                    if (tempSettParam.tempInfo != null) {
                        // Copies the current temperature into the settings' tempInfo, so the view
                        // gets one object holding both.
                        tempSettParam.tempInfo.currTemp = currParam.temperatureValue;
                    }
                    e.onNext(tempSettParam);
                }

                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TemperatureSettingParam>() {
                    @Override
                    public void accept(TemperatureSettingParam tempSettingParam) throws Exception {
                        // With no view, the result is discarded and the cached settings keep their
                        // old value.
                        if (mView == null) {
                            return;
                        }

                        temperatureSettingParam = tempSettingParam;
                        mView.eventDevParam(temperatureSettingParam);
                    }
                });
    }

    // Last successful position reply from the device module.
    GetPtzPositionResult getPtzPositionResult;
    // Written on the io thread before it is emitted to the main thread.
    public PtzPositionPresetSelectedParam positionSelectedParam;

    // Reads the selected-preset parameter, only for preset-capable devices with ptzType 4. The
    // stream is not stored, so it cannot be cancelled.
    public void getPtzPosition() {
        DevCap cap = mDevice.getDevCap();

        if (!cap.hasPreset || cap.ptzType != 4) {
            return;
        }

        if (!isResume) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<PtzPositionPresetSelectedParam>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionPresetSelectedParam> e) throws Exception {

                /* 请求获取数据 */
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7");
                // Only the first returned parameter is used; an empty or failed read completes
                // with nothing.
                if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                    positionSelectedParam = (PtzPositionPresetSelectedParam) devParamResult.devParams.get(0);
                    e.onNext(positionSelectedParam);
                }

                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PtzPositionPresetSelectedParam>() {
                    @Override
                    public void accept(PtzPositionPresetSelectedParam settingParam) throws Exception {
                        if (mView == null) {
                            return;
                        }

                        mView.eventDevParam(settingParam);
                    }
                });
    }

    // Cached preset list. It is replaced on each fetch and changed in place by adding or deleting
    // a preset before setPtzSettingParam writes it back.
    public PtzPositionPresetParam ptzSettingParam;

    // Fetches the preset list for preset-capable devices while resumed. The result is applied on
    // the main thread.
    public void getPtzParam() {
        if (!mDevice.getDevCap().hasPreset) {
            return;
        }

        if (!isResume) {
            return;
        }

        {
            // Disposes the previous fetch so that an older reply cannot overwrite a newer one.
            if (ptzDisposable != null && !ptzDisposable.isDisposed()) {
                ptzDisposable.dispose();
            }
        }

        ptzDisposable = Observable.create(new ObservableOnSubscribe<PtzPositionPresetParam>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionPresetParam> e) throws Exception {

                /* 请求获取数据 */
                DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7-1");
                if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                    // The field is set only in the consumer on the main thread.
                    PtzPositionPresetParam ptzSettingParam = (PtzPositionPresetParam) devParamResult.devParams.get(0);
                    List<PtzPresetPosition> ptzPositionPresetList = ptzSettingParam.ptzPositionPresetList;
                    e.onNext(ptzSettingParam);
                }

                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PtzPositionPresetParam>() {
                    @Override
                    public void accept(PtzPositionPresetParam settingParam) throws Exception {
                        if (mView == null) {
                            return;
                        }

                        // The field is replaced only here, on the main thread, after checking that
                        // the view is present.
                        ptzSettingParam = settingParam;

                        mView.eventDevParam(ptzSettingParam);
                    }
                });
    }

    // Last requested privacy value, read by the position-reply branch in onDevEvent.
    int privacy;

    @Override
    public void setPrivacyMode(int privacy) {
        // Loading is dismissed by whichever setPtzPosition consumer runs. x and y are passed as -1
        // here.
        showLoading();
        this.privacy = privacy;
        setPtzPosition(privacy, -1, -1);
    }

    // Name and picture held for the add that is pending until the position reply.
    String presetName;
    String picName;
    boolean isAddPreset = false;

    @Override
    public void addPreset(String name, String pic) {
        showLoading();
        this.presetName = name;
        this.picName = pic;
        // The flag must be set before the request, because the reply is handled asynchronously in
        // onDevEvent.
        isAddPreset = true;
        mDevModule.getPtzPosition(mDevChn);
    }

    /* 更新小云朵的使用期限 */
    @Override
    public void getCloudCurrentService(String iccid) {
        // The reply is handled by the getCloudCurrentService case in OnPlatformEvent.
        mPlatModule.getCloudCurrentService(iccid);
    }

    // Pending-privacy flag, cleared by any position reply.
    boolean isSetPrivacy = false;

    // Writes the whole cached preset list to the device, then shows the list again or refetches it
    // on failure.
    public void setPtzSettingParam() {
        /* 如果设备不支持调用 */
        if (!mDevice.getDevCap().hasPreset) {
            return;
        }

        if (!isResume) {
            return;
        }

        setPtzSettingParamDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    // Indexes are rewritten to list positions before sending. For example, after
                    // position 1 is deleted from presets 0, 1 and 2, the remaining two become 0
                    // and 1.
                    for (int i = 0; i < ptzSettingParam.ptzPositionPresetList.size(); i++) {
                        ptzSettingParam.ptzPositionPresetList.get(i).index = i;
                    }

                    DevParamResult result = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzSettingParam);

                    // The result code is emitted, and an exception becomes an error, so one of the
                    // two consumers always dismisses loading.
                    e.onNext(result.code);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onError(e1);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        if (mView == null || mActivity == null) {
                            return;
                        }

                        dismissLoading();
                        // A non-zero code shows the mapped error, but the view is still given the
                        // locally changed list.
                        if (code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(code));
                        }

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
                        // After a failed write, the list is refetched so the cached copy matches
                        // the device again.
                        getPtzParam();
                    }
                });
    }

    // Removes one preset by list position and writes the shortened list. A position past the end
    // is ignored.
    @Override
    public void deletePtz(int position) {
        if (ptzSettingParam.ptzPositionPresetList == null) {
            return;
        }
        if (ptzSettingParam.ptzPositionPresetList.size() <= position) {
            return;
        }
        // Loading is shown before the change. The write's consumers dismiss it.
        showLoading();
        ptzSettingParam.ptzPositionPresetList.remove(position);
        setPtzSettingParam();
    }

    @Override
    public void deviceParam() {

        // Reads "cap14" on a new thread. AppDeviceParamConsumer hands the result back together
        // with the presenter.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, "cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<LivePlayPresenter>(this) {
                    @Override
                    public void accept(LivePlayPresenter pr, DevParamResult result) {
                        // A null presenter means the screen is gone, so the result is dropped.
                        if (pr == null) {
                            return;
                        }

                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                            return;
                        }

                        for (int i = 0; result.devParams != null && i < result.devParams.size(); i++) {
                            DevParam param = result.devParams.get(i);

                            switch (param.CMDType) {

                                case "cap14":
                                    CurrentWifiInfoParam currentWifiInfoParam = (CurrentWifiInfoParam) param;
                                    String iccid = currentWifiInfoParam.iccid;
                                    // The ICCID is used when present; otherwise the IMEI is used.
                                    // The expiry-warning reply arrives in the newExpireWarn case
                                    // of OnPlatformEvent.
                                    if (TextUtils.isEmpty(iccid)) {
                                        iccid = currentWifiInfoParam.imei;
                                    }
                                    mPlatModule.newExpireWarn(iccid);
                                    break;

                            }
                        }

                    }
                });
    }

    @Override
    public void getSubCameraStatus() {
        // The reply is handled in onDevEvent, which then requests record status.
        mDevModule.getSubCameraStatus(mDevChn);
    }

    @Override
    public void getRecordStatus() {
        mDevModule.getRecordStatus(0);
    }

    // Handle of the current preset-list fetch, cancelled when a new one starts.
    Disposable ptzDisposable;

    // Handle of the latest preset-list write.
    Disposable setPtzSettingParamDispose;

    // Handle of the current temperature fetch, cancelled when a new one starts.
    Disposable tempDisposable;

    // Cached temperature settings, patched in place by live temperature reports.
    TemperatureSettingParam temperatureSettingParam;

    // One-off write of privacy and coordinates on a new thread. It is not tracked, so it cannot be
    // cancelled, and it does not check isResume.
    @Override
    public void setPtzPosition(int privacy, int x, int y) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    PtzPositionPresetSelectedParam param = new PtzPositionPresetSelectedParam(privacy, x, y);

                    DevParamResult result = GosSession.getSession().AppSetDeviceParam(mDeviceId, param);
                    // The result code is emitted, and an exception is passed on as an error, so
                    // loading is dismissed in every case.
                    e.onNext(result.code);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onError(e1);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        if (mView == null || mActivity == null) {
                            return;
                        }

                        // Loading is dismissed on both success and error, matching the showLoading
                        // in setPrivacyMode.
                        dismissLoading();
                        if (code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(code));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mView == null || mActivity == null) {
                            return;
                        }

                        dismissLoading();
                        showToast(R.string.set_failed);
                    }
                });
    }

    @Override
    public PtzPositionPresetParam getPtzSettingParam() {
        // May be null before the first successful preset fetch.
        return ptzSettingParam;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing isResume stops new fetches. Disposing the stream ends the wake-up and
        // keep-alive loops at their next check. The timeout timer stays posted.
        isResume = false;

        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
    }

    // Runs only for device types 6 and 9. Each call restarts the wake-up cycle from scratch.
    private void handleDoorbellWakeup() {
        if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9)) {
            return;
        }

        if (keepAliveDisposable != null) {
            // Disposing the old stream ends its loops, so only one thread polls the device at a
            // time.
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }

        // The old timer is removed before the flag is reset, so a leftover runnable cannot time
        // out the new cycle. Then a fresh 20000 ms timeout is posted.
        mHandler.removeCallbacks(timeOutRunnable);
        isOfflineTimeOut = false;
        mHandler.postDelayed(timeOutRunnable, 20000);

        // Runs on a new thread with no consumer. Progress reaches the UI only through
        // showDeviceStatus.
        keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                DevCap cap = mDevice.getDevCap();
                // For an offline (status 0) device that supports low power, the low-power switch
                // is refreshed from "cap48" first.
                if (mDevice.deviceStatus == 0 && cap.isSupDoorbellLowpower) {

                    DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap48");
                    if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                        LowpowerModeSettingParam devParam = (LowpowerModeSettingParam) result.devParams.get(0);

                        mDevice.lowpowerSwitch = devParam.lowpowerSwitch;
                        Log.e("handleDoorbellWakeup", "subscribe: " + devParam.lowpowerSwitch);
                    }
                }

                /* 第一次进来，更新设备状态 */
                boolean isSave = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;

                // Shows the starting status before any wake-up attempt.
                showDeviceStatus();

                // Keeps waking and polling until low-power saving applies, the activity is gone,
                // the stream is disposed, or the timeout fires while the status is still 0. For an
                // offline device, each pass takes about one second, so roughly 20 passes run
                // before the 20000 ms timeout stops the loop.
                while (!isSave && mActivity != null && !(mDevice.deviceStatus == 0 && isOfflineTimeOut) && !e.isDisposed()) {
                    PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);

                    SystemClock.sleep(1000);

                    QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);

                    // Only a successful query updates the status. Statuses 1 and 2 both count as
                    // online for the platform flag.
                    if (result.getResponseCode() == 0) {
                        Log.e("handleDoorbellWakeup", "subscribe 状态: " + result.isOnline);
                        mDevice.deviceStatus = result.isOnline;
                        mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                    }

                    dbg.D("handleDoorbellWakeup", "deviceStatus="+mDevice.deviceStatus+",code="+result.getResponseCode()+",isDisposed="+e.isDisposed()+","+e);

                    // At status 1 the timeout is cancelled, a connection is made, and keep-alives
                    // are sent every 5000 ms until one fails or the stream is disposed. After
                    // that, the outer loop resumes.
                    if (mDevice.deviceStatus == 1) {
                        Log.e("handleDoorbellWakeup", "subscribe: 已经在线了");
                        mHandler.removeCallbacks(timeOutRunnable);

                        /* 如果在线，尝试连接 */
                        mDevice.doConnect();
                        showDeviceStatus();

                        while (mActivity != null && !e.isDisposed()) {
                            KeepAliveResult result1 = mDevice.getConnection().keepAliveSyn(0);
                            // A null or non-success keep-alive ends the inner loop.
                            if (result1 == null || result1.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                Log.e("心跳包", "subscribe: 失败，跳出循环了");
                                break;
                            }

                            Log.e("心跳包", "subscribe: " + result1.getDeviceId() + " " + result1.getResponseCode());
                            SystemClock.sleep(5000);
                        }
                    }
                }

                // A disposed stream belongs to an earlier call or to onPause, so its final status
                // is not shown and the timer, which may belong to a newer call, is left in place.
                if(!e.isDisposed()){
                    showDeviceStatus();
                    mHandler.removeCallbacks(timeOutRunnable);
                }
                // Completes the stream, which has no subscriber that uses the value.
                e.onNext(0);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    // Called from the wake-up thread, so the view update is posted to the UI thread. mView is
    // checked again when the post runs, and any exception from posting is only printed.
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
}
