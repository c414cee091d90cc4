/*
 * Declares the view and presenter contract for the cloud service device list: the presenter loads
 * all packages or a single one, and the view shows the list, one updated row or the empty state.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscribtion;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class CloudAiListContact {
    interface View {
        void initRecyclerView(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void refreshItem(CloudSetMenuInfo cloudSetMenuInfo);

        void noData();
    }

    interface Presenter extends IPresenter<View> {
        void getAllCloudServiceInfo();

        /**
         * The presenter ignores this argument and only starts the platform request.
         */
        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void getOneDevicesCurrentSetMenuInfo(String deviceId);
    }
}
