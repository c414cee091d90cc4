/*
 * Builds the row list the view shows: one row per eligible device holding its service status, then
 * fixed tip rows picked by a type number. getAllAiServiceInfo resets the shared devRecordList.
 * With no known devices it goes straight to the tip rows; otherwise it asks the platform module
 * for device status. An aiStoreDevRecord platform event then feeds mergeDevStatus, which pairs
 * reply records with owned devices by id. goLoadHeadTip appends the tips, hands the list to the
 * view and ends loading, so every listing path finishes through it. paramGet separately reads one
 * device parameter in the background and sets that device's supportMFMotion flag.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import android.util.Log;

import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.MotionDetectionParam;
import com.obravia.platform.api.devparam.ObjTrackSettingParam;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.devparam.SoundDetectionParam;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.AppDeviceParamConsumer;
import com.zaldefen.ulifeplus.data.AppGetDeviceParamObservableOnSubscribe;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreDevRecordResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AiStorePayCommonPresenter extends BasePresenter<AiStorePayCommonContact.View> implements AiStorePayCommonContact.Presenter {
    /**
     * Device list snapshot taken in getAllAiServiceInfo; mergeDevStatus iterates it, so it relies
     * on that call having set it first.
     */
    private List<Device> mAiDeviceList;
    private String TAG = getClass().getSimpleName();
    /**
     * Type from the last getAllAiServiceInfo call; mergeDevStatus stamps it on every device row,
     * and it chooses the tip rows and the type 6 hardware check.
     */
    private int type;
    /**
     * Rows handed to the view, rebuilt on each getAllAiServiceInfo call in this order: device
     * rows, a head row only when there are none, then tip rows.
     */
    private List<AiStoreDevRecordResult.DevRecord> devRecordList = new ArrayList<>();
    private int tipNum = 0;

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int retCode = platResult.getResponseCode();
        switch (platCmd) {
            case aiStoreDevRecord:
                AiStoreDevRecordResult aiStoreDevRecord = (AiStoreDevRecordResult) platResult;
                // Only a zero response code uses the reply's records; any other code merges null,
                // which still lists every eligible device with the default status 2.
                if (0 == retCode) {
                    mergeDevStatus(aiStoreDevRecord.getDevRecordList());
                } else {
                    mergeDevStatus(null);
                }
                break;
        }
    }

    @Override
    public void getAllAiServiceInfo(int type) {
        // Loading shown here is dismissed in goLoadHeadTip, the last step of both the no-device
        // path and mergeDevStatus.
        showLoading();
        this.type = type;
        if (devRecordList == null) {
            devRecordList = new ArrayList<>();
        }
        // Clearing keeps rows from an earlier call, possibly made for another type, out of the new
        // list.
        devRecordList.clear();
        mAiDeviceList = DeviceManager.getInstance().getDeviceList();
        // With no devices the platform is never queried: the list becomes a single head row
        // followed by the tip rows for this type.
        if (null == mAiDeviceList || 0 == mAiDeviceList.size()) {
            AiStoreDevRecordResult.DevRecord headView = new AiStoreDevRecordResult.DevRecord();
            headView.setHead(true);
            devRecordList.add(headView);
            goLoadHeadTip(type);
            return;
        }
        // The list stays unfinished here; OnPlatformEvent's aiStoreDevRecord branch, through
        // mergeDevStatus, is the path in this class that completes it.
        mPlatModule.getAiDevStatus(type);
    }

    /**
     * Appends fixed tip rows after whatever rows are already in the list, then publishes the list.
     * Types 1 to 6 each add rows; any other type adds none, but the list is still shown and
     * loading still ends.
     */
    private void goLoadHeadTip(int type) {
        switch (type) {
            // Type 1 is the only case that adds three tip rows, and only the last of them carries
            // a more text.
            case 1:
                AiStoreDevRecordResult.DevRecord head0 = new AiStoreDevRecordResult.DevRecord();
                head0.setTip(true);
                head0.setTitle(mActivity.getResources().getString(R.string.string_face_tip_btm_title_0));
                head0.setContent(mActivity.getResources().getString(R.string.string_face_tip_btm_content_0));
                head0.setResourceId(R.drawable.pic_face_recognition_s1);
                AiStoreDevRecordResult.DevRecord head1 = new AiStoreDevRecordResult.DevRecord();
                head1.setTip(true);
                head1.setTitle(mActivity.getResources().getString(R.string.string_face_tip_btm_title_1));
                head1.setContent(mActivity.getResources().getString(R.string.string_face_tip_btm_content_1));
                head1.setResourceId(R.drawable.pic_face_recognition_s2);
                AiStoreDevRecordResult.DevRecord head2 = new AiStoreDevRecordResult.DevRecord();
                head2.setTip(true);
                head2.setTitle(mActivity.getResources().getString(R.string.string_face_tip_btm_title_2));
                head2.setContent(mActivity.getResources().getString(R.string.string_face_tip_btm_content_2));
                head2.setResourceId(R.drawable.pic_face_recognition_s3);
                head2.setMore(mActivity.getResources().getString(R.string.recognition_more));
                devRecordList.add(head0);
                devRecordList.add(head1);
                devRecordList.add(head2);
                break;
            case 2:
                AiStoreDevRecordResult.DevRecord tip_pet = new AiStoreDevRecordResult.DevRecord();
                tip_pet.setTip(true);
                tip_pet.setTitle(mActivity.getResources().getString(R.string.string_pet_tip_title_0));
                tip_pet.setContent(mActivity.getResources().getString(R.string.string_pet_tip_content_0));
                tip_pet.setResourceId(R.drawable.icon_ai_banner_3);
                tip_pet.setMore(mActivity.getResources().getString(R.string.string_cwjc));
                devRecordList.add(tip_pet);
                break;
            case 3:
                AiStoreDevRecordResult.DevRecord tip_car = new AiStoreDevRecordResult.DevRecord();
                tip_car.setTip(true);
                tip_car.setTitle(mActivity.getResources().getString(R.string.string_car_tip_title_0));
                tip_car.setContent(mActivity.getResources().getString(R.string.string_car_tip_content_0));
                tip_car.setResourceId(R.drawable.icon_ai_banner_4);
                tip_car.setMore(mActivity.getResources().getString(R.string.string_cljc));
                devRecordList.add(tip_car);
                break;
            case 4:
                AiStoreDevRecordResult.DevRecord tip_fire = new AiStoreDevRecordResult.DevRecord();
                tip_fire.setTip(true);
                tip_fire.setTitle(mActivity.getResources().getString(R.string.string_fire_tip_title_0));
                tip_fire.setContent(mActivity.getResources().getString(R.string.string_fire_tip_content_0));
                tip_fire.setResourceId(R.drawable.icon_ai_banner_5);
                tip_fire.setMore(mActivity.getResources().getString(R.string.string_yhgz));
                devRecordList.add(tip_fire);
                break;
            case 5:
                AiStoreDevRecordResult.DevRecord tip_hand = new AiStoreDevRecordResult.DevRecord();
                tip_hand.setTip(true);
                tip_hand.setTitle(mActivity.getResources().getString(R.string.string_hand_tip_title_0));
                tip_hand.setContent(mActivity.getResources().getString(R.string.string_hand_tip_content_0));
                tip_hand.setResourceId(R.drawable.icon_ai_banner_6);
                tip_hand.setMore(mActivity.getResources().getString(R.string.string_hssb));
                devRecordList.add(tip_hand);
                break;
            case 6:
                AiStoreDevRecordResult.DevRecord tip_time = new AiStoreDevRecordResult.DevRecord();
                // Type 6 flags its row as video instead of tip and sets no more text.
                tip_time.setVideo(true);
                tip_time.setTitle(mActivity.getResources().getString(R.string.string_time_tip_title_0));
                tip_time.setContent(mActivity.getResources().getString(R.string.string_time_tip_content_0));
                tip_time.setResourceId(R.drawable.pic_time_flows_1);
                devRecordList.add(tip_time);
                break;
        }
        // Publishing here, after the tips are appended, means the view always receives the
        // complete list in one call.
        mView.initRecyclerView(devRecordList);
        dismissLoading();
    }


    /**
     * Turns the platform reply into device rows, then appends tips. A device qualifies when it is
     * owned, has smart or human motion detection capability, passes the type 6 hardware check and
     * has a recent enough software version. A qualifying device takes its matching reply record if
     * one exists, or else a default row with status 2. A null or empty reply gives every
     * qualifying device the default row.
     */
    private void mergeDevStatus(List<AiStoreDevRecordResult.DevRecord> devRecordResponseList) {
        //数据混合
        if (null != devRecordResponseList && 0 != devRecordResponseList.size()) {
            for (Device device : mAiDeviceList) {
                // Owned devices only, and at least one of the two motion capability values must be
                // above zero.
                if (device.isOwn && (device.getDevCap().smartMotionDetection > 0 || device.getDevCap().humanMotionDetection > 0)
                        && !(type == 6 && !device.deviceHdType.contains("5833JCB"))
                        && Integer.parseInt(device.deviceSfwVer.substring(device.deviceSfwVer.length() - 2)) >= 60) {//版本号后两位>=60
                    AiStoreDevRecordResult.DevRecord devRecordResponse = null;
                    // Linear search through the reply for the record whose device id equals this
                    // device's uid; the first match wins.
                    for (int i = 0; i < devRecordResponseList.size(); i++) {
                        // Reply records with no device id are skipped.
                        if (null != devRecordResponseList.get(i).getDeviceId()) {
                            // A device with a null uid can match nothing, so the search stops and
                            // the device falls through to a default row below.
                            if (null == device.deviceUid) {
                                break;
                            } else if (devRecordResponseList.get(i).getDeviceId().equals(device.deviceUid)) {
                                // The reply object itself is filled with the local name, type and
                                // picture and added to the list; no new record is built.
                                devRecordResponse = devRecordResponseList.get(i);
                                devRecordResponse.setDeviceName(device.deviceName);
                                devRecordResponse.setType(type);
                                devRecordResponse.setPicDev(device.accessoriesUrl);
                                devRecordList.add(devRecordResponse);
                                break;
                            }
                        }
                    }
                    // No reply record matched, so a default row with status 2 is added and the
                    // device still appears.
                    if (null == devRecordResponse) {
                        devRecordResponse = new AiStoreDevRecordResult.DevRecord();
                        devRecordResponse.setDeviceId(device.deviceUid);
                        devRecordResponse.setType(type);
                        devRecordResponse.setStatus(2);
                        devRecordResponse.setDeviceName(device.deviceName);
                        devRecordResponse.setPicDev(device.accessoriesUrl);
                        devRecordList.add(devRecordResponse);
                    }
                }
            }
        } else {
            // Failed or empty reply: the same filter as above applies, and every qualifying device
            // gets the default status 2 row.
            for (Device device : mAiDeviceList) {
                if (device.isOwn && (device.getDevCap().smartMotionDetection > 0 || device.getDevCap().humanMotionDetection > 0)
                        && !(type == 6 && !device.deviceHdType.contains("5833JCB"))
                        && Integer.parseInt(device.deviceSfwVer.substring(device.deviceSfwVer.length() - 2)) >= 60) {//版本号后两位>=60
                    AiStoreDevRecordResult.DevRecord devRecordResponse1 = new AiStoreDevRecordResult.DevRecord();
                    devRecordResponse1.setDeviceId(device.deviceUid);
                    devRecordResponse1.setType(type);
                    devRecordResponse1.setStatus(2);
                    devRecordResponse1.setDeviceName(device.deviceName);
                    devRecordResponse1.setPicDev(device.accessoriesUrl);
                    devRecordList.add(devRecordResponse1);
                }
            }
        }
        // When no device qualified, a head row is added so that it, and not the tips alone, leads
        // the list.
        if (0 == devRecordList.size()) {
            AiStoreDevRecordResult.DevRecord header = new AiStoreDevRecordResult.DevRecord();
            header.setHead(true);
            devRecordList.add(header);
        }
        goLoadHeadTip(type);
    }


    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {

    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String destId) {

    }

    @Override
    public void onDevEvent(String devId, DevResult baseResult) {

    }

    /**
     * Starts an asynchronous read of one device parameter on a new thread and returns the same
     * device immediately. supportMFMotion is set only later, on the main thread, when the reply
     * arrives, so callers reading the flag right after the return see its old value.
     */
    public Device paramGet(Device device, String param) {
        Observable.create(new AppGetDeviceParamObservableOnSubscribe(device.deviceUid, param))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new AppDeviceParamConsumer<AiStorePayCommonPresenter>(this) {
                    @Override
                    public void accept(AiStorePayCommonPresenter aiStoreCommonPresenter, DevParamResult result) {
                        // An empty reply clears the flag whichever parameter was asked for.
                        if (result.devParams == null || result.devParams.size() == 0) {
                            device.supportMFMotion = false;
                            return;
                        }
                        // param decides how the first returned element is cast and which switch
                        // field is read. A switch value of 1 sets the flag and any other value
                        // clears it; an unlisted name leaves the flag unchanged.
                        switch (param) {
                            case "cap16":
                                MotionDetectionParam motionDetectionParam = (MotionDetectionParam) result.devParams.get(0);
                                Log.e(AiStorePayCommonPresenter.this.TAG, "accept: " + motionDetectionParam.detecInfo.detectSwitch);
                                device.supportMFMotion = motionDetectionParam.detecInfo.detectSwitch == 1;
                                break;
                            case "cap19":
                                SoundDetectionParam soundDetectionParam = (SoundDetectionParam) result.devParams.get(0);
                                Log.e(AiStorePayCommonPresenter.this.TAG, "accept: " + soundDetectionParam.soundSwitch);
                                device.supportMFMotion = soundDetectionParam.soundSwitch == 1;
                                break;
                            case "cap50":
                                SmdAlarmSettingParam smdAlarmSettingParam = (SmdAlarmSettingParam) result.devParams.get(0);
                                Log.e(AiStorePayCommonPresenter.this.TAG, "accept: " + smdAlarmSettingParam.smdSwitch);
                                device.supportMFMotion = smdAlarmSettingParam.smdSwitch == 1;
                                break;
                            case "cap51":
                                ObjTrackSettingParam objTrackSettingParam = (ObjTrackSettingParam) result.devParams.get(0);
                                Log.e(AiStorePayCommonPresenter.this.TAG, "accept: " + objTrackSettingParam.objSwitch);
                                device.supportMFMotion = objTrackSettingParam.objSwitch == 1;
                                break;
                            default:
                                break;
                        }
                    }
                });
        return device;
    }
}
