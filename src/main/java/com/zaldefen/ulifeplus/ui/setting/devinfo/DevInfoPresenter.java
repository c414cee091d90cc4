/*
 * Drives a single device's information screen. requestData loads the cached Device, pushes its id,
 * versions and type to the view, and then starts asynchronous queries. Their replies arrive
 * through OnPlatformEvent, through onDevEvent (dispatched by command) or through an Rx subscriber.
 * The firmware upgrade is a polling loop on a new thread, guarded by isUpdating, with
 * timeOutRunnable on mHandler acting as a watchdog that disposes it. requestData has to run before
 * the format, upgrade and version-check paths, because they read the device field it sets.
 */
package com.zaldefen.ulifeplus.ui.setting.devinfo;

import android.os.SystemClock;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.CurrentWifiInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.UpgradeStatusParam;
import com.obravia.platform.api.domain.QueryVersionInfo;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.domain.DevSdInfo;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.FormatDevSdResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.obravia.platform.device.result.GetDeviceLogParamResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.DevCap;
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

public class DevInfoPresenter extends BasePresenter<DevInfoContract.View> implements DevInfoContract.Presenter {

    /**
     * Set only by a successful checkNewerVer reply. updateSoftNewVersion takes the download url,
     * version, MD5 and size from it, so an upgrade depends on an earlier check having succeeded.
     */
    CheckNewerVerResult newVerResult;
    protected Device device;

    /**
     * Stops a second polling loop from starting. It is cleared by the loop's subscriber or by
     * timeOutRunnable.
     */
    boolean isUpdating;

    /**
     * The setDevNtscPal reply handler copies reqHz into curHz only on success, so curHz keeps the
     * last value the device accepted.
     */
    protected int reqHz;
    protected int curHz;
    Disposable updateDispose;

    /**
     * cancelDevUpdate does nothing while this is null.
     */
    public QueryVersionInfo versionInfo;//版本信息


    /**
     * Retries a format after a busy reply. It checks the activity first, because it runs 2 seconds
     * later and the screen may be gone by then.
     */
    Runnable formatRun = new Runnable() {
        @Override
        public void run() {
            if (mActivity == null || mActivity.isDestroyed()) {
                return;
            }
            mDevModule.formatDevSdCard(0, 0);
        }
    };

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Only a successful checkNewerVer is handled. The device's current firmware version is
        // compared with the offered one, and the result decides whether the update control is
        // shown.
        if (result.getPlatCmd() == PlatResult.PlatCmd.checkNewerVer) {
            if (result.getResponseCode() == 0) {
                newVerResult = (CheckNewerVerResult) result;
                boolean showUpdateBtn = Utils.compareDeviceSoftwareVersion(device.deviceSfwVer, newVerResult.version);
                mView.showDevSoftUpdateView(showUpdateBtn);
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult devResult) {
        DevResult.DevCmd devCmd = devResult.getDevCmd();
        int code = devResult.getResponseCode();
        switch (devCmd) {
            // A failed SD query leaves the view unchanged.
            case getDevSdInfo:
                if (code == 0) {
                    GetDevSdInfoResult result = (GetDevSdInfoResult) devResult;
                    mView.showTfInfoView(result.sdStatus, Utils.getStorage(result.usedSize), Utils.getStorage(result.freeSize));
                }
                break;
            case formatDevSdCard:
                if (code == 0) {
                    dismissLoading();
                    FormatDevSdResult result = (FormatDevSdResult) devResult;
                    DevSdInfo devSdInfo = result.getDevSdInfo();
                    // The status is passed as 0 after a successful format instead of being taken
                    // from the result.
                    mView.showTfInfoView(0, Utils.getStorage(devSdInfo.usedSize), Utils.getStorage(devSdInfo.freeSize));
                    showToast(mActivity.getString(R.string.format_sd_success));
                } else {
                    // 1: 设备忙，稍后重试格式化
                    if (code == 1) {
                        // Each busy reply schedules another attempt 2 seconds later, and the
                        // loading indicator stays up until a reply other than busy arrives.
                        mHandler.postDelayed(formatRun, 2000);
                    } else {
                        dismissLoading();
                        showToast(ErrorCodeUtil.handlePlatResultCode(code));
                    }
                }
                break;
            case setDevNtscPal://切频率
                // Loading is dismissed before the code is checked, so it is hidden on failure as
                // well.
                dismissLoading();
                if (code == 0) {
                    curHz = reqHz;
                    mView.showFangShanView(curHz);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
            case getDeviceLogParam:
                if (code == 0) {
                    GetDeviceLogParamResult result = (GetDeviceLogParamResult) devResult;
                    mView.setDevLogLevel(result.level);
                }
                break;
            case setDeviceLogParam:
                if (code == 0) {
                    showToast(R.string.set_success);
                } else {
                    showToast(ErrorCodeUtil.handlePlatResultCode(code));
                }
                break;
        }
    }

    @Override
    public void requestData() {
        // The device is dereferenced right away, so mDeviceId has to match a device that
        // DeviceManager already holds.
        device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mView.showDevIdView(device.deviceUid,device.getDevCap());
        mView.showDevSoftVersionView(device.deviceHdwVer, device.deviceSfwVer);
        mView.showDevTypeView(device.deviceHdType);
        DevCap devCap = device.getDevCap();

        // The cap14 query is skipped when ethernetType equals 1. In that case the Wi‑Fi name and
        // the 4G number are never pushed.
        if (devCap.ethernetType != 1) {
            // subscribeOn runs the blocking parameter request on a new thread, and observeOn
            // delivers the result to the main thread, whichever order the two operators are
            // written in.
            Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap14"))
                    .observeOn(AndroidSchedulers.mainThread())  //回调
                    .subscribeOn(Schedulers.newThread()) //请求
                    .subscribe(new AppDeviceParamConsumer<DevInfoPresenter>(this) {
                        @Override
                        public void accept(DevInfoPresenter presenter, DevParamResult devParamResult) {
                            // The reply can arrive after the screen has closed, so nothing is
                            // touched unless the presenter, its view and the activity all still
                            // exist.
                            if (presenter == null || presenter.mView == null || mActivity == null) {
                                return;
                            }
                            dismissLoading();
                            if (devParamResult.code != 0) {
                                ToastUtil.showDrawableToast(mActivity,
                                        R.drawable.ic_set_failed,
                                        mActivity.getString(ErrorCodeUtil.handlePlatResultCode(devParamResult.code)),
                                        R.dimen.w_22px);
                                return;
                            }
                            // A null devParams list is treated as empty. Only cap14 entries are
                            // acted on, and any other CMDType is ignored.
                            for (int i = 0; (devParamResult.devParams != null) && (i < devParamResult.devParams.size()); i++) {
                                DevParam devParam = devParamResult.devParams.get(i);
                                switch (devParam.CMDType) {
                                    case "cap14":
                                        CurrentWifiInfoParam one = (CurrentWifiInfoParam) devParam;
                                        if (presenter.mView != null)
                                            presenter.mView.showDevWifiNameView(one.ssid);
                                        if (presenter.mView != null)
                                            presenter.mView.show4gDeviceNum(one);
                                        break;
                                }
                            }
                        }
                    });
        }

        //获取tf卡空间info
        if (devCap.hasSdCard) {
            // The result is handled in the getDevSdInfo case of onDevEvent.
            mDevModule.getDevSdInfo(0);
        }

        // A firmware check is requested only for these device type values. Its answer comes back
        // through OnPlatformEvent.
        if (device.deviceType == 1
                || device.deviceType == 11
                || device.deviceType == 9
                || device.deviceType == 15
                || device.deviceType == 6
        ) {
            mPlatModule.checkNewerVer(device.deviceHdType);
        }
    }


    @Override
    public void requestFormatTfCard() {
        // An offline device gets a toast instead of a format request, and loading is never shown.
        if (device.isPlatDevOnline()) {
            showLoading();
            mDevModule.formatDevSdCard(0);
        } else {
            showToast(R.string.dev_off_line_no_format);
        }
    }

    @Override
    public void requestHz(int hz) {
        showLoading();
        // reqHz is stored before the request is sent, so the reply handler knows which value to
        // commit.
        reqHz = hz;
        mDevModule.setDevNtscPal(0, hz);
    }


    /**
     * 下载固件
     */
    @Override
    public void updateSoftNewVersion() {
        // A call made while a loop is running returns at once, so taps during an upgrade start
        // nothing.
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        updateDispose = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    int lastProgress = 0;
                    int lastStatus = -1;
                    UpgradeStatusParam param = new UpgradeStatusParam(0, 0, -1);

                    // An UpgradeStatusParam of (0, 0, -1) is written to the device before the
                    // upgrade is requested. This call is blocking, which is why it runs inside the
                    // worker subscription.
                    GosSession.getSession().AppSetDeviceParam(mDeviceId, param);


                    DevResult result;
                    // A synchronous request passing the download details from newVerResult. Any
                    // code other than 0 or 10002 is emitted at once and ends the stream.
                    result = device.getConnection().getUpgradeInfoSyn(0, 1, newVerResult.url, newVerResult.version, newVerResult.MD5, newVerResult.fileSize);
                    // 10002: 设备忙，仍继续查询升级状态
                    if (result.getResponseCode() != 0 && result.getResponseCode() != 10002) {
                        e.onNext(result.getResponseCode());
                        e.onComplete();
                        return;
                    }

                    // The watchdog is armed only after the device accepts the request. If nothing
                    // resets it within 60 seconds, timeOutRunnable reports a failure.
                    mHandler.postDelayed(timeOutRunnable, 60 * 1000);
                    // Polls cap43 every 2 seconds until the stream is disposed or the activity is
                    // cleared.
                    while (!e.isDisposed() && mActivity != null) {
                        DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDeviceId, "cap43");

                        if (devParamResult.code != 0) {
                            e.onNext(devParamResult.code);
                            e.onComplete();
                            return;
                        } else {
                            // Only the first returned parameter is read, taken as the upgrade
                            // status.
                            final UpgradeStatusParam one = (UpgradeStatusParam) devParamResult.devParams.get(0);
                            // For statuses 0, 3 and 4 the 60 second watchdog is re‑armed only when
                            // the progress or status changes. For example, if progress stays at 40
                            // for 30 polls (60 seconds), the timeout fires.
                            if (one.upgradeStatus == 0 || one.upgradeStatus == 3 || one.upgradeStatus == 4) {
                                if ((one.upgradeProgress != lastProgress) || (one.upgradeStatus != lastStatus)) {
                                    lastProgress = one.upgradeProgress;
                                    lastStatus = one.upgradeStatus;
                                    mHandler.removeCallbacks(timeOutRunnable);
                                    mHandler.postDelayed(timeOutRunnable, 60 * 1000);
                                }

                            } else if (one.upgradeStatus == 6) {
                                if (one.upgradeStatus != lastStatus) {
                                    lastStatus = one.upgradeStatus;
                                    mHandler.removeCallbacks(timeOutRunnable);
                                    mHandler.postDelayed(timeOutRunnable, 5 * 60 * 1000);
                                }
                            }
                            // Every poll, including terminal ones, posts its progress and status
                            // to the view on the UI thread.
                            if (mActivity != null && !e.isDisposed()) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mView != null) {
                                            mView.showSetSoftUpdateSucc(one.upgradeProgress, one.upgradeStatus);
                                        }
                                    }
                                });
                            }

                            // Statuses 1, 2 and 5 end the loop with code 0, so the subscriber
                            // shows no failure. The view has already been given that final status.
                            if (one.upgradeStatus == 1
                                    || one.upgradeStatus == 2
                                    || one.upgradeStatus == 5
                                    ) {
                                e.onNext(0);
                                e.onComplete();
                                return;
                            }
                        }
                        SystemClock.sleep(2 * 1000);
                    }
                    // Reached when the loop exits because of disposal or a cleared activity. A
                    // value emitted after disposal is dropped.
                    e.onNext(0);
                    e.onComplete();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    e.onNext(-444);
                    e.onComplete();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) throws Exception {
                        // isUpdating is cleared before the view check, so a new upgrade can start
                        // even if the screen has gone.
                        isUpdating = false;
                        if (mView == null || mActivity == null) {
                            return;
                        }
                        dismissLoading();
                        // The watchdog is cancelled once the loop has reported, so it cannot fire
                        // a second failure afterwards.
                        mHandler.removeCallbacks(timeOutRunnable);
                        if (code != 0) {
                            mView.showSetSoftUpdateFailed(code);
                        }
                    }
                });

    }


    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Disposing stops the loop at its next check and drops its later emissions, so the
            // subscriber never runs. For that reason this runnable clears isUpdating and reports
            // -302 itself.
            isUpdating = false;
            if (updateDispose != null && !updateDispose.isDisposed()) {
                updateDispose.dispose();
            }
            if (mView != null) {
                mView.showSetSoftUpdateFailed(-302);
            }
        }
    };

    @Override
    public void refreshDevName() {
        // Uses a fresh lookup instead of the device field and tolerates a missing device.
        Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
        if (device != null) {
            mView.showDevNameView(device.deviceName);
        }
    }

    @Override
    public void cancelDevUpdate() {
        if (versionInfo != null) {
            showLoading();
            mDevModule.cancelUpdate(0, versionInfo.UpsIp, versionInfo.UpsPort);
        }
    }

    /**
     * 获取device log level
     */
    public void getDeviceLogParam() {
        // The level arrives in the getDeviceLogParam case of onDevEvent.
        mDevModule.getDeviceLogParam(0);
    }


    @Override
    public void detachView() {
        super.detachView();
        // Pending retry and watchdog runnables are removed so they cannot run against a detached
        // view.
        mHandler.removeCallbacks(formatRun);
        mHandler.removeCallbacks(timeOutRunnable);
    }

    public void setDeviceLogParam(int logP1, int logP2) {
        // The outcome is reported as a toast from the setDeviceLogParam case of onDevEvent.
        mDevModule.setDeviceLogParam(0, logP1, logP2);
    }

    @Override
    public void clearDevCap() {

    }
}
