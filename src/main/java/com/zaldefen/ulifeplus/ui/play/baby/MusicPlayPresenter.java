/*
 * Presenter for a music and soothing screen that sends requests for one device and passes the
 * replies to the view. Platform events bring the voice list and parameter reports, and device
 * events bring play results and music status. The device connection is called directly for status
 * and playback. Volume and soothing parameters are read and written through Observables that do
 * the work on a new thread and deliver results on the Android main thread. All methods share
 * mView, mActivity, mDeviceId and mPlatModule from BasePresenter, and the device calls need
 * mDeviceId to resolve through DeviceManager.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

import android.widget.Toast;

import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.MusicStatusParam;
import com.obravia.platform.api.devparam.SoothingParam;
import com.obravia.platform.api.devparam.VolumeSettingParam;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.GetVoiceInfoListResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetMusicStatusResult;
import com.obravia.platform.device.result.MusicPlayResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.AppSetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MusicPlayPresenter extends BasePresenter<MusicPlayContract.View> implements MusicPlayContract.Presenter {
    @Override
    public void OnPlatformEvent(PlatResult msg) {
        // Only the voice-list reply and device parameter reports are acted on; any other platform
        // command passes through with no effect.
        PlatResult.PlatCmd cmd = msg.getPlatCmd();
        if (PlatResult.PlatCmd.getVoiceInfoList == cmd) {
            // Loading is dismissed before the response code is checked, so the spinner clears on
            // both success and failure.
            dismissLoading();
            if (msg.getResponseCode() == 0) {
                GetVoiceInfoListResult result = (GetVoiceInfoListResult) msg;
                mView.updateVoice(result);
            } else {
                // A non-zero code is turned into a string resource by ErrorCodeUtil and shown with
                // the failure icon; the view is not updated.
                ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(msg.getResponseCode())), R.dimen.w_22px);
            }
        } else if (PlatResult.PlatCmd.DeviceParamReportNotify == cmd) {
            DeviceParamReportNotifyResult result = (DeviceParamReportNotifyResult) msg;
            // Reports for a device id that DeviceManager does not know are dropped.
            if (DeviceManager.getInstance().findDeviceById(result.deviceId) == null)
                return;

            List<DevParam> devParamList = result.devParamList;
            // A null list is handled by the loop condition. Only the first cap90 entry is used,
            // because the method returns right after it, so any later entries in the same report
            // are ignored.
            for (int i = 0; devParamList != null && i < devParamList.size(); i++) {
                DevParam devParam = devParamList.get(i);
                if ("cap90".equals(devParam.CMDType)) {
                    MusicStatusParam pm = (MusicStatusParam) devParam;
                    // The report path passes a progress of 0, unlike the device play result, which
                    // passes the device's own progress.
                    mView.playMusicResult(pm.unStatus, 0);
                    return;
                }
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult data) {
        int rspCode = data.getResponseCode();
        // Only play results and music status are handled. Non-zero response codes for either are
        // dropped without a message.
        switch (data.getDevCmd()) {
            case playMusicResult: {
                // Every play result is logged, whatever its response code.
                LogUtil.D("MusicPlayPresenter", data.toString());
                if (rspCode == 0) {
                    MusicPlayResult result = (MusicPlayResult) data;
                    mView.playMusicResult(result.playFlag, result.progress);
                }
                break;
            }
            case getMusicStatus: {
                if (rspCode == 0) {
                    GetMusicStatusResult result = (GetMusicStatusResult) data;
                    mView.updateMusicStatus(result.playFlag, result.id, result.progress);
                }
                break;
            }
        }
    }

    @Override
    public void getVoiceInfoList() {
        mPlatModule.getVoiceInfoList();
    }

    @Override
    public void getMusicStatus() {
        // Looks up the connection for mDeviceId and calls it directly; the reply comes back later
        // through onDevEvent as getMusicStatus.
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().getMusicStatus(0);
    }

    @Override
    public void playMusic(int id, int isPlay, int volume, int progress, String url, String name) {
        // the connection takes the two strings in reverse order
        DeviceManager.getInstance().findDeviceById(mDeviceId).getConnection().playMusic(0, id, isPlay, volume, progress, name, url);
    }

    @Override
    public void getVolume() {
        // subscribeOn runs the parameter fetch on a new thread, and observeOn delivers the result
        // on the main thread, so the view and toasts are touched on the UI thread.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap53")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<MusicPlayPresenter>(this) {
                    @Override
                    public void accept(MusicPlayPresenter presenter, DevParamResult result) {
                        // When the consumer passes no presenter, the result is dropped and the
                        // view is not touched.
                        if (presenter == null) {
                            return;
                        }

                        // getVolume never calls showLoading itself, but the callback still
                        // dismisses any loading that is showing.
                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showToast(mActivity, ErrorCodeUtil.handlePlatResultCode(result.code), Toast.LENGTH_LONG);
                            return;
                        }

                        // Only the first returned parameter is used, cast to VolumeSettingParam.
                        // An empty or null list leaves the seek bar as it was.
                        if (result.devParams != null && result.devParams.size() > 0) {
                            VolumeSettingParam param = (VolumeSettingParam) result.devParams.get(0);
                            mView.setSeekBar(param);
                        }
                    }
                });
    }

    @Override
    public void saveVolume(int volume) {
        // The new volume is wrapped in a VolumeSettingParam and written. The view gets false plus
        // a failure toast, or true plus a success toast.
        VolumeSettingParam param = new VolumeSettingParam(volume);
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<MusicPlayPresenter>(this) {
                    @Override
                    public void accept(MusicPlayPresenter presenter, DevParamResult result) {
                        if (presenter == null) {
                            return;
                        }

                        // As in the other callbacks, loading is dismissed before the result is
                        // checked, so it clears whichever way the write ends.
                        dismissLoading();
                        if (result.code != 0) {
                            mView.setVolumeResult(false);
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                        } else {
                            mView.setVolumeResult(true);
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.save_success), R.dimen.w_22px);
                        }
                    }
                });
    }

    @Override
    public void getSoothing() {
        // Mirrors getVolume: the parameter requested as cap83 is read back and cast to
        // SoothingParam.
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(mDeviceId, "cap83")).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<MusicPlayPresenter>(this) {
                    @Override
                    public void accept(MusicPlayPresenter presenter, DevParamResult result) {
                        if (presenter == null) {
                            return;
                        }

                        dismissLoading();
                        if (result.code != 0) {
                            ToastUtil.showToast(mActivity, ErrorCodeUtil.handlePlatResultCode(result.code), Toast.LENGTH_LONG);
                            return;
                        }

                        // Only the first entry reaches the view. On an empty list the view gets no
                        // callback at all.
                        if (result.devParams != null && result.devParams.size() > 0) {
                            SoothingParam param = (SoothingParam) result.devParams.get(0);
                            mView.getSoothingResult(param);
                        }
                    }
                });
    }

    @Override
    public void saveSoothing(SoothingParam param) {
        // This is the only request here that shows loading before it starts; the callback
        // dismisses it whatever the outcome.
        showLoading();
        Observable.create(new AppSetDeviceParamObservableOnSubscribe(mDeviceId, param)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<MusicPlayPresenter>(this) {
                    @Override
                    public void accept(MusicPlayPresenter presenter, DevParamResult result) {
                        if (presenter == null) {
                            return;
                        }

                        dismissLoading();
                        if (result.code != 0) {
                            // The view is told the outcome before the toast appears, so it can
                            // restore or keep its controls to match the device.
                            mView.setSoothingResult(false);
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_failed, mActivity.getString(ErrorCodeUtil.handlePlatResultCode(result.code)), R.dimen.w_22px);
                        } else {
                            mView.setSoothingResult(true);
                            ToastUtil.showDrawableToast(mActivity, R.drawable.ic_set_success, mActivity.getString(R.string.save_success), R.dimen.w_22px);
                        }
                    }
                });
    }
}
