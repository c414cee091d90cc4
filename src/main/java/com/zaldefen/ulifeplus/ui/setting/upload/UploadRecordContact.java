/*
 * Pairs the upload-history screen, which takes a list of history entries, with a presenter that
 * requests them.
 */
package com.zaldefen.ulifeplus.ui.setting.upload;

import com.zaldefen.ulifeplus.data.cloud.result.UploadHistoryResult;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public interface UploadRecordContact {
    interface View {
        void updateHistoryList(List<UploadHistoryResult.HistoryBean> historyBeanList);
    }

    interface Presenter extends IPresenter<View> {
        void getUploadRecord();
    }
}
