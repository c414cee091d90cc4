/*
 * Loads cloud service data for the user's devices in stages and pushes the results to the view.
 * getAllCloudServiceInfo requests set menu info for every device. The reply arrives in
 * OnPlatformEvent and is stored in mDeviceCloudServiceInfoList. getUnbindDeviceRecordList then
 * looks up free-plan devices off the main thread, marks each entry, and shows the list on the main
 * thread. getOneDevicesCurrentSetMenuInfo requests one device's current service, and its reply
 * refreshes a single item. Later steps read and change the stored list in place, so the
 * all-devices reply must have arrived before they run.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.text.TextUtils;

import com.obravia.platform.api.domain.ForceDev;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudStatusListPresenter extends BasePresenter<CloudStatusListContact.View> implements CloudStatusListContact.Presenter {
    protected int mClickedPosition = -1;
    /**
     * Holds the in-flight free-plan lookup so a new call can cancel the previous one.
     */
    Disposable disposable;
    /**
     * The list from the latest all-devices reply. Its entries are changed in place (hasFree,
     * devCap), and this same object is handed to the view.
     */
    List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;

    /**
     * Handles platform results by command. A nonzero response code shows a toast for that
     * code.
     */
    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int code = platResult.getResponseCode();
        if (platCmd == PlatResult.PlatCmd.getAllDevicesSetMenuInfo) {
            if (code == 0) {
                dismissLoading();
                GetAllDevicesSetMenuInfoResult result = (GetAllDevicesSetMenuInfoResult) platResult;
                mDeviceCloudServiceInfoList = result.getData();
                // A null or empty reply goes straight to the empty state. Otherwise loading is
                // already dismissed while the free-plan lookup runs.
                if (mDeviceCloudServiceInfoList != null && !mDeviceCloudServiceInfoList.isEmpty()) {
                    getUnbindDeviceRecordList(mDeviceCloudServiceInfoList);
                } else {
                    mView.noData();
                }
            } else {
                dismissLoading();
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        } else if (platCmd == PlatResult.PlatCmd.getUserForceDev) {
            // Loading is dismissed whatever the response code.
            dismissLoading();
            if (code == 0) {
                List<ForceDev> forceDevList = ((GetUserForceDevResult) platResult).forceDevList;
                if (forceDevList != null && !forceDevList.isEmpty()) {
                    // Only entries whose set menu status is "7" receive a devCap, taken from the
                    // first ForceDev with the same device id. Example: entries A and B both have
                    // status "7", and the list holds only A. A gets A's devCap and B keeps its
                    // own.
                    for (DeviceCloudServiceInfo info : mDeviceCloudServiceInfoList) {
                        if (info.getCloudSetMenuInfo() != null && TextUtils.equals(info.getCloudSetMenuInfo().getStatus(), "7")) {
                            for (ForceDev dev : forceDevList) {
                                if (info.getDeviceId().equals(dev.devId)) {
                                    info.setDevCap(dev.devCap);
                                    break;
                                }
                            }
                        }
                    }
                }
                // The list is shown even when no force devices came back.
                mView.initRecyclerView(mDeviceCloudServiceInfoList);
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        } else if (platResult.getPlatCmd() == PlatResult.PlatCmd.getCloudCurrentService) {
            dismissLoading();
            if (code == 0) {
                GetCloudCurrentServiceResult result = (GetCloudCurrentServiceResult) platResult;

                // The reply carries one device's set menu info, which the view uses to refresh
                // just that item.
                mView.refreshItem(result.getData());
            } else {
                showToast(ErrorCodeUtil.handlePlatResultCode(platResult.getResponseCode()));
            }
        }
    }

    @Override
    public void onDevEvent(String s, DevResult devResult) {

    }

    @Override
    public void getAllCloudServiceInfo() {
        showLoading();
        // The request is asynchronous. Its answer comes back through OnPlatformEvent under
        // getAllDevicesSetMenuInfo, which also dismisses the loading shown above.
        mPlatModule.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceList());
    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        // Cancelling the earlier lookup keeps a stale result from being applied after a newer
        // request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        final List<String> destid = new ArrayList<>();
        for (int i = 0; deviceCloudServiceInfoList != null && i < deviceCloudServiceInfoList.size(); i++) {
            DeviceCloudServiceInfo info = deviceCloudServiceInfoList.get(i);
            if (info.getCloudSetMenuInfo() == null) {
                destid.add(info.getDeviceId());
            }
        }
        // Runs the blocking getFreePlanDeviceSyn call and emits a map from each free-plan device
        // id to true. A null id list gives an empty map.
        disposable = Observable.create(new ObservableOnSubscribe<Map<String, Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, Boolean>> e) throws Exception {
                Map<String, Boolean> map = new HashMap<>();
                List<String> dev = mPlatModule.getFreePlanDeviceSyn().getDeviceIdList();
                if (dev != null) {
                    for (String s : dev) {
                        map.put(s, true);
                    }
                }
                e.onNext(map);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Map<String, Boolean>>() {
                    @Override
                    public void accept(Map<String, Boolean> mapResult) throws Exception {
                        // The screen may have been torn down while the lookup ran.
                        if (mView == null || mActivity == null) {
                            return;
                        }
                        for (int i = 0; deviceCloudServiceInfoList != null && i < deviceCloudServiceInfoList.size(); i++) {
                            DeviceCloudServiceInfo info =
                                    deviceCloudServiceInfoList.get(i);
                            Boolean isFree = mapResult.get(info.getDeviceId());
                            // Ids missing from the map count as not free. Example: map {A:true}
                            // and entries [A, B] give A.hasFree = true and B.hasFree = false.
                            info.hasFree = isFree != null ? isFree : false;
                        }
                        // This passes the stored field rather than the parameter. Both are the
                        // same list when the call comes from OnPlatformEvent.
                        mView.initRecyclerView(mDeviceCloudServiceInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The screen may be gone by the time the lookup fails.
                        if (mView == null || mActivity == null) {
                            return;
                        }
                        // On failure the list is still shown, with hasFree left as it was.
                        mView.initRecyclerView(mDeviceCloudServiceInfoList);
                    }
                });

    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String devId) {
        // The loading is dismissed by the getCloudCurrentService branch of OnPlatformEvent.
        showLoading();
        mPlatModule.getCloudCurrentService(devId);
    }

}
