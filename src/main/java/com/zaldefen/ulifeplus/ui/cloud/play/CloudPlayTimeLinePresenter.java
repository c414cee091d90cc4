/*
 * Drives cloud-storage playback of a device's recorded alarm events for a timeline screen. It
 * loads the cloud plan, storage credentials and per-day event lists, downloads each event's video
 * files into a per-day cache, feeds them to a native decoder, and pushes frames, audio and the
 * current play time back to the view. Network work runs on a task HandlerThread, and results are
 * posted to the UI thread; the start-up chain is plan info, then storage credentials, then the day
 * list. Playback uses a download thread that fetches files in order and a play thread that starts
 * each file as the previous one finishes; the two share mCloudPlayInfoAddedList and the
 * isStopDownload flag. A separate preview thread grabs one still frame for a scrubbed position,
 * and init must run before anything else because it creates every handler.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAlarmVideoListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Acts as the listener of the GosMediaPlayer built in createMediaPlayer, so decCallBack and
 * recCallBack below receive that player's frames and record events.
 */
public class CloudPlayTimeLinePresenter extends BasePresenter<CloudPlayTimeLineContract.View> implements CloudPlayTimeLineContract.Presenter, AvPlayerCodec.OnDecCallBack, AvPlayerCodec.OnRecCallBack {

    /**
     * Set when a playback download is queued and cleared by stopPlay; decCallBack drops video
     * frames while it is false.
     */
    public boolean isPlaying;
    /**
     * Whether the audio track is currently playing; decCallBack writes audio only while it is
     * true.
     */
    public boolean isAudioPlaying;
    /**
     * Passed to the save-video page, and when false OnPlatformEvent grabs a still image before
     * opening it; the download thread sets it after reading the first cached file's header.
     */
    boolean isSupportRecord = true;

    protected Device mDevice;
    protected Device.SubDevice mSubDevice;
    /**
     * Root cache folder for this user and device, plus the sub-device id when there is one, set in
     * init; getCameraEventCacheDir adds one folder per day.
     */
    String mPlayFileCacheDir;
    /**
     * Client for storage type 1, rebuilt each time fresh credentials arrive; getCloudFileUrl signs
     * download links with it.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;//aws

    /**
     * Event lists per day, keyed by the day's start time in seconds; the polling task appends new
     * events to the latest day's list in place.
     */
    private Map<Long, List<CameraEvent>> mAlarmVideoEventListMap = new HashMap<>();
    /**
     * Start and end, in seconds, of the day currently shown on the timeline; replies for other
     * days are cached but not shown.
     */
    private long mStartTimeShow, mEndTimeShow;
    /**
     * Events of the day being played; DownloadHandler walks it from the chosen event onward and
     * updateCameraEventSelected searches it.
     */
    private List<CameraEvent> mAlarmVideoEventList = new ArrayList<>();
    /**
     * mCameraEventSelected follows the play position across events, while
     * mCameraEventSelectedStart keeps the event the playback began with.
     */
    CameraEvent mCameraEventSelected, mCameraEventSelectedStart;
    GosMediaPlayer mMediaPlayer;
    private GAudioTrack mAudioTrack;
    GlRenderer mGlRenderer;
    /**
     * End time of the newest known event on the latest day, used as the lower bound of each
     * polling request.
     */
    private long mCloudLastAlarmVideoEventEndTime;
    private boolean isCloudServiceValid = true;
    private boolean mPauseFlag = false;

    private String Tag = "CloudPlayTimeLinePresenter";
    /**
     * Shared formatter whose pattern is switched by getDayTimeList and the download thread, so
     * other log lines format with whichever pattern was set last.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat();

    /**
     * Each worker has a HandlerThread and a handler on its looper, all created in init and stopped
     * in detachView.
     */
    DownloadHandler mDownloadHandler;
    HandlerThread mDownloadThread;

    TaskHandler mTaskHandler;
    HandlerThread mTaskHandlerThread;

    PreviewHandler mPreviewHandler;
    HandlerThread mPreviewThread;

    PlayHandler mPlayHandler;
    HandlerThread mPlayThread;

    /**
     * Start time of the selected event when a save was requested; OnPlatformEvent uses it to pick
     * the day folder for file paths.
     */
    long saveStartTime;

    private static int cCloudOssInfoCode = 100;
    /**
     * Message codes handled by TaskHandler; the alarm-list and polling codes are also passed to
     * removeMessages so a newer request replaces a queued one.
     */
    final int Task_getCloudAlarmVideoList = 0x01;
    final int Task_getCloudOssInfo = 0x02;
    private static int cGetAllCloudAlarmVideoList = 100;

    private static int cCloudSetMenuInfoCode = 100;
    final int Task_getCloudSetMenuInfo = 0x03;
    private static int cGetCloudAlarmVideoListByTime = 100;
    final int Task_getCloudAlarmVideoListByTime = 0x05;
    private static int cGetPlayFileListAfterTime = 100;
    /**
     * Request counter passed to the platform call in startSaveVideoPage, incremented before each
     * use.
     */
    private static int cGetPlayFileList = 700;
    /**
     * Days offered for back-play, oldest first, rebuilt by getDayTimeList; TaskHandler reads its
     * last entry as the newest day.
     */
    private List<DayTime> mBackPlayDateList = new ArrayList<>();
    CloudSetMenuInfo mCloudSetMenuInfo;

    /**
     * The user's sound choice, kept across stopPlay and startPlay: startAudio sets it, stopAudio
     * clears it, and playback starts audio only when it is set.
     */
    boolean handleOpenAudio = true;

    /**
     * False after a new player is made; the download thread starts the player with the first ready
     * file and sets it, then sends later files as ADD.
     */
    boolean isMediaPlayerStarted;

    final int Download_Start = 0x01;
    /**
     * mCameraEventRecStartTime is the start, in seconds, of the file being decoded;
     * mCameraEventRecTime is the absolute play position, that start plus the decoder's reported
     * offset.
     */
    long mCameraEventRecTime, mCameraEventRecStartTime;
    byte buf[] = new byte[640];
    final boolean isAutoPlay = true;

    /**
     * Seek state for the first decoded file: isSeekTo and seekToTime hold an offset in seconds to
     * apply on the first video frame, and isRecSeekTo marks that a time report arrived while that
     * seek was still pending.
     */
    boolean isRecSeekTo = false;
    boolean isSeekTo = false;
    int seekToTime = 0;

    @Override
    public void OnPlatformEvent(PlatResult result) {
        // Platform replies arrive here by command; only the stream-URL list reply with action code
        // 2, the code sent by startSaveVideoPage, leads anywhere, namely to the save-video page.
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int resultCode = result.getResponseCode();
        switch (platCmd) {
            case getCloudStreamUrlList:
                GetCloudPlayFileListResult result1 = (GetCloudPlayFileListResult) result;
                if (resultCode == 0) {
                    List<CloudPlayInfo> data = result1.getData();
                    // Action code 2 matches the request made in startSaveVideoPage; replies with
                    // other action codes are ignored.
                    if (result1.getActionCode() == 2) {
                        for (CloudPlayInfo cloudPlayInfo : data) {
                            // Each file gets the same cache path scheme the download thread uses,
                            // under the day folder of saveStartTime, plus a freshly signed link,
                            // so the serialized list carries both a local path and a download URL
                            // per file.
                            cloudPlayInfo.setFilePath(getCameraEventCacheDir(saveStartTime) + File.separator + cloudPlayInfo.getStartTime());
                            File file = new File(cloudPlayInfo.getFilePath());
                            cloudPlayInfo.setUrl(getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket()));
                        }

                        // The whole file list is handed to the save page as JSON, together with
                        // the reply's start and end times.
                        String json = new Gson().toJson(data);
                        if (!TextUtils.isEmpty(json)) {
                            // The snapshot name uses the current time in milliseconds, so each
                            // save gets its own image in the record folder.
                            String picPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                            if (!isSupportRecord) {
                                mMediaPlayer.capture(picPath);
                            }
                            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, mDevChn, 0, result1.getStartTime(), 0, result1.getEndTime(), json, isSupportRecord, picPath);
                        } else {
                            showToast(mActivity.getString(R.string.cloud_play_cannot_cutvideo_tip));
                        }
                        dismissLoading();
                    }
                } else {
                    // On a failed reply only the loading indicator is dismissed.
                    dismissLoading();
                    if (result1.getActionCode() == 2) {
                    }
                }
                break;
            case paymentFree:
                if (resultCode == 0) {
                }
                break;
            case queryOrder:
                if (resultCode == 0) {
                    QueryOrderResult queryOrderResult = (QueryOrderResult) result;
                    if ("1".equals(queryOrderResult.status)) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetConnectChanged(int netType) {
        super.onNetConnectChanged(netType);
        mView.onNetConnectChanged(netType);
    }

    @Override
    public void onDevEvent(String devId, DevResult result) {
    }

    /**
     * Builds one DayTime per calendar day, from the service start day to the day of currentTime,
     * capped at the plan's dateLife plus one, and returns them oldest first. Example: two whole
     * days between the two midnights give days = 3; with dateLife 7 the loop runs min(3, 8) = 3
     * times, for today, yesterday and the day before. Needs mCloudSetMenuInfo, which the plan task
     * sets before it queues the credentials task that calls this.
     */
    private List<DayTime> getDayTimeList(long currentTime) {
        mBackPlayDateList.clear();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        // Formatting to a date and parsing back truncates both times to local midnight in seconds,
        // so the difference below is a whole number of days.
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000L))) / 1000;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        // The count includes both end days, so equal midnights give 1.
        int days = ((int) (currentDayStartTime - serviceDayStartTime)) / (24 * 60 * 60) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            // Days are produced newest first by stepping back 86,400 seconds per iteration; the
            // sort below reverses them.
            long startTime = currentDayStartTime - i * 24 * 3600;
            mBackPlayDateList.add(new DayTime(startTime, startTime + 24 * 3600, mSimpleDateFormat.format(startTime * 1000)));
        }
        // Ascending order matters: TaskHandler treats the last element as the newest day when it
        // decides whether to start polling.
        Collections.sort(mBackPlayDateList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });
        return mBackPlayDateList;
    }

    /**
     * Starts the chain on the task thread: plan info, then storage credentials, then the day list
     * shown in the view.
     */
    public void getCloudSetMenuInfo() {
        showLoading();
        isCloudServiceValid = true;
        mTaskHandler.obtainMessage().what = Task_getCloudSetMenuInfo;
        mTaskHandler.sendEmptyMessage(Task_getCloudSetMenuInfo);
    }

    /**
     * Shows a day's events, taken from the per-day cache when present and otherwise fetched by a
     * request queued on the task thread. The shown range is recorded first, so a reply for a
     * different day is cached but not displayed.
     */
    public void getCloudAlarmVideoList(long startTime, long endTime) {
        showLoading();
        if (mPauseFlag) {
            return;
        }
        mStartTimeShow = startTime;
        mEndTimeShow = endTime;
        List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(startTime);
        if (cameraEventList != null) {
            dismissLoading();
            mView.setEventList(cameraEventList, 0);
        } else {
            // Drops a still-queued fetch, so quick day switching sends only the latest request.
            mTaskHandler.removeMessages(Task_getCloudAlarmVideoList);

            Message msg = mTaskHandler.obtainMessage();
            msg.what = Task_getCloudAlarmVideoList;
            // The day start also goes in msg.obj, which TaskHandler passes to removeMessages after
            // the fetch.
            msg.obj = startTime;
            Bundle bundle = new Bundle();
            bundle.putLong("start_time", startTime);
            bundle.putLong("end_time", endTime);
            msg.setData(bundle);
            mTaskHandler.sendMessage(msg);
        }
    }

    /**
     * Begins playback at startPlayTime, in seconds, inside cameraEvent. It builds a fresh player,
     * switches the play list to the shown day's events and clears their play flags, resumes audio
     * if the user enabled it, and hands the event to the download thread; actionCode is not read
     * here.
     */
    public void getPlayFileList(int actionCode, long startPlayTime, CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        releaseMediaPlayer();
        createMediaPlayer();

        List<CameraEvent> cameraEventList = mAlarmVideoEventListMap.get(mStartTimeShow);
        // When the shown day's list differs from the list last played, the old list's events lose
        // their play marks before the switch.
        if (mAlarmVideoEventList != null && cameraEventList != mAlarmVideoEventList) {
            for (CameraEvent alEvent : mAlarmVideoEventList) {
                alEvent.setCurrentPlay(false);
                alEvent.setPlayed(false);
            }
            mAlarmVideoEventList = cameraEventList;
        }
        for (int i = 0; i < mAlarmVideoEventList.size(); i++) {
            CameraEvent alarmVideoEvent = mAlarmVideoEventList.get(i);
            alarmVideoEvent.setPlayed(false);
            alarmVideoEvent.setCurrentPlay(false);
        }
        if (handleOpenAudio) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The queued download is removed and the running one is told to stop; the new message then
        // runs on the same download thread after that loop exits, and it clears the flag itself.
        mDownloadHandler.removeMessages(Download_Start);
        mDownloadHandler.isStopDownload = true;
        // The chosen event becomes both the selection and the start reference; the selection then
        // moves on as playback crosses events.
        mCameraEventSelected = mCameraEventSelectedStart = cameraEvent;
        mCameraEventSelected.setCurrentPlay(true);
        Message newMsg = mDownloadHandler.obtainMessage();
        newMsg.what = Download_Start;
        // The start time travels in arg1 as an int of seconds; DownloadHandler uses it to find the
        // file that spans it and the offset to seek to.
        newMsg.arg1 = (int) startPlayTime;
        newMsg.obj = mCameraEventSelected;
        mDownloadHandler.sendMessage(newMsg);
        isPlaying = true;
    }

    /**
     * Replaces any pending or running preview with one for position, in seconds, inside
     * cameraEvent; the preview thread then shows a still for that time through
     * mView.showPreviewImage. actionCode is not read.
     */
    public void getPreviewImage(int actionCode, int position, CameraEvent cameraEvent) {
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewHandler.isStopDownload = true;

        Message newMsg = mPreviewHandler.obtainMessage();
        newMsg.obj = cameraEvent;
        newMsg.arg1 = position;
        mPreviewHandler.sendMessage(newMsg);
    }

    /**
     * Resumes playback of the selected event from mCameraEventRecTime, the last known position;
     * returns false when nothing is selected or playback is already on.
     */
    public boolean startPlay() {
        if (mCameraEventSelected == null || isPlaying) {
            return false;
        }
        releaseMediaPlayer();
        createMediaPlayer();
        if (handleOpenAudio) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mDownloadHandler.removeMessages(Download_Start);
        mDownloadHandler.isStopDownload = true;
        mCameraEventSelected.setCurrentPlay(true);
        Message newMsg = mDownloadHandler.obtainMessage();
        newMsg.what = Download_Start;
        newMsg.obj = mCameraEventSelected;
        // Resuming from the last position makes the download thread start with the file that spans
        // it and seek inside that file.
        newMsg.arg1 = (int) mCameraEventRecTime;
        mDownloadHandler.sendMessage(newMsg);
        isPlaying = true;
        return true;
    }

    /**
     * Stops decoding and audio and tells the download thread to quit, but keeps the selected event
     * and position so startPlay can resume; returns false when there is nothing to stop.
     */
    public boolean stopPlay() {
        if (mCameraEventSelected == null || !isPlaying) {
            return false;
        }
        releaseMediaPlayer();
        if (isAudioPlaying) {
            try {
                mAudioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when pause threw, so a later play call tries the track again.
        isAudioPlaying = false;
        mDownloadHandler.removeMessages(Download_Start);
        mDownloadHandler.isStopDownload = true;
        isPlaying = false;
        return true;
    }

    /**
     * Turns sound on both now and for future playback starts; the flag is set even when play()
     * throws.
     */
    public void startAudio() {
        if (!isAudioPlaying) {
            try {
                mAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = true;
        }
        handleOpenAudio = true;
    }

    /**
     * Mutes now and keeps future playback starts silent until startAudio is called.
     */
    public void stopAudio() {
        if (isAudioPlaying) {
            try {
                mAudioTrack.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = false;
        }
        handleOpenAudio = false;
    }

    /**
     * The capture and the media scan run on a new thread, while the toast with the path is shown
     * at once, before the capture has finished.
     */
    public void takePhoto() {
        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                if (mActivity != null && !mActivity.isFinishing()) {
                    FileUtils.scanFile(mActivity, picPath);
                }
            }
        }).start();
        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    /**
     * Asks the platform for the files from the current play position to the end of the selected
     * event, with action code 2; the reply reaches OnPlatformEvent, which opens the save page.
     * Does nothing when no event is selected.
     */
    public void startSaveVideoPage() {
        if (null != mCameraEventSelected) {
            showLoading();
            saveStartTime = mCameraEventSelected.getStartTime();
            mPlatModule.getPlayFileList(mDeviceId, 2, mCameraEventRecTime, mCameraEventSelected.getEndTime(), ++cGetPlayFileList);
        }
    }

    /**
     * Sets up a decoder producing YUV420 frames, with this presenter as frame and record listener.
     * Resetting isMediaPlayerStarted makes the next downloaded file start this player instead of
     * being queued.
     */
    private void createMediaPlayer() {
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();
        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(this);
        mMediaPlayer.setOnRecCallBack(this);
        isMediaPlayerStarted = false;
    }

    /**
     * Listeners are removed before stopping, so the old player's late callbacks do not reach this
     * presenter; the field keeps the released instance until createMediaPlayer replaces it.
     */
    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnDecCallBack(null);
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.stopDecH264();
            mMediaPlayer.stop();
            mMediaPlayer.releasePort();
        }
    }

    /**
     * Creates the four worker threads and their handlers (download, play, preview and task), the
     * cache root, the audio track and the device lookup. Must run before any method that posts to
     * those handlers.
     */
    public void init(GlRenderer glRenderer) {
        mGlRenderer = glRenderer;
        mDownloadThread = new HandlerThread("Download_cloud");
        mDownloadThread.start();
        mDownloadHandler = new DownloadHandler(mDownloadThread.getLooper());

        // Sub-devices get their own cache folder in the form deviceId/subId, the same key form
        // used for cloud requests.
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId + ((mSubDevice == null) ? "" : (File.separator + mSubDevice.subId)));

        mPlayThread = new HandlerThread("Play_cloud");
        mPlayThread.start();
        mPlayHandler = new PlayHandler(mPlayThread.getLooper());

        mPreviewThread = new HandlerThread("Preview_cloud");
        mPreviewThread.start();
        mPreviewHandler = new PreviewHandler(mPreviewThread.getLooper());

        mTaskHandlerThread = new HandlerThread("Task_hander");
        mTaskHandlerThread.start();
        mTaskHandler = new TaskHandler(mTaskHandlerThread.getLooper());
        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);
        // The device's storage type chooses between the two storage clients in TaskHandler and in
        // getCloudFileUrl.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }

    /**
     * Runs blocking platform calls on the task thread and posts each result to the UI thread,
     * skipping that step once the activity is finishing. Handles the day event fetch, the
     * credentials fetch and its refresh, the plan fetch and the latest-day polling.
     */
    class TaskHandler extends Handler {

        public TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Task_getCloudAlarmVideoList:
                    Bundle bundle = msg.getData();
                    final long startTime = bundle.getLong("start_time");
                    final long endTime = bundle.getLong("end_time");
                    String devKeyStr = mDeviceId + ((mSubDevice == null) ? "" : (File.separator + mSubDevice.subId));
                    // A blocking call on the task thread; the result is handled on the UI thread
                    // below, where the view and the caches are touched.
                    final GetCloudAlarmVideoListResult getCloudAlarmVideoListResult = mPlatModule.getAllCloudAlarmVideoList(devKeyStr, startTime, endTime);
                    // A duplicate fetch for the same day queued in the meantime is dropped, since
                    // this result already covers it.
                    removeMessages(Task_getCloudAlarmVideoList, msg.obj);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getCloudAlarmVideoListResult.getResponseCode() == 0) {
                                    List<CameraEvent> cameraEventList = new ArrayList<CameraEvent>();
                                    cameraEventList.addAll(getCloudAlarmVideoListResult.getData());
                                    // Cached even when another day is now shown, so switching back
                                    // is served from the map.
                                    mAlarmVideoEventListMap.put(startTime, cameraEventList);
                                    if (dbg.debuggable) {
                                        for (int i = 0; i < cameraEventList.size(); i++) {
                                            dbg.D("getCloudAlarmVideoList", "" + cameraEventList.get(i).toString());
                                        }
                                    }
                                    if (mStartTimeShow == startTime) {
                                        mView.setEventList(cameraEventList, 0);
                                    }

                                    // The last entry is the newest day because getDayTimeList
                                    // sorts ascending. Polling starts only when this fetch is for
                                    // that day and returned events; example: fetching today with
                                    // events ending at T queues a poll in 30 s for events after T.
                                    DayTime newDayTime = mBackPlayDateList.get(mBackPlayDateList.size() - 1);
                                    // keep polling for new events on the latest day
                                    if (!cameraEventList.isEmpty() && newDayTime.getStartTime() <= startTime) {
                                        mCloudLastAlarmVideoEventEndTime = cameraEventList.get(cameraEventList.size() - 1).getEndTime();
                                        // Removing first keeps a single polling chain even when
                                        // today's list is fetched again.
                                        mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                                        Message msg = mTaskHandler.obtainMessage();
                                        msg.what = Task_getCloudAlarmVideoListByTime;
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                                        bundle.putLong("startTime", newDayTime.getStartTime());
                                        bundle.putLong("endTime", newDayTime.getEndTime());
                                        msg.setData(bundle);
                                        mTaskHandler.sendMessageDelayed(msg, 30 * 1000);
                                    }

                                    dbg.D(Tag, "OnPlatformEvent >>> dayTime=" + newDayTime + " >>> startTime=" + startTime + ":" + mSimpleDateFormat.format(new Date(startTime * 1000)) + " >>> list.size()=" + cameraEventList.size() + ":" + cameraEventList);
                                    dismissLoading();
                                } else {
                                    if (mStartTimeShow == startTime) {
                                        mView.setEventList(null, getCloudAlarmVideoListResult.getResponseCode());
                                    }
                                    dismissLoading();
                                    // A failure clears the list only if that day is still shown,
                                    // but the error code is always reported.
                                    showToast("Get AlarmVideoList failed," + getCloudAlarmVideoListResult.getResponseCode());
                                }
                            }
                        });
                    }
                    break;
                case Task_getCloudOssInfo:
                    // One-element arrays let the UI-thread runnable read results computed on this
                    // thread.
                    final int[] code = new int[1];
                    final OssInfo[] ossInfo = new OssInfo[1];
                    // Storage types 1 and 2 each have their own credentials call; any other type
                    // gets a non-zero code, so the UI branch reports a failure.
                    if (mDevice.OSS_TYPE == 1) {
                        GetCloudOssInfoResult getCloudOssInfoResult = mPlatModule.getCloudOssInfo(mDeviceId);
                        code[0] = getCloudOssInfoResult.getResponseCode();
                        ossInfo[0] = getCloudOssInfoResult.data;
                    } else if(mDevice.OSS_TYPE == 2){
                        GetCloudAwsInfoResult getCloudOssInfoResult = mPlatModule.getCloudAwsInfo(mDeviceId);
                        code[0] = getCloudOssInfoResult.getResponseCode();
                        ossInfo[0] = getCloudOssInfoResult.data;
                    } else {
                        code[0] = -111111;
                        ossInfo[0] = null;
                    }
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (code[0] == 0) {
                                    dbg.D(Tag, "OnPlatformEvent >>> ossInfo endPoint=" + (ossInfo[0] == null ? null : ossInfo[0].getEndPoint()));
                                    if (null != ossInfo[0]) {
                                        if(mDevice.OSS_TYPE == 1) {
                                            if (mOssClient == null) {
                                                // Only on the first credentials, while the client is
                                                // still null, is the day list built and shown; later
                                                // refreshes just replace the client.
                                                List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                                mView.setDayTimeListView(dayTimeList);
                                            }
                                            OSSLog.disableLog();
                                            // The temporary key, secret and token feed the client,
                                            // and each refresh builds a new client with the new
                                            // ones.
                                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo[0].getKey(), ossInfo[0].getSecret(), ossInfo[0].getToken());
                                            ClientConfiguration clientConfig = new ClientConfiguration();
                                            // 10 s connect and socket timeouts, up to 5 concurrent
                                            // requests and 5 retries.
                                            clientConfig.setConnectionTimeout(10 * 1000);
                                            clientConfig.setSocketTimeout(10 * 1000);
                                            clientConfig.setMaxConcurrentRequest(5);
                                            clientConfig.setMaxErrorRetry(5);
                                            mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo[0].getEndPoint(), credentialProvider, clientConfig);

                                            // refresh oss
                                            long refreshTime = ossInfo[0].getDurationSeconds() * 1000 * 5 / 6;
                                            // Credentials are renewed after five sixths of their
                                            // lifetime: a duration of 3600 s gives 3600*1000*5/6 =
                                            // 3,000,000 ms, that is 50 minutes, leaving a margin
                                            // before they lapse.
                                            mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, refreshTime);
                                        }else if(mDevice.OSS_TYPE == 2){
                                            if (mS3Client == null) {
                                                List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                                mView.setDayTimeListView(dayTimeList);
                                            }
                                            BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(ossInfo[0].getKey(),ossInfo[0].getSecret(),ossInfo[0].getToken());
                                            mS3Client = new AmazonS3Client(sessionCredentials);
                                            // For type 2 the info object is an AwsInfo, and its
                                            // endPoint field names the region.
                                            mS3Client.setRegion(Region.getRegion(((AwsInfo)ossInfo[0]).endPoint));
                                            // refresh oss
                                            long refreshTime = ossInfo[0].getDurationSeconds() * 1000 * 5 / 6;
                                            // Same five-sixths schedule as type 1, so the type 2
                                            // client is also rebuilt before its token lapses.
                                            mTaskHandler.sendEmptyMessageDelayed(Task_getCloudOssInfo, refreshTime);
                                        }
                                    } else {
                                        dismissLoading();
                                        String tip = mActivity.getResources().getString(R.string.get_oss_failed);
                                        showToast(tip + code[0]);
                                    }
                                } else {
                                    dismissLoading();
                                    String tip = mActivity.getResources().getString(R.string.get_oss_failed);
                                    showToast(tip + code[0]);
                                }
                            }
                        });
                    }
                    break;
                case Task_getCloudSetMenuInfo:
                    // Plan info comes first because getDayTimeList needs its service start time
                    // and dateLife.
                    final GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = mPlatModule.getCloudSetMenuInfo(mDeviceId);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int resultCode = getCloudSetMenuInfoResult.getResponseCode();
                                if (resultCode == 0) {
                                    mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                                    // A plan with no data, a non-positive dateLife, or an empty
                                    // start or expiry time counts as an error and ends the chain
                                    // here.
                                    if (mCloudSetMenuInfo == null || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                                        showToast(mActivity.getString(R.string.error_code_80001));
                                        dismissLoading();
                                    } else {
                                        // Status "0" only raises a notice, and the chain still
                                        // continues to the credentials fetch.
                                        if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                                            showToast(mActivity.getString(R.string.cloud_play_expiration_of_cloud_storage_service_tip));
                                        }
                                        mTaskHandler.obtainMessage().what = Task_getCloudOssInfo;
                                        mTaskHandler.sendEmptyMessage(Task_getCloudOssInfo);
                                    }
                                } else {
                                    dismissLoading();
                                    // Codes 1200 and 1204 show a lasting notice in the view
                                    // instead of a toast; any other code appears in a toast.
                                    if (resultCode == 1200) {
                                        mView.noCloudStorageNotice(R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                    } else if (resultCode == 1204) {
                                        mView.noCloudStorageNotice(R.string.cloud_play_not_purchase_cloud_service_tip);
                                    } else {
                                        String tip = mActivity.getString(R.string.get_cloudinfo_failed);
                                        showToast(tip + resultCode);
                                    }
                                }
                            }
                        });
                    }
                    break;
                // Polls the latest day: asks for events from lastTime to the day's end, appends
                // any it gets to that day's cached list, and reschedules itself every 10 s with
                // the new last end time.
                case Task_getCloudAlarmVideoListByTime:
                    Bundle bundle1 = msg.getData();
                    final long lastTime = bundle1.getLong("lastTime");
                    final long sTime = bundle1.getLong("startTime");
                    final long eTime = bundle1.getLong("endTime");
                    dbg.D(Tag + "_ListByTime", "lastTime=" + mSimpleDateFormat.format(new Date(lastTime * 1000)) + ",sTime=" + mSimpleDateFormat.format(new Date(sTime * 1000)) + ",eTime=" + mSimpleDateFormat.format(new Date(eTime * 1000)));
                    // The sub-device key uses the same deviceId/subId form as the other calls.
                    final GetCloudAlarmVideoListResult getCloudAlarmVideoListByTimeResult = mPlatModule.getCloudAlarmVideoListByTime(mDeviceId + ((mSubDevice != null) ? (File.separator + mSubDevice.subId) : ""), lastTime, eTime);
                    if (mActivity != null && !mActivity.isFinishing()) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This is the cached list object itself, so when that day is also
                                // the one being played, as mAlarmVideoEventList, the new events
                                // extend the playback list too.
                                List<CameraEvent> cameraEvents = mAlarmVideoEventListMap.get(sTime);
                                List<? extends CameraEvent> list = getCloudAlarmVideoListByTimeResult.getData();
                                if (!list.isEmpty()) {
                                    cameraEvents.addAll(list);
                                    // The new last end time becomes the lower bound of the next
                                    // poll, so events already known are not requested again.
                                    mCloudLastAlarmVideoEventEndTime = cameraEvents.get(cameraEvents.size() - 1).getEndTime();
                                    if (mStartTimeShow == sTime) {
                                        mView.setEventList(cameraEvents, 0);
                                    }
                                }

                                dbg.D(Tag + "_ListByTime", "mCloudLastAlarmVideoEventEndTime=" + mSimpleDateFormat.format(new Date(mCloudLastAlarmVideoEventEndTime * 1000)) + "::" + list);
                                // Rescheduled even when nothing new arrived, keeping exactly one
                                // poll queued.
                                mTaskHandler.removeMessages(Task_getCloudAlarmVideoListByTime);
                                Message msg = mTaskHandler.obtainMessage();
                                msg.what = Task_getCloudAlarmVideoListByTime;
                                Bundle bundle = new Bundle();
                                bundle.putLong("lastTime", mCloudLastAlarmVideoEventEndTime);
                                bundle.putLong("startTime", sTime);
                                bundle.putLong("endTime", eTime);
                                msg.setData(bundle);
                                mTaskHandler.sendMessageDelayed(msg, 10 * 1000);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Downloads and queues, in order, the video files of the chosen event and of every later event
     * in mAlarmVideoEventList, starting from the file that spans the requested time. Callers set
     * isStopDownload before posting; each message clears it, and the loops check it between steps
     * so that a newer request or stopPlay ends the current run early.
     */
    class DownloadHandler extends Handler {
        public boolean isStopDownload;

        public DownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Files from an earlier run are forgotten; the play thread steps through this list, so
            // it must hold only files of the current run.
            mCloudPlayInfoAddedList.clear();
            isStopDownload = false;
            String devKeyStr = mDeviceId + ((mSubDevice == null) ? "" : (File.separator + mSubDevice.subId));
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            int seekTime = msg.arg1;

            // indexOf returns -1 when the event is not in the current list, and then the loop does
            // not run at all.
            for (int index = mAlarmVideoEventList.indexOf(cameraEvent); index >= 0 && index < mAlarmVideoEventList.size() && !isStopDownload; index++) {
                CameraEvent recentCameraEvent = mAlarmVideoEventList.get(index);
                HttpURLConnection connection = null;
                FileOutputStream fileOutputStream = null;
                try {
                    List<CloudPlayInfo> cloudPlayInfos = null;
                    // File lists are fetched once per event and stored on it; the check is
                    // repeated under the event's lock so the download and preview threads do not
                    // both fetch them.
                    Object cloudPlayInfoObj = recentCameraEvent.getCloudPlayInfos();
                    if (cloudPlayInfoObj != null) {
                        cloudPlayInfos = (List<CloudPlayInfo>) cloudPlayInfoObj;
                    }
                    dbg.D(Tag, "downloadFileFromNet >>> Temp CloudPlayInfos data=" + cloudPlayInfos);
                    if (cloudPlayInfos == null) {
                        synchronized (recentCameraEvent.lock) {
                            cloudPlayInfoObj = recentCameraEvent.getCloudPlayInfos();
                            if (cloudPlayInfoObj != null) {
                                cloudPlayInfos = (List<CloudPlayInfo>) cloudPlayInfoObj;
                            }
                            dbg.D(Tag, "downloadFileFromNet >>> Temp... CloudPlayInfos data=" + cloudPlayInfos);
                            if (cloudPlayInfos == null) {
                                GetCloudPlayFileListResult getCloudPlayFileListResult = mPlatModule.getPlayFileList(devKeyStr, recentCameraEvent.getStartTime(), recentCameraEvent.getEndTime());
                                cloudPlayInfos = getCloudPlayFileListResult.getData();
                                recentCameraEvent.setCloudPlayInfos(cloudPlayInfos);
                                dbg.D(Tag, "downloadFileFromNet >>> CloudPlayInfos data=" + cloudPlayInfos);
                            }
                        }
                    }
                    // start from the file containing the seek time, otherwise from the first file
                    int x = 0;
                    // Example: a file spanning 1000 to 1060 with a seek time of 1025 gives x at
                    // that file and seekTo = 25. Later events, whose files do not span the seek
                    // time, fall back to x = 0 and seekTo = 0.
                    int seekTo = 0;
                    if (cloudPlayInfos != null) {
                        while (x < cloudPlayInfos.size()) {
                            CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(x);
                            if (cloudPlayInfo.getStartTime() <= seekTime && cloudPlayInfo.getEndTime() >= seekTime) {
                                seekTo = (int) (seekTime - cloudPlayInfo.getStartTime());
                                break;
                            }
                            x++;
                        }
                        if (x >= cloudPlayInfos.size()) {
                            x = 0;
                            seekTo = 0;
                        }
                    }
                    while (!isStopDownload && cloudPlayInfos != null && x < cloudPlayInfos.size()) {
                        CloudPlayInfo selectedCloudPlayInfo = cloudPlayInfos.get(x);
                        // Files are cached under the day of the event the run started from and are
                        // named by the file's start time; a file that already exists is not
                        // downloaded again.
                        String filePath = getCameraEventCacheDir(cameraEvent.getStartTime()) + File.separator + selectedCloudPlayInfo.getStartTime();
                        selectedCloudPlayInfo.setFilePath(filePath);
                        File tempFile = null;
                        File file = new File(selectedCloudPlayInfo.getFilePath());
                        // The link is signed again for every file before use.
                        String url = getCloudFileUrl(selectedCloudPlayInfo.getKey(), selectedCloudPlayInfo.getBucket());
                        selectedCloudPlayInfo.setUrl(url);
                        // The per-file lock keeps the preview thread from writing the same file at
                        // the same time.
                        synchronized (selectedCloudPlayInfo.lock) {
                            if (!isStopDownload && !file.exists()) {
                                dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + selectedCloudPlayInfo.getUrl());
                                URL dUrl = new URL(selectedCloudPlayInfo.getUrl());
                                connection = (HttpURLConnection) dUrl.openConnection();
                                connection.setRequestMethod("GET");//使用GET方法获取
                                connection.setConnectTimeout(10 * 1000);
                                connection.setReadTimeout(10 * 1000);
                                connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                                connection.connect();
                                // A stop that arrives while connecting leaves the file loop
                                // without writing anything.
                                if (isStopDownload) {
                                    connection.disconnect();
                                    connection = null;
                                    break;
                                }
                                InputStream inputStream = connection.getInputStream();
                                byte[] buffer = new byte[1024];
                                int len = 0;
                                // Data goes to a .temp file that is renamed only when complete, so
                                // the exists() check never takes a partial file for a cached one.
                                tempFile = new File(filePath + ".temp");//获取输出流准备读写文件
                                fileOutputStream = new FileOutputStream(tempFile);
                                while (!isStopDownload && (len = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, len);
                                }
                                connection.disconnect();
                                connection = null;
                                fileOutputStream.close();
                                fileOutputStream = null;
                                if (!isStopDownload) {
                                    tempFile.renameTo(file);
                                }
                            }
                        }
                        // After a stop, the file is neither added to the play list nor sent to the
                        // player.
                        if (isStopDownload) {
                            break;
                        }
                        // The file records its event and joins the list that the play thread walks
                        // on FINISH and ADD.
                        selectedCloudPlayInfo.setCameraEvent(recentCameraEvent);
                        mCloudPlayInfoAddedList.add(selectedCloudPlayInfo);

                        // read the codec id from the header of the first cached file
                        if (isCloud && file.exists()) {
                            // Runs for the presenter's first cached file only, since isCloud is
                            // cleared here; a read error sets it back so the next file tries
                            // again. The codec id is read as a little-endian int at byte 8 of the
                            // first 32 bytes.
                            byte[] data0 = new byte[32];
                            isCloud = false;
                            try {
                                FileInputStream iStream = new FileInputStream(file);
                                iStream.read(data0);
                                int av_codec_id = Packet.byteArrayToInt_Little(data0, 8);
                                if (av_codec_id == 13) {
                                    isSupportRecord = false;

                                } else {
                                    isSupportRecord = true;
                                }
                                isSupportRecord=true;
                                iStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isCloud = true;
                            }
                        }

                        dbg.D(Tag, "downloadFileFromNet[" + x + "]=" + selectedCloudPlayInfo.toString());
                        // Once the player runs, further files go to the play thread as ADD, which
                        // starts one only if the previous file has already finished.
                        if (isMediaPlayerStarted) {
                            dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer add x=" + x);
                            Message msg2 = mPlayHandler.obtainMessage();
                            msg2.what = ADD;
                            msg2.obj = selectedCloudPlayInfo;
                            mPlayHandler.sendMessage(msg2);
                        } else {
                            // The first file starts the player: the position is set to the file's
                            // start, and a positive offset is stored so decCallBack can seek on
                            // the first frame.
                            mCameraEventRecStartTime = mCameraEventRecTime = selectedCloudPlayInfo.getStartTime();

                            mSimpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                            dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                            dbg.D(Tag, "downloadFileFromNet >>> mMediaPlayer start, " + seekTime + ",seekTo=" + seekTo + ",x=" + x);
                            if (seekTo > 0) {
                                isSeekTo = true;
                                seekToTime = seekTo;
                            }
                            isRecSeekTo = false;


                            // The player is started here, before START asks the play thread to
                            // decode the file.
                            mMediaPlayer.start(10);
                            Message msg2 = mPlayHandler.obtainMessage();
                            msg2.what = START;
                            msg2.obj = selectedCloudPlayInfo;
                            mPlayHandler.sendMessage(msg2);

                            isMediaPlayerStarted = true;
                        }
                        x++;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // After a stop the added list is emptied, so the play thread has nothing left to move
            // on to.
            if (isStopDownload) {
                mCloudPlayInfoAddedList.clear();
            }
        }
    }

    /**
     * Files ready for playback in order, filled by the download thread and read by the play
     * thread.
     */
    List<CloudPlayInfo> mCloudPlayInfoAddedList = new ArrayList<>();
    /**
     * Message codes for PlayHandler: START decodes the first file, ADD announces a newly ready
     * file, and FINISH reports that the current file ended.
     */
    final public int START = 0x01;
    final public int ADD = 0x02;
    final public int FINISH = 0x03;

    /**
     * Plays ready files one after another on the play thread. isFinish records that the current
     * file ended with no successor yet, so the next ADD can resume playback; currentCloudPlayInfo
     * is the file being decoded.
     */
    class PlayHandler extends Handler {
        private boolean isFinish;
        private CloudPlayInfo currentCloudPlayInfo;

        public PlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) msg.obj;
            // Messages queued before a stop are ignored.
            if (mDownloadHandler.isStopDownload) {
                return;
            }
            switch (msg.what) {
                case START:
                    isFinish = false;
                    currentCloudPlayInfo = cloudPlayInfo;
                    // Each new file resets the position base, so recCallBack adds the decoder's
                    // offset to this file's start.
                    mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                    mMediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 10);
                    break;
                case ADD:
                    try {
                        if (isFinish) {
                            // indexOf gives -1 when the current file is no longer in the list, and
                            // the condition then picks the list's first entry.
                            int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                            if (index < mCloudPlayInfoAddedList.size() - 1) {
                                currentCloudPlayInfo = mCloudPlayInfoAddedList.get(index + 1);
                                mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                                mMediaPlayer.startDecH264(currentCloudPlayInfo.getFilePath(), false, 10);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case FINISH:
                    // Marked finished before looking for the next file; the flag stays set when
                    // there is none, so the next ADD resumes playback.
                    isFinish = true;
                    mMediaPlayer.stopDecH264();
                    int index = mCloudPlayInfoAddedList.indexOf(currentCloudPlayInfo);
                    if (index < mCloudPlayInfoAddedList.size() - 1) {
                        try {
                            currentCloudPlayInfo = mCloudPlayInfoAddedList.get(index + 1);
                            mCameraEventRecStartTime = mCameraEventRecTime = currentCloudPlayInfo.getStartTime();
                            mMediaPlayer.startDecH264(currentCloudPlayInfo.getFilePath(), false, 10);
                            isFinish = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * True until the download thread has read the header of the first cached file.
     */
    boolean isCloud = true;

    /**
     * Produces one still image for a timeline position. It finds the event's file that spans the
     * position, downloads it as the download thread does, then decodes it with a throwaway player
     * and shows the captured frame; a newer request or detachView sets isStopDownload to cut the
     * current one short.
     */
    class PreviewHandler extends Handler {
        public boolean isStopDownload;

        public PreviewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            isStopDownload = false;
            String devKeyStr = mDeviceId + ((mSubDevice == null) ? "" : (File.separator + mSubDevice.subId));
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            // arg1 is the position in seconds, set by getPreviewImage.
            int seekTime = msg.arg1;
            HttpURLConnection connection = null;
            FileOutputStream fileOutputStream = null;
            try {
                List<CloudPlayInfo> cloudPlayInfos = null;
                Object cloudPlayInfoObj = cameraEvent.getCloudPlayInfos();
                if (cloudPlayInfoObj != null) {
                    cloudPlayInfos = (List<CloudPlayInfo>) cloudPlayInfoObj;
                }
                dbg.D(Tag, "downloadFileFromNet Preview>>> Temp CloudPlayInfos data=" + cloudPlayInfos);
                if (cloudPlayInfos == null) {
                    synchronized (cameraEvent.lock) {
                        cloudPlayInfoObj = cameraEvent.getCloudPlayInfos();
                        if (cloudPlayInfoObj != null) {
                            cloudPlayInfos = (List<CloudPlayInfo>) cloudPlayInfoObj;
                        }
                        dbg.D(Tag, "downloadFileFromNet Preview>>> Temp... CloudPlayInfos data=" + cloudPlayInfos);
                        if (cloudPlayInfos == null) {
                            GetCloudPlayFileListResult getCloudPlayFileListResult = mPlatModule.getPlayFileList(devKeyStr, cameraEvent.getStartTime(), cameraEvent.getEndTime());
                            cloudPlayInfos = getCloudPlayFileListResult.getData();
                            cameraEvent.setCloudPlayInfos(cloudPlayInfos);
                            dbg.D(Tag, "downloadFileFromNet Preview>>> CloudPlayInfos data=" + cloudPlayInfos);
                        }
                    }
                }
                CloudPlayInfo selectedCloudPlayInfo = null;
                int size = cloudPlayInfos != null ? cloudPlayInfos.size() : 0;
                if (cloudPlayInfos != null) {
                    for (int x = 0; x < size; x++) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(x);
                        dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + seekTime + ",CloudPlayInfo[" + x + "]=" + cloudPlayInfo);
                        if (cloudPlayInfo.getStartTime() <= seekTime && cloudPlayInfo.getEndTime() >= seekTime) {
                            selectedCloudPlayInfo = cloudPlayInfo;
                            break;
                        }
                    }
                }
                dbg.D(Tag, "downloadFileFromNet Preview>>> seekTime=" + seekTime + ",Selected CloudPlayInfo = " + selectedCloudPlayInfo);
                // When no file spans the position, nothing is shown.
                if (selectedCloudPlayInfo == null) {
                    return;
                }
                String filePath = getCameraEventCacheDir(cameraEvent.getStartTime()) + File.separator + selectedCloudPlayInfo.getStartTime();
                selectedCloudPlayInfo.setFilePath(filePath);
                File tempFile = null;
                File file = new File(selectedCloudPlayInfo.getFilePath());
                String url = getCloudFileUrl(selectedCloudPlayInfo.getKey(), selectedCloudPlayInfo.getBucket());
                selectedCloudPlayInfo.setUrl(url);
                synchronized (selectedCloudPlayInfo.lock) {
                    if (!isStopDownload && !file.exists()) {
                        dbg.D(Tag, "downloadFileFromNet Preview>>> cloudPlayInfo.getUrl()=" + selectedCloudPlayInfo.getUrl());
                        URL dUrl = new URL(selectedCloudPlayInfo.getUrl());
                        connection = (HttpURLConnection) dUrl.openConnection();
                        connection.setRequestMethod("GET");//使用GET方法获取
                        connection.setConnectTimeout(10 * 1000);
                        connection.setReadTimeout(10 * 1000);
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                        connection.connect();
                        if (isStopDownload) {
                            try {
                                connection.disconnect();
                                connection = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        InputStream inputStream = connection.getInputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        tempFile = new File(filePath + ".temp");//获取输出流准备读写文件
                        fileOutputStream = new FileOutputStream(tempFile);
                        while (!isStopDownload && (len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        connection.disconnect();
                        connection = null;
                        fileOutputStream.close();
                        fileOutputStream = null;
                        // Unlike playback, a cancelled preview deletes its partial .temp file.
                        if (isStopDownload) {
                            try {
                                tempFile.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            tempFile.renameTo(file);
                        }
                    }
                }
                if (isStopDownload) {
                    return;
                }
                // The still is saved next to the cached video, named after it with .jpg added.
                final String previewPath = filePath + ".jpg";
                // Offset inside the file; example: a file starting at 1000 and a position of 1042
                // give seek = 42.
                final int seek = (int) (seekTime - selectedCloudPlayInfo.getStartTime());
                // A separate player, so the preview never touches the main playback decoder.
                GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                mediaPlayer.getPort();
                mediaPlayer.setDecodeType(DecType.YUV420);
                mediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    boolean isGet = false;

                    @Override
                    public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameIndex, String playInfo) {
                        // capture a single frame at the seek position
                        if (DecType.YUV420 == decType && !isGet) {
                            dbg.D(Tag, "downloadFileFromNet Preview>>> decCallBack seekPlayRec");
                            isGet = true;
                            // Seek and capture are requested from the first frame's callback, and
                            // isGet keeps later frames from asking again.
                            mediaPlayer.seekPlayRec(seek, previewPath);
                        }
                        // If the preview was cancelled, the player is released from a new thread
                        // on the next frame rather than inside this callback.
                        if (isStopDownload && mActivity != null && !mActivity.isFinishing()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.setOnDecCallBack(null);
                                        mediaPlayer.setOnRecCallBack(null);
                                        mediaPlayer.stopDecH264();
                                        mediaPlayer.stop();
                                        mediaPlayer.releasePort();
                                    }
                                }
                            }).start();
                        }
                    }
                });
                mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, long currentPos, long endPos) {
                        dbg.D(Tag, "downloadFileFromNet Preview>>> recCallBack, recEventType=" + recEventType);
                        // The capture event means the still has been written; the view gets it on
                        // the UI thread, and the player is released from a new thread.
                        if (recEventType == RecEventType.AVRetPlayRecSeekCapture) {
                            if (!isStopDownload && mActivity != null && !mActivity.isFinishing() && mView != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.showPreviewImage(seekTime, previewPath);
                                    }
                                });
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mediaPlayer != null) {
                                            mediaPlayer.setOnDecCallBack(null);
                                            mediaPlayer.setOnRecCallBack(null);
                                            mediaPlayer.stopDecH264();
                                            mediaPlayer.stop();
                                            mediaPlayer.releasePort();
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                });
                dbg.D(Tag, "downloadFileFromNet Preview>>> start decode previewPath=" + previewPath + ",seek=" + seek);
                // Decoding is set up for the file before the player starts.
                mediaPlayer.startDecH264(file.getAbsolutePath(), false, 10);
                mediaPlayer.start(10);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Current absolute play position in seconds, as last set from a file start or a decoder time
     * report.
     */
    public long getCameraEventRecTime() {
        return mCameraEventRecTime;
    }

    /**
     * Moves mCameraEventSelected to the event matching mCameraEventRecTime, starting at oIndex and
     * stepping toward it. A time inside an event selects that event; in a gap it picks the nearest
     * neighbour edge, and the current event on ties. Example: events 100-200, 300-400 and 500-600
     * with time 250 from index 1 give o = 50, t = min(50, 150) = 50 and s = 350, so the current
     * event stays.
     */
    private void updateCameraEventSelected(int oIndex) {
        dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected, index=" + oIndex);
        int index = oIndex;
        if (index < 0 || index > mAlarmVideoEventList.size() - 1) {
            return;
        }
        while (mAlarmVideoEventList != null && index >= 0 && index < mAlarmVideoEventList.size()) {
            try {
                CameraEvent oCameraEvent = (index - 1) >= 0 ? mAlarmVideoEventList.get(index - 1) : null;
                CameraEvent tCameraEvent = mAlarmVideoEventList.get(index);
                CameraEvent sCameraEvent = (index + 1) < mAlarmVideoEventList.size() ? mAlarmVideoEventList.get(index + 1) : null;
                dbg.D("CloudStoragePlay_recCallBack", "**updateCameraEventSelected,index=" + (index - 1) + ",oCameraEvent=" + oCameraEvent + ",mCameraEventRecTime=" + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,index=" + index + ",tCameraEvent=" + tCameraEvent);
                dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,index=" + (index + 1) + ",sCameraEvent=" + sCameraEvent);
                if (tCameraEvent.getStartTime() <= mCameraEventRecTime && tCameraEvent.getEndTime() >= mCameraEventRecTime) {
                    mCameraEventSelected = tCameraEvent;
                    break;
                } else if (tCameraEvent.getStartTime() > mCameraEventRecTime && oCameraEvent != null && oCameraEvent.getEndTime() >= mCameraEventRecTime) {
                    index--;
                } else if (tCameraEvent.getEndTime() < mCameraEventRecTime && sCameraEvent != null && sCameraEvent.getStartTime() >= mCameraEventRecTime) {
                    index++;
                } else {
                    // pick the nearest of the previous, current and next event
                    long o = oCameraEvent == null ? -1 : Math.abs(oCameraEvent.getEndTime() - mCameraEventRecTime);
                    long t = Math.min(Math.abs(tCameraEvent.getStartTime() - mCameraEventRecTime), Math.abs(tCameraEvent.getEndTime() - mCameraEventRecTime));
                    long s = sCameraEvent == null ? -1 : Math.abs(sCameraEvent.getEndTime() - mCameraEventRecTime);
                    if (o != -1 && o < t && (s == -1 || o < s)) {
                        mCameraEventSelected = oCameraEvent;
                    } else if (s != -1 && (o == -1 || s < o) && s < t) {
                        mCameraEventSelected = sCameraEvent;
                    } else {
                        mCameraEventSelected = tCameraEvent;
                    }
                    dbg.D("CloudStoragePlay_recCallBack", "updateCameraEventSelected,o=" + o + ",t=" + t + ",s=" + s + "," + mCameraEventSelected);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Record events from the main player. Time reports turn the decoder's offset into an absolute
     * position, scroll the timeline when that position lies in the shown day, and update the
     * selected event; the finish event hands over to the play thread.
     */
    @Override
    public void recCallBack(RecEventType recEventType, final long recCurrentTime, long recDuration) {
        switch (recEventType) {
            case AVRetPlayRecTime:
                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + recCurrentTime + " >>> curTime=" + (System.currentTimeMillis() / 1000));
                // Reports after a stop are ignored, so they do not move the timeline.
                if (mActivity != null && !mActivity.isFinishing() && !mDownloadHandler.isStopDownload) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(mCameraEventRecTime * 1000, "yyyy-MM-dd HH:mm:ss") + ",isSeekTo=" + isSeekTo);
                            dbg.D(Tag + "_SeekTime", "AVRetPlayRecTime >>> mCameraEventRecTime=, " + mCameraEventRecTime + "," + mSimpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
                            // While the start-up seek is still pending, reports carry offsets from
                            // before the seek and are not applied.
                            if (isSeekTo) {
                                isRecSeekTo = true;
                            } else {
                                isRecSeekTo = false;
                                // Example: a file starting at 1000 with an offset of 25 gives
                                // position 1025.
                                mCameraEventRecTime = mCameraEventRecStartTime + recCurrentTime;
                                if (mStartTimeShow <= mCameraEventRecTime && mEndTimeShow >= mCameraEventRecTime) {
                                    mView.drivenScrollToTimePosition(mCameraEventRecTime);
                                }
                                updateCameraEventSelected(mAlarmVideoEventList.indexOf(mCameraEventSelected));
                            }
                        }
                    });
                }
                break;
            case AVRetPlayRecFinish:
                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + recCurrentTime + ",flag=" + recDuration);
                if (mActivity != null && !mActivity.isFinishing()) {
                    // Finishing goes through the play thread, so starting the next file stays in
                    // order with START and ADD.
                    Message msg1 = mPlayHandler.obtainMessage();
                    msg1.what = FINISH;
                    mPlayHandler.sendMessage(msg1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the cache folder for the local calendar day of startTime, given in seconds, creating
     * it and any missing parents when absent; folder names use yyyy-MM-dd.
     */
    public String getCameraEventCacheDir(long startTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date(startTime * 1000));
        String dir = mPlayFileCacheDir + File.separator + date;
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * Frames from the main player. Video frames are dropped while stopped, and the first frame
     * after a start with a pending seek triggers the seek and is not drawn; other frames go to the
     * renderer, and audio goes to the track while sound is on.
     */
    @Override
    public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int frameRate, int channels, int flag, int frameIndex, String playInfo) {
        if (DecType.YUV420 == decType) {
            if (!isPlaying) {
                return;
            }
            dbg.D(Tag + "_decCallBack", "isSeekTo=" + isSeekTo + ",isRecSeekTo=" + isRecSeekTo + ",seekToTime=" + seekToTime + ",dataSize=" + size);
            if (isSeekTo) {
                dbg.D(Tag + "_decCallBack", "isSeekTo=" + isSeekTo + ",seekToTime=" + seekToTime);
                mMediaPlayer.seekPlayRec(seekToTime, null);
                isSeekTo = false;
                seekToTime = 0;
            } else {
                // Wraps the decoder's array without copying, covering only its first size bytes.
                ByteBuffer buffer = ByteBuffer.wrap(data, 0, size);
                if (mGlRenderer != null) {
                    mGlRenderer.update(buffer, width, height);
                }
            }
        } else if (DecType.AUDIO == decType) {
            if (!isAudioPlaying) {
                return;
            }
            if (mAudioTrack != null) {
                try {
                    mAudioTrack.write(data, size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Tears down in dependency order: the player first, so no more callbacks arrive, then the
     * renderer, then each worker thread after its stop flag or queue is cleared, and the audio
     * track last. quitSafely still delivers messages already due, while the preview thread uses
     * quit and drops anything left.
     */
    @Override
    public void detachView() {
        super.detachView();

        releaseMediaPlayer();
        mGlRenderer.release();

        // Setting the flag before quitting lets a running download loop exit at its next check.
        mDownloadHandler.isStopDownload = true;
        mDownloadThread.quitSafely();

        mPlayHandler.removeCallbacksAndMessages(null);
        mPlayThread.quitSafely();

        mPreviewHandler.isStopDownload = true;
        mPreviewHandler.removeCallbacksAndMessages(null);
        mPreviewThread.quit();

        mTaskHandler.removeCallbacksAndMessages(null);
        mTaskHandlerThread.quitSafely();
        try {
            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs a GET link for the object at bucket and key with the client matching the device's
     * storage type. Returns null for any other type, for type 1 before its client exists, or when
     * signing fails.
     */
    private String getCloudFileUrl(String key, String bucket) {
        String url = null;
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    // 60*60*24*30 = 2,592,000, thirty days counted in seconds.
                    long expiration = 60 * 60 * 24 * 30L;
                    url = mOssClient.presignConstrainedObjectURL(bucket, key, expiration);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        }else if(mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();
                long milliSeconds = expiration.getTime();
                // Type 2 links expire one hour after signing: the current time plus 3,600,000 ms.
                milliSeconds += 1000 * 60 * 60; // Add 1 hour.
                expiration.setTime(milliSeconds);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, key).
                                withMethod(HttpMethod.GET).
                                withExpiration(expiration);
                URL s3Url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                url = s3Url.toString();
                dbg.D("AWS_GET_URL", "getUrl url=" + url);
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return url;
    }
}
