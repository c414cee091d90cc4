/*
 * Declares the two sides of the double-play screen: View, the calls a screen answers, and
 * Presenter, the requests made to it, typed against View through IPresenter. Both interfaces are
 * package-private, so implementations must be in this package.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.ulifeplus.ui.base.IPresenter;

public class DoublePlayContract {
    interface View {

        void dissMissRotate();

        void play(String url, int position);

        void loadTFVideo();

        /**
         * The only View method that returns a value. The rest are fire-and-forget callbacks.
         */
        GosCloudMediaPlayer getGosCloudMediaPlayer();

        void showReplay(String url);

        void noTfCardNotice(int msgType);

        void deleteSuccess(boolean isPlayFile);

        void startPlay();

    }


    interface Presenter extends IPresenter<View> {

        void getTFCardVideoDateList(long beginTime, long endTime);

        void getCloudMenuInfo();

        void getCloudOssInfo();

        void getPlayFileList(int index, long videoStartTime, long videoEndTime);

        void setSpeed(int position, int i);

        void setSearchTime(long beginTime, long endTime);

        /**
         * Overloaded with the next method. A String argument selects this one, and a `long[]`
         * argument selects the id-based form.
         */
        void deleteFile(String cloudVisitorName);

        void deleteFile(long[] ids);

        void startDownLoadVideo(long  videoStartTime, long videoEndTime);

        void showDownloadSuccess();

        void stopStream();
    }
}
