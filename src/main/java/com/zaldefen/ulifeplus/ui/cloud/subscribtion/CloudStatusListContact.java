/*
 * Defines the contract between the cloud status list screen and its presenter. The presenter loads
 * cloud service info for the devices and answers through the view by filling the list, refreshing
 * one item, or showing an empty state.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class CloudStatusListContact {

    interface View {
        void initRecyclerView(List<DeviceCloudServiceInfo> list);

        void refreshItem(CloudSetMenuInfo info);

        void noData();
    }

    interface Presenter extends IPresenter<CloudStatusListContact.View> {
        void getAllCloudServiceInfo();

        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void getOneDevicesCurrentSetMenuInfo(String devId);
    }

}
