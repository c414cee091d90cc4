/*
 * Declares the two sides of the bell playback screen. View holds the callbacks the screen
 * implements, for example starting playback, showing a replay option or reporting a delete result.
 * Presenter holds the requests the screen makes for file lists, downloads, playback speed and
 * deletion.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class BellPlayContract {
    /**
     * Package-private, so only classes in this package can implement or call it.
     */
    interface View{
        GosCloudMediaPlayer getGosCloudMediaPlayer();

        void loadTFVideo();

        void startPlay();

        void noTfCardNotice(int cardStatus);

        void play(String fileName);

        void showReplay(String fileName);

        void dissMissRotate();

        void deleteSuccess(boolean res);
    }

    /**
     * Extends IPresenter with this View as its type argument, tying each presenter to this
     * screen's callbacks.
     */
    interface Presenter extends IPresenter<View> {
        void getPlayFileList(int pageSize,long startTime,long endTime);

        void getCloudOssInfo();

        void getTFCardVideoDateList(long startTime,long endTime);

        void setSearchTime(long startTime, long endTime);

        void stopStream();

        void showDownloadSuccess();

        void startDownLoadVideo(long startTime, long endTime);

        void getCloudMenuInfo();

        void setSpeed(int fast, int type);

        /**
         * Two overloads: one deletes by an array of long values, the other by a single file name.
         */
        void deleteFile(long[] longs);

        void deleteFile(String fName);
    }
}
