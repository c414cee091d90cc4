/*
 * Presenter for a device's live-view screen: it drives audio/video connect and disconnect calls,
 * PTZ preset and position settings, privacy mode, temperature readings and the cloud service
 * status banner. Device replies arrive through onDevEvent and platform replies through
 * OnPlatformEvent. Parameter reads and writes go through GosSession on background threads, and
 * their results come back on the main thread to the view's eventDevParam. onResume sets isResume
 * and then refreshes temperature, the preset list and the current position; each of these loaders
 * returns at once while isResume is false. ptzSettingParam holds the preset list: getPtzParam
 * fills it, addPreset and deletePtz edit it, and setPtzSettingParam writes the whole list back.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.CurTempParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.DeviceSwitchParam;
import com.obravia.platform.api.devparam.PtzPositionPresetParam;
import com.obravia.platform.api.devparam.PtzPositionPresetSelectedParam;
import com.obravia.platform.api.devparam.TemperatureSettingParam;
import com.obravia.platform.api.domain.PtzPresetPosition;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetPtzPositionResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 可视化的Presenter
 */

public class VisualPresenter extends BasePresenter<VisualContract.View> implements VisualContract.Presenter {

    /**
     * Cached temperature setting with the latest current temperature merged in; it stays null
     * until the first successful load, and a "cap11-1" notification that arrives before then
     * triggers a reload instead.
     */
    private TemperatureSettingParam temperatureSettingParam;
    public PtzPositionPresetParam ptzSettingParam;  //预置点
    public PtzPositionPresetSelectedParam positionSelectedParam;  //当前位置
    /**
     * Kept so that a new temperature load can dispose the one still running, leaving only the
     * newest result to reach the view.
     */
    private Disposable tempDisposable;
    private Disposable ptzDisposable;
    private Disposable setPtzSettingParamDispose;
    public Device mDevice;
    /**
     * Both flags are read and cleared by the next getPtzPosition reply in onDevEvent, success or
     * failure.
     */
    private boolean isSetPrivacy = false;
    private boolean isAddPreset = false;
    private GetPtzPositionResult getPtzPositionResult;
    /**
     * presetName and picName hold addPreset's arguments until the device reports its position,
     * when they become the new preset's text and picture.
     */
    private String presetName;
    private String picName;
    private int privacy;
    /**
     * Set true in onResume and false in onPause; every loader and setPtzSettingParam check it
     * before starting work.
     */
    private boolean isResume;


    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        // A zero code means the connect succeeded. Any other code shows the device-busy toast and
        // tells the view the connection is off.
        if (DevResult.DevCmd.avConnectResult == devResult.getDevCmd()) {
            if (devResult.getResponseCode() == 0) {
                mView.onAvConnectResult();
            } else {
                showToast(R.string.string_dev_busy);
                mView.onAvOffConnect();
            }
        } else if (DevResult.DevCmd.avDisConnectResult == devResult.getDevCmd()) {
            int responseCode = devResult.getResponseCode();
            // Codes 0, -100 and -1 are all taken as a completed disconnect, which clears the
            // app-wide isCall flag. Any other code only shows a failure toast, and the view keeps
            // its state.
            if (responseCode == 0 || -100 == responseCode || -1 == responseCode) {
                UlifeplusApp.app.isCall = false;
                mView.onAvDisConnectResult();
            } else {
                showToast(R.string.request_failed);
            }
        } else if (devCmd == DevResult.DevCmd.getPtzPosition) {
            // Loading is dismissed on every position reply, including failures. On a failure a
            // pending add is ended and reported, and a pending privacy flag is cleared.
            dismissLoading();
            if (devResult.getResponseCode() == 0) {
                getPtzPositionResult = (GetPtzPositionResult) devResult;
                if (isSetPrivacy) {
                    isSetPrivacy = false;
                    // Sends the stored privacy value along with the coordinates the device just
                    // reported.
                    setPtzPosition(privacy, getPtzPositionResult.x, getPtzPositionResult.y);
                }
                if (isAddPreset) {
                    isAddPreset = false;
                    PtzPresetPosition ptzPresetPosition = new PtzPresetPosition();
                    ptzPresetPosition.x = getPtzPositionResult.x;
                    ptzPresetPosition.y = getPtzPositionResult.y;
                    ptzPresetPosition.text = presetName;
                    ptzPresetPosition.picture = picName;
                    // If the preset list has not been loaded yet there is nothing to append to, so
                    // the add is reported as failed and the view is told it has finished.
                    if (null == ptzSettingParam || null == ptzSettingParam.ptzPositionPresetList) {
                        showToast(R.string.set_failed);
                        mView.addPresetFinish();
                        return;
                    }
                    // Appends the new preset at the end of the list, then writes the whole list to
                    // the device. setPtzSettingParam renumbers every index before it sends.
                    ptzSettingParam.ptzPositionPresetList.add(ptzPresetPosition);
                    setPtzSettingParam();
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
    public void OnPlatformEvent(PlatResult platResult) {
        switch (platResult.getPlatCmd()) {
            case getCloudCurrentService:
                int code = platResult.getResponseCode();
                if (code == 0) {
                    GetCloudCurrentServiceResult getCloudCurrentServiceResult = (GetCloudCurrentServiceResult) platResult;
                    CloudSetMenuInfo setMenuInfo = getCloudCurrentServiceResult.getData();
                    // Nothing is shown unless data is present and getDateLife is above zero.
                    // Status "1" shows the expiry date, "0" shows the out-of-date text and "9"
                    // shows nothing. Any other status, or a dateLife of zero or less, also ends
                    // without a view call.
                    if (setMenuInfo != null && setMenuInfo.getDateLife() > 0) {
                        String status = setMenuInfo.getStatus();
                        if ("1".equals(status)) {
                            // getPreinvalidTime is parsed as seconds and multiplied by 1000,
                            // because DateFormat.format expects milliseconds since the epoch.
                            CharSequence charSequence = DateFormat.format("yyyy/MM/dd", Long.parseLong(setMenuInfo.getPreinvalidTime()) * 1000);
                            String time = String.format(mActivity.getString(R.string.string_4g_valid), charSequence);
                            mView.setCloudInfo(time, setMenuInfo);
                            return;
                        } else if ("0".equals(status)) {
                            mView.setCloudInfo(mActivity.getResources().getString(R.string.out_of_date), setMenuInfo);
                            return;
                        } else if ("9".equals(status)) {  //不显示
                            return;
                        }

                    }
                } else if (code == 1204) {//不显示
                    mView.setCloudUI();
                }
                return;
            case DeviceParamReportNotify:
                // A notification is used only while a view is attached, when it is for this
                // screen's device, when its code is 0 and when it carries a parameter list.
                if (null == mView) {
                    return;
                }
                DeviceParamReportNotifyResult reportNotifyResult = (DeviceParamReportNotifyResult) platResult;
                if (!TextUtils.equals(reportNotifyResult.deviceId, mDeviceId)) {
                    return;
                }
                int responseCode = reportNotifyResult.getResponseCode();
                if (responseCode != 0) {
                    return;
                }
                if (null == reportNotifyResult.devParamList) {
                    return;
                }
                for (int i = 0; i < reportNotifyResult.devParamList.size(); i++) {
                    DevParam devParam = reportNotifyResult.devParamList.get(i);
                    String cmdType = devParam.CMDType;
                    switch (cmdType) {
                        // A "cap24" entry is cast to DeviceSwitchParam and passed to the view
                        // unchanged.
                        case "cap24":
                            DeviceSwitchParam deviceSwitchParam = (DeviceSwitchParam) devParam;
                            mView.eventDevParam(deviceSwitchParam);
                            break;
                        case "cap11-1":
                            // Without a cached setting, the current temperature alone cannot be
                            // shown. The handler starts a full reload and stops processing this
                            // notification, including any entries after this one.
                            if (null == temperatureSettingParam) {
                                updateTemperatureSetting();
                                return;
                            }
                            CurTempParam curTempParam = (CurTempParam) devParam;
                            // Only the current temperature in the cached setting is overwritten.
                            // The view then gets the full cached setting, not the bare reading.
                            if (null != temperatureSettingParam.tempInfo) {
                                temperatureSettingParam.tempInfo.currTemp = curTempParam.temperatureValue;
                            }
                            mView.eventDevParam(temperatureSettingParam);
                            break;
                    }
                }
                break;

        }

    }

    @Override
    public void getCloudCurrentService(String deviceId) {
        mPlatModule.getCloudCurrentService(deviceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isResume must be true before the loaders run, because each of them returns early when it
        // is false.
        isResume = true;
        updateTemperatureSetting();
        getPtzParam(); //预置点
        getPtzPosition(); //当前位置
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * 更新参数
     */
    private void updateTemperatureSetting() {
        // The method does nothing for devices without hasTemp. When not resumed it returns before
        // starting a load.
        DevCap devCap = mDevice.getDevCap();
        if (devCap.hasTemp) {
            if (isResume) {
                if (null != tempDisposable) {
                    if (!tempDisposable.isDisposed()) {
                        tempDisposable.dispose();
                    }
                }
            } else {
                return;
            }

            tempDisposable = Observable.create(new ObservableOnSubscribe<TemperatureSettingParam>() {
                @Override
                public void subscribe(ObservableEmitter<TemperatureSettingParam> e) throws Exception {
                    // Both reads run one after the other on the io thread. A value is emitted only
                    // if both return code 0 with at least one parameter. Otherwise the stream
                    // completes empty and the view keeps its previous state.
                    DevParamResult settingParam = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11");
                    DevParamResult curTemp = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap11-1");
                    if (settingParam.code == 0 && settingParam.devParams != null && settingParam.devParams.size() > 0
                            && curTemp.code == 0 && curTemp.devParams != null && curTemp.devParams.size() > 0) {
                        TemperatureSettingParam temp = (TemperatureSettingParam) settingParam.devParams.get(0);
                        CurTempParam curTempParam = (CurTempParam) curTemp.devParams.get(0);
                        if (null != temp.tempInfo) {
                            // The current reading is copied into the setting, so the single
                            // emitted object carries both the setting and the live value.
                            temp.tempInfo.currTemp = curTempParam.temperatureValue;
                        }
                        e.onNext(temp);
                    }
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TemperatureSettingParam>() {
                        @Override
                        public void accept(TemperatureSettingParam temperatureSettingParam1) throws Exception {
                            if (mView == null) {
                                return;
                            }
                            // The cache is assigned on the main thread, the same thread
                            // OnPlatformEvent reads it on.
                            temperatureSettingParam = temperatureSettingParam1;
                            mView.eventDevParam(temperatureSettingParam);
                        }
                    });
        }
    }

    /**
     * 设置云台预置点
     */
    public void setPtzSettingParam() {
        //更新参数
        DevCap devCap = mDevice.getDevCap();
        // Only devices with hasPreset are written to, and only while the screen is resumed.
        if (devCap.hasPreset) {
            if (!isResume) {
                return;
            }
            setPtzSettingParamDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    try {
                        // Indexes are rewritten to match list positions before sending. For
                        // example, after the middle entry of three is deleted, the remaining two
                        // are sent as 0 and 1. After an add to a list of two, the new entry gets
                        // index 2.
                        for (int i = 0; i < ptzSettingParam.ptzPositionPresetList.size(); i++) {
                            ptzSettingParam.ptzPositionPresetList.get(i).index = i;
                        }
                        // The code from the set call is emitted even when it is non-zero. The
                        // main-thread consumer dismisses loading and turns a non-zero code into a
                        // toast through ErrorCodeUtil.
                        e.onNext(GosSession.getSession().AppSetDeviceParam(mDeviceId, ptzSettingParam).code);
                        e.onComplete();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // A thrown exception goes to the error consumer, which shows a generic
                        // set-failed toast. It only does so if the subscription has not already
                        // been disposed.
                        if (!e.isDisposed()) e.onError(e1);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) throws Exception {
                            if (mView == null || mActivity == null) return;
                            dismissLoading();
                            if (result != 0) {
                                showToast(ErrorCodeUtil.handlePlatResultCode(result));
                            }
                            // The view is given the local list in both the success and the failure
                            // path, so it shows the list as edited here.
                            mView.eventDevParam(ptzSettingParam);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (mView == null || mActivity == null) return;
                            dismissLoading();
                            showToast(R.string.set_failed);
                            mView.eventDevParam(ptzSettingParam);
                        }
                    });
        }
    }

    /**
     * 获取当前位置
     */
    public void getPtzPosition() {
        //更新参数
        DevCap devCap = mDevice.getDevCap();
        // The current position is read only when the device has presets and its ptzType equals 4.
        boolean isFixed = devCap.ptzType == 4;
        if (devCap.hasPreset && isFixed) {
            if (!isResume) {
                return;
            }
            Observable.create(new ObservableOnSubscribe<PtzPositionPresetSelectedParam>() {
                @Override
                public void subscribe(ObservableEmitter<PtzPositionPresetSelectedParam> e) throws Exception {
                    DevParamResult selectedParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7");
                    if (selectedParamResult.code == 0 && selectedParamResult.devParams != null && selectedParamResult.devParams.size() > 0) {
                        // Unlike ptzSettingParam, this field is assigned on the io thread before
                        // the value is emitted.
                        positionSelectedParam = (PtzPositionPresetSelectedParam) selectedParamResult.devParams.get(0);
                        e.onNext(positionSelectedParam);
                    }
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<PtzPositionPresetSelectedParam>() {
                        @Override
                        public void accept(PtzPositionPresetSelectedParam selectedParam) throws Exception {
                            if (mView == null) {
                                return;
                            }
                            mView.eventDevParam(selectedParam);
                        }
                    });
        }

    }

    /**
     * 更新数值
     */
    public void getPtzParam() {
        DevCap devCap = mDevice.getDevCap();
        // Nothing happens without hasPreset or while paused. When resumed, any preset load still
        // running is disposed first, so a late older result cannot replace the newer one.
        if (!devCap.hasPreset) {
            return;
        }
        if (isResume) {
            if (null != ptzDisposable) {
                if (!ptzDisposable.isDisposed()) {
                    ptzDisposable.dispose();
                }
            }
        } else {
            return;
        }

        ptzDisposable = Observable.create(new ObservableOnSubscribe<PtzPositionPresetParam>() {
            @Override
            public void subscribe(ObservableEmitter<PtzPositionPresetParam> e) throws Exception {
                DevParamResult selectedParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap7-1");
                if (selectedParamResult.code == 0 && selectedParamResult.devParams != null && selectedParamResult.devParams.size() > 0) {
                    // ptzSettingParam is set only in the consumer on the main thread.
                    PtzPositionPresetParam presetParam = (PtzPositionPresetParam) selectedParamResult.devParams.get(0);
                    List<PtzPresetPosition> list = presetParam.ptzPositionPresetList;
                    e.onNext(presetParam);
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PtzPositionPresetParam>() {
                    @Override
                    public void accept(PtzPositionPresetParam temperatureSettingParam1) throws Exception {
                        if (mView == null) {
                            return;
                        }
                        // This replaces the shared preset list that addPreset and deletePtz edit
                        // and that setPtzSettingParam sends.
                        ptzSettingParam = temperatureSettingParam1;
                        mView.eventDevParam(ptzSettingParam);
                    }
                });
    }

    @Override
    public void requestAvSettingKey(int type, int unSwitch) {
        // Each of the three AV calls uses channel 0 and the phone UUID. The connect and disconnect
        // outcomes come back later as avConnectResult and avDisConnectResult in onDevEvent.
        String uuid = Utils.getPhoneUUID_(mActivity);
        mDevice.getConnection().aVSettingKeyCall(0, uuid, type, unSwitch);
    }

    @Override
    public void requestAvConnect() {
        String uuid = Utils.getPhoneUUID_(mActivity);
        mDevice.getConnection().aVConnectCall(0, uuid);
    }

    @Override
    public void requestAvDisConnect() {
        String uuid = Utils.getPhoneUUID_(mActivity);
        mDevice.getConnection().aVDisConnectCall(0, uuid);
    }

    @Override
    public void deletePtz(int position) {
        // A position equal to or beyond the list size is ignored. With three presets, position 3
        // returns here, while position 1 removes the second entry before the list is sent.
        if (null == ptzSettingParam.ptzPositionPresetList || ptzSettingParam.ptzPositionPresetList.size() <= position) {
            return;
        }
        // The loading shown here is dismissed by the success or error consumer of
        // setPtzSettingParam.
        showLoading();
        ptzSettingParam.ptzPositionPresetList.remove(position);
        setPtzSettingParam();
    }

    @Override
    public void setPrivacyMode(int privacy) {
        showLoading();
        // Passes -1 for both x and y. The loading shown here is dismissed when setPtzPosition's
        // result arrives.
        setPtzPosition(privacy, -1, -1);

    }

    @Override
    public void setPtzPosition(final int privacy, final int x, final int y) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    // The privacy value and coordinates are packed into one selected-position
                    // parameter and written with a single set call on a new thread.
                    PtzPositionPresetSelectedParam positionPresetSelectedParam = new PtzPositionPresetSelectedParam(privacy, x, y);
                    int code = GosSession.getSession().AppSetDeviceParam(mDeviceId, positionPresetSelectedParam).code;
                    // error codes are passed on too, so that loading is dismissed and the error shown
                    e.onNext(code);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        if (mView == null || mActivity == null) return;
                        dismissLoading();
                        if (code != 0) {
                            showToast(ErrorCodeUtil.handlePlatResultCode(code));
                        }
                    }
                });
    }

    @Override
    public PtzPositionPresetParam getPtzSettingParam() {
        // Returns the shared list object itself, which may be null before the first preset load
        // completes.
        return ptzSettingParam;
    }

    @Override
    public void addPreset(String name, String picName) {
        // Adding takes two steps. The name and picture are stored and the flag is raised, then the
        // device is asked for its current position. The onDevEvent reply appends the preset and
        // sends the list.
        showLoading();
        presetName = name;
        this.picName = picName;
        isAddPreset = true;
        mDevModule.getPtzPosition(mDevChn);
    }
}
