/*
 * Declares the two sides of the cloud AI package screen. View receives the presenter's results for
 * the package list, remaining count, free plan and payment outcome, and Presenter holds the
 * requests that the screen sends to the presenter.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay.ai;

import com.zaldefen.ulifeplus.data.cloud.entity.AiPackageInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.AiRemainCount;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class EnableCloudAiContract {

  interface View {

    /**
     * The presenter passes a non-null plan only when show is true.
     */
    void showFreeButton(boolean show, PackageInfo plan);

    void showCheckPlan(boolean checkAiPlan);

    void showRemainCount(AiRemainCount aiRemainCount);

    void setData(List<AiPackageInfo> data);

    void paySuccess();

    void noData();

    void payFailed();

    void freePaySuccess(boolean checkAiPlan);

    void showToOpenCloud();
  }

  interface Presenter extends IPresenter<View> {
    void getAiRemainCount();

    void checkAiPlan(int planId);

    void getAiPlanList(String planType);

    void createOrder(AiPackageInfo plan, boolean isFree, int pay);

    void queryPay();

  }
}
