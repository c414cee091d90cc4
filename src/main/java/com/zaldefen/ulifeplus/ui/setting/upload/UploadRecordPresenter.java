/*
 * Requests the upload history from PlatModule and, when a successful uploadHistory platform event
 * arrives, passes its entries to the view.
 */
package com.zaldefen.ulifeplus.ui.setting.upload;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.result.UploadHistoryResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class UploadRecordPresenter extends BasePresenter<UploadRecordContact.View> implements UploadRecordContact.Presenter {

    @Override
    public void OnPlatformEvent(PlatResult baseResult) {
        int code = baseResult.getResponseCode();
        switch (baseResult.getPlatCmd()) {
            case uploadHistory: {
                // A non-zero code is ignored, so the view keeps the list it already had.
                if (code == 0) {
                    UploadHistoryResult result = (UploadHistoryResult) baseResult;
                    mView.updateHistoryList(result.getHistoryBeanList());
                }
            }
            break;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult baseResult) {

    }

    @Override
    public void getUploadRecord() {
        // Only starts the request; the list reaches the view through OnPlatformEvent.
        PlatModule.getModule().getUploadHistory();
    }
}
