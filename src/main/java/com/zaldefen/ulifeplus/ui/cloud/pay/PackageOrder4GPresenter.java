/*
 * Relays 4G order results from the platform module to the view. get4GOrder passes the ICC ID on,
 * and OnPlatformEvent turns the get4GOrder reply into setData or noData.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.result.Get4gOrderResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class PackageOrder4GPresenter extends BasePresenter<PackageOrder4GContact.View> implements PackageOrder4GContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult pRet) {
        int code = pRet.getResponseCode();
        PlatResult.PlatCmd cmd = pRet.getPlatCmd();
        // Loading is dismissed for every platform event before the command is checked, including
        // commands this presenter ignores.
        dismissLoading();
        switch (cmd) {

            case get4GOrder:
                if (code == 0) {
                    Get4gOrderResult result = (Get4gOrderResult) pRet;
                    // On a zero response code the result is cast to Get4gOrderResult and its list
                    // goes to the view; any other code counts as no data.
                    mView.setData(result.getDataList());
                } else {
                    mView.noData();
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult pRet) {

    }

    @Override
    public void get4GOrder(String iccId) {
        mPlatModule.get4GOrder(iccId);
    }
}
