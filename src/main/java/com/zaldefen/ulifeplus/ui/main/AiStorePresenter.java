/*
 * Loads the store's function tags for the view. refreshLoadData only sends the request through
 * mPlatModule, and the answer arrives later in OnPlatformEvent. There, an aiStoreFunctionTags
 * result is cast and passed to the view with true and its tag list when the response code is 0, or
 * with false and null otherwise. Other platform commands and all device events are ignored.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.util.Log;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.result.AiStoreFunctionTagResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AiStorePresenter extends BasePresenter<AiStoreContract.View> implements AiStoreContract.Presenter {

    @Override
    public void refreshLoadData() {
        mPlatModule.getFunctionTags();
    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int errorCode = result.getResponseCode();
        switch (platCmd) {
            case aiStoreFunctionTags:
                AiStoreFunctionTagResult aiStoreFunctionTagResult = (AiStoreFunctionTagResult) result;
                if (errorCode == 0) {
                    Log.e("aiStoreFunctionTags", "OnPlatformEvent: " );
                    mView.showRequestDeviceListView(true, aiStoreFunctionTagResult.getAiTagBeanList());
                }else {
                    mView.showRequestDeviceListView(false, null);
                }
                break;
        }
    }

    @Override
    public void onDevEvent(String deviceId, DevResult result) {

    }
}
