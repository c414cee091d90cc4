/*
 * Defines the view callbacks and presenter requests for the face package screen: the presenter
 * loads packages, creates orders and queries payment, and reports back through the view methods.
 */
package com.zaldefen.ulifeplus.ui.aiface;

import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class FaceEnableCloudContract {

    interface View {
        void setData(List<FacePackageInfo> packageInfos);

        void noData();

        void freePaySuccess(boolean isSuccess);

        void paySuccess();

        void payFailed();

        void showFreeButton(boolean isFreeFirst, FacePackageInfo info);
    }

    interface Presenter extends IPresenter<View> {
        void getPackageData();

        void createOrder(FacePackageInfo packageInfo, boolean isFreeFirst, int currentPay);

        void queryPay();
    }
}
