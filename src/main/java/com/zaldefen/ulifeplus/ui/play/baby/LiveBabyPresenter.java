/*
 * Loads a device's parameters on background threads and hands each result to the view on the main
 * thread. It reacts to platform and device events for the same device id, and writes PTZ preset
 * and selected-position changes back to the device. The fetch helpers share cached parameter
 * objects and the isResume flag, which onResume raises before fetching and onPause clears. Adding
 * a preset and resending privacy both ask the device for its current position first; the reply in
 * onDevEvent finishes the work. A separate worker loop wakes the device, polls its online status
 * and sends keep-alives until disposed.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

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
import com.obravia.platform.api.devparam.LullabyPlayStatusParam;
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

public class LiveBabyPresenter extends BasePresenter<LiveBabyContract.View> implements LiveBabyContract.Presenter {

    /**
     * Set true in onResume and false in onPause; updateTemperatureSetting, getPtzPosition,
     * getPtzParam and setPtzSettingParam return at once while it is false.
     */
    protected boolean isResume;
    protected Device       mDevice;
    protected Device.SubDevice mSubDevice;
    /**
     * Holds the last successful getPtzPosition reply, whose x and y feed both the privacy resend
     * and a new preset.
     */
    GetPtzPositionResult getPtzPositionResult;
    /**
     * Privacy value saved by setPrivacyMode, reused with the reported x and y when a position
     * reply arrives while isSetPrivacy is true.
     */
    int privacy;
    /**
     * Preset name and picture url kept from addPreset until the position reply arrives and the
     * preset is built from them.
     */
    String picName, presetName;
    /**
     * Raised by timeOutRunnable 20 seconds after handleDoorbellWakeup starts; once the device
     * status reads 0, the wake-up loop stops only after this flag is set.
     */
    boolean isOfflineTimeOut;
    /**
     * One-shot flags read by the next getPtzPosition reply in onDevEvent and cleared there on both
     * success and failure, so each request is handled once.
     */
    boolean     isSetPrivacy = false;
    boolean     isAddPreset  = false;
    /**
     * Subscription of the wake-up and keep-alive worker; disposing it makes both of its loops exit
     * at their next isDisposed check.
     */
    Disposable  keepAliveDisposable;
    /**
     * Kept so a new preset-list fetch can dispose the one still running, and only the latest
     * result reaches the view.
     */
    Disposable  ptzDisposable;
    Disposable  setPtzSettingParamDispose;
    Disposable  tempDisposable;
    /**
     * Posted through mHandler by handleDoorbellWakeup; it only raises the flag and leaves the
     * worker thread to notice it.
     */
    Runnable    timeOutRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        isOfflineTimeOut = true;
                                    }
                                };

    @Override
    public void OnPlatformEvent(final PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case NotifyDeviceParam:   // 设备参数通知
                NotifyDeviceParamResult deviceParamResult = (NotifyDeviceParamResult) result;
                String paramJson = deviceParamResult.paramJson;
                try {
                    // The payload is parsed as a JSON object; when it has no "SubStatus" array the
                    // case breaks without touching the view.
                    JSONObject jsonObject = new JSONObject(paramJson);
                    JSONArray jsonArray = jsonObject.optJSONArray("SubStatus");
                    if (jsonArray == null) break;
                    List list = new ArrayList<Integer>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        int subStatus = (int) jsonArray.opt(i);
                        list.add(subStatus);
                    }
                    mView.showSubDeviceStatus(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case getDeviceList:
            case getDeviceListEx:
                // 6=可视门铃
                Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
                // The cached device is replaced only when the refreshed list holds this id with
                // type 6 or 9; any other type keeps the current mDevice.
                if (device != null && (device.deviceType == 6 || device.deviceType == 9)) {
                    mDevice = device;
                }
                break;

            // 设备在线状态通知
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;

                // Every status in the notification is checked against mDeviceId; no view or device
                // state changes here.
                for (int i = 0; i < notifyDeviceStatusResult.getDeviceStatusList().size(); i++) {
                    DeviceStatus deviceStatus = (DeviceStatus) notifyDeviceStatusResult.getDeviceStatusList().get(i);
                    if (deviceStatus.deviceId.equals(mDeviceId)) {
                        if (mDevice != null && mDevice.deviceType != 6 && mDevice.deviceType == 9) {

                        }
                    }
                }


                break;
            //获取套餐信息
            case getCloudCurrentService:
                if (code == 0) {
                    GetCloudCurrentServiceResult servicResult = (GetCloudCurrentServiceResult) result;
                    CloudSetMenuInfo menuInfo = servicResult.getData();
                    // A null service or a date life of zero or less changes nothing; of the status
                    // strings, only "1" and "0" update the view.
                    if (menuInfo != null && menuInfo.getDateLife() > 0) {
                        String status = menuInfo.getStatus();
                        if ("1".equals(status)) {
                            // The preinvalid time is in seconds and must parse as a long. Example:
                            // "86400" gives 86400000 ms, which is formatted as yyyy/MM/dd into the
                            // valid-until text.
                            long               invalidateTime  = Long.parseLong(menuInfo.getPreinvalidTime()) * 1000L;
                            CharSequence       expirationDate  = DateFormat.format("yyyy/MM/dd", invalidateTime);
                            Object[] objects = {expirationDate};
                            String             value      = String.format(mActivity.getString(R.string.string_4g_valid), objects);
                            mView.setCloudInfo(value, menuInfo);

                        } else if ("0".equals(status)) {
                            // Status "0" shows the out-of-date string with the same menu info, so
                            // the view can still use the service details.
                            String msg2 = mActivity.getResources().getString(R.string.out_of_date);
                            mView.setCloudInfo(msg2, menuInfo);
                        } else if ("9".equals(status)) {
                        }
                    }
                } else if (code == 1204) {
                    mView.setCloudUI();
                }
                break;
            //获取新的过期时间-云存储续费
            case newExpireWarn:
                // The cast comes before the code check, and the data is shown only when the code
                // is 0.
                NewExpireWarnResult winServiceResult = (NewExpireWarnResult) result;
                if (code == 0) {
                    final NewExpireWarnResult.dataBean winMenuInfo = winServiceResult.getData();
                    mView.showView(winMenuInfo);
                }
                break;
            case DeviceParamReportNotify:
                // Returns rather than breaks, so nothing after the switch runs once the view is
                // gone.
                if (mView == null) return;
                DeviceParamReportNotifyResult deviceParamReportNotifyResult = (DeviceParamReportNotifyResult) result;
                if (TextUtils.equals(deviceParamReportNotifyResult.deviceId, mDeviceId)) {
                    if (deviceParamReportNotifyResult.getResponseCode() == 0 && deviceParamReportNotifyResult.devParamList != null) {
                        for (int i = 0; i < deviceParamReportNotifyResult.devParamList.size(); i++) {
                            DevParam notifyDevParam = deviceParamReportNotifyResult.devParamList.get(i);
                            switch (notifyDevParam.CMDType) {
                                case "cap11-1":
                                    // Without a cached temperature setting there is nothing to
                                    // patch, so a full re-fetch starts and the method returns,
                                    // skipping any later params in the same report.
                                    if (temperatureSettingParam == null) {
                                        updateTemperatureSetting();
                                        return;
                                    }
                                    // Only the current temperature is copied onto the cached
                                    // setting, and the whole setting object is shown again.
                                    if (temperatureSettingParam.tempInfo != null)
                                        temperatureSettingParam.tempInfo.currTemp = ((CurTempParam) notifyDevParam).temperatureValue;
                                    // 显示CurTemp
                                    mView.eventDevParam(temperatureSettingParam);
                                    break;
                                case "cap24":
                                    // Switch reports are passed to the view unchanged, the same
                                    // way getWakeUp delivers its fetch.
                                    DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) notifyDevParam;
                                    mView.eventDevParam(deviceSwitchParam);
                                    break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void detachView() {
        super.detachView();
        // Cancels a pending wake-up timeout so the runnable does not fire after the view is
        // detached.
        mHandler.removeCallbacks(timeOutRunnable);
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        if (cmd == DevResult.DevCmd.getSubCameraStatus) {// 获取子摄像机的在线状态
            if (result.getResponseCode() == 0) {
                GetSubCameraStatusResult getSubCameraStatusResult = (GetSubCameraStatusResult) result;
                mView.showSubDeviceStatus(getSubCameraStatusResult.SubStatus);
                // A successful sub-camera status reply chains a record-status query, so both lists
                // reach the view in that order.
                getRecordStatus();
            }
        } else if (cmd == DevResult.DevCmd.getRecordStatus) {// 获取录像开关状态
            if (result.getResponseCode() == 0) {
                GetRecordStatusResult getRecordStatusResult = (GetRecordStatusResult) result;
                List<Integer> listRecordStatus = getRecordStatusResult.recordStatus;
                mView.showRecordStatus(listRecordStatus);
            }
        } else if (cmd == DevResult.DevCmd.getPtzPosition) {
            // Loading is dismissed on every position reply, success or failure, because addPreset
            // and the privacy flow both show it before asking.
            dismissLoading();
            if (result.getResponseCode() == 0) {
                getPtzPositionResult = (GetPtzPositionResult) result;
                if (isSetPrivacy) {
                    isSetPrivacy = false;
                    // Resends the saved privacy value with the coordinates the device just
                    // reported, instead of the -1 placeholders setPrivacyMode sends.
                    setPtzPosition(privacy, getPtzPositionResult.x, getPtzPositionResult.y);
                }
                if (isAddPreset) {
                    isAddPreset = false;
                    PtzPresetPosition ptzPresetPosition = new PtzPresetPosition();
                    ptzPresetPosition.x = getPtzPositionResult.x;
                    ptzPresetPosition.y = getPtzPositionResult.y;
                    ptzPresetPosition.text = presetName;
                    ptzPresetPosition.picture = picName;
                    // A preset can only be appended to a loaded list; otherwise the add fails at
                    // once and the view is told it is finished.
                    if (ptzSettingParam == null || ptzSettingParam.ptzPositionPresetList == null) {
                        showToast(R.string.set_failed);
                        mView.addPresetFinish();
                    } else {
                        // The new preset is appended to the cached list, and setPtzSettingParam
                        // renumbers indexes and writes the whole list back.
                        ptzSettingParam.ptzPositionPresetList.add(ptzPresetPosition);
                        setPtzSettingParam();
                    }
                }
            } else {
                // A failed position query clears both flags; only a pending preset add is reported
                // to the view, and a pending privacy resend is silently dropped.
                isSetPrivacy = false;
                if (isAddPreset) {
                    isAddPreset = false;
                    showToast(R.string.set_failed);
                    mView.addPresetFinish();
                }
            }
        } else if (cmd == DevResult.DevCmd.openNightLight) {
            dismissLoading();
            if (result.getResponseCode() == 0) {

            }
        }
    }

    @Override
    public void onNetConnectChanged(int state) {
        super.onNetConnectChanged(state);
        // The base class handles the change first; the view is told only while it is attached.
        if(mView != null){
            mView.onNetConnectChanged(state);
        }
    }

    @Override
    public void onResume() {
        // isResume is raised before the fetches because several of them return early while it is
        // false.
        super.onResume();
        isResume = true;
        updateTemperatureSetting();
        getHumidity();
        getPtzParam();
        getPtzPosition();
        getWakeUp();
    }

    private void getWakeUp() {
        // Queries "cap24" on an io thread and emits the first param as a DeviceSwitchParam only
        // for code 0 and a non-empty list; otherwise the stream just completes and the view gets
        // nothing.
        Observable.create(new ObservableOnSubscribe<DeviceSwitchParam>() {
            @Override
            public void subscribe(ObservableEmitter<DeviceSwitchParam> e) throws Exception {
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap24");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    DeviceSwitchParam temperatureSettingParam = (DeviceSwitchParam) result.devParams.get(0);
                    e.onNext(temperatureSettingParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<DeviceSwitchParam>() {
            @Override
            public void accept(DeviceSwitchParam deviceSwitchParam) throws Exception {
                // The view can detach while the io call runs, so it is checked again on the main
                // thread.
                if (mView == null) return;
                mView.eventDevParam(deviceSwitchParam);
            }
        });
    }

    /**
     * Cached temperature setting, replaced on the main thread by updateTemperatureSetting and
     * patched in place by "cap11-1" reports in OnPlatformEvent.
     */
    TemperatureSettingParam temperatureSettingParam;

    private void updateTemperatureSetting() {
        // Requires mDevice to be set; devices without the temperature capability skip both
        // queries.
        if (!mDevice.getDevCap().hasTemp) return;
        if (!isResume) return;
        // Any fetch still running is disposed so an older result cannot overwrite a newer one.
        if (tempDisposable != null && !tempDisposable.isDisposed()) tempDisposable.dispose();
        tempDisposable = Observable.create(new ObservableOnSubscribe<TemperatureSettingParam>() {
            @Override
            public void subscribe(ObservableEmitter<TemperatureSettingParam> e) throws Exception {
                // Both queries run one after the other on the same io thread; a value is emitted
                // only if both return code 0 with at least one param each.
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11");
                DevParamResult result1 = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11-1");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    if (result1.code == 0 && result1.devParams != null && result1.devParams.size() > 0) {
                        TemperatureSettingParam temperatureSettingParam = (TemperatureSettingParam) result.devParams.get(0);
                        CurTempParam temperatureCurParam = (CurTempParam) result1.devParams.get(0);
                        // The current reading from "cap11-1" is merged into the setting object, so
                        // the view gets one object carrying both the settings and the live
                        // temperature.
                        if (temperatureSettingParam.tempInfo != null) temperatureSettingParam.tempInfo.currTemp = temperatureCurParam.temperatureValue;
                        e.onNext(temperatureSettingParam);
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<TemperatureSettingParam>() {
            @Override
            public void accept(TemperatureSettingParam temperatureSettingParam) throws Exception {
                if (mView == null) return;
                // The cache is replaced only after the view check, so a fetch that finishes after
                // detach leaves the old value in place.
                LiveBabyPresenter.this.temperatureSettingParam = temperatureSettingParam;
                mView.eventDevParam(LiveBabyPresenter.this.temperatureSettingParam);
            }
        });
    }

    /**
     * Preset list loaded by getPtzParam and edited in place by the add-preset flow and deletePtz
     * before setPtzSettingParam writes it back.
     */
    public PtzPositionPresetParam ptzSettingParam;

    /**
     * Written on the io thread inside getPtzPosition before it is emitted to the view.
     */
    public PtzPositionPresetSelectedParam positionSelectedParam;

    public void getPtzPosition() {
        DevCap devCap = mDevice.getDevCap();
        // Runs only for devices with the preset capability and ptzType 4, and only while resumed.
        if (!devCap.hasPreset) return;
        if (devCap.ptzType != 4) return;
        if (!isResume) return;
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
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PtzPositionPresetSelectedParam>() {
            @Override
            public void accept(PtzPositionPresetSelectedParam param) throws Exception {
                if (mView == null) return;
                mView.eventDevParam(param);
            }
        });
    }


    /**
     * 获取童趣灯播放的状态 是否在播放
     */
    private void getPlayFlag() {
        // Devices without lullaby support skip the query; otherwise the first "cap20-1" param goes
        // to setPlayFlag.
        if (!mDevice.getDevCap().isSupportLullaby) return;
        Observable.create(new ObservableOnSubscribe<LullabyPlayStatusParam>() {
            @Override
            public void subscribe(ObservableEmitter<LullabyPlayStatusParam> e) throws Exception {
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap20-1");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    LullabyPlayStatusParam temperatureSettingParam = (LullabyPlayStatusParam) result.devParams.get(0);
                    e.onNext(temperatureSettingParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<LullabyPlayStatusParam>() {
            @Override
            public void accept(LullabyPlayStatusParam tempParam) throws Exception {
                if (mView == null) return;
                mView.setPlayFlag(tempParam);
            }
        });
    }


    public void getPtzParam() {
        if (!mDevice.getDevCap().hasPreset) return;
        if (!isResume) return;
        // A preset fetch still running is disposed, so only the latest list becomes
        // ptzSettingParam.
        if (ptzDisposable != null && !ptzDisposable.isDisposed()) ptzDisposable.dispose();
        ptzDisposable = Observable.create(new ObservableOnSubscribe<PtzPositionPresetParam>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionPresetParam> e) throws Exception {
                // Reads "cap7-1" on an io thread; a nonzero code or empty list emits nothing, and
                // the cached list stays as it was.
                DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7-1");
                if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                    PtzPositionPresetParam ptzSettingParam = (PtzPositionPresetParam) result.devParams.get(0);
                    List<PtzPresetPosition> ptzPresetPositions = ptzSettingParam.ptzPositionPresetList;
                    e.onNext(ptzSettingParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PtzPositionPresetParam>() {
            @Override
            public void accept(PtzPositionPresetParam ptzSettingParam) throws Exception {
                if (mView == null) return;
                // The cache is replaced only on the main thread and only while a view is attached.
                LiveBabyPresenter.this.ptzSettingParam = ptzSettingParam;
                mView.eventDevParam(LiveBabyPresenter.this.ptzSettingParam);
            }
        });
    }

    private void getHumidity() {
        // Unlike the temperature and preset fetches, this one checks neither a capability nor
        // isResume before querying "cap33-1".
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
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<HumidityParam>() {
            @Override
            public void accept(HumidityParam param) throws Exception {
                if (mView == null) return;
                mView.eventDevParam(param);
            }
        });
    }

    @Override
    public void addPreset(String name, String url) {
        showLoading();
        presetName = name;
        picName = url;
        isAddPreset = true;
        mDevModule.getPtzPosition(mDevChn);
    }

    @Override
    public void setPrivacyMode(int privacy) {
        showLoading();
        this.privacy = privacy;
        // Sends the privacy value with x and y of -1; the loading shown here is dismissed by
        // setPtzPosition's subscriber.
        setPtzPosition(privacy, -1, -1);
    }

    @Override
    public void deletePtz(int index) {
        // ptzSettingParam must already be loaded; when its list is null or the index is not below
        // its size, nothing happens and no loading is shown.
        if (ptzSettingParam.ptzPositionPresetList != null && ptzSettingParam.ptzPositionPresetList.size() > index) {
            showLoading();
            ptzSettingParam.ptzPositionPresetList.remove(index);
            setPtzSettingParam();
        }
    }

    @Override
    public void deviceParam() {
        // Reads "cap14" on a new thread through the shared helper; the consumer receives the
        // presenter along with the result.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDevice.deviceUid, "cap14")).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new AppDeviceParamConsumer<LiveBabyPresenter>(this) {

            @Override
            public void accept(LiveBabyPresenter presenter, DevParamResult res) {
                if (presenter == null) return;
                dismissLoading();
                // A failed read shows a toast with the message mapped from the platform code and
                // stops there.
                if (res.code != 0) {
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(res.code)), R.dimen.w_22px);
                    return;
                }
                for (int i = 0; res.devParams != null && i < res.devParams.size(); i++) {
                    DevParam param = res.devParams.get(i);
                    switch (param.CMDType) {
                        case "cap14":
                            CurrentWifiInfoParam wifiParams = (CurrentWifiInfoParam) param;
                            String iccid = wifiParams.iccid;
                            // The iccid is preferred and the imei is used when it is empty; the
                            // renewal reply comes back as newExpireWarn in OnPlatformEvent.
                            if (TextUtils.isEmpty(iccid)) iccid = wifiParams.imei;
                            mPlatModule.newExpireWarn(iccid);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void getCloudCurrentService(String mDeviceId) {
        // The reply arrives asynchronously as getCloudCurrentService in OnPlatformEvent.
        mPlatModule.getCloudCurrentService(mDeviceId);
    }


    public void setPtzSettingParam() {
        if (!mDevice.getDevCap().hasPreset) return;
        if (!isResume) return;
        // Writes the whole preset list; callers must have a loaded ptzSettingParam with a non-null
        // list, or the loop throws and the error path runs.
        setPtzSettingParamDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    // Indexes are renumbered to match list order before sending. Example: after
                    // deleting the preset at position 1 of three, the remaining two get indexes 0
                    // and 1.
                    for (int i = 0; i < ptzSettingParam.ptzPositionPresetList.size(); i++) {
                        PtzPresetPosition ptzPresetPosition = ptzSettingParam.ptzPositionPresetList.get(i);
                        ptzPresetPosition.index = i;
                    }
                    DevParamResult result = GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzSettingParam);
                    e.onNext(result.code);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // The exception is passed to the error consumer only if the subscriber is
                    // still there.
                    if (!e.isDisposed()) e.onError(e1);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                if (mView == null || mActivity == null) return;
                dismissLoading();
                if (code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                // The local list is shown again even when the code is nonzero, so the view
                // reflects the edited list, not what the device holds.
                mView.eventDevParam(ptzSettingParam);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (mView == null || mActivity == null) return;
                dismissLoading();
                // An exception gives a generic set-failed toast and then shows the local list, the
                // same as a nonzero code.
                showToast(R.string.set_failed);
                mView.eventDevParam(ptzSettingParam);
            }
        });
    }


    @Override
    public void setPtzPosition(final int privacy, final int x, final int y) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    // A new selected-position param is built from the three arguments; the privacy
                    // flow passes -1 for x and y when it has no coordinates.
                    PtzPositionPresetSelectedParam selectedParam = new PtzPositionPresetSelectedParam(privacy, x, y);
                    DevParamResult result = GosSession.getSession().AppSetDeviceParam(mDeviceId, selectedParam);
                    // The result code is always emitted; the subscriber reports a nonzero code.
                    e.onNext(result.code);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // Loading is dismissed only while both view and activity are present, and a
                // nonzero code is shown as a mapped toast.
                if (mView == null || mActivity == null) return;
                dismissLoading();
                if (code != 0) {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
            }
        });
    }

    @Override
    public void getSubCameraStatus() {
        // The reply is handled in onDevEvent, which then chains getRecordStatus.
        mDevModule.getSubCameraStatus(mDevChn);
    }

    @Override
    public void getRecordStatus() {
        // Always asks about channel 0; the reply's list goes straight to showRecordStatus.
        mDevModule.getRecordStatus(0);
    }

    @Override
    public PtzPositionPresetParam getPtzSettingParam() {
        return ptzSettingParam;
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

    private void handleDoorbellWakeup() {
        // Only types 6 and 9 take this path. Any earlier worker is disposed and the 20 second
        // timeout is restarted, so just one loop and one timer are active.
        if (mDevice.deviceType != 6 && mDevice.deviceType != 9)
            return;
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
                DevCap devCap = mDevice.getDevCap();
                boolean isWakeup = false;
                // The low-power switch is refreshed from "cap48" only when the status reads 0 and
                // the device supports doorbell low power; otherwise the stored value is used.
                if (mDevice.deviceStatus == 0 && devCap.isSupDoorbellLowpower) {
                    DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap48");
                    if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                        LowpowerModeSettingParam param = (LowpowerModeSettingParam) result.devParams.get(0);
                        mDevice.lowpowerSwitch = param.lowpowerSwitch;
                        Log.e("handleDoorbellWakeup", "subscribe: " + param.lowpowerSwitch);
                    }
                }
                // A device with status 0 and low-power switch 1 counts as awake, and the wake loop
                // below is skipped.
                isWakeup = mDevice.deviceStatus == 0
                        && mDevice.lowpowerSwitch == 1;
                // This runs on a worker thread, so showDeviceStatus hands the view update to the
                // UI thread.
                showDeviceStatus();
                // Loops while the activity exists and the stream is live. A status other than 0
                // keeps it going past the timeout; status 0 ends it once the timeout has fired.
                while (!isWakeup && mActivity != null && (mDevice.deviceStatus != 0 || !isOfflineTimeOut) && !e.isDisposed()) {
                    PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);
                    // Each round sends a wake request, waits 1 second, then queries online status;
                    // a query with a nonzero code leaves the stored status unchanged.
                    SystemClock.sleep(1000);
                    QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);
                    if (result.getResponseCode() == 0) {
                        Log.e("handleDoorbellWakeup", "subscribe 状态: " + result.isOnline);
                        mDevice.deviceStatus = result.isOnline;
                        // Statuses 1 and 2 both count as online for the platform flag, but only
                        // status 1 starts the connection below.
                        mDevice.setPlatDevOnline(mDevice.deviceStatus == 1
                                || mDevice.deviceStatus == 2);
                    }
                    dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                    if (mDevice.deviceStatus == 1) {
                        Log.e("handleDoorbellWakeup", "subscribe: 已经在线了");
                        // Once online the timeout is cancelled, so isOfflineTimeOut stays false
                        // and a later drop back to 0 does not end the loop by itself.
                        mHandler.removeCallbacks(timeOutRunnable);
                        mDevice.doConnect();
                        showDeviceStatus();
                        // Sends a keep-alive every 5 seconds until a reply reports failure, the
                        // activity is gone or the stream is disposed; a null reply is skipped
                        // without breaking.
                        while (mActivity != null && !e.isDisposed()) {
                            KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                            if (keepAliveResult != null) {
                                if (keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                    Log.e("心跳包", "subscribe: 失败，跳出循环了");
                                    break;
                                }
                                Log.e("心跳包", "subscribe: " + keepAliveResult.getDeviceId() + " " + keepAliveResult.getResponseCode());
                            }
                            SystemClock.sleep(5000);
                        }
                    }
                }
                // The final status and timeout cleanup run only if the loop ended without being
                // disposed.
                if (!e.isDisposed()) {
                    showDeviceStatus();
                    mHandler.removeCallbacks(timeOutRunnable);
                }
                e.onNext(0);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    private void showDeviceStatus() {
        // Can be called from the worker thread; the view is checked again inside the runnable
        // because it may detach before the UI thread runs it.
        try {
            if (mActivity != null)
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null)
                            mView.showDeviceStatus(mDevice);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
