/*
 * Feeds the purifier screen from device parameters. getPurifyCap fetches the cap70 parameter once
 * on a new thread and hands its status element to the view on the main thread. OnPlatformEvent
 * pushes later cap92 and cap70 reports for the same device to the view as they arrive.
 * setNightEffect and setNightOfflineMode send commands through the device's connection and handle
 * no reply. mDeviceId, mView and mActivity come from BasePresenter, and both data paths call mView
 * directly.
 */
package com.zaldefen.ulifeplus.ui.play.purifier;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.NightStatusParam;
import com.obravia.platform.api.devparam.PurifyPmParam;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.ulife.request.NightParam;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ulife.zaldefen.com.loglib.dbg;

public class AiPurifierPresenter extends BasePresenter<AiPurifierContract.View> implements AiPurifierContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        if (PlatResult.PlatCmd.DeviceParamReportNotify == cmd) {
            final DeviceParamReportNotifyResult notifyResult = (DeviceParamReportNotifyResult) result;
            // Reports for other devices are ignored, and the device must also still be known to
            // DeviceManager.
            if (!mDeviceId.equals(notifyResult.deviceId)) {
                return;
            }
            String deviceId = notifyResult.deviceId;
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            if (device == null) return;
            // The null check sits in the loop condition, so a report with no list does nothing.
            for (int n = 0; notifyResult.devParamList != null && n < notifyResult.devParamList.size(); n++) {
                DevParam paramObj = notifyResult.devParamList.get(n);
                // CMDType decides the concrete subclass; the cast assumes a cap92 entry is a
                // PurifyPmParam.
                if ("cap92".equals(paramObj.CMDType)) {

                    PurifyPmParam purifyPmParam = (PurifyPmParam) paramObj;
                    mView.setPurifyPm(purifyPmParam);
                } else if ("cap70".equals(paramObj.CMDType)) {
                    NightStatusParam param = (NightStatusParam) paramObj;
                    dbg.D("AiPurifierActivity", "element = " + param.element.toString());
                    mView.setPurifyStatus(param.element);
                    // Stops at the first cap70 entry, so entries after it are not processed, while
                    // each cap92 entry before it is delivered.
                    break;
                }
            }
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }

    @Override
    public void getPurifyCap() {
        showLoading();
        // The request runs on a new thread and the result is delivered on the main thread;
        // subscribeOn applies to the subscription even though it is placed after observeOn.
        Observable
                .create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap70"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AiPurifierPresenter>(this) {
                    @Override
                    public void accept(AiPurifierPresenter presenter, DevParamResult result) {
                        // When the consumer supplies no presenter, return before touching the
                        // loading indicator or the view.
                        if (presenter == null) return;
                        AiPurifierPresenter.this.dismissLoading();
                        // A non-zero code is an error: it is turned into a message and shown as a
                        // toast, with no view update. Code 0 with an empty or null list does
                        // nothing beyond hiding the loading indicator.
                        if (result.code != 0) {
                            ToastUtil.showToast(AiPurifierPresenter.this.mActivity, ErrorCodeUtil.handlePlatResultCode(result.code), 1);
                        } else if ((result.devParams != null) && (result.devParams.size() > 0)) {
                            // Only the first entry is read, cast as a NightStatusParam because
                            // cap70 was requested.
                            NightStatusParam param = (NightStatusParam) result.devParams.get(0);
                            dbg.D("AiPurifierActivity", "element = " + param.element.toString());
                            AiPurifierPresenter.this.mView.setPurifyStatus(param.element);
                        }
                    }
                });

    }

    @Override
    public void setNightEffect(int type, NightParam element) {
        dbg.D("AiPurifierActivity", "发送指令：" + type);
        // Sent with 0 as the first argument; no reply is handled here, and status changes reach
        // the view through OnPlatformEvent.
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().setNightEffect(0, type, element);
    }

    @Override
    public void setNightOfflineMode(int mode) {
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().setNightOfflineMode(0, mode);
    }
}
