/*
 * Drives a device's software-version screen. requestData stores the mode: 2 means the main device
 * and 3 means the sub device. Device and platform callbacks then compare the installed version
 * with the newest one from checkNewerVer and tell the view whether an update is offered. The
 * cached CheckNewerVerResult later feeds updateSoftNewVersion. On a background thread it wakes a
 * sleeping device if needed, sends the upgrade request, and polls the "cap43" upgrade status every
 * two seconds. A handler timeout, re-armed whenever progress or status changes, ends a stalled
 * update with -302.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.os.SystemClock;
import android.text.TextUtils;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.UpgradeStatusParam;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.domain.DevInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAutoUpgradeResult;
import com.obravia.platform.device.result.GetDevInfoResult;
import com.obravia.platform.device.result.GetSubDeviceInfoResult;
import com.obravia.platform.device.result.GetUpgradeStatusResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 设备软件版本信息与升级
 */
public class DevSoftInfoPresenter extends BasePresenter<DevSoftInfoContract.View> implements DevSoftInfoContract.Presenter {

    /**
     * Newest-version result for the main device, stored from successful request-code-2 checks; its
     * url, version, MD5 and fileSize feed the upgrade request whenever type is not 3.
     */
    CheckNewerVerResult mainNewVerResult;
    CheckNewerVerResult subNewVerResult;
    protected DevInfo mDevInfo;
    protected Device mDevice;
    protected Device.SubDevice mSubDevice;
    /**
     * Mode set by requestData: 2 selects the main device and 3 the sub device; the getDevInfo and
     * getSubDeviceInfo cases only act when it matches.
     */
    private int type;
    /**
     * Set at the start of updateSoftNewVersion and cleared by the subscriber or the timeout, so a
     * second call while an update runs does nothing.
     */
    boolean isUpdating;
    /**
     * Subscription of the running update; disposing it makes the polling loop's isDisposed check
     * end the loop.
     */
    Disposable updateDispose;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        switch (result.getPlatCmd()) {
            case checkNewerVer:
                // Request code 2 is the main-device check sent after getDevInfo succeeds; 3 is the
                // sub-device check sent from requestData.
                if (result.getRequestCode() == 2) {
                    // The gateway version to compare against lives in mDevInfo, which only the
                    // getDevInfo callback sets, so a result arriving earlier is dropped.
                    if (mDevInfo == null) {
                        return;
                    }
                    dismissLoading();
                    if (result.getResponseCode() == 0) {
                        mainNewVerResult = ((CheckNewerVerResult) result);

                        // An empty version on either side leaves the update view as it is.
                        if (TextUtils.isEmpty(mainNewVerResult.version) || TextUtils.isEmpty(mDevInfo.gatewayVer)) {
                            return;
                        }

                        boolean flag;
                        String curVersion;
                        String newVersion;
                        // For deviceType 8 only the tail from the last dot, dot included, is
                        // compared: "2.10.5" against "3.1.7" compares ".5" with ".7".
                        if (mDevice.deviceType == 8) {
                            int index = mDevInfo.gatewayVer.lastIndexOf(".");
                            curVersion = mDevInfo.gatewayVer.substring(index);
                            index = mainNewVerResult.version.lastIndexOf(".");
                            newVersion = mainNewVerResult.version.substring(index);
                        } else {
                            curVersion = mDevInfo.gatewayVer;
                            newVersion = mainNewVerResult.version;
                        }
                        // When compareDeviceSoftwareVersion returns true, the view gets the new
                        // version and its description; otherwise the update offer is hidden.
                        flag = Utils.compareDeviceSoftwareVersion(curVersion, newVersion);

                        if (flag) {
                            mView.showDevSoftUpdateView(true, mainNewVerResult.version, mainNewVerResult.desc);
                        } else {
                            mView.showDevSoftUpdateView(false, null, null);
                        }
                    }
                } else if (result.getRequestCode() == 3) {
                    dismissLoading();
                    if (result.getResponseCode() == 0) {
                        subNewVerResult = (CheckNewerVerResult) result;
                        // The sub device compares its full deviceSfwVer with the reported version,
                        // with no trimming.
                        if (Utils.compareDeviceSoftwareVersion(mDevice.deviceSfwVer, subNewVerResult.version)) {
                            mView.showDevSoftUpdateView(true, subNewVerResult.version, subNewVerResult.desc);
                        } else {
                            mView.showDevSoftUpdateView(false, null, null);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Posted on mHandler with 60 s, or 5 min in upgrade status 6; if no change re-arms it in time,
     * it clears isUpdating, disposes the update so polling stops, and reports -302.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isUpdating = false;
            if (updateDispose != null && !updateDispose.isDisposed()) {
                updateDispose.dispose();
            }
            if (null != mView)
                mView.showSetSoftUpdateFailed(-302);
        }
    };

    @Override
    public void onDevEvent(String deviceId, final DevResult result) {
        // Results for any other device id are ignored.
        if (!TextUtils.equals(deviceId, mDeviceId)) return;
        int errCode = result.getResponseCode();
        switch (result.getDevCmd()) {
            case getSubDeviceInfo:
                dismissLoading();
                // Success in mode 3 only casts the result; anything else shows a toast with the
                // mapped error text.
                if (result.getResponseCode() == 0 && 3 == type) {

                    GetSubDeviceInfoResult getSubDeviceInfoResult = (GetSubDeviceInfoResult) result;

                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
                break;
            case getDevInfo:
                dismissLoading();
                // In mode 2 a successful result stores mDevInfo, shows its gateway version, and
                // starts the main-version check that OnPlatformEvent handles under request code 2.
                if (errCode == 0 && 2 == type) {
                    GetDevInfoResult getDevInfoResult = (GetDevInfoResult) result;
                    mDevInfo = getDevInfoResult.getDevInfo();
                    mView.showDevInfoView(mDevInfo.gatewayVer);
                    // 检查设备主新版本
                    mPlatModule.checkNewerVer(mDevInfo.devType, 2);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
                break;
            case getUpgradeInfo:
                dismissLoading();
                // Once the upgrade info is accepted, getUpgradeStatus(0) is requested; its reply
                // arrives in the getUpgradeStatus case below.
                if (errCode == 0) {
                    mDevModule.getUpgradeStatus(0);
                } else {
                    mView.showSetSoftUpdateFailed(errCode);
                }
                break;
            case getUpgradeStatus:
                if (errCode == 0) {
                    GetUpgradeStatusResult getUpgradeStatusResult = (GetUpgradeStatusResult) result;
                    mView.showSetSoftUpdateSucc(getUpgradeStatusResult.upgradeProgress, getUpgradeStatusResult.upgradeStatus);
                } else {
                    mView.showSetSoftUpdateFailed(errCode);
                }
                break;
            case getAutoUpgrade:
                if (errCode == 0) {
                    GetAutoUpgradeResult getAutoUpgradeResult = (GetAutoUpgradeResult) result;
                    mView.showAutoUpgrade(getAutoUpgradeResult.enable);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(result.getResponseCode()));
                }
                break;
            case setAutoUpgrade:
                if (errCode == 0) {
                    // The setAutoUpgrade call's outcome is shown as an icon toast, with the mapped
                    // error text on failure.
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.set_success), R.dimen.w_22px);
                } else {
                    ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(errCode)), R.dimen.w_22px);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void requestData(int type) {
        // Stored first so the callbacks and updateSoftNewVersion see the mode even if the screen
        // closes below.
        this.type = type;
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // With no matching device there is nothing to show, so the screen is closed.
        if (null == mDevice) {
            mActivity.finish();
            return;
        }
        mSubDevice = mDevice.findSubDeviceByChannel(mDevChn);
        boolean willGatewayDevice = mDevice.isOwn;
        // Mode 3 shows the sub version from the Device record and checks with request code 3; mode
        // 2 waits for the getDevInfo result instead.
        if (3 == type) {
            mView.showDevInfoView(mDevice.deviceSfwVer);
            // 设备从操作
            mPlatModule.checkNewerVer(mDevice.deviceHdType, 3);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removing the pending timeout keeps it from reporting -302 after the view is gone.
        if (mHandler != null)
            mHandler.removeCallbacks(timeOutRunnable);

    }

    /**
     * Needs mDevice from requestData; the reply comes back through the setAutoUpgrade case of
     * onDevEvent.
     */
    public void setAutoUpgrade(int enable) {
        mDevice.getConnection().setAutoUpgrade(0, enable);
    }

    @Override
    public void updateSoftNewVersion() {
        // Only one update runs at a time; isUpdating is cleared in accept or by the timeout.
        if (isUpdating) return;
        isUpdating = true;
        updateDispose =
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                        try {
                            // 0：设备主，1：设备从
                            int deviceType;
                            // Type 3 targets the sub device (1); type 2 and any other value target
                            // the main device (0).
                            if (type == 2) {
                                deviceType = 0;
                            } else if (type == 3) {
                                deviceType = 1;
                            } else {
                                deviceType = 0;
                            }
                            // If no check for the chosen target has succeeded, result stays null,
                            // result.url throws, and the catch below reports -444.
                            CheckNewerVerResult result = null;
                            if (deviceType == 0) {
                                result = mainNewVerResult;
                            } else if (deviceType == 1) {
                                result = subNewVerResult;
                            }


                            DevResult devResult;
                            QueryDeviceOnlineStatusResult statusResult = null;
                            // With deviceStatus 2 the device is woken and queried up to 20 times,
                            // 2 s apart (about 40 s), stopping early once online or when mView is
                            // gone.
                            if (mDevice.deviceStatus == 2) {
                                for (int i = 0; mView != null && i < 20; i++) {
                                    PlatModule.getModule().wakeUpDeviceSyn(mDeviceId);
                                    SystemClock.sleep(2000);
                                    statusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDeviceId);
                                    if (statusResult.isOnline == 1)
                                        break;
                                }
                                // Still offline or view detached: -1 reports the wake failure.
                                if (mView == null || statusResult.isOnline != 1) {
                                    //唤起失败
                                    emitter.onNext(-1);
                                    emitter.onComplete();
                                    return;
                                }
                            }

                            // A fresh UpgradeStatusParam(0, 0, -1) is written to the device before
                            // getUpgradeInfoSyn sends the url, version, MD5 and size of the cached
                            // result.
                            UpgradeStatusParam param = new UpgradeStatusParam(0, 0, -1);
                            GosSession.getSession().AppSetDeviceParam(mDeviceId, param);
                            devResult = mDevice.getConnection().getUpgradeInfoSyn(0, deviceType, result.url, result.version, result.MD5,
                                    result.fileSize);
                            // 0 与 10002 均视为请求成功
                            if (devResult.getResponseCode() == 0 || devResult.getResponseCode() == 10002) {
                                // An accepted request arms the 60 s timeout before polling starts;
                                // any other code is emitted and ends the update.
                                mHandler.postDelayed(timeOutRunnable, 60 * 1000);
                            } else {
                                emitter.onNext(devResult.getResponseCode());
                                emitter.onComplete();
                                return;
                            }
                            // Starting at 0 and -1 means the first poll in status 0, 3 or 4 always
                            // differs from lastUpdateStatus and re-arms the timeout.
                            int lastProgress = 0; // 上次返回的升级进度
                            int lastUpdateStatus = -1;// 上次升级状态
                            // Runs until the timeout or subscriber disposes the emitter or
                            // mActivity is null; a nonzero read code is emitted as the failure.
                            while (!emitter.isDisposed() && mActivity != null) {
                                DevParamResult paramResult = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap43");
                                if (paramResult.code != 0) {
                                    emitter.onNext(paramResult.code);
                                    emitter.onComplete();
                                    return;
                                }
                                final UpgradeStatusParam settingParam = (UpgradeStatusParam) paramResult.devParams.get(0);
                                // In statuses 0, 3 and 4 the 60 s timeout is re-armed only on a
                                // change of progress or status, so 60 s on the same values counts
                                // as a stall.
                                if (settingParam.upgradeStatus == 0 || settingParam.upgradeStatus == 3 || settingParam.upgradeStatus == 4) {
                                    if (settingParam.upgradeProgress != lastProgress || settingParam.upgradeStatus != lastUpdateStatus) {
                                        lastProgress = settingParam.upgradeProgress;
                                        lastUpdateStatus = settingParam.upgradeStatus;
                                        mHandler.removeCallbacks(timeOutRunnable);
                                        mHandler.postDelayed(timeOutRunnable, 60 * 1000);
                                    }
                                } else if (settingParam.upgradeStatus == 6) {
                                    if (settingParam.upgradeStatus != lastUpdateStatus) {
                                        lastUpdateStatus = settingParam.upgradeStatus;
                                        mHandler.removeCallbacks(timeOutRunnable);
                                        mHandler.postDelayed(timeOutRunnable, 5 * 60 * 1000);
                                    }
                                }
                                // The loop runs on a worker thread, so progress goes to the view
                                // through runOnUiThread.
                                if (mActivity != null && !emitter.isDisposed()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != mView)
                                                mView.showSetSoftUpdateSucc(settingParam.upgradeProgress, settingParam.upgradeStatus);
                                        }
                                    });
                                }
                                // Statuses 1, 2 and 5 end polling with 0, which accept does not
                                // report as a failure.
                                if (settingParam.upgradeStatus == 1 || settingParam.upgradeStatus == 2 || settingParam.upgradeStatus == 5) {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                    return;
                                }
                                SystemClock.sleep(2000);
                            }
                            // Leaving the loop through disposal or a null activity also emits 0.
                            emitter.onNext(0);
                            emitter.onComplete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext(-444);
                            emitter.onComplete();
                        }

                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer errCode) throws Exception {
                        // Every code clears isUpdating; with the view and activity still present,
                        // the timeout is removed and nonzero codes are shown as failures.
                        isUpdating = false;
                        if (null != mView && mActivity != null) {
                            dismissLoading();
                            mHandler.removeCallbacks(timeOutRunnable);
                            if (errCode != 0)
                                mView.showSetSoftUpdateFailed(errCode);
                        }
                    }
                });
    }

    @Override
    public void cancelDevUpdate() {
    }

    @Override
    public void clearDevCap() {
    }

    /**
     * Type 2 returns the main result and every other type returns the sub result.
     */
    public CheckNewerVerResult getCheckNewerVerResult() {
        return type == 2 ? mainNewVerResult : subNewVerResult;
    }
}
