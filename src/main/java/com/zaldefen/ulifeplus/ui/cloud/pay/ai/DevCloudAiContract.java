/*
 * Declares the calls between the AI plan screen and its presenter. The presenter loads usage,
 * parameters and free offers and places orders, and reports each result back through the matching
 * view method.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import com.zaldefen.ulifeplus.data.cloud.entity.AiLabel;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DevCloudAiContract {

    interface View {
        void showFreeButton(boolean isShow, PackageInfo packageInfo);
        void paySuccess();
        void payFailed();

        void showRemainCount(AiRemainCount aiRemainCount);

        void showAiLabel(AiLabel aiLabel);
    }

    interface Presenter extends IPresenter<View> {

        /**
         * The screen passes needPay as 0 for its free claim.
         */
        void createOrder(PackageInfo packageInfo, boolean onlyFree, int needPay);

        void getAiRemainCount();

        void getAiParam();

        void setAiParam(String type, String threshold);

    }
}
