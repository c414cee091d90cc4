/*
 * Pairs the cloud-service screen's presenter with its view. The presenter's requests to load
 * packages, create or cancel orders and query the service are answered later through the view
 * callbacks, which report the free plan, the service list, the empty state, a cancellation and the
 * payment result.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class DevCloudContract {

    interface Presenter extends IPresenter<View> {
        void getPackageData();

        void createOrder(PackageInfo packageInfo, boolean isFree, int payType);

        void cancelFreeOrder(String orderNo);

        void getCloudstoreService();
    }

    interface View{
        void showFreeButton(boolean isShow, PackageInfo packageInfo);

        void setCloudData(List<CloudSetMenuInfo> list);

        void noCloudData();

        void cancelSuccess();

        void paySuccess();

        void payFailed();
    }
}
