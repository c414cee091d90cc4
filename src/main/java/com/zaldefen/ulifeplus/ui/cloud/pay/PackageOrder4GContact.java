/*
 * Declares the view callbacks and the fetch request that PackageOrder4GActivity and
 * PackageOrder4GPresenter share for loading 4G orders by ICC ID.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.result.Get4gOrderResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class PackageOrder4GContact {

    interface View {

        void setData(List<Get4gOrderResult.dataBean> CloudSetMenuInfo);

        void noData();
    }

    interface Presenter extends IPresenter<View> {

        void get4GOrder(String iccId);

    }
}
