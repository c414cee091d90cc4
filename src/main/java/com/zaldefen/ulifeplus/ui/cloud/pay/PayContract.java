/*
 * Groups the interfaces shared by the payment screen and its presenter: Presenter is IPresenter
 * typed on View, and View declares the callbacks the presenter drives, from pay through paySuccess
 * or payFailed.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.ui.base.IPresenter;

import org.json.JSONObject;

/**
 * Contract between the cloud payment screen (PayActivity) and PayPresenter.
 */
public class PayContract {

    interface Presenter extends IPresenter<PayContract.View> {
    }

    interface View {
        void pay(String orderNo);

        void sendToWX(JSONObject json);

        void sendToPayPal(String token);

        void queryPay();

        void paySuccess();

        void payFailed();
    }
}
