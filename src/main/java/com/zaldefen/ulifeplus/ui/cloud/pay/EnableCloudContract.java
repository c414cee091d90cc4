/*
 * Pairs the enable-cloud screen's presenter with its view. The presenter loads packages, creates
 * orders and queries payment. The view is told the package list, free-plan availability, the empty
 * state and the payment outcome.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class EnableCloudContract {

    interface Presenter extends IPresenter<EnableCloudContract.View> {
        void getPackageData();

        void createOrder(PackageInfo packageInfo, boolean isFree, int payType);

        void queryPay();
    }

    interface View{
        void showFreeButton(boolean isShow, PackageInfo info);

        void setData(List<PackageInfo> items);

        void noData();

        void payFailed();
        void paySuccess();

        void freePaySuccess(boolean isShow);

    }
}
