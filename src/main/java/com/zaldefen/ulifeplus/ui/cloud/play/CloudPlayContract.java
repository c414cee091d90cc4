/*
 * Declares the two sides of the cloud playback screen. View lists the callbacks that show device
 * data, day lists, events, previews and notices. Presenter, an IPresenter bound to that View,
 * lists the requests that load cloud or TF-card recordings and drive playback. The constants at
 * the end give the int codes for live versus back-play mode and for the back-play source, plus two
 * spinner tag strings.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.IPresenter;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

import java.util.List;

public interface CloudPlayContract {
    interface View {
        GosCloudMediaPlayer getGosCloudMediaPlayer();

        void setDeviceData(Device mDevice);
        // 无云存储提示弹窗
        void noCloudStorageNotice(int message);
        //无SD卡提示弹窗
        void noTfCardNotice(@StringRes int message);
        // 无法使用录像功能（设备不支持、没有SD卡）
        void isSupportRecord(boolean isSupport, boolean isSupportCloud, String errorPrompt);

        void setDeviceOnline(Device device);

        void setDayTimeList(List<DayTime> dayTimeList);

        void addOneDay(List<DayTime> dayTimeList, boolean isActive);

        //获取回放事件列表
        void setEventList(List<CameraEvent> eventList, List<CameraEvent> alarmList);

        void refreshOldestEvent(long mTime);

        void refreshLastEventList(List<CameraEvent> eventList, List<CameraEvent> alarmList);

        void showTimeLine(long showStartTime, long mRecordStartTime);

        void hidePreview();

        void hideVideoLoadingProgress();

        void showVideoLoadingProgress();

        void performSelectDay(int selectedDay, String spinnerTag);

        long getDateTime();

        CameraEvent getCameraEventByTime(EventType eventType, long playTime);

        long getLastAlarmEventEndTime();

        long getLastNormalEventStartTime();

        void setTfPreviewPath(String previewPath);
        // 预览图
        void setImageToPreview(String previewPath);
        // 显示预览图
        void showPreview(String failed, Drawable drawable);

        void showCaptureView(String s);
        // 联动时间轴
        void drivenScrollToTimePosition(boolean isPause, long indicateTime);

        void handleResumeView(boolean b);
        // 静音播放
        void showAudioView(boolean isPlayAudio);

        void setBackPlayMode(int mode);
        // 播放云存储/sd卡录像
        void playBackPlay();

        void restartTimeRefresh();

        void TfCardIsFormatted();

        void showCloudAdView();

        void showAndHideView(int isHide);

        void showPlayStateView(boolean b);
    }

    interface Presenter extends IPresenter<CloudPlayContract.View> {
        boolean requestDeviceData();

        boolean checkTime(boolean isEnableCloudServer, long cloudServerExpireTime, long deviceTimeInMs, int isShare6Version);

        void getCloudSetMenuInfo();

        void getCloudOssInfo();

        void getCloudAlarmVideoList();

        void getLastCloudAlarmVideoList(long dateTime);

        void onResume();

        void getOldestTFCardVideoTime();

        void getTFCardAlarmList();

        void getLastTFCardAlarmList(long dateTime);

        void getTFCardVideoList();

        void getLastTFCardVideoList(long dateTime);

        boolean resetDevice();

        void getTFCardVideoDateList();

        void getPlayFileList(int IPC_ts, long startTime, long endTime);

        int getBackPlayMode();

        void initMediaPlayerController();

        void getBackPlayData(int needLoadVideoTime);

        void handleEvent(boolean p_isAvailable, boolean p_availableRecord, int p_playMode, long playDateTime, long startTime, long mTimeScaleStartTime, CameraEvent lastEvent, CameraEvent event);

        void isToFourScreen(boolean isHorizontal);

        void setPause(boolean b);

        long getIndicateTime();

        void setIndicateTime(long l);

        void setSearchTime(int mSearchTime);

        /**
         * setCurrentPlayMode and setBackPlayMode both take a plain int, so the types do not stop a
         * CurrentPlayMode code from being passed where a BackPlayMode code is expected. The two
         * sets of values declared below do not overlap, which keeps them distinguishable.
         */
        void setCurrentPlayMode(int mCurrentPlayMode);

        int getCurrentPlayMode();

        void audio(boolean isPlayAudio);

        void startSaveVideoPage(SingleVideoPlayView singleVideoPlayView);

        void capture();

        void setBackPlayMode(int BackPlayMode_Cloud);

        void saveCapture(String s);

        void stopBackPlay();

        void playBackPlayVideo();
    }

    /**
     * Interface fields are implicitly public static final, so these codes are compile-time
     * constants visible to every implementation of View and Presenter.
     */
    int CurrentPlayMode_BackPlay = 3;
    int CurrentPlayMode_Live = 2;
    //0.云存储   1.SD存储
    int BackPlayMode_Cloud = 0;
    /**
     * performSelectDay is the only method here that takes a spinner tag String.
     */
    String SpinnerTag_Normal = "Normal";
    String SpinnerTag_Date_Changed = "Date_Changed";
    //-1.不向设备请求数据
    int BackPlayMode_None = -1;
    /**
     * With BackPlayMode_Cloud and BackPlayMode_None, the source codes run -1, 0 and 1. None of
     * them collides with the CurrentPlayMode values 2 and 3.
     */
    int BackPlayMode_TFCard = 1;
}
