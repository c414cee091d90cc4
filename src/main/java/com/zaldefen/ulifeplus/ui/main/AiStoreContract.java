/*
 * Pairs the store screen with its presenter: the presenter loads function tags on refreshLoadData
 * and hands them back through showRequestDeviceListView.
 */
package com.zaldefen.ulifeplus.ui.main;

import com.zaldefen.ulifeplus.data.cloud.result.AiStoreFunctionTagResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public interface AiStoreContract {
    interface View {
        void showRequestDeviceListView(boolean isSucc, List<AiStoreFunctionTagResult.AiTagBean> deviceList);
    }

    interface Presenter extends IPresenter<View> {
        void refreshLoadData();
    }
}
