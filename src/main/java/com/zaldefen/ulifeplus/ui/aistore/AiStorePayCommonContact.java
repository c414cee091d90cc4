/*
 * Declares the contract between the AI store page and its presenter: the page asks for data
 * through Presenter and receives a list, a single refreshed item or a no-data signal through View.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreDevRecordResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AiStorePayCommonContact {
    interface Presenter extends IPresenter<View> {
        void getOneDevicesCurrentSetMenuInfo(String deviceId);

        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> devices);

        /**
         * Takes the activity's AI_STORE_PAY type codes; the activity calls it on each resume.
         */
        void getAllAiServiceInfo(int type);
    }

    interface View {
        void initRecyclerView(List<AiStoreDevRecordResult.DevRecord> deviceAiServiceInfoList);

        void refreshItem(CloudSetMenuInfo cloudSetMenuInfo);

        void noData();
    }
}
