/*
 * Defines the two sides of the order flow. The screen asks the presenter to create an order, start
 * either of two payment paths, or query a payment. The presenter answers with an order number or a
 * pay outcome.
 */
package com.zaldefen.ulifeplus.ui.aistore;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class AiPackageAddContact {

    interface View {
        void orderSign(String orderNumber);

        void paySuccess();

        void payFailed();
    }

    interface Presenter extends IPresenter<View> {
        void WxPrepare(String orderNo,int show_id,String version);

        void zfbSign( String orderNum,int showId);

        void queryPay();

        void createOrder(String mDeivceId, List<String> planIdList, float totalPrice);
    }
}
