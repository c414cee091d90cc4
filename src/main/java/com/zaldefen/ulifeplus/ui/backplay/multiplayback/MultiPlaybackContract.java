/*
 * Declares the view and presenter sides of the multi-playback screen's MVP pairing. The presenter,
 * attached to a View through IPresenter, gets recording dates, storage partitions, record lists
 * and previews, and runs searches, deletes and downloads. It reports results back through View
 * callbacks such as setRecordList, setStoragePartions, setTimeRange, deleteSuccess and
 * downLoadSuccess.
 */
package com.zaldefen.ulifeplus.ui.backplay.multiplayback;

import com.obravia.platform.device.domain.FileForMonth;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.MultiPlaybackInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class MultiPlaybackContract {

    interface View {
        void setDayTime(long currentTimeStamp);

        void setTime(long startTime);

        //获取的云视频时间范围
        void setTimeRange(long time);

        //获取的存储分区数据
        void setStoragePartions(List<Integer> partionList);

        //设置列表
        void setRecordList(List<MultiPlaybackInfo> list, boolean hasNextPage, boolean isFirstDate);

        //设置日期范围
        void setTimeRange(List<FileForMonth.ForMonth> mDayList);

        void setPreview(int index);

        void setLoadMoreEnabled(boolean enabled);

        void noTfCardNotice(int curSelChannelNo);

        void noCloudStorageNotice(int curSelChannelNo);

        void hideEdit();
        void deleteSuccess(Boolean aBoolean);

        void downLoadSuccess();

        void setRefresh(boolean refresh);

        void initTimeRangeWindow(List<Integer> listDate);

        void initPopup();
        void getPreviousData();
    }

    interface Presenter extends IPresenter<MultiPlaybackContract.View> {
        void getVideoDateList(boolean isFirstGetDays);

        void setDevIdFilter(String deviceId);

        void setSearchTime(int position);

        void getRecordHourList(int nowHour, int curSelChan, String date);

        void getCloudPreview();
        void startStream();
        void stopStream();
        List<String> getDevIdList();
        List<DayTime> getDayTimeList(long currentTimeStamp);

        List<DayTime> getBackPlayDateList();

        /**
         * Searches with channel, storage partition and a start/end time window together;
         * searchByStorage and searchByChannel change one criterion at a time.
         */
        void searchByFilter(int curSelChan, int curSelStorage, long nTimeStart, long nTimeEnd);

        void searchByStorage(int curSelStorage_);

        void searchByChannel(int curSelChan_);

        void downPicFile(int selectChannel, int currentPlayPosition);

        /**
         * Device-side deletes take an array of longs, while cloud deletes take a list of string
         * identifiers.
         */
        void deleteFile(long[] nPosition);

        void deleteCloudFile(List<String> mCurDelList);

        void searchTime(long nTimeStart, long nTimeEnd);
        void loadMore();

        void getFileForMonth(int currentMonth, int i);

        int getPartionIndex();
    }
}
