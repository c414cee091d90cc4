/*
 * Drives a robot or pet camera's live screen. Each onResume reads device parameters on background
 * threads: temperature, humidity, the preset list, the selected preset and the wake switch. Each
 * result is handed to the view on the main thread. Platform replies come in through
 * OnPlatformEvent and device replies through onDevEvent; both update the view and can start
 * follow-up requests. Adding a preset takes two steps: addPreset raises a flag and asks the device
 * for its current PTZ position, and the getPtzPosition reply appends the preset and writes the
 * whole list back through setPtzSettingParam. The fields ptzSettingParam and
 * temperatureSettingParam keep the latest fetched values so later reports and edits can build on
 * them, and isResume gates most fetches and writes.
 */
package com.zaldefen.ulifeplus.ui.play.robot;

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
import com.obravia.platform.api.devparam.HumidityParam;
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
 * Works with mView, mDeviceId, mActivity, mHandler, mDevModule, mDevChn and mPlatModule, which are
 * not declared here and so come from BasePresenter.
 */
public class LiveRobotPresenter extends BasePresenter<LiveRobotContract.View> implements LiveRobotContract.Presenter {

    /**
     * Every fetch reads deviceUid and capabilities from this without a null check, so it must be
     * set before onResume runs. getDeviceList events replace it only with a type 6 or 9 device.
     */
    protected Device mDevice;
    /**
     * Set to true in onResume before the fetches start and to false in onPause. While it is false,
     * updateTemperatureSetting, getPtzPosition, getPtzParam and setPtzSettingParam do nothing.
     */
    protected boolean isResume;

    protected Device.SubDevice mSubDevice;
    /**
     * presetName and picName are kept by addPreset until the getPtzPosition reply builds the new
     * preset from them.
     */
    String presetName;
    String picName;
    /**
     * Kept so that a new temperature fetch can dispose a running one, which means only the latest
     * result reaches the view.
     */
    Disposable tempDisposable;
    Disposable ptzDisposable;
    /**
     * The last "cap11" setting, with the current temperature from "cap11-1" merged in. Later
     * "cap11-1" reports patch its currTemp in place.
     */
    TemperatureSettingParam temperatureSettingParam;
    /**
     * The "cap7-1" preset list as the device last returned it. addPreset and deletePtz change its
     * list in place, and setPtzSettingParam then writes the whole object back.
     */
    public PtzPositionPresetParam ptzSettingParam;
    /**
     * Assigned on the IO thread inside getPtzPosition's subscribe, before the view check, so it is
     * set even when no view is attached.
     */
    public PtzPositionPresetSelectedParam positionSelectedParam;
    Disposable setPtzSettingParamDispose;
    /**
     * The last successful position reply. Its x and y feed both the privacy resend and the new
     * preset.
     */
    GetPtzPositionResult getPtzPositionResult;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        int code;
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        switch (platCmd) {
            case NotifyDeviceParam: {
                String deviceParam = ((NotifyDeviceParamResult) result).paramJson;
                try {
                    // Reads the "SubStatus" array from the notification JSON and casts each
                    // element straight to Integer. For example, {"SubStatus":[1,0]} gives [1, 0].
                    // Without the array nothing is shown.
                    JSONObject jsonObject = new JSONObject(deviceParam);
                    JSONArray jsonArray = jsonObject.optJSONArray("SubStatus");
                    if (jsonArray == null) {
                        break;
                    }
                    List<Integer> subStatus = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        subStatus.add((Integer) jsonArray.opt(i));
                    }
                    mView.showSubDeviceStatus(subStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            }
            case NotifyDeviceStatus: {
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < notifyDeviceStatusResult.getDeviceStatusList().size(); i++) {
                    if (((DeviceStatus) notifyDeviceStatusResult.getDeviceStatusList().get(i)).deviceId.equals(mDeviceId)) {
                        if (mDevice != null && mDevice.deviceType != 6) {
                        }
                    }
                }
                break;
            }
            // Handles only reports whose deviceId matches this screen. With no view attached the
            // whole method returns.
            case DeviceParamReportNotify: {
                if (mView == null) {
                    return;
                }
                DeviceParamReportNotifyResult tempResult = (DeviceParamReportNotifyResult) result;
                if (TextUtils.equals(tempResult.deviceId, mDeviceId)) {
                    // The loop condition checks the response code and the list on every pass, so a
                    // non-zero code or a null list processes nothing.
                    for (int j = 0; tempResult.getResponseCode() == 0 && tempResult.devParamList != null && j < tempResult.devParamList.size(); j++) {
                        DevParam devParam = tempResult.devParamList.get(j);
                        switch (devParam.CMDType) {
                            case "cap11-1": {
                                // With no cached setting yet, a full two-key fetch is started. The
                                // return then leaves the whole method, so any later params in this
                                // same report are skipped.
                                if (temperatureSettingParam == null) {
                                    updateTemperatureSetting();
                                    return;
                                }
                                //上报当前温度的，手动赋值给之前请求的参数
                                CurTempParam curTempParam = (CurTempParam) devParam;
                                if (temperatureSettingParam.tempInfo != null)
                                    temperatureSettingParam.tempInfo.currTemp = curTempParam.temperatureValue;
                                mView.eventDevParam(temperatureSettingParam);
                                break;
                            }
                            case "cap24": {
                                // Passed to the view unchanged, the same type that getWakeUp
                                // delivers.
                                DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) devParam;
                                mView.eventDevParam(deviceSwitchParam);
                                break;
                            }
                        }
                    }
                }
            }
            break;
            case newExpireWarn: {
                // Only code 0 forwards the expire-warning data to showView. This reply is the
                // result of the newExpireWarn request sent from deviceParam.
                code = result.getResponseCode();
                NewExpireWarnResult newExpireWarnResult = (NewExpireWarnResult) result;
                if (code == 0) {
                    ((LiveRobotContract.View) mView).showView(newExpireWarnResult.getData());
                }
                break;
            }
            case getCloudCurrentService:
                // On code 0 with a positive dateLife, status "1" shows the validity date, status
                // "0" shows the out-of-date text and any other status shows nothing. Code 1204
                // calls setCloudUI instead.
                code = result.getResponseCode();
                if (code == 0) {
                    CloudSetMenuInfo deviceParams1 = ((GetCloudCurrentServiceResult) result).getData();
                    if (deviceParams1 != null) {
                        if (deviceParams1.getDateLife() > 0) {
                            String status = deviceParams1.getStatus();
                            if ("1".equals(status)) {
                                // preinvalidTime is parsed as seconds and multiplied by 1000
                                // because DateFormat.format takes milliseconds. Text that is not
                                // numeric throws NumberFormatException here.
                                CharSequence format = DateFormat.format("yyyy/MM/dd", Long.parseLong(deviceParams1.getPreinvalidTime()) * 1000);
                                String ve = String.format(mActivity.getString(R.string.string_4g_valid), format);
                                ((LiveRobotContract.View) mView).setCloudInfo(ve, deviceParams1);
                            } else if ("0".equals(status)) {
                                ((LiveRobotContract.View) mView).setCloudInfo(mActivity.getResources().getString(R.string.out_of_date), deviceParams1);
                            }
                        }


                    }
                } else if (code == 1204) {
                    mView.setCloudUI();
                }
                break;
            case getDeviceList:
            case getDeviceListEx:
                // mDevice is replaced by the DeviceManager instance only when the fetched device
                // is type 6 or 9.
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                // If the lookup finds no device, mDevice keeps its earlier value.
                if (device != null) {
                    if (device.deviceType == 6 || device.deviceType == 9) {
                        this.mDevice = device;
                    }
                }
                break;
        }

    }


    @Override
    public void onDevEvent(String devId, DevResult result) {
        DevResult.DevCmd devCmd = result.getDevCmd();
        if (devCmd == DevResult.DevCmd.getSubCameraStatus) {
            // A successful sub-camera reply shows the status and then asks for the record status,
            // so the record status always follows a sub-camera query.
            if (result.getResponseCode() == 0) {
                GetSubCameraStatusResult subResult = (GetSubCameraStatusResult) result;
                mView.showSubDeviceStatus(subResult.SubStatus);
                getRecordStatus();

            }
        } else if (devCmd == DevResult.DevCmd.getRecordStatus) {
            if (result.getResponseCode() == 0) {
                GetRecordStatusResult getRecordStatusResult = (GetRecordStatusResult) result;
                List<Integer> recordStatus = getRecordStatusResult.recordStatus;
                mView.showRecordStatus(recordStatus);
            }
        } else if (devCmd == DevResult.DevCmd.getPtzPosition) {
            // Loading is dismissed whatever the result. On a failed reply a pending add is ended
            // and reported; a pending privacy flag is cleared.
            dismissLoading();
            if (result.getResponseCode() == 0) {
                // One reply can serve both a pending privacy change and a pending preset add; each
                // flag is cleared before it is acted on.
                getPtzPositionResult = (GetPtzPositionResult) result;
                if (isSetPrivacy) {
                    isSetPrivacy = false;
                    // Sends the stored privacy index again, this time with the device's current
                    // coordinates instead of -1.
                    setPtzPosition(privacy, this.getPtzPositionResult.x, this.getPtzPositionResult.y);
                }
                if (isAddPreset) {
                    isAddPreset = false;
                    PtzPresetPosition ptzPresetPosition = new PtzPresetPosition();
                    ptzPresetPosition.x = getPtzPositionResult.x;
                    ptzPresetPosition.y = getPtzPositionResult.y;
                    ptzPresetPosition.text = presetName;
                    ptzPresetPosition.picture = picName;
                    // The preset is appended at the end of the list, and setPtzSettingParam
                    // renumbers the indices. If the list was never loaded, the add ends with a
                    // failure toast.
                    if (ptzSettingParam != null && ptzSettingParam.ptzPositionPresetList != null) {
                        ptzSettingParam.ptzPositionPresetList.add(ptzPresetPosition);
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
        } else if (devCmd == DevResult.DevCmd.petTeasMode) {//逗宠模式返回
            // The pet command replies only dismiss loading and log the code; the user sees no
            // result either way.
            dismissLoading();
            dbg.D("LiveRobotPresenter", "逗宠模式 = " + result.getResponseCode());
        } else if (devCmd == DevResult.DevCmd.petTeasLaser) {//逗宠灯光返回
            dismissLoading();
            dbg.D("LiveRobotPresenter", "逗宠灯光 = " + result.getResponseCode());
        } else if (devCmd == DevResult.DevCmd.feedPet) {//喂宠物返回
            dismissLoading();
            dbg.D("LiveRobotPresenter", "宠物投喂 = " + result.getResponseCode());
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
        isResume = true;
        updateTemperatureSetting();
        getHumidity();
        getPtzParam();
        getPtzPosition();
        getWakeUp();
    }

    private void getWakeUp() {
        // Reads "cap24" on the IO thread and emits only the first param, and only on code 0 with a
        // non-empty list; otherwise it just completes and the view hears nothing. It checks
        // neither capabilities nor isResume and keeps no Disposable. subscribeOn puts the work on
        // the IO thread wherever it sits in the chain.
        Observable.create(new ObservableOnSubscribe<DeviceSwitchParam>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceSwitchParam> e) throws Exception {
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap24");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) result.devParams.get(0);
                    e.onNext(deviceSwitchParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<DeviceSwitchParam>() {
                    @Override
                    public void accept(DeviceSwitchParam deviceSwitchParam) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        mView.eventDevParam(deviceSwitchParam);
                    }
                });
    }

    private void updateTemperatureSetting() {
        // Needs the device to report hasTemp and the screen to be resumed. Both "cap11" and
        // "cap11-1" must return code 0 with at least one param, or nothing is emitted.
        if (this.mDevice.getDevCap().hasTemp) {
            if (isResume) {
                if (tempDisposable != null && !tempDisposable.isDisposed()) {
                    tempDisposable.dispose();
                }
                tempDisposable = Observable.create(new ObservableOnSubscribe<TemperatureSettingParam>() {
                    @Override
                    public void subscribe(ObservableEmitter<TemperatureSettingParam> e) throws Exception {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11");
                        DevParamResult temperDevParamResult1 = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11-1");
                        if (result.code == 0 && result.devParams != null && result.devParams.size() > 0 && temperDevParamResult1.code == 0 && temperDevParamResult1.devParams != null && temperDevParamResult1.devParams.size() > 0) {
                            TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) result.devParams.get(0);
                            CurTempParam curTempParam = (CurTempParam) temperDevParamResult1.devParams.get(0);
                            // Merges the reading into the setting object. For example, a "cap11-1"
                            // temperatureValue of 25 becomes tempInfo.currTemp 25, so the view
                            // gets both in one param. Nothing is merged when tempInfo is null.
                            if (temperatureSettingParam.tempInfo != null)
                                temperatureSettingParam.tempInfo.currTemp = curTempParam.temperatureValue;
                            e.onNext(temperatureSettingParam);
                        }
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<TemperatureSettingParam>() {
                            @Override
                            public void accept(TemperatureSettingParam temperatureSettingParam) throws Exception {
                                if (mView == null) {
                                    return;
                                }
                                // The cache is assigned only after the view check, so a result
                                // that arrives after detach is dropped and the cache stays as it
                                // was.
                                LiveRobotPresenter.this.temperatureSettingParam = temperatureSettingParam;
                                mView.eventDevParam(LiveRobotPresenter.this.temperatureSettingParam);
                            }
                        });
            }
        }
    }

    public void getPtzPosition() {
        // Runs only for devices that have presets and report ptzType 4. It reads the "cap7"
        // selected-preset param.
        if (this.mDevice.getDevCap().hasPreset && mDevice.getDevCap().ptzType == 4) {
            if (isResume) {
                Observable.create(new ObservableOnSubscribe<PtzPositionPresetSelectedParam>() {
                    @Override
                    public void subscribe(ObservableEmitter<PtzPositionPresetSelectedParam> e) throws Exception {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7");
                        if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                            positionSelectedParam = (PtzPositionPresetSelectedParam) result.devParams.get(0);
                            e.onNext(positionSelectedParam);
                        }
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<PtzPositionPresetSelectedParam>() {
                            @Override
                            public void accept(PtzPositionPresetSelectedParam ptzSettingParam) throws Exception {
                                if (mView == null) {
                                    return;
                                }
                                mView.eventDevParam(ptzSettingParam);
                            }
                        });
            }
        }
    }

    public void getPtzParam() {
        // Disposes a pending fetch first, so an older list cannot land after a newer one. It also
        // runs after a failed preset write, to reload the list the device actually holds.
        if (this.mDevice.getDevCap().hasPreset) {
            if (isResume) {
                if (ptzDisposable != null && !ptzDisposable.isDisposed()) {
                    ptzDisposable.dispose();
                }
                ptzDisposable = Observable.create(new ObservableOnSubscribe<PtzPositionPresetParam>() {
                    @Override
                    public void subscribe(ObservableEmitter<PtzPositionPresetParam> e) throws Exception {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7-1");
                        if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                            // The field is assigned only on the main thread in accept.
                            PtzPositionPresetParam ptzSettingParam = (PtzPositionPresetParam) result.devParams.get(0);
                            List<PtzPresetPosition> ptzPositionPresetList = ptzSettingParam.ptzPositionPresetList;
                            e.onNext(ptzSettingParam);
                        }
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<PtzPositionPresetParam>() {
                            @Override
                            public void accept(PtzPositionPresetParam ptzSettingParam) throws Exception {
                                if (mView == null) {
                                    return;
                                }
                                // The cache is set only here on the main thread. It stays null
                                // until a fetch succeeds while a view is attached, and deletePtz
                                // and a preset add both depend on it.
                                LiveRobotPresenter.this.ptzSettingParam = ptzSettingParam;
                                mView.eventDevParam(LiveRobotPresenter.this.ptzSettingParam);
                            }
                        });
            }
        }
    }


    private void getHumidity() {
        // Reads "cap33-1" with no capability or isResume check and emits the first param only on
        // success.
        Observable.create(new ObservableOnSubscribe<HumidityParam>() {
            @Override
            public void subscribe(ObservableEmitter<HumidityParam> e) throws Exception {
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap33-1");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    HumidityParam humidityParam = (HumidityParam) result.devParams.get(0);
                    e.onNext(humidityParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HumidityParam>() {
                    @Override
                    public void accept(HumidityParam tempHumidityParam) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        mView.eventDevParam(tempHumidityParam);
                    }
                });
    }

    /**
     * Set by addPreset and cleared by the next getPtzPosition reply, whether that reply succeeds
     * or fails.
     */
    boolean isAddPreset = false;

    @Override
    public void addPreset(String presetName, String picName) {
        showLoading();
        this.presetName = presetName;
        this.picName = picName;
        isAddPreset = true;
        mDevModule.getPtzPosition(mDevChn);
    }

    /**
     * When this is true, the next successful position reply sends the stored privacy index again
     * with the current coordinates.
     */
    boolean isSetPrivacy = false;
    int privacy;

    @Override
    public void setPrivacyMode(int privacy) {
        showLoading();
        this.privacy = privacy;
        setPtzPosition(privacy, -1, -1);
    }

    @Override
    public void deletePtz(int position) {
        if (ptzSettingParam.ptzPositionPresetList != null && ptzSettingParam.ptzPositionPresetList.size() > position) {
            showLoading();
            ptzSettingParam.ptzPositionPresetList.remove(position);
            setPtzSettingParam();
        }
    }


    @Override
    public void deviceParam() {
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, "cap14"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<LiveRobotPresenter>(this) {
                    @Override
                    public void accept(LiveRobotPresenter presenter, DevParamResult devParamResult) {
                        // AppDeviceParamConsumer hands in the presenter it was built with; when
                        // that is null, nothing happens.
                        if (presenter == null) {
                            return;
                        }
                        dismissLoading();
                        if (devParamResult.code != 0) {
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)), R.dimen.w_22px);
                            return;
                        }
                        for (int i = 0; devParamResult.devParams != null && i < devParamResult.devParams.size(); i++) {
                            DevParam devParam = devParamResult.devParams.get(i);
                            switch (devParam.CMDType) {
                                case "cap14":
                                    CurrentWifiInfoParam currentWifiInfoParam = (CurrentWifiInfoParam) devParam;
                                    String iccid = currentWifiInfoParam.iccid;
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
    public void getCloudCurrentService(String iccid) {
        mPlatModule.getCloudCurrentService(iccid);
    }

    @Override
    public void petTeasingLaser(int laserFlag) {
        mDevice.getConnection().petTeasingLaser(0, laserFlag);
    }

    @Override
    public void setFeedPet(int rapidFeedIndex, int mAddFeedIndexClick) {
        mDevice.getConnection().setFeedPet(0, rapidFeedIndex, mAddFeedIndexClick);
    }

    @Override
    public void petTeasingMode(int module) {
        mDevice.getConnection().petTeasingMode(0, module);
    }


    public void setPtzSettingParam() {
        // Writes the whole cached preset list. While the screen is paused or the device has no
        // presets, nothing is written and neither callback runs.
        if (this.mDevice.getDevCap().hasPreset) {
            if (isResume) {
                setPtzSettingParamDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        try {
                            // Renumbers each preset's index to its position in the list, so the
                            // indices stay contiguous after an add or delete. For example, [A(0),
                            // C(2)] becomes [A(0), C(1)].
                            for (int j = 0; j < ptzSettingParam.ptzPositionPresetList.size(); j++) {
                                ptzSettingParam.ptzPositionPresetList.get(j).index = j;
                            }
                            // The write goes to mDeviceId, while the reads in this class use
                            // mDevice.deviceUid.
                            DevParamResult devParamResult = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzSettingParam);
                            e.onNext(devParamResult.code);
                            e.onComplete();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            if (!e.isDisposed()) {
                                e.onError(e2);
                            }
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        if (mActivity == null) {
                            return;
                        }
                        dismissLoading();
                        if (integer != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(integer));
                        }
                        // The view gets the locally edited list even when the code is non-zero,
                        // after the error toast.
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
                        // After an exception the list is fetched again, so the cache and the view
                        // go back to what the device holds.
                        getPtzParam();
                    }
                });
            }
        }
    }

    @Override
    public void setPtzPosition(int index, int x, int y) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    PtzPositionPresetSelectedParam ptzPresetPosition = new PtzPositionPresetSelectedParam(index, x, y);
                    DevParamResult devParamResult = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzPresetPosition);
                    // Every code is emitted, so a non-zero one shows the toast in accept.
                    e.onNext(devParamResult.code);
                    e.onComplete();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    if (!e.isDisposed()) {
                        e.onError(e2);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (mView == null) {
                    return;
                }
                if (mActivity == null) {
                    return;
                }
                dismissLoading();
                if (integer != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(integer));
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
    public void onPause() {
        super.onPause();
        isResume = false;
        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
    }

    /**
     * Only one wake loop should run at a time; each start disposes the previous one.
     */
    Disposable keepAliveDisposable;

    //门铃类设备已经休眠时，就唤醒
    private void handleDoorbellWakeup() {
        // Only device types 6 and 9 go through this. Each call restarts the 20-second timeout,
        // which is posted as 1000 * 20 = 20000 ms. The work runs on a new thread, and status
        // reaches the view through showDeviceStatus.
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            //取消心跳包发送
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            //移除非首次的超时操作
            mHandler.removeCallbacks(timeOutRunnable);
            //设置默认未超时
            isOfflineTimeOut = false;
            mHandler.postDelayed(timeOutRunnable, 1000 * 20);
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {

                    DevCap devCap = mDevice.getDevCap();
                    boolean isOverTime = false;
                    // For an offline device that supports low-power doorbell mode, lowpowerSwitch
                    // is refreshed from "cap48" before the decision below.
                    if (mDevice.deviceStatus == 0 && devCap.isSupDoorbellLowpower) {
                        DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap48");
                        if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            LowpowerModeSettingParam lowpowerModeSettingParam = (LowpowerModeSettingParam) devParamResult.devParams.get(0);
                            mDevice.lowpowerSwitch = lowpowerModeSettingParam.lowpowerSwitch;
                            Log.e("handleDoorbellWakeup", "subscribe: " + lowpowerModeSettingParam.lowpowerSwitch);
                        }
                    }
                    // An offline device with lowpowerSwitch 1 sets isOverTime, so the wake loop
                    // below never runs and only the final status refresh happens.
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
                        isOverTime = true;
                    }
                    showDeviceStatus();
                    //唤醒并等待设备上线
                    while (!isOverTime && mActivity != null && (mDevice.deviceStatus != 0 || !isOfflineTimeOut) && !emitter.isDisposed()) {
                        //唤醒休眠设备
                        PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);
                        SystemClock.sleep(1000);
                        QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);
                        if (queryDeviceOnlineStatusResult.getResponseCode() == 0) {
                            Log.e("handleDoorbellWakeup", "subscribe 状态: " + queryDeviceOnlineStatusResult.isOnline);
                            // The queried isOnline value becomes deviceStatus, and the platform
                            // online flag is set for status 1 or 2.
                            mDevice.deviceStatus = queryDeviceOnlineStatusResult.isOnline;
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                        //设备在线，发心跳包
                        if (mDevice.deviceStatus == 1) {
                            Log.e("handleDoorbellWakeup", "subscribe: 已经在线了");
                            //移除超时操作
                            mHandler.removeCallbacks(timeOutRunnable);
                            //建立设备连接
                            mDevice.doConnect();
                            showDeviceStatus();
                            // Sends a heartbeat every 5 seconds. A null result or a non-success
                            // code breaks out to the outer loop, which wakes the device and
                            // queries its status again.
                            while (mActivity != null && !emitter.isDisposed()) {
                                KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                                if (keepAliveResult == null || keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                    Log.e("心跳包", "subscribe: 失败，跳出循环了");
                                    break;
                                }
                                Log.e("心跳包", "subscribe: " + keepAliveResult.getDeviceId() + " " + keepAliveResult.getResponseCode());
                                SystemClock.sleep(5000);
                            }
                        }

                    }
                    // After disposal the view is not refreshed again, and the timeout, which may
                    // belong to a newer call, is left in place; the emitter completes.
                    if (!emitter.isDisposed()) {
                        showDeviceStatus();
                        mHandler.removeCallbacks(timeOutRunnable);
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread())
                    .subscribe();
        }
    }

    private void showDeviceStatus() {
        // Called from the worker thread, so the view update is posted to the UI thread. mView is
        // checked inside the runnable because the view may detach before it runs.
        try {
            if (mActivity != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) mView.showDeviceStatus(mDevice);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set only by timeOutRunnable and reset at each wake start. The worker loop reads it to stop
     * waking an offline device.
     */
    boolean isOfflineTimeOut;
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };

    @Override
    public void detachView() {
        super.detachView();
        mHandler.removeCallbacks(timeOutRunnable);
    }


    @Override
    public void getSubCameraStatus() {
        mDevModule.getSubCameraStatus(mDevChn);
    }

    @Override
    public void getRecordStatus() {
        mDevModule.getRecordStatus(0);
    }

    @Override
    public PtzPositionPresetParam getPtzSettingParam() {
        return ptzSettingParam;
    }

}
