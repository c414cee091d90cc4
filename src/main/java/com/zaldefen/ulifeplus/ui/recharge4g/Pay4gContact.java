/*
 * Declares the contract for the 4G plan payment screen: the presenter fetches plan info, creates
 * orders and queries payment status, and the view receives plans, ICCID, validity text and the
 * outcome.
 */
package com.zaldefen.ulifeplus.ui.recharge4g;

import com.zaldefen.ulifeplus.data.cloud.entity.SimPlan;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class Pay4gContact {
    interface Presenter extends IPresenter<View> {
        void get4gInfo(String iccid, String operator);

        void createOrder(SimPlan simPlan, int type);

        void queryPay();
    }

    interface View {
        public void payFailed();

        public void paySuccess();
        public void setSimPlanList(List<SimPlan>  simPlans);
        public void setIccid(String iccid);
        public void setValidTime(String validTime);
    }
}
