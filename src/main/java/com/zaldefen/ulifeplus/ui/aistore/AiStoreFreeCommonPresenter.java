/*
 * Builds the list of owned devices that support one of four detection features, chosen by a
 * numeric type, and hands it to the view. getAllAiServiceInfo filters the device manager's list
 * and passes each match through paramGet. paramGet returns the device at once and starts a
 * background request for that feature's parameter. When the result arrives on the main thread, the
 * device's supportMFMotion flag is set from the feature's on/off switch and the view's noData is
 * called. The remaining interface callbacks have empty bodies.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.MotionDetectionParam;
import com.obravia.platform.api.devparam.ObjTrackSettingParam;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.devparam.SoundDetectionParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AiStoreFreeCommonPresenter extends BasePresenter<AiStoreFreeCommonContact.View> implements AiStoreFreeCommonContact.Presenter {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Holds the type from the most recent getAllAiServiceInfo call.
     */
    private int type;
    /**
     * The list is cleared rather than replaced on later calls, so the view receives the same list
     * instance each time.
     */
    private List<Device> mAiDeviceList;

    @Override
    public void getAllAiServiceInfo(int type) {
        showLoading();
        this.type = type;
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();

        // A null or empty device list only dismisses loading, and initRecyclerView is not called
        // on this path.
        if (deviceList == null || deviceList.size() == 0) {
            dismissLoading();
        } else {
            if (mAiDeviceList == null) {
                mAiDeviceList = new ArrayList<>();
            } else {
                mAiDeviceList.clear();
            }
            // Only owned devices whose capability matches the requested type are listed
            for (Device mDevice : deviceList) {
                if (mDevice.isOwn) {
                    // The mapping is: type 1 is motion detection (cap16), 2 is voice detection
                    // (cap19), 3 is smart motion with a count above 0 (cap50), and 4 is smart
                    // object motion (cap51). The else-if chain adds each device at most once. Any
                    // other type adds nothing, so the view gets false and null.
                    if (mDevice.getDevCap().hasMotionDetection && type == 1) {
                        mAiDeviceList.add(paramGet(mDevice, "cap16"));
                    } else if (mDevice.getDevCap().hasVoiceDetection && type == 2) {
                        mAiDeviceList.add(paramGet(mDevice, "cap19"));
                    } else if (mDevice.getDevCap().smartMotionDetection > 0 && type == 3) {
                        mAiDeviceList.add(paramGet(mDevice, "cap50"));
                    } else if (mDevice.getDevCap().smartObjMotionDetection > 0 && type == 4) {
                        mAiDeviceList.add(paramGet(mDevice, "cap51"));
                    }
                }
            }
            // For example, with three owned devices and only one supporting voice detection, type
            // 2 gives a one-item list and initRecyclerView(true, list).
            if (mAiDeviceList.size() == 0) {
                mView.initRecyclerView(false, null);
            } else {
                mView.initRecyclerView(true, mAiDeviceList);
            }
            dismissLoading();
        }
    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String destId) {

    }

    @Override
    public void OnPlatformEvent(PlatResult mPlatRsult) {

    }

    @Override
    public void onDevEvent(String devId, DevResult baseResult) {

    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {

    }

    /**
     * Requests the given parameter asynchronously and updates the device's switch state
     * when the result arrives; the device is returned immediately.
     */
    public Device paramGet(final Device device, final String param) {
        // The request runs on a new thread for each call because of subscribeOn. observeOn
        // delivers the result on the Android main thread, so device writes and view calls happen
        // there.
        Observable<DevParamResult> deviceAbilityInfoObservable =
                Observable.create(new AppGetDeviceParamObservableOnSubscribe(device.deviceUid, param));
        deviceAbilityInfoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AiStoreFreeCommonPresenter>(this) {
                    @Override
                    public void accept(AiStoreFreeCommonPresenter commonPresenter, DevParamResult result) {
                        // With no parameters the flag is set false and the method returns before
                        // noData, so the view is not notified on this path.
                        if (result.devParams == null || result.devParams.size() == 0) {
                            device.supportMFMotion = false;
                            return;
                        }
                        boolean bOpen = false;
                        // Each case casts the first parameter to the class for that capability.
                        // The flag becomes true only when the switch equals 1, and any other
                        // value, such as 0, gives false. For an unmatched param string the flag is
                        // left unchanged, but noData still runs.
                        switch (param) {
                            case "cap16":
                                MotionDetectionParam moveObj = (MotionDetectionParam) result.devParams.get(0);
                                if (moveObj.detecInfo.detectSwitch == 1) {
                                    bOpen = true;
                                }
                                device.supportMFMotion = bOpen;
                                break;
                            case "cap19":
                                SoundDetectionParam voiceObj = (SoundDetectionParam) result.devParams.get(0);
                                if (voiceObj.soundSwitch == 1) {
                                    bOpen = true;
                                }
                                device.supportMFMotion = bOpen;
                                break;
                            case "cap50":
                                SmdAlarmSettingParam moveCustomObj = (SmdAlarmSettingParam) result.devParams.get(0);
                                if (moveCustomObj.smdSwitch == 1) {
                                    bOpen = true;
                                }
                                device.supportMFMotion = bOpen;
                                break;
                            case "cap51":
                                ObjTrackSettingParam motionObj = (ObjTrackSettingParam) result.devParams.get(0);
                                if (motionObj.objSwitch == 1) {
                                    bOpen = true;
                                }
                                device.supportMFMotion = bOpen;
                                break;
                        }
                        // This runs once per result that has parameters, so a list of N devices
                        // can trigger up to N calls.
                        mView.noData();
                    }

                });

        // The device is returned before the result arrives. Its flag keeps its previous value
        // until accept runs.
        return device;
    }
}
