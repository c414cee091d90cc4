/*
 * Shows the user's device list and keeps each device's status current. A successful getDeviceList
 * or getDeviceListEx event sorts and shows the list, then calls refreshDataStatus.
 * refreshDataStatus queries device parameters, cloud and SD card state one device at a time on an
 * IO thread, and also starts photo-device, ICCID and firmware-version requests. Those requests
 * answer as further platform events, which OnPlatformEvent applies to the Device objects held by
 * DeviceManager before refreshing the view. When the network drops, every device is marked offline
 * and the presenter posts itself on mHandler to request the list again after 5 seconds; detachView
 * cancels that post.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.text.TextUtils;

import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.BatteryInfoParam;
import com.obravia.platform.api.devparam.DevParam;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.devparam.VideoQualityParam;
import com.obravia.platform.api.domain.DevVideoQuality;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.result.CheckNewerVerResult;
import com.obravia.platform.api.result.DeviceParamReportNotifyResult;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevSdInfoResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.ExpireWarnInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ExpireWarnListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.SelectDeviceResult;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.NetUtil;
import com.zaldefen.ulifeplus.utils.RegexUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ulife.zaldefen.com.loglib.dbg;

public class DevListPresenter extends BasePresenter<DevListContract.View> implements DevListContract.Presenter, Runnable {
    /**
     * Cleared by the first network-change callback or the first successful device list; until then
     * onNetConnectChanged neither refreshes the view nor requests the list, nor schedules a retry.
     */
    private boolean isFirst = true;
    private boolean isFirstDevStatus = true;
    /**
     * Set by refreshVPhoto before it signs in, so that a signinByUuid event goes on to
     * selectByDevice only when that sign-in was started from here.
     */
    private boolean isDevList = false;


    /**
     * Only starts the request; the list is shown when OnPlatformEvent receives a successful
     * getDeviceList or getDeviceListEx result.
     */
    @Override
    public void refreshLoadData() {
        mPlatModule.getDeviceList();
    }

    /**
     * The name must first pass the file-name check and then must not be reported as taken by
     * Utils.checkNameRepeat; each failure shows its own toast and sends nothing. The
     * modifyDeviceAttr event that follows reloads the whole list.
     */
    public void modifyDeviceAttr(String deviceId, String newDeviceName) {
        if (!RegexUtils.isFileNameValid(newDeviceName)) {
            showToast(R.string.file_name_valid);
            return;
        }
        /**重复判断*/
        if (!Utils.checkNameRepeat(newDeviceName)) {
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            mPlatModule.modifyDeviceAttr(deviceId, newDeviceName, device.linkDevice);
        } else {
            showToast(mActivity.getString(R.string.is_repeat));
        }
    }

    /**
     * Builds the parameter codes to query for each device. For example, a battery doorbell with
     * low-power support, an interpolation type above 0 and no resolutions yet gets cap29, cap48
     * and cap2. The queries then run in the background, and the view is refreshed once at the end.
     */
    public void refreshDataStatus() {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // 每个设备需要查询的参数
        final Map<Device, List<String>> paramsMap = new HashMap<>();
        Set<String> hdtypeSet = new HashSet<>();
        boolean isApPatrol = false;
        List<String> deviceIdList = new ArrayList<>();
        for (int i = 0; deviceList != null && i < deviceList.size(); i++) {
            Device d = deviceList.get(i);
            // Any device of type 13 in the list causes one photo-device refresh after the loop,
            // however many such devices there are.
            if (d.deviceType == 13) {
                isApPatrol = true;
            }
            List<String> camParamList = new ArrayList<>();
            DevCap devCap = d.getDevCap();
            if (devCap.isSupportBatteryLevel) {
                /**查询电池状态*/
                camParamList.add("cap29");
            }

            if (devCap.isSupDoorbellLowpower) {
                /**查询火牛状态*/
                camParamList.add("cap48");
            }
            if (devCap.interpolationType > 0) {
                // 没有分辨率列表时查询
                if (d.videoQualityList.isEmpty()) {
                    camParamList.add("cap2");
                }
            }
            // Every device gets an entry, even with an empty code list, because the cloud and SD
            // card checks below run for each entry. The map is therefore empty only when there are
            // no devices.
            paramsMap.put(d, camParamList);

            // The set removes duplicates, so a hardware type shared by several devices is
            // version-checked once.
            hdtypeSet.add(d.deviceHdType);
            // Devices with ethernet type 5 are gathered for the ICCID and expiry lookup in
            // getIccIdList.
            if (devCap.ethernetType == 5) {
                deviceIdList.add(d.deviceUid);
            }
        }

        if (isApPatrol) {
            refreshVPhoto();
        }

        if(deviceIdList.size()>0){
            getIccIdList(deviceIdList);
        }

        if (paramsMap.isEmpty()) {
            return;
        }

        // Emits no items; only onComplete is used. An exception for one device is logged and the
        // remaining devices are still queried.
        Observable.create((ObservableOnSubscribe<Device>) e -> {

            // subscribeOn(Schedulers.io()) runs this loop off the main thread, so the blocking
            // calls AppGetDeviceParam, getCloudSetMenuInfo and getDevSdInfoSyn are made here, one
            // device after another.
            Iterator<Map.Entry<Device, List<String>>> it = paramsMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Device, List<String>> entry = it.next();
                Device device = entry.getKey();
                try {
                List<String> cmdTypeList = entry.getValue();
                if (cmdTypeList != null && !cmdTypeList.isEmpty()) {
                    // 有能力才请求
                    String cmdType[] = new String[cmdTypeList.size()];
                    cmdTypeList.toArray(cmdType);
                    DevParamResult res = GosSession.getSession().AppGetDeviceParam(device.deviceUid, cmdType);
                    // Replies are matched by CMDType, so their order does not matter, and types
                    // not listed here are ignored.
                    for (int i = 0; res.devParams != null && i < res.devParams.size(); i++) {
                        DevParam param = res.devParams.get(i);
                        switch (param.CMDType) {
                            case "cap29":
                                // 电池电量
                                BatteryInfoParam biParam = (BatteryInfoParam) param;
                                device.battery = biParam.batteryLevel;
                                device.charging = biParam.charging;
                                break;
                            case "cap48":
                                // 火牛模式
                                LowpowerModeSettingParam lpParam = (LowpowerModeSettingParam) param;
                                device.lowpowerSwitch = lpParam.lowpowerSwitch;
                                break;
                            case "cap2":
                                // 分辨率列表
                                List<DevVideoQuality> devVideoQualityList = ((VideoQualityParam) param).devVideoQualityList;
                                if (devVideoQualityList != null && !devVideoQualityList.isEmpty()) {
                                    // The list is appended on the main thread, and emptiness is
                                    // checked again there. If two overlapping refreshes both
                                    // receive a list, only the first one to run is added.
                                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                        if (device.videoQualityList.isEmpty()) {
                                            device.videoQualityList.addAll(devVideoQualityList);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
                DevCap devCap = device.getDevCap();
                // Response code 0 parses the status string from the data into cloudStatus, and an
                // unparsable value is ignored. Code 1200 sets 0 and code 1204 sets 2. Any other
                // code leaves the previous cloudStatus unchanged.
                if (devCap.isSupportCloud) {
                    GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = mPlatModule.getCloudSetMenuInfo(device.deviceUid);
                    int responseCode = getCloudSetMenuInfoResult.getResponseCode();
                    if (responseCode == 0) {
                        if (getCloudSetMenuInfoResult.data != null) {
                            try {
                                device.cloudStatus = Integer.parseInt(getCloudSetMenuInfoResult.data.getStatus());
                            } catch (Exception ignored) {
                            }
                        }
                    } else if (responseCode == 1200) {
                        device.cloudStatus = 0;
                    } else if (responseCode == 1204) {
                        device.cloudStatus = 2;
                    }
                }
                // The SD card is queried only for devices that the platform currently reports as
                // online.
                if (devCap.hasSdCard && device.isPlatDevOnline()) {
                    GetDevSdInfoResult devSdInfoResult = device.getConnection().getDevSdInfoSyn(0);
                    if (devSdInfoResult.getResponseCode() == 0) {
                        device.sdCardStatus = devSdInfoResult.sdStatus;
                    }
                }
                } catch (Exception ex) {
                    dbg.d("DevListPresenter", "refreshDataStatus " + device.deviceUid + " " + ex);
                }
            }
            e.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Device>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Device device) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread once every device has been processed, giving a
                        // single list refresh for the whole batch.
                        if (mView != null) {
                            //刷新列表
                            mView.notifyDataSet();
                        }
                    }
                });

        // 检测版本
        Iterator<String> it = hdtypeSet.iterator();
        // These requests are sent right away on the calling thread, without waiting for the
        // background queries. Each reply arrives as a checkNewerVer event.
        while (it.hasNext()) {
            mPlatModule.checkNewerVer(it.next());
        }
    }

    /**
     * 4g设备组装iccid
     */
    private void getIccIdList(final List<String> device4g) {
        // Filled on the IO thread and read in onComplete on the main thread after the loop ends.
        // Devices whose lookup throws, or that return an empty ICCID, are left out. expireWarnList
        // is still called when no entries remain.
        final  List<ExpireWarnInfo> iccIdList =new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Device>() {
            @Override
            public void subscribe(ObservableEmitter<Device> e) throws Exception {
                for(String deviceId:device4g){
                    String regIccid;
                    try {
                        regIccid = GosSession.getSession().getIccIdOrDevice(deviceId).iccId;
                    } catch (Exception ex) {
                        dbg.d("DevListPresenter", "getIccIdOrDevice " + deviceId + " " + ex);
                        continue;
                    }
                    if (!TextUtils.isEmpty(regIccid)) {
                        ExpireWarnInfo expireWarnInfo =new ExpireWarnInfo();
                        expireWarnInfo.deviceId=deviceId;
                        expireWarnInfo.iccid=regIccid;
                        iccIdList.add(expireWarnInfo);
                    }
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Device>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Device device) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mPlatModule.expireWarnList(iccIdList);
                    }
                });

    }
    /**
     * 刷新vphoto
     */
    private void refreshVPhoto() {
        // Without an access token the presenter signs in first, and the signinByUuid case in
        // OnPlatformEvent then calls selectByDevice. With a token, selectByDevice is called
        // directly.
        if (TextUtils.isEmpty(PlatModule.vphotoAccessToken)) {
            isDevList = true;
            //登陆获取token
            mPlatModule.signinByUuid();
        } else {
            mPlatModule.selectByDevice();
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        int responseCode = platResult.getResponseCode();
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        // Each platform reply is routed by its command. Most cases act only on response code 0.
        switch (cmd) {
            case signinByUuid:
                if(isDevList) {
                    if (responseCode == 0) {
                        mPlatModule.selectByDevice();
                    }
                }
                break;
            case getUserDevice:
                SelectDeviceResult selectDeviceResult = (SelectDeviceResult) platResult;
                if (responseCode == 0) {
                    List<SelectDeviceResult.Data> deviceList = selectDeviceResult.getDeleteBean().getData();
                    DeviceManager.getInstance().setPhotoDeviceList(deviceList);
                    mView.notifyDataSet();
                    // updateDeviceCam is requested after each successful photo-device load for as
                    // long as the V_PHOTO_DEVICE_CAM preference reads false.
                    if (!SharedPreferencesUtil.getBoolean("V_PHOTO_DEVICE_CAM", false))
                        mPlatModule.updateDeviceCam();
                }
                break;
            case checkNewerVer:
                if (platResult.getResponseCode() == 0) {
                    CheckNewerVerResult res = (CheckNewerVerResult) platResult;
                    List<Device> devices = DeviceManager.getInstance().getDeviceList();
                    // Every device of the reply's hardware type is compared with the offered
                    // version. The view is refreshed only when a device's update flag actually
                    // changes, so with three matching devices of which one flips, there is one
                    // refresh.
                    for (Device device : devices) {
                        if (TextUtils.equals(device.deviceHdType, res.deviceType)) {
                            boolean hasUpdate = Utils.compareDeviceSoftwareVersion(device.deviceSfwVer, res.version);
                            if (hasUpdate != device.hasDevNewUpdate) {
                                device.hasDevNewUpdate = hasUpdate;
                                mView.notifyDataSet();
                            }
                        }
                    }
                }
                break;
            case getDeviceListEx:
            case getDeviceList:
                if (responseCode == 0) {
                    List<Device> tmpList = DeviceManager.getInstance().getDeviceList();
                    // Sorts the list returned by DeviceManager in place before showing it. Each
                    // successful load then triggers refreshDataStatus, so any reload also
                    // refreshes the status of every device.
                    Collections.sort(tmpList);

                    mView.showRequestDeviceListView(true, tmpList);
                    isFirst = false;

                    refreshDataStatus();
                } else {
                    mView.showRequestDeviceListView(false, null);
                }
                break;
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult res = (NotifyDeviceStatusResult) platResult;

                dbg.d("DevListPresenter", res.toString());
                List<DeviceStatus> deviceStatusList = res.getDeviceStatusList();
                boolean needRefresh = false;
                for (int i = 0; deviceStatusList != null && i < deviceStatusList.size(); i++) {
                    DeviceStatus ds = deviceStatusList.get(i);
                    Device d = DeviceManager.getInstance().findDeviceById(ds.deviceId);
                    if (d != null) {// PlatModule has already stored the new status on the device
                        d.deviceStatus = ds.deviceStatus;
                        // Status 1 or 2 counts as online and any other value as offline. Each
                        // listed device named causes a re-sort and redisplay.
                        d.setPlatDevOnline((d.deviceStatus == 1) || (d.deviceStatus == 2));
                        needRefresh = true;
                    }

                }
                // Ids that match no known device are ignored. The list is re-sorted and shown only
                // if at least one device matched.
                if (needRefresh) {
                    List<Device> deviceObjList = DeviceManager.getInstance().getDeviceList();
                    Collections.sort(deviceObjList);
                    mView.showRequestDeviceListView(true, deviceObjList);
                }
                break;
            case DeviceParamReportNotify:
                DeviceParamReportNotifyResult dpr = (DeviceParamReportNotifyResult) platResult;
                Device device = DeviceManager.getInstance().findDeviceById(dpr.deviceId);
                if (device == null) {
                    break;
                }
                for (int i = 0; dpr.devParamList != null && i < dpr.devParamList.size(); i++) {
                    DevParam param = dpr.devParamList.get(i);
                    // Only battery reports are applied here, and other pushed parameters are
                    // ignored. The view is refreshed even when nothing was applied.
                    switch (param.CMDType) {
                        case "cap29":
                            /**电池电量*/
                            BatteryInfoParam biParam = (BatteryInfoParam) param;
                            device.battery = biParam.batteryLevel;
                            device.charging = biParam.charging;
                            break;
                    }
                }
                if (mView != null) {
                    mView.notifyDataSet();
                }
                break;
            case queryNewerVersion:
                if (responseCode == 0) {
                    mView.notifyDataSet();
                }
                break;
            case modifyDeviceAttr:
                // Runs whatever the response code is: AddDeviceInfo is released and the list is
                // reloaded.
                AddDeviceInfo.release();
                refreshLoadData();

                break;
            case expireWarnList:
                if (responseCode == 0) {
                    ExpireWarnListResult expireWarnListResult = (ExpireWarnListResult) platResult;
                    List<ExpireWarnListResult.dataBean> expireWarnListResultDataList = expireWarnListResult.getDataList();
                    if (expireWarnListResultDataList != null) {
                        for (int i = 0; i < expireWarnListResultDataList.size(); i++) {
                            // Entries without a day value are skipped. Each matched device is
                            // refreshed on its own through notifyDataSet(device), not by redrawing
                            // the whole list.
                            if (expireWarnListResultDataList.get(i).getDay() != null) {
                                Device localdevice = DeviceManager.getInstance().findDeviceById(expireWarnListResultDataList.get(i).getDevice_id());
                                if (localdevice != null) {
                                    localdevice.setDay(expireWarnListResultDataList.get(i).getDay());
                                    localdevice.setEndTime(expireWarnListResultDataList.get(i).getEndTime());
                                    localdevice.setIccId(expireWarnListResultDataList.get(i).getIccid());
                                    mView.notifyDataSet(localdevice);
                                }
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {
    }

    @Override
    public void onNetConnectChanged(int liveStatus) {
        List<Device> deviceList = DeviceManager.getInstance().getDeviceList();
        // A status of -1 means no network, the same value run checks before reloading. Every
        // device is marked offline with its low-power switch cleared.
        if (-1 == liveStatus) {
            for (Device d : deviceList) {
                /**无网络时将设备置为离线*/
                d.deviceStatus = 0;
                d.lowpowerSwitch = 0;
                d.setPlatDevOnline(false);
            }
            if (!isFirst) {
                mView.notifyDataSet();
                // Schedules run on mHandler to retry the list after 5000 ms. If the network
                // returns first, the else branch removes this post and reloads at once.
                mHandler.postDelayed(this, 5000);
            }
            isFirst = false;
        } else {
            // 恢复网络
            if (!isFirst) {
                mHandler.removeCallbacks(this);
                mPlatModule.getDeviceList();
            }
            isFirst = false;
        }
    }

    /**
     * Posted only by onNetConnectChanged. It reloads the list only if a network is now available
     * and does not schedule itself again.
     */
    @Override
    public void run() {
        int liveStatus = NetUtil.getNetWorkState(mActivity);
        if (-1 != liveStatus) {
            mPlatModule.getDeviceList();
        }

    }

    @Override
    public void detachView() {
        super.detachView();
        if (mHandler != null) {
            // Removes a pending retry so that run does not request the list after the view has
            // been detached.
            mHandler.removeCallbacks(this);
        }
    }
}
