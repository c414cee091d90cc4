/*
 * Pairs the detection-type screen's View and Presenter interfaces. The presenter loads devices for
 * one type, and the view answers with initRecyclerView, where false means show the placeholder.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class  AiStoreFreeCommonContact {

    interface View {

        void refreshItem(CloudSetMenuInfo info);

        void noData();

        void initRecyclerView(boolean isOrderSuccess,List<Device> deviceAiServiceInfoList);


    }

    interface Presenter extends IPresenter<View> {

        void getOneDevicesCurrentSetMenuInfo(String destId);

        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> unbindDeviceRecordList);


        void getAllAiServiceInfo(int currentType);
    }


}
