/*
 * Declares both sides of the time-photo purchase screen. The presenter loads plans, creates orders
 * and queries payment status, while the view receives the plan list, an empty result, free-plan
 * state and payment outcomes.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PayTimePhotoContract {
    interface View {
        void setData(List<ShadowPlan> dataList);

        void noData();

        void showFreeButton(boolean isShowFreeButton, FacePackageInfo freePackage);

        void freePaySuccess(boolean isSucc);

        void paySuccess();

        void payFailed();
    }

    interface Presenter extends IPresenter<View> {
        void getPackageData();

        void createOrder(ShadowPlan shadowPlan, boolean isFree, int currentPay);

        void queryPay();

    }
}
