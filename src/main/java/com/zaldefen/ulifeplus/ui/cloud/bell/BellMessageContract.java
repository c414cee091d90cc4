/*
 * Declares the view callbacks and presenter operations for the bell-message screen, with Presenter
 * bound to this View type through IPresenter. Both interfaces are package-private, so only classes
 * in this package can implement them.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.entity.BellMessageInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class BellMessageContract {
    interface View {
        void setTimeRange(List<FileForMonth.ForMonth> fileForMonth);

        /**
         * Overload that takes a single timestamp instead of the per-month list.
         */
        void setTimeRange(long timeStamp);

        void setTime(long timeStamp);

        void getPreviousData();

        void noTfCardNotice(int reason);

        void noCloudStorageNotice(int reason);

        void setRefresh(boolean isRefresh);

        void setLoadMoreEnabled(boolean enabled);

        void setRecordList(List<BellMessageInfo> recordInfoList, boolean cacheHasMorePage, boolean resetIndex);

        void deleteSuccess(Boolean yes);

        void hideEdit();

        void downLoadSuccess();

        void setPreview(int position);
    }

    interface Presenter extends IPresenter<BellMessageContract.View> {

        void setSearchTime(int index);

        void getCloudPreview();

        void stopStream();

        void startStream();

        void searchTime(long timeStamp, long startTime);

        void getVideoDateList(boolean isMonthToDay);

        void loadMore();

        void deleteCloudFile(List<String> deleteIds);

        List<String> getDevIdList();

        void setDevIdFilter(String devId);

        void deleteFile(long[] fileIds);

        void downPicFile(int position, int count);
    }
}
