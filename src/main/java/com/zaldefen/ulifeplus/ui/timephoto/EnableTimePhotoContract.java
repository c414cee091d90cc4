/*
 * Sets the agreement between the time-photo screen and its presenter. The presenter fetches plan
 * data and creates and checks payment orders. It reports back through the View callbacks: package
 * and plan data, whether the device already has a plan, task configs and their cover images, and
 * payment success, failure or free payment.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import com.zaldefen.ulifeplus.data.cloud.entity.AssemblyCover;
import com.zaldefen.ulifeplus.data.cloud.entity.DevShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.FacePackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowPlan;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowTaskPlan;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class EnableTimePhotoContract {

    /**
     * The presenter calls these methods with the results of its platform requests.
     */
    interface View {
        /**
         * 设置设备package信息
         *
         * @param shadowPlan
         */
        void setData(ShadowPlan shadowPlan);

        void paySuccess();

        void payFailed();

        void noData();

        void showFreeButton(boolean showFreeButton, FacePackageInfo freePackage);

        //免费支付成功
        void freePaySuccess(boolean isPayFree);

        //该设备是否有套餐
        void shadowDevicePlan(DevShadowPlan plan);

        //get shadow config
        void shadowConfigGetView(List<ShadowTaskPlan> shadowTaskPlanList);

        //assemblyCover
        void shadowAssemblyCoverView(List<AssemblyCover> assemblyCoverList);
    }

    /**
     * Gets its view through IPresenter, which also provides the attach and detach cycle.
     */
    interface Presenter extends IPresenter<View> {

        /**
         * 创建支付订单
         *
         * @param packageInfo
         */
        void createOrder(ShadowPlan packageInfo, boolean free, int currentPay);

        void getPackageData();

        void queryPay();
    }
}
