/*
 * Loads the cloud service package of every device and turns the platform replies into view calls.
 * getAllCloudServiceInfo shows loading and asks for the packages of all devices held by
 * DeviceManager. A successful non-empty reply is stored and followed by getUnbindDeviceRecordList.
 * A getUserForceDev reply fills in names for entries with status "7" and then passes the stored
 * list to initRecyclerView. getOneDevicesCurrentSetMenuInfo fetches one device, and its reply goes
 * to refreshItem.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import android.text.TextUtils;

import com.obravia.platform.api.domain.ForceDev;
import com.obravia.platform.api.result.GetUserForceDevResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.PlatResult.PlatCmd;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetAllDevicesSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudCurrentServiceResult;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class CloudAiListPresenter extends BasePresenter<CloudAiListContact.View> implements CloudAiListContact.Presenter {
    /**
     * Shared by reference with the activity, which also passes it on to CloudDetailActivityCM.
     */
    List<DeviceCloudServiceInfo> mDeviceCloudServiceInfoList;
    /**
     * Stays -1 until the activity records a row click; the activity reads it back in
     * onActivityResult.
     */
    protected int mClickedPosition = -1;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatCmd platCmd = result.getPlatCmd();
        final int code = result.getResponseCode();
        // A non-zero code for this command dismisses loading and shows the empty state.
        if (platCmd == PlatCmd.getAllDevicesSetMenuInfo) {
            dismissLoading();
            if (code == 0) {//查询所有设备的云服务状态成功
                mDeviceCloudServiceInfoList = ((GetAllDevicesSetMenuInfoResult) result).getData();
                if (mDeviceCloudServiceInfoList!=null&&!mDeviceCloudServiceInfoList.isEmpty()) {
                    getUnbindDeviceRecordList(mDeviceCloudServiceInfoList);
                }else{
                    mView.noData();
                }
            }else{
                mView.noData();
            }
        }else if (platCmd==PlatCmd.getUserForceDev){
            dismissLoading();
            if (code==0){
                // With a zero code the list is shown even when this device list is null or empty;
                // only the name fill-in is skipped.
                List<ForceDev> forceDevList=((GetUserForceDevResult)result).forceDevList;
                if (forceDevList!=null&&!forceDevList.isEmpty()){
                    for (DeviceCloudServiceInfo info:mDeviceCloudServiceInfoList){
                        if (info.getCloudSetMenuInfo()!=null){
                            // Only entries whose package status is "7" take name and capability
                            // from the first ForceDev with the same device id; all other entries
                            // keep the values from the package reply.
                            if (TextUtils.equals(info.getCloudSetMenuInfo().getStatus(),"7")){
                                for (ForceDev dev:forceDevList){
                                    if (info.getDeviceId().equals(dev.devId)){
                                        info.setDeviceName(dev.devName);
                                        info.setDevCap(dev.devCap);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                mView.initRecyclerView(mDeviceCloudServiceInfoList);
            }
        }else if (result.getPlatCmd() == PlatCmd.getCloudCurrentService) {
            // A failed single-device query only hides loading and leaves the row as it was.
            dismissLoading();
            if (code == 0) {
                GetCloudCurrentServiceResult getCloudCurrentServiceResult = (GetCloudCurrentServiceResult) result;
                mView.refreshItem(getCloudCurrentServiceResult.getData());
            }
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {

    }

    @Override
    public void getAllCloudServiceInfo() {
        // Loading is shown here and dismissed by whichever handled reply arrives next.
        showLoading();
        mPlatModule.getAllDevicesSetMenuInfo(DeviceManager.getInstance().getDeviceList());
    }

    @Override
    public void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList) {
        mPlatModule.getUnbindDeviceRecordList();
    }

    @Override
    public void getOneDevicesCurrentSetMenuInfo(String deviceId) {
        showLoading();
        mPlatModule.getCloudCurrentService(deviceId);
    }
}
