/*
 * Declares the contract between the common algorithm page and its presenter. The page calls
 * Presenter methods such as getDownAlgorithm, and the presenter reports back through the View
 * callbacks, downSuccess or downError for a download. IPresenter ties each presenter to this View
 * type.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreDevRecordResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AiAlgorithmCommonContact {

    //**************************************************************************
    // view
    //**************************************************************************
    interface View {

        /**
         * 下载成功
         */
        void downSuccess();
        /**
         * 下载失败
         */
        void downError();


        /**
         * Implemented as empty by AiAlgorithmCommonActivity.
         */
        void noData();

        /**
         * The activity's implementation names the first parameter success.
         */
        void initRecyclerView(boolean isOnline, List<AiStoreDevRecordResult.DevRecord> deviceAiServiceInfoList);

        void refreshItem(CloudSetMenuInfo cloudSetMenuInfo);

    }

    //**************************************************************************
    // Presenter
    //**************************************************************************
    interface Presenter extends IPresenter<View> {
        void getUnbindDeviceRecordList(List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);

        void getAllAiServiceInfo(int devSubscribeInfoType);

        void getOneDevicesCurrentSetMenuInfo(String mDeviceId);

        /**
         * type is the algorithm type 1 to 6 that the page shows; the result comes back as
         * downSuccess or downError.
         */
        void getDownAlgorithm(int type,String mDeviceId);

    }

}
