/*
 * Declares the view callbacks and the trial-cancel request that PackageOrderActivity and
 * PackageOrderPresenter share for the cloud-storage order list.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PackageOrderContract {

    interface View {

        void setData(List<CloudSetMenuInfo> CloudSetMenuInfo);

        void noData();
    }

    interface Presenter extends IPresenter<View> {

        void cancelFreeOrder(String orderNo);

    }
}
