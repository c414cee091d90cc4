/*
 * Declares the contract between the local algorithm page and its presenter. getAlgorithm fetches
 * the algorithms on a device and deleteAlgorithm removes one type from it. The presenter answers
 * through initRecyclerView with the fetched list and through deleteSuccess after a delete
 * succeeds.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiPossessAlgorithmResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AiAlgorithmStoreContact {

    //**************************************************************************
    // view
    //**************************************************************************
    interface View {


        void noData();

        /**
         * isOnline is true when the response code was 0; the list is passed in either case.
         */
        void initRecyclerView(boolean isOnline, List<AiPossessAlgorithmResult.AlgorithmBean> deviceAiAlgorithmList);

        void deleteSuccess();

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
         * The reply arrives through initRecyclerView.
         */
        void getAlgorithm(String mDeviceId);

        /**
         * type uses the same 1 to 6 numbering the adapter maps to names.
         */
        void deleteAlgorithm(int type , String mDeviceId);

    }

}
