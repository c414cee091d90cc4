/*
 * Declares the contract between the plan list screen and its presenter: View holds the calls the
 * presenter makes back to the screen, and Presenter holds the requests the screen sends.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.result.AiStorePlanResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AiPackageListContact {
    interface View {
        /**
         * Fills the plan list, but only when isShowIcon is true.
         */
        void initRecyclerView(boolean isShowIcon, List<AiStorePlanResult.AiStorePlanBean> deviceAiServiceInfoList);
        void noData();
        void refreshItem(CloudSetMenuInfo bindDeviceList);

        void orderSign(String orderinfo);
        void paySuccess();
        void payFailed();
    }

    interface Presenter extends IPresenter<View> {
        void getUnbindDeviceRecordList( List<DeviceCloudServiceInfo> deviceCloudServiceInfoList);
        void getOneDevicesCurrentSetMenuInfo(String deviceId);
        void getAllAiServiceInfo(int type);
        void zfbSign(String orderinfo, int type);
        void WxPrepare(String orderinfo, int type, String appVersionName);
        /**
         * sumPrice is the parsed price of the selected plan, which is sent as a one-element list.
         */
        void createOrder(String mDeviceId, List<String> localAiStorePackageList, float sumPrice);

        void queryPay();
    }
}
