/*
 * Defines the contract between the TF message screen and its presenter. View receives record
 * lists, time ranges, the timeline time, refresh state and results of deleting and downloading,
 * and it hands out its media player. Presenter is an IPresenter bound to that View and queries,
 * deletes and downloads records, fetches cloud storage access data and starts or stops the stream.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

import java.util.List;

public class TFMessageContract {

    /**
     * Package-private, so only classes in this package can implement or use these interfaces.
     */
    interface View{
        void setRecordList(List<StRecordInfo> lstRecord);

        /**
         * setTimeRange is overloaded: this form takes per-month entries, the other takes a begin
         * and end value.
         */
        void setTimeRange(List<FileForMonth.ForMonth> list);

        void setCloudRecordList(List<CloudPlayInfo> list);

        void setTimeRange(long beginTime, long endTime);

        /**
         * 设置时间轴的时间
         * @param time
         */
        void setTime(long time);

        /**
         * Shows or hides the refreshing state, as the boolean tells.
         */
        void setRefresh(boolean isRefresh);

        void setPreview(int time);

        /**
         * 删除录像文件返回结果
         * @param isSuccess
         */
        void deleteSuccess(Boolean isSuccess);

        void noCloudStorageNotice(int time);

        void noTfCardNotice(int time);

        /**
         * Has no arguments, so the view is only told that a download finished, not which one.
         */
        void downLoadSuccess();
        /**
         * Get current player instance
         *
         * @return player instance {@link GosCloudMediaPlayer}
         */
        GosCloudMediaPlayer getGosCloudMediaPlayer();
    }


    /**
     * Every Presenter is typed to this contract's View through IPresenter.
     */
    interface Presenter extends IPresenter<View> {

        /**
         * The flag is passed on to the implementation unchanged.
         */
        void getTFCardVideoDateList(boolean isBackPlay);
        /**
         * 查询录像
         */
        void searchTime(long startTime, long stopTime);

        /**
         * Set Search Record Time
         */
        void setSearchTime(int searchType);

        /**
         * 删除录像
         *
         * @param positions 录像文件位置
         */
        void deleteFile(long[] positions);

        /**
         * Download Record File Play
         *
         * @param cloudPlayInfo
         */
        void downLoadFile(CloudPlayInfo cloudPlayInfo);

        /**
         * Download Record File Play
         */
        void downLoadFile(long begin,long end);


        /**
         * 获取云存储OSS信息
         */
        void getCloudOssInfo();

        /**
         * Start Stream
         */
        void startStream();

        /**
         * Stop Stream
         */
        void stopStream();
    }


}
