/*
 * Plays recorded video for one device from either cloud storage or the device's SD card, with a
 * day strip and a time-scale below the player. The presenter supplies the mode, the days and each
 * day's normal and alarm events through the View callbacks. Selecting a day stops playback and
 * reloads that day's events. Dragging the time-scale picks the event under the indicator and
 * passes it to handleEvent. Cloud video plays in mVideoView, and SD-card video streams through
 * mSingleVideoPlayView from the indicated time. mPendingPlayTime carries a requested start time
 * from setDayTimeList to setEventList, where it is used once.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.SingleVideoPlayView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 云存储/SD卡录像回放: 上方播放区(云录像 GosCloudVideoView, SD卡录像与直播 SingleVideoPlayView,
 * 云录像的预览帧), 下方日期列表和时间轴。
 */
public class CloudPlayActivity extends BaseActivity<CloudPlayPresenter> implements CloudPlayContract.View {
    TextView mTextTitle;
    /**
     * Player for SD-card recordings. setBackPlayMode shows it only when the mode is not cloud.
     */
    SingleVideoPlayView mSingleVideoPlayView;
    FrameLayout mRlPlay;
    Toolbar mToolBar;
    RelativeLayout mRlDevSwitch;
    TextView mTvCameraStatus;
    RecyclerView mRlTimeSelect;
    ImageView mIvEdit;
    /**
     * Cloud player. getGosCloudMediaPlayer hands it to the presenter, which stops, pauses, resumes
     * and mutes it.
     */
    GosCloudVideoView mVideoView;
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    ImageView mCloudPreview;
    TextView mTvCloudPreviewTime;
    FrameLayout mFlCloudPreviewRoot;
    ImageView mImageView_cloudPreviewPlayVideo;
    ImageButton mIbtnPlayAudio;
    ImageView mIvBackHor;
    ImageButton mIbtnPlayScreen;
    FrameLayout mFlVideoViewRooter;
    ProgressBar mPreviewProgressBar;
    ProgressBar mVvProgressBar;
    ImageView mImageViewCloudAd;
    FrameLayout mFlPlayRooter;

    /**
     * 未绑定的子设备: 按子设备ID看它的云录像
     */
    public static void startActivity(Activity activity, String devId, String subId, String chanName, String subDevCap) {
        Intent intent = new Intent(activity, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_SUB_ID", subId);
        intent.putExtra("EXTRA_CHAN_NAME", chanName);
        intent.putExtra("EXTRA_SUB_DEV_CAP", subDevCap);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", CloudPlayContract.BackPlayMode_Cloud);
        intent.putExtra("EXTRA_ONLY_ONE_SOURCE", true);
        activity.startActivity(intent);
    }

    /**
     * @param currentPlayMode CurrentPlayMode_Live / CurrentPlayMode_BackPlay
     * @param backPlayMode    BackPlayMode_Cloud / BackPlayMode_TFCard: 先看哪一种录像
     * @param isHorizontal    横屏打开
     * @param onlyOneSource   只有这一种录像(不改看另一种)
     * @param autoPlayTime    打开后播放的时间(秒), -1 为不指定
     */
    public static void startActivity(Activity activity, String devId, int devChn, int currentPlayMode, int backPlayMode,
                                     boolean isHorizontal, boolean onlyOneSource, long autoPlayTime) {
        Intent intent = new Intent(activity, CloudPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        intent.putExtra("EXTRA_DEC_CHN", devChn);
        intent.putExtra("EXTRA_CURRENT_PLAY_MODE", currentPlayMode);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("EXTRA_IS_HORIZONTAL", isHorizontal);
        intent.putExtra("EXTRA_ONLY_ONE_SOURCE", onlyOneSource);
        // Only a value greater than zero is acted on, because setDayTimeList ignores autoTime of
        // zero or less.
        intent.putExtra("EXTRA_AUTO_BACK_PLAY_TIME", autoPlayTime);
        activity.startActivity(intent);
    }

    /**
     * Formats indicator times, which are seconds and are multiplied by 1000 for Date.
     */
    private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss");
    private boolean isHorizontal;
    private boolean isOnlyOneSource;
    private String mChanName;
    /**
     * The view's own copy of the mode. setBackPlayMode sets it, separately from the presenter's
     * copy.
     */
    private int mBackPlayMode = CloudPlayContract.BackPlayMode_None;
    private boolean isPlayAudio;
    /**
     * The event marked as current on the time-scale. playEventAt clears the mark on it before
     * marking the next one.
     */
    private CameraEvent mPlayingEvent;

    /**
     * Days in the strip, oldest first. Both presenter builders put today last, and the timed
     * refresh relies on that.
     */
    private final List<DayTime> mDayTimeList = new ArrayList<>();
    /**
     * Compared by reference with list entries, so only an object taken from mDayTimeList counts as
     * selected.
     */
    private DayTime mSelectedDayTime;
    private DayAdapter mDayAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        isHorizontal = intent.getBooleanExtra("EXTRA_IS_HORIZONTAL", false);
        isOnlyOneSource = intent.getBooleanExtra("EXTRA_ONLY_ONE_SOURCE", false);
        // The other extras are read by the presenter in requestDeviceData.
        mChanName = intent.getStringExtra("EXTRA_CHAN_NAME");
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // When no channel name was passed, setDeviceData later replaces this title with one that
        // includes the device name.
        mTextTitle.setText(TextUtils.isEmpty(mChanName) ? getString(R.string.cloud_play_title) : mChanName);
        mDayAdapter = new DayAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mRlTimeSelect.setLayoutManager(layoutManager);
        mRlTimeSelect.setAdapter(mDayAdapter);

        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        // Runs on every indicator move. The preview time label is always updated, but only moves
        // made by the user change what is playing.
        mRecyclerTimeScaleView.setOnTimeIndicateListener((fromUser, isSystemCurrentTime, position, currentIndicateTime,
                                                          scaleStartTime, longScaleTimeDuration, normalCameraEvent, alarmCameraEvent) -> {
            mTvCloudPreviewTime.setText(mTimeFormat.format(new Date(currentIndicateTime * 1000L)));
            if (!fromUser) {
                return;
            }
            // 用户拖动时间轴: 停止跟随播放, 播放指向的录像(报警优先, 从报警开始处播)
            mRecyclerTimeScaleView.stopDrivenScroll();
            mIvEdit.setVisibility(View.VISIBLE);
            // Alarms take priority. For example, if an alarm spans 10:00:05 to 10:00:40 and the
            // user drops the indicator at 10:00:20, playback starts at 10:00:05. With only a
            // normal event, playback starts at the indicated time. With no event, handleEvent
            // stops playback.
            CameraEvent event = alarmCameraEvent != null ? alarmCameraEvent : normalCameraEvent;
            playEventAt(event, alarmCameraEvent != null ? alarmCameraEvent.getStartTime() : currentIndicateTime);
        });
        mRecyclerTimeScaleView.setRefreshTime(20);
        // Fetches only recordings newer than those already on the time-scale. The start is the
        // later of the last known event end and the day's start, so an empty day asks from
        // midnight. Refresh stops here, and the presenter restarts it through restartTimeRefresh
        // when the result is handled.
        mRecyclerTimeScaleView.setOnTimedRefreshListener(() -> {
            // 只有今天会有新录像
            if (mSelectedDayTime == null || mDayTimeList.isEmpty()
                    || mSelectedDayTime != mDayTimeList.get(mDayTimeList.size() - 1)) {
                return;
            }
            mRecyclerTimeScaleView.stopTimedRefresh();
            if (mBackPlayMode == CloudPlayContract.BackPlayMode_Cloud) {
                mPresenter.getLastCloudAlarmVideoList(Math.max(getLastAlarmEventEndTime(), mSelectedDayTime.getStartTime()));
            } else {
                mPresenter.getLastTFCardVideoList(Math.max(mRecyclerTimeScaleView.getLastNormalEventEndTime(), mSelectedDayTime.getStartTime()));
            }
        });

        // Creates the controller before any cloud request below, because the storage credentials
        // and play file lists are fed into it.
        mPresenter.initMediaPlayerController();
        // Returns false when the device ID is not found, which forces the cloud path below.
        boolean hasDevice = mPresenter.requestDeviceData();
        if (isHorizontal) {
            mPresenter.isToFourScreen(true);
        }
        // Starts with both player views, the preview overlay and the cloud advert hidden.
        // setBackPlayMode then shows the player for the chosen mode.
        mSingleVideoPlayView.setVisibility(View.GONE);
        mFlCloudPreviewRoot.setVisibility(View.GONE);
        mImageViewCloudAd.setVisibility(View.GONE);
        hideVideoLoadingProgress();
        // 先看哪一种录像: 云存储从服务信息开始, SD卡从有录像的日期开始
        setBackPlayMode(mPresenter.getBackPlayMode());
        // Cloud mode, or SD-card mode without a device, starts from the cloud service info.
        // getCloudSetMenuInfo may still switch to the SD card when no service is found.
        if (mPresenter.getBackPlayMode() == CloudPlayContract.BackPlayMode_TFCard && hasDevice) {
            mPresenter.setBackPlayMode(CloudPlayContract.BackPlayMode_TFCard);
            mPresenter.getTFCardVideoDateList();
        } else {
            mPresenter.getCloudSetMenuInfo();
        }
    }

    /* ---------------- CloudPlayContract.View ---------------- */

    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        // The presenter controls cloud playback through this player.
        return mVideoView;
    }

    @Override
    public void setDeviceData(Device device) {
        // A passed channel name keeps priority over the device-based title.
        if (TextUtils.isEmpty(mChanName)) {
            mTextTitle.setText(device.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        // The channel must be set before setSource so the stream opens on mDevChn.
        mSingleVideoPlayView.setChannel(mPresenter.mDevChn);
        mSingleVideoPlayView.setSource(device, 0);
    }

    @Override
    public void noCloudStorageNotice(int message) {
        showToast(getString(message));
        // A missing cloud service with no SD-card fallback closes the screen.
        finish();
    }

    @Override
    public void noTfCardNotice(@StringRes int message) {
        // Unlike noCloudStorageNotice, the screen stays open so the cloud path or an empty
        // time-scale remains usable.
        showToast(getString(message));
    }

    @Override
    public void isSupportRecord(boolean isSupport, boolean isSupportCloud, String errorPrompt) {
        // 云录像控制器在它的下载线程里调用
        runOnUiThread(() -> {
            // Enables or disables the cut button; the prompt is shown only when cutting is not
            // allowed.
            findViewById(R.id.iv_play_cut).setEnabled(isSupport);
            if (!isSupport && !TextUtils.isEmpty(errorPrompt)) {
                showToast(errorPrompt);
            }
        });
    }

    @Override
    public void setDeviceOnline(Device device) {
        boolean online = device.isPlatDevOnline();
        mTvCameraStatus.setText(online ? R.string.device_online : R.string.device_offline);
        // 设备离线时 SD 卡录像看不了, 盖上状态
        mRlDevSwitch.setVisibility(!online && mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDayTimeList(List<DayTime> dayTimeList) {
        // Replaces the day list and selects a day: today (the last entry) by default, or the day
        // that contains the requested auto-play time. For example, with days starting at D and
        // D+86400 and an auto time of D+32400, index becomes 0. An empty list gives index -1,
        // which performSelectDay ignores. The auto time is taken from the presenter here, so a
        // later call falls back to today.
        mDayTimeList.clear();
        mDayTimeList.addAll(dayTimeList);
        long autoTime = mPresenter.takeAutoPlayTime();
        int index = mDayTimeList.size() - 1;
        // 指定了播放时间: 选那一天
        for (int i = 0; autoTime > 0 && i < mDayTimeList.size(); i++) {
            if (autoTime >= mDayTimeList.get(i).getStartTime() && autoTime < mDayTimeList.get(i).getEndTime()) {
                index = i;
            }
        }
        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        // Kept so performSelectDay scrolls to this time and setEventList plays it once that day's
        // events arrive.
        mPendingPlayTime = autoTime;
        performSelectDay(index, CloudPlayContract.SpinnerTag_Date_Changed);
        mRlTimeSelect.scrollToPosition(index);
    }

    /* 取到当天列表后要播放的时间 */
    private long mPendingPlayTime = -1;

    @Override
    public void addOneDay(List<DayTime> dayTimeList, boolean isActive) {
        mDayTimeList.addAll(dayTimeList);
        mDayAdapter.notifyDataSetChanged();
        if (isActive) {
            performSelectDay(mDayTimeList.size() - 1, CloudPlayContract.SpinnerTag_Date_Changed);
        }
    }

    @Override
    public void performSelectDay(int selectedDay, String spinnerTag) {
        // An index out of range, including any index on an empty list, changes nothing.
        if (selectedDay < 0 || selectedDay >= mDayTimeList.size()) return;
        mSelectedDayTime = mDayTimeList.get(selectedDay);
        mDayAdapter.notifyDataSetChanged();
        mRecyclerTimeScaleView.setTime(mSelectedDayTime.getStartTime(), mSelectedDayTime.getEndTime());
        mRecyclerTimeScaleView.scrollToTimePosition(mPendingPlayTime > 0 ? mPendingPlayTime : mSelectedDayTime.getStartTime());
        // Only a date change stops playback, clears the playing event and reloads events. Passing
        // -1 leaves the presenter's auto-play time unchanged.
        if (CloudPlayContract.SpinnerTag_Date_Changed.equals(spinnerTag)) {
            mPresenter.stopBackPlay();
            mPlayingEvent = null;
            mPresenter.getBackPlayData(-1);
        }
    }

    @Override
    public void setEventList(List<CameraEvent> eventList, List<CameraEvent> alarmList) {
        mRecyclerTimeScaleView.setEventList(eventList, alarmList);
        mRecyclerTimeScaleView.startTimedRefresh();
        long playTime = mPendingPlayTime;
        mPendingPlayTime = -1;
        if (playTime > 0) {
            // The lookup with a null type is tried first, and the Normal lookup runs only when it
            // finds nothing.
            CameraEvent alarm = getCameraEventByTime(null, playTime);
            CameraEvent event = alarm != null ? alarm : getCameraEventByTime(EventType.Normal, playTime);
            mRecyclerTimeScaleView.scrollToTimePosition(playTime);
            playEventAt(event, playTime);
        }
    }

    @Override
    public void refreshOldestEvent(long mTime) {
        mRecyclerTimeScaleView.refreshOldestEvent(mTime);
    }

    @Override
    public void refreshLastEventList(List<CameraEvent> eventList, List<CameraEvent> alarmList) {
        mRecyclerTimeScaleView.refreshLastEventList(eventList, alarmList);
    }

    @Override
    public void showTimeLine(long showStartTime, long mRecordStartTime) {
        // Shows a full day of 86400 seconds starting at showStartTime.
        mRecyclerTimeScaleView.setTime(showStartTime, showStartTime + 24 * 3600);
        mRecyclerTimeScaleView.scrollToTimePosition(mRecordStartTime);
    }

    @Override
    public void hidePreview() {
        mFlCloudPreviewRoot.setVisibility(View.GONE);
    }

    @Override
    public void hideVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.GONE);
        mPreviewProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showVideoLoadingProgress() {
        mVvProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public long getDateTime() {
        // Returns 0 when no day is selected. The presenter uses this value as the start of each
        // request and compares it afterwards to drop results for a day that is no longer selected.
        return mSelectedDayTime == null ? 0 : mSelectedDayTime.getStartTime();
    }

    @Override
    public CameraEvent getCameraEventByTime(EventType eventType, long playTime) {
        return mRecyclerTimeScaleView.getCameraEventByTime(eventType, playTime);
    }

    @Override
    public long getLastAlarmEventEndTime() {
        return mRecyclerTimeScaleView.getLastAlarmEventEndTime();
    }

    @Override
    public long getLastNormalEventStartTime() {
        return mRecyclerTimeScaleView.getLastNormalEventStartTime();
    }

    @Override
    public void setTfPreviewPath(String previewPath) {
        setImageToPreview(previewPath);
    }

    @Override
    public void setImageToPreview(String previewPath) {
        // 预览帧在别的线程里取得
        runOnUiThread(() -> {
            // Drops the frame once the screen is closing.
            if (isFinishing()) return;
            if (new File(previewPath).exists()) {
                // A missing file leaves the preview empty. Either way playback starts unless
                // paused, so a failed preview does not block cloud playback.
                showPreview(null, new android.graphics.drawable.BitmapDrawable(getResources(), BitmapFactory.decodeFile(previewPath)));
            } else {
                showPreview(null, null);
            }
            // 预览帧到了, 不在暂停就开始播放
            if (!mPresenter.isPause()) {
                mPresenter.playBackPlayVideo();
            }
        });
    }

    @Override
    public void showPreview(String failed, Drawable drawable) {
        mFlCloudPreviewRoot.setVisibility(View.VISIBLE);
        mPreviewProgressBar.setVisibility(View.GONE);
        mCloudPreview.setImageDrawable(drawable);
        if (!TextUtils.isEmpty(failed)) {
            mTvCloudPreviewTime.setText(failed);
        } else if (mPresenter.getIndicateTime() > 0) {
            mTvCloudPreviewTime.setText(mTimeFormat.format(new Date(mPresenter.getIndicateTime() * 1000L)));
        }
    }

    @Override
    public void showCaptureView(String s) {
        showToast(getString(R.string.save_pic_path) + " " + s);
    }

    @Override
    public void drivenScrollToTimePosition(boolean isPause, long indicateTime) {
        if (indicateTime <= 0) return;
        // 画面到了: 盖在上面的预览帧拿掉
        hidePreview();
        hideVideoLoadingProgress();
        if (isPause) {
            return;
        }
        mPresenter.setIndicateTime(indicateTime);
        if (mIvEdit.getVisibility() != View.VISIBLE) {
            mRecyclerTimeScaleView.drivenScrollToTimePosition(indicateTime);
        }
    }

    @Override
    public void handleResumeView(boolean b) {
        if (b) {
            if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard && mPresenter.getIndicateTime() > 0) {
                playBackPlay();
            }
        } else {
            mSingleVideoPlayView.stopVideo();
            mPresenter.stopBackPlay();
        }
    }

    @Override
    public void showAudioView(boolean isPlayAudio) {
        this.isPlayAudio = isPlayAudio;
        mIbtnPlayAudio.setSelected(isPlayAudio);
    }

    @Override
    public void setBackPlayMode(int mode) {
        mBackPlayMode = mode;
        boolean cloud = mode == CloudPlayContract.BackPlayMode_Cloud;
        mFlVideoViewRooter.setVisibility(cloud ? View.VISIBLE : View.GONE);
        mSingleVideoPlayView.setVisibility(cloud ? View.GONE : View.VISIBLE);
        if (!cloud) hidePreview();
    }

    @Override
    public void playBackPlay() {
        if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard) {
            // SD卡录像: 设备从指向的时间起推录像流
            mSingleVideoPlayView.stopVideo();
            // The stream type and timestamp are set after stopVideo and before startVideo, so the
            // new stream is a TF record stream starting at the indicated time.
            mSingleVideoPlayView.setOpenLiveStream(false);
            mSingleVideoPlayView.setStreamType(VideoPlayView.StreamType.TFRecStream);
            mSingleVideoPlayView.setTFRecStreamTimeStamp(mPresenter.getIndicateTime());
            mSingleVideoPlayView.startVideo();
            // Carries the audio choice over to the restarted stream.
            if (isPlayAudio) mSingleVideoPlayView.startAudio();
            hideVideoLoadingProgress();
            mIvEdit.setVisibility(View.INVISIBLE);
            mRecyclerTimeScaleView.resumeDrivenScroll();
        } else {
            mPresenter.playBackPlayVideo();
        }
    }

    @Override
    public void restartTimeRefresh() {
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    @Override
    public void TfCardIsFormatted() {
        showToast(getString(R.string.format_sd_success));
        // Clears the time-scale, since the card's recordings are gone.
        mRecyclerTimeScaleView.setEventList(new ArrayList<>(), new ArrayList<>());
    }

    @Override
    public void showCloudAdView() {
        // 没有云存储: 设备主人可去开通
        Device device = mPresenter.mDevice;
        // Hidden when the screen is limited to one source.
        mImageViewCloudAd.setVisibility(!isOnlyOneSource && device != null && device.isOwn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAndHideView(int isHide) {
        // isHide is a View visibility constant. The landscape back button always gets the opposite
        // state of the toolbar.
        mToolBar.setVisibility(isHide);
        mRlTimeSelect.setVisibility(isHide);
        mRecyclerTimeScaleView.setVisibility(isHide);
        mIvBackHor.setVisibility(isHide == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showPlayStateView(boolean b) {
        mImageView_cloudPreviewPlayVideo.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /* ---------------- 操作 ---------------- */

    private void playEventAt(CameraEvent event, long time) {
        CameraEvent lastEvent = mPlayingEvent;
        mPlayingEvent = event;
        if (event != null) {
            if (lastEvent != null) lastEvent.setCurrentPlay(false);
            event.setCurrentPlay(true);
            event.setPlayed(true);
            mIvEdit.setVisibility(View.INVISIBLE);
            mRecyclerTimeScaleView.resumeDrivenScroll();
        }
        mPresenter.handleEvent(!isFinishing(), event != null, mBackPlayMode, time,
                event == null ? 0 : event.getStartTime(), getDateTime(), lastEvent, event);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit:
                // 回到正在播放的位置, 时间轴重新跟随播放
                mIvEdit.setVisibility(View.INVISIBLE);
                if (mPresenter.getIndicateTime() > 0) {
                    mRecyclerTimeScaleView.scrollToTimePosition(mPresenter.getIndicateTime());
                }
                mRecyclerTimeScaleView.resumeDrivenScroll();
                break;
            case R.id.fl_cloudPreviewRoot:
                // Tapping the preview toggles pause; resuming also restarts cloud playback.
                boolean pause = !mPresenter.isPause();
                mPresenter.setPause(pause);
                if (!pause) mPresenter.playBackPlayVideo();
                break;
            case R.id.ibtn_play_audio:
                boolean audio = !isPlayAudio;
                mPresenter.audio(audio);
                // The SD-card player's audio is switched here, while presenter.audio handles
                // muting the cloud player.
                if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard) {
                    if (audio) {
                        mSingleVideoPlayView.startAudio();
                    } else {
                        mSingleVideoPlayView.stopAudio();
                    }
                }
                break;
            case R.id.iv_back_hor:
                mPresenter.isToFourScreen(false);
                break;
            case R.id.ibtn_play_screen:
                // Toggles orientation: landscape goes to portrait, any other orientation goes to
                // landscape.
                mPresenter.isToFourScreen(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_cloud_ad:
                EnableCloudActivityCM.startActivity(this, mPresenter.mDeviceId);
                break;
            case R.id.iv_play_cut:
                // Uses a 60-second half-window around the indicated time.
                mPresenter.setSearchTime(60);
                mPresenter.startSaveVideoPage(mSingleVideoPlayView);
                break;
            case R.id.iv_play_take_photo:
                // SD card captures from the local player. Cloud captures through the presenter's
                // controller.
                if (mBackPlayMode == CloudPlayContract.BackPlayMode_TFCard) {
                    String path = FileUtils.getPicDir(UserInfo.getUserName(), mPresenter.mDeviceId) + File.separator + System.currentTimeMillis() + ".jpg";
                    if (mSingleVideoPlayView.capture(path)) {
                        showCaptureView(path);
                    }
                } else {
                    mPresenter.capture();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the toolbar, day strip and time-scale, and shows the landscape back
        // button.
        showAndHideView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) mPresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the SD-card player before the base class tears the screen down.
        if (mSingleVideoPlayView != null) {
            mSingleVideoPlayView.release();
        }
        super.onDestroy();
    }

    /**
     * Binds mDayTimeList into the horizontal day strip and highlights the entry that is
     * mSelectedDayTime by reference.
     */
    class DayAdapter extends RecyclerView.Adapter<DayAdapter.VH> {
        private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");

        @Override
        public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_time, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(VH vh, int i) {
            final DayTime dayTime = mDayTimeList.get(i);
            // Shows the day's start as MM/dd; start times are seconds.
            vh.tv.setText(simpleDateFormat.format(new Date(dayTime.getStartTime() * 1000L)));
            boolean select = dayTime == mSelectedDayTime;
            vh.tv.setTextColor(getResources().getColor(select ? R.color.textColor : R.color.color_666666));
            vh.iv.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
            vh.itemView.setOnClickListener(v -> {
                // Tapping the day already selected does nothing, so playback is not reloaded.
                if (dayTime != mSelectedDayTime) {
                    performSelectDay(mDayTimeList.indexOf(dayTime), CloudPlayContract.SpinnerTag_Date_Changed);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDayTimeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            VH(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }
}
