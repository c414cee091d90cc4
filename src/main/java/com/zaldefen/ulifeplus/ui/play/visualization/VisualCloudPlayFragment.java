/*
 * Plays a device's cloud-stored alarm clips for one chosen day, with a scrolling time scale and a
 * clip list in both portrait and landscape. Startup runs as a chain: getCloudSetMenuInfo checks
 * the cloud plan, getCloudOssInfo fetches storage credentials and builds the client that signs
 * clip and picture URLs, and selectDayGetAlarmViewList pages the day's clip list into
 * cameraEventList and its type-filtered copy mCameraEvents. Choosing a clip posts it and every
 * later clip to CloudDownloadHandler, which downloads files one by one on its own thread and
 * offers them to downloadedPlayCameraEventQueue. A player loop on an io thread polls that queue
 * and plays one file at a time, sleeping on the queue's monitor between files. Player callbacks
 * post positions back to the main thread to drive both time scales, while timers refresh the
 * credentials and fetch newly recorded clips.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.AwsInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;
import com.zaldefen.ulifeplus.data.cloud.result.ClearMutipleCloudResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudAwsInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudLianTongInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudOssInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudPlayFileListResult;
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudSetMenuInfoResult;
import com.zaldefen.ulifeplus.data.cloud.result.QueryOrderResult;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import ulife.zaldefen.com.loglib.dbg;

public class VisualCloudPlayFragment extends BaseFragment implements OnPlatformEventCallback {


    /**
     * Log tag used by the download, list and OSS-info requests below.
     */
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_download)
    TextView mTvPlayDownload;
    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.tv_no_cloud)
    TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
    TextView mTvNoCloudNotice;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    /**
     * Set true once the plan returned by getCloudSetMenuInfo passes its checks; clearData does not
     * reset it.
     */
    boolean isCloudServiceValid;

    /**
     * Plan details from getCloudSetMenuInfo. getDayTimeList reads the service start time and date
     * life from it, so it must be set before the day list is built.
     */
    CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Only one of these two clients is built per device, picked by mDevice.OSS_TYPE: type 1 builds
     * mOssClient, types 2 and 3 build mS3Client. getCloudFileUrl signs clip and picture keys with
     * whichever one matches, and each credential refresh replaces it.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;

    /**
     * Day whose clips are shown. It is null until setDayTime first runs and again after clearData;
     * the filter dialog will not open while it is null.
     */
    DayTime mDayTimeSelected;

    /**
     * Each pending request keeps its Disposable so onDestroyView can cancel it. getListDisposable
     * and refreshDisposable are also disposed when a new request of the same kind starts, so a
     * stale response cannot overwrite a newer one.
     */
    Disposable getCloudSetMenuInfoDisposable;
    Disposable getCloudOssInfoDisposable;
    Disposable getListDisposable;
    Disposable playDisposable;
    Disposable refreshDisposable;
    /**
     * Credential refresh posted on mMainHandler. getCloudOssInfo removes it before fetching, so a
     * manual or timed fetch replaces any refresh already scheduled.
     */
    Runnable refreshOss;
    Dialog mTimeDialog;
    /**
     * Blocks a second filter dialog while one is open; the dialog's dismiss listener clears it.
     */
    boolean isTimeDialogShow;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;

    LinearLayoutManager mLrLinearLayoutManager, mLrLinearLayoutManagerLandscape;
    LRecyclerViewAdapter mLRecyclerViewAdapter, mLRecyclerViewAdapterLandscape;
    /**
     * Year and month (1 to 12) shown in the filter dialog's calendar, stepped by the previous and
     * next arrows.
     */
    int mSelectMonth, mSelectYear;
    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;

    String mDeviceId;
    /**
     * Day windows from getDayTimeList, oldest first, so the last entry is today.
     */
    List<DayTime> mDayTimeList;
    /**
     * PCM sink for audio decoded by the first player path, opened at 8000 Hz, mono, 16-bit.
     */
    GAudioTrack mAudioTrack;
    /**
     * Decoder for the first player path. isPlaying gates both the frames it hands to mGlRenderer
     * and whether its loop takes another clip from the queue.
     */
    GosMediaPlayer mMediaPlayer;
    GlRenderer mGlRenderer;
    boolean isPlaying;
    /**
     * Handler and thread that run every clip download one after another, so a long download holds
     * back the clips queued after it.
     */
    CloudDownloadHandler mDownloadHandler;
    HandlerThread mDownloadHandlerThread;

    /**
     * True when the first player path has no file in progress, letting its loop take the next
     * queued clip. The loop sets it false just before decoding starts, and the AVRetPlayRecFinish
     * callback sets it back to true.
     */
    boolean isAVRetPlayRecFinish;
    /**
     * Clip most recently taken from the queue by the first player loop; download() saves this
     * clip.
     */
    CameraEvent mDownloadEventSelected;

    /**
     * Plays the shutter sound loaded into soundCamShot when a snapshot is taken.
     */
    private SoundPool mSoundPool;
    private int soundCamShot;
    private long autoBackPlayTime = -1;
    /**
     * Whether audio is being output right now. handleOpenAudio, by contrast, keeps the user's
     * audio choice across pauses.
     */
    boolean isAudioPlaying;
    private boolean isAutoSelected = false;
    /**
     * Portrait player height is the screen width times 9/16; a screen 1080 px wide gives (int)
     * 607.5 = 607 px.
     */
    protected final float SCREEN_RATIO = 9f / 16f;

    long cStartTime;
    long cEndTime;
    /**
     * True once the time scales have been moved to the day's first event. addEventList calls
     * moveToFirst only while it is false, so later pages do not jump the view away from where the
     * user is.
     */
    boolean isMove;
    /**
     * Main-thread handler whose callbacks and messages are cleared in onDestroy.
     */
    Handler mHandler = new Handler();
    /**
     * Formatter shared by many methods, which switch it between HH:mm:ss and yyyy-MM-dd, so every
     * caller applies its pattern again right before formatting.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");


    /**
     * Dragging either clip list shows the edit icons. While mIvEdit is visible,
     * drivenScrollToTimePosition and the second player's UI update stop moving the lists, so
     * playback does not scroll away from where the user is looking; exitEdit hides the icons and
     * restores following.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEditLandscape.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
        }
    };

    /**
     * Keeps the labels and lists in step with either time scale. On a user drag it stops driven
     * scrolling, snaps to the start of the event under the center line if there is one, and shows
     * that time; otherwise it only updates both time labels.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {

        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ","
                    + "currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + ",scaleStartTime=" + scaleStartTime + ","
                    + "longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            // A user drag ends playback following on this scale; the visible edit icon marks that
            // state until exitEdit or a list tap resumes driven scrolling.
            if (fromUser) {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                // Snapping to the event start means a tap or drag inside an event shows the time
                // playback would begin from, for example an event from 10:00:00 to 10:00:30
                // dragged to 10:00:17 shows 10:00:00.
                if (normalCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentIndicateTime);
                }

                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                if (normalCameraEvent != null) {
                    mRtsLandscape.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format

                            (new Date(currentIndicateTime * 1000)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentIndicateTime);
                }


            } else {
                // Programmatic moves, such as driven scrolling during playback, only refresh the
                // two time labels.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format

                        (new Date(currentIndicateTime * 1000)));
            }


            // When the indicated event is in the filtered list, both lists scroll to it with the
            // same one-row shift used wherever this class scrolls to an event; an event filtered
            // out gives index -1 and so position 0.
            if (normalCameraEvent != null) {
                int i = mCameraEvents.indexOf(normalCameraEvent);
                mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
            }
        }
    };

    /**
     * Passed to the save-video page when cutting clips.
     */
    boolean isSupportRecord = true;


    /**
     * Message id for the second player path's once-a-second position tick.
     */
    final int PLAY_TIME = 100;
    // 播放时间刷新
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                // With no clip selected there is no start time to add the position to.
                if (mCameraEventSelected == null) return;
                if (mediaPlayer.isPlaying()) {
                    long time = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1;
                    dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") +
                            ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

                    if (selectStartTime <= time && selectEndTime >= time) {
                        drivenScrollToTimePosition(time);
                    }
                    // Clearing before resending keeps a single pending tick even when PLAY_TIME is
                    // also sent from onSeekComplete, startPlay or the player loop.
                    removeMessages(PLAY_TIME);
                    sendEmptyMessageDelayed(PLAY_TIME, 1000);
                }
            }

        }
    };

    /**
     * Bounds of the selected day in UTC seconds. selectStartTime also tags list responses so
     * results for a day no longer selected are dropped, and both bound the driven scrolling.
     */
    long selectStartTime, selectEndTime;
    /**
     * Alarm types applied by the filter dialog; an empty list means every type is shown and
     * downloaded.
     */
    List<Integer> mSelectedAlarmType = new ArrayList<>();
    DateUtils.DateBean selectDateBean;
    AlarmTypeAdapter mAlarmTypeAdapter;
    /**
     * Clips whose files are on disk and ready to play, oldest first. Its monitor is the single
     * wait and notify point shared by the download thread, the player loops, the player callbacks
     * and reset.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue();
    /**
     * The download thread blocks once this many clips are waiting to play, so it never fetches far
     * ahead of playback.
     */
    final int MAX_DOWNLOAD_SIZE = 10;
    /**
     * Page size and sort order for clip list requests; desc returns the newest clips first.
     */
    final int SIZE = 300;
    final String SORT = "desc";
    /**
     * Every fetched clip of the selected day whose type the device supports, newest first,
     * ignoring the user's type filter. Download order and the cut page use it.
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    /**
     * Subset of cameraEventList that passes isSelectedType. Both list adapters and both time
     * scales show it.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    /**
     * Clip being played or last chosen. Play, delete and the list highlighting all act on it.
     */
    CameraEvent mCameraEventSelected;
    /**
     * True while a full day list request is running. doRefresh does nothing while it is set, and
     * refresh results arriving meanwhile are dropped.
     */
    boolean isRequestCouldList = true;
    /**
     * Set by download(CameraEvent) to the start time of the clip it fetched.
     */
    long mCameraEventRecTime;
    long mCameraEventRecStartTime; // UTC second
    /**
     * Picks the playback path: true decodes downloaded files with GosMediaPlayer into the GL
     * surface, false plays the .mp4 files made by CloudDownloadHandler with MediaPlayer on the
     * TextureView. It is initialized true and never reassigned here.
     */
    boolean isUserPlayer1 = true;
    /**
     * Cache folder for this user and device; getCameraEventCacheDir adds a folder per day under
     * it.
     */
    String mPlayFileCacheDir;
    Device mDevice;
    /**
     * Player for the second path, created with the fragment and released when its loop ends.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True while the TextureView's surface exists; the second loop takes no clip without it.
     */
    boolean isSurfaceCreated;
    /**
     * Second-path counterpart of isAVRetPlayRecFinish: true when MediaPlayer has no clip in
     * progress. onCompletion sets it true and the loop sets it false after starting a clip.
     */
    boolean isPlayCompletion = true;
    /**
     * Length in ms of the clip last prepared on the second path.
     */
    int maxDuration;

    /**
     * Time pattern getSaveName puts between the device name and the duration.
     */
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";

    DayTime mPlayDayTime;
    /**
     * User's audio choice from the audio button. Starting playback turns audio on only while it is
     * true.
     */
    boolean handleOpenAudio = true;
    /**
     * Time in ms of the last snapshot, used to reject taps less than 100 ms apart.
     */
    long captureTime = 0;
    /**
     * True shows the time scale with a single-column clip list; false hides the time scale and
     * shows a three-column grid. DataListAdapter reads it when creating rows.
     */
    boolean isShowTimeLine = true;
    /**
     * Alarm type codes the device supports, built from its capabilities. List parsing keeps only
     * these types and the filter dialog offers exactly these buttons.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * Working copy of the filter inside the dialog, copied into mSelectedAlarmType only when the
     * user confirms.
     */
    List<Integer> mSelectedTypeList = new ArrayList<>();
    PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        // Keeps the screen on while this fragment's layout is in use.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle extras) {
        // Device id passed in by the host; every platform request below is made for it.
        mDeviceId = extras.getString("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData() {
        // Sets up the screen, then either starts the cloud loading chain or shows the
        // not-supported panel.
        verifyStoragePermissions();
        Point realSize = Utils.getRealSize(mActivity);
        // Same 9/16 height rule that showPortraitOrFullScreenView applies when returning to
        // portrait.
        mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);

        // Up to 10 streams may play at once on the music stream.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);//快门声

        // Each capability adds the alarm type codes that list parsing keeps and the filter dialog
        // offers; clips of any other type are dropped when lists arrive.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        mSupportTypeList = new ArrayList<>();
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
            DevCap devCap = mDevice.getDevCap();
            if (devCap.hasMotionDetection) {// 移动
                mSupportTypeList.add(1);
            }
            if (devCap.hasVoiceDetection) {
                mSupportTypeList.add(4);
            }
            if (devCap.smartMotionDetection > 0) { // 人体移动
                mSupportTypeList.add(66);
            }
            if (devCap.hasPir) { // 人体感应
                mSupportTypeList.add(2);
            }
            // Device types 6 and 9 add fixed codes in addition to those from capability flags;
            // code 20 is added once for either type.
            if (mDevice.deviceType == 6) {
                mSupportTypeList.add(12);
                mSupportTypeList.add(13);
                mSupportTypeList.add(20);
            }
            if (mDevice.deviceType == 9) {
                mSupportTypeList.add(20);
            }
            if (devCap.hasTemp) { // 温度异常
                mSupportTypeList.add(7);
            }
            if (devCap.isSupportCryAlarm) {
                mSupportTypeList.add(65);
            }
        }
        // Delete is shown only for an owned device.
        mTvPlayDelete.setVisibility((mDevice != null && mDevice.isOwn) ? View.VISIBLE : View.GONE);
        // Initial portrait layout: landscape-only controls and the title bar stay hidden until
        // showPortraitOrFullScreenView switches to landscape.
        mRlTitle.setVisibility(View.INVISIBLE);
        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);

        // Shows the count before any clips arrive, which is 0.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));

        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // Both lists share onScrollListener, so dragging either one shows both edit icons.
        mLrDataList.setOnScrollListener(onScrollListener);


        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        // Disabled until setEventList fills the first page, so the list and grid toggle has
        // something to show.
        mIvFile.setEnabled(false);

        // Order matters: init() creates mDownloadHandler, which the list request started from
        // getCloudSetMenuInfo resets right away, so init() must come first.
        if (mDevice != null && mDevice.isSuportCloud) {
            PlatModule.getModule().addCallback(this);
            initCloudEventAndData();
            init();
            getCloudSetMenuInfo();
        } else {
            // Without cloud support the no-cloud panel shows the not-supported text and every clip
            // action is disabled.
            mRlNoCloud.setVisibility(View.VISIBLE);
            mTvNoCloud.setText(R.string.device_not_support_cloud);
            mTvNoCloudNotice.setVisibility(View.GONE);
            mTvSell.setVisibility(View.GONE);
            mFlNoSell.setVisibility(View.VISIBLE);
            mTvSell0.setText(R.string.device_not_support);
            mTvSell1.setVisibility(View.GONE);
            mTvPlayTakePhoto.setEnabled(false);
            mTvPlayCut.setEnabled(false);
            mTvPlayDownload.setEnabled(false);
            mTvPlayDelete.setEnabled(false);
            mTvPlayDelete.setVisibility((mDevice != null && mDevice.isOwn) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets up the video surface for the chosen player path, the event colors and both time scales'
     * listeners.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The first path draws YUV frames through a GLES 2 GlRenderer on a zoomable surface; a
        // confirmed single tap toggles the overlay controls.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            mGlSurface.setEGLContextClientVersion(2);
            mGlSurface.setRenderer(mGlRenderer = new GlRenderer(mGlSurface));
            mGlSurface.setEnableZoom(true);
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector go on to report the single and
                // double taps that follow.
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
                }
            });
        } else {
            // The second path renders through the TextureView, where a plain click toggles the
            // overlay controls.
            mGlSurface.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
        }

        // Colors are set on shared EventType constants, so they apply to every time scale that
        // draws these event types.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(onTimeIndicateListener);
        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        // Each timed refresh calls doRefresh to fetch clips recorded since the newest one shown.
        // Timed refreshing is started once a full list request ends.
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // Nothing to refresh before the day list and a selected day exist.
                if (mDayTimeList == null || mDayTimeSelected == null) return;
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> index=" + mDayTimeList.indexOf(mDayTimeSelected) + "," +
                        "size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                doRefresh();
            }
        });

        // The landscape scale shares the same time listener but has no timed refresh of its own;
        // the portrait scale's refresh updates both.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);

    }


    /**
     * Toggles the overlay controls and always reports the tap as handled. In landscape with the
     * timeline panel open, a tap only closes the panel; otherwise the half-black overlay flips,
     * and the title bar follows it in landscape but stays hidden in portrait.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        int visible = View.VISIBLE;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            return true;
        }
        if (mVHalfBlack.getVisibility() == View.VISIBLE) {
            visible = View.INVISIBLE;
        } else {
            visible = View.VISIBLE;
        }
        mVHalfBlack.bringToFront();
        mVHalfBlack.setVisibility(visible);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(visible);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Receives platform results for this device while registered; queryOrder and paymentFree
     * results are read only when their response code is 0.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();

        switch (platCmd) {
            case queryOrder: {
                if (code == 0) {
                    QueryOrderResult queryOrderResult = (QueryOrderResult) result;
                    boolean b = "1".equals(queryOrderResult.status);
                }
                break;
            }
            case paymentFree: {
                if (code == 0) {
                    code = result.getResponseCode();
                }
                break;
            }
        }
    }

    /**
     * Prepares the cache folder, the audio sink, the chosen player loop and the download thread.
     * It must run before anything posts to mDownloadHandler.
     */
    public void init() {
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
        //初始化，播放需要
        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (isUserPlayer1) {
            initPlayerPlay1();
        } else {
            initPlayerPlay2();
        }

        // The thread is started before getLooper is called so the handler is built on a running
        // looper.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    /**
     * Starts the first-path player loop on an io thread. It runs until the activity finishes or
     * playDisposable is disposed, then releases the decoder.
     */
    void initPlayerPlay1() {

        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            // Creates the decoder for YUV420 output. Frames reach mGlRenderer only while isPlaying
            // is true, and audio reaches mAudioTrack only while isAudioPlaying is true, so pausing
            // drops output without stopping decoding.
            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);
                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType
                                                    decType, byte[] bytes, int len,
                                            int width, int height,
                                            int type, int retp,
                                            int frameRate, int timestamp, String s) {
                        if (DecType.YUV420 == decType && isPlaying) {
                            // Wrapping with len limits the buffer to the bytes actually decoded
                            // for this frame.
                            ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, len);
                            if (mGlRenderer != null) {
                                mGlRenderer.update(buffer, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack == null) return;
                            try {
                                mAudioTrack.write(bytes, len);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, long time, long p2) {
                        switch (recEventType) {
                            // time is the offset in seconds into the current file. The update is
                            // posted to the UI thread, adds the clip start time, and drives both
                            // scales only inside the selected day, for example clip start 36000
                            // plus offset 12 gives 36012.
                            case AVRetPlayRecTime: {
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> " +
                                        "type=" + recEventType + " >>> time=" + time + " >>> curTime=" +
                                        System.currentTimeMillis() / 1000);
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected == null) return;
                                            long time0 = mCameraEventSelected.getStartTime() + time;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time0 * 1000, "yyyy-MM-dd HH:mm:ss") +
                                                    ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time0 && selectEndTime >= time0) {
                                                drivenScrollToTimePosition(time0);
                                            }
                                        }
                                    });
                                }


                                break;
                            }
                            // End of the current file: setting the flag under the queue's monitor
                            // and notifying wakes the loop so it can take the next clip.
                            case AVRetPlayRecFinish: {
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + time + ",flag=" + p2);
                                isAVRetPlayRecFinish = true;
                                synchronized (downloadedPlayCameraEventQueue) {
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                            }
                        }
                    }
                });
            }

            // Callbacks are detached before stopping so no late callback touches fragment state
            // during shutdown.
            void releaseMediaPlayer() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();

                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip is taken only when one is waiting, playback is on, and the previous
                    // file has finished.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (cameraEvent != null) {
                            Log.e(TAG, "subscribe: 一直在从队列中取数据= " + cameraEvent.getStartTextTime());
                            // Remembered so download() can save the clip that is now playing.
                            mDownloadEventSelected = cameraEvent;
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String filePath = cloudPlayInfo.getFilePath();
                            // A clip whose file is missing has already been polled, so it is
                            // dropped and the loop falls through to the idle wait.
                            if (new File(filePath).exists()) {
                                // Stops any file still decoding, which is what happens when
                                // playFileList restarts the chain mid-clip.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);
                                if (mActivity != null) {
                                    // On the UI thread: the previous clip loses its current mark,
                                    // the new one is marked current and played, both lists redraw,
                                    // and both scales jump to the clip start.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                                dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            mCameraEventSelected = cameraEvent;

                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();
                                            drivenScrollToTimePosition(mCameraEventSelected.getStartTime());
                                        }
                                    });
                                }
                                // The flag is cleared before decoding starts, and the wait below
                                // checks it under the same monitor, so a finish that arrives
                                // before the wait sets it back to true and the wait is skipped
                                // instead of hanging.
                                isAVRetPlayRecFinish = false;
                                mMediaPlayer.startDecH264(filePath, false, 10);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null && !isAVRetPlayRecFinish && !e.isDisposed()) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                continue;
                            }

                        }
                    }
                    // Idle wait, woken by the download thread offering a clip, a finish callback,
                    // or CloudDownloadHandler.reset.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            if (!e.isDisposed() && (downloadedPlayCameraEventQueue.isEmpty() || !isPlaying || !isAVRetPlayRecFinish)) {
                                downloadedPlayCameraEventQueue.wait();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Reached after the activity finishes or the stream is disposed; emits 0 and
                // completes.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Second-path player loop: same structure as initPlayerPlay1 but plays the .mp4 files made by
     * CloudDownloadHandler with MediaPlayer, gated by surface availability.
     */
    void initPlayerPlay2() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            void createMediaPlayer() {

                mSurfaceView.setKeepScreenOn(true);
                // When the surface becomes available it is bound to the player and the loop is
                // woken; once destroyed, isSurfaceCreated stops the loop from taking clips.
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                        Surface surface = new Surface(surfaceTexture);
                        isSurfaceCreated = true;
                        mediaPlayer.setSurface(surface);
                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                downloadedPlayCameraEventQueue.notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        isSurfaceCreated = false;
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
                // The back and fast buttons pause and then seekTo, so playback resumes here and
                // the position ticks restart.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(PLAY_TIME);
                    }
                });
                // End of a clip: mark completion and wake the loop so it takes the next queued
                // clip.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        isPlayCompletion = true;
                        dbg.D("CloudStoragePlay_recCallBack", "onCompletion isPlayCompletion = " + isPlayCompletion);
                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                downloadedPlayCameraEventQueue.notifyAll();
                            }

                            dbg.D("CloudStoragePlay_recCallBack", "onCompletion notifyAll");
                        } catch (Exception e) {
                            e.printStackTrace();
                            dbg.D("CloudStoragePlay_recCallBack", "onCompletion notifyAll ex = " + e.getMessage());
                        }
                    }

                });
            }

            // Stops the ticks before releasing so no PLAY_TIME message reads a released player.
            void releaseMediaPlayer() {
                mMainHandler.removeMessages(PLAY_TIME);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip is taken only when one is waiting, playback is on, the previous clip
                    // has completed and the surface exists.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isPlayCompletion && isSurfaceCreated) {
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();

                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // The .mp4 beside the downloaded file is made by
                            // CloudDownloadHandler's transcode step.
                            String filePath = cloudPlayInfo.getFilePath()
                                    + ".mp4";
                            if (new File(filePath).exists()) {

                                try {
                                    // reset lets the same player take a new source each time; a
                                    // clip that fails to prepare is skipped and the loop goes on.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(filePath);
                                    mediaPlayer.prepare();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    continue;
                                }
                                maxDuration = mediaPlayer.getDuration();

                                // On the UI thread the lists move to the new clip unless the user
                                // is browsing, which is shown by a visible edit icon.
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                            }
                                            dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            mCameraEventSelected = cameraEvent;

                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();

                                            if (mCameraEventSelected == null || mIvEdit.getVisibility() == View.VISIBLE)
                                                return;
                                            int i = mCameraEvents.indexOf(mCameraEventSelected);
                                            if (i >= 0) {
                                                mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                                                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                                            }
                                        }
                                    });
                                }
                                // Cleared before starting so the loop waits until onCompletion,
                                // playFileList or reset marks it done.
                                isPlayCompletion = false;
                                mediaPlayer.start();
                                mMainHandler.removeMessages(PLAY_TIME);
                                mMainHandler.sendEmptyMessage(PLAY_TIME);
                                // Holds the loop until completion, reset or a surface event
                                // notifies the queue's monitor.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    // Idle wait with no condition check; any notify on the queue's monitor, such
                    // as a new clip, completion, surface creation or reset, starts another pass.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Reached after the activity finishes or the stream is disposed; emits 0 and
                // completes.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Fetches a clip's file unless it is already on disk and returns whether the file exists
     * afterwards. The per-clip lock keeps the download thread and a save request from fetching the
     * same file at once. An IOException is logged, and the result is true only if the file was
     * already there.
     */
    private boolean download(CameraEvent cameraEvent) {
        Log.e(TAG, "download: cameraEvent= " + cameraEvent.getStartTextTime());
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        String filePath = cloudPlayInfo.getFilePath();
        File file = new File(filePath);
        HttpURLConnection conn = null;
        File tempFile = null;
        FileOutputStream fos = null;
        try {
            String url = cloudPlayInfo.getUrl();
            synchronized (cloudPlayInfo.lock) {
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> filePath=" + filePath);
                    URL mURL = new URL(url);
                    conn = (HttpURLConnection) mURL.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each give up after 10 seconds, so a stalled download ends
                    // with an IOException.
                    conn.setConnectTimeout(10 * 1000);
                    conn.setReadTimeout(10 * 1000);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    // Bytes go to a .temp file that is renamed once complete, so the loops'
                    // exists() checks never see a half-written file under the final name.
                    tempFile = new File(filePath + ".temp");
                    fos = new FileOutputStream(tempFile);
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    conn.disconnect();
                    fos.close();
                    tempFile.renameTo(file);
                }
            }
            // Both fields take the clip's start time in UTC seconds.
            mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dbg.D(Tag + "_" + "SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," +
                    simpleDateFormat.format(new Date(mCameraEventRecTime * 1000)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fos = null;
            }
        }
        return file.exists();
    }

    /**
     * Re-signs the video and picture URLs of every fetched clip with the current client after
     * credentials change; local file paths are left as they are.
     */
    void updateOssData() {
        for (int i = 0; cameraEventList != null && i < cameraEventList.size(); i++) {
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEventList.get(i).getObj();
            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(url);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }

    /**
     * First step of the loading chain. A plan is accepted when its date life is above 0 and its
     * start and expiry strings are non-empty; status "0" still loads but shows the expiration
     * dialog (mode 101). An accepted plan builds the day list and fetches credentials, which then
     * loads today.
     */
    public void getCloudSetMenuInfo() {
        showLoaing();
        getCloudSetMenuInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                e.onNext(PlatModule.getModule().getCloudSetMenuInfo(mDeviceId));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult platResult) throws Exception {
                if (mActivity == null || mActivity.isFinishing()) return;
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                int code = getCloudSetMenuInfoResult.getResponseCode();
                if (code == 0) {
                    mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                    if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife() > 0 && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                        if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                            noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                        } else {
                            noCloudStorageNotice(100, 0);
                        }
                        isCloudServiceValid = true;
                        List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                        setDayTimeListView(dayTimeList);
                        getCloudOssInfo(false);
                    } else {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                    clearData();
                    // Response code 1200 shows the expiration dialog (mode 101), 1204 shows the
                    // not-purchased panel (mode 102), and any other code is shown in a toast.
                    if (code == 1200) {
                        noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else if (code == 1204) {
                        noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
                    } else {
                        String msg = mActivity.getString(R.string.get_cloudinfo_failed);
                        showToast(msg + code);
                    }
                }
            }
        });
    }

    /**
     * Fetches storage credentials for the device's OSS_TYPE, builds the matching client, re-signs
     * known clips and schedules the next fetch. The first call, where isRefresh is false, also
     * selects today's day, which starts the clip list request.
     */
    public void getCloudOssInfo(final boolean isRefresh) {
        final int DEFAULT_REFRESH = 180000;
        mMainHandler.removeCallbacks(refreshOss);
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                // For an OSS_TYPE other than 1, 2 or 3 nothing is emitted, so the consumer below
                // never runs.
                if (mDevice.OSS_TYPE == 1) {
                    e.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 2) {
                    e.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 3) {
                    e.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult platResult) throws Exception {
                if (mActivity == null || mActivity.isFinishing()) return;
                dismissLoading();
                // Stays -1 when OSS_TYPE matches no branch, which ends in the failure toast.
                int code = -1;
                OssInfo ossInfo = null;
                if (mDevice.OSS_TYPE == 2) {
                    GetCloudAwsInfoResult getCloudAwsInfoResult = (GetCloudAwsInfoResult) platResult;
                    code = getCloudAwsInfoResult.getResponseCode();
                    ossInfo = getCloudAwsInfoResult.data;
                } else if (mDevice.OSS_TYPE == 1) {
                    GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) platResult;
                    code = getCloudOssInfoResult.getResponseCode();
                    ossInfo = getCloudOssInfoResult.data;
                } else if (mDevice.OSS_TYPE == 3) {
                    GetCloudLianTongInfoResult cloudLianTongInfo = (GetCloudLianTongInfoResult) platResult;
                    code = cloudLianTongInfo.getResponseCode();
                    ossInfo = cloudLianTongInfo.data;
                }
                dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossInfo);
                if (code == 0 && ossInfo != null) {
                    if (mDevice.OSS_TYPE == 2) {
                        BasicSessionCredentials sessionCredentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        mS3Client = new AmazonS3Client(sessionCredentials);
                        mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                        updateOssData();
                        // Only the first fetch loads a day; refreshes just re-sign URLs so the
                        // list and playback keep running.
                        if (!isRefresh) {
                            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        }
                    } else if (mDevice.OSS_TYPE == 1) {
                        OSSLog.disableLog();
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        ClientConfiguration clientConfiguration = new ClientConfiguration();
                        clientConfiguration.setConnectionTimeout(10 * 1000); // 连接超时
                        clientConfiguration.setSocketTimeout(10 * 1000); // socket超时
                        clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数
                        clientConfiguration.setMaxErrorRetry(5); // 失败后最大重试次数
                        mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, clientConfiguration);
                        updateOssData();
                        if (!isRefresh) {
                            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        }
                    } else if (mDevice.OSS_TYPE == 3) {
                        mS3Client = Utils.getLianTongOssClient(ossInfo);
                        updateOssData();
                        if (!isRefresh) {
                            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        }
                    }
                    // Refreshes after five sixths of the credential lifetime, but never sooner
                    // than DEFAULT_REFRESH. For example 3600 s gives 3,600,000 × 5 / 6 = 3,000,000
                    // ms (50 minutes), while 120 s gives 100,000 ms, which is below the floor, so
                    // 180,000 ms (3 minutes) is used.
                    long temp = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                    mMainHandler.postDelayed(refreshOss = new Runnable() {
                        @Override
                        public void run() {
                            getCloudOssInfo(true);
                        }
                    }, temp < DEFAULT_REFRESH ? DEFAULT_REFRESH : temp);
                } else {
                    dismissLoading();
                    String error_code = mActivity.getResources().getString(R.string.get_oss_failed);
                    showToast(error_code + "," + code);
                }
            }
        });
    }

    /**
     * Loads every clip of one day page by page. Page 1 replaces the lists; later pages are merged
     * in and, if the download chain is running, queued for download too.
     */
    public void selectDayGetAlarmViewList(final long startTime, final long endTime) {
        // Resetting first clears the previous day's pending downloads and ready clips and wakes
        // any thread waiting on the queue.
        mDownloadHandler.reset();

        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        cameraEventList.clear();
        selectStartTime = startTime;
        selectEndTime = endTime;
        isRequestCouldList = true;
        showLoaing();
        getListDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                int page = 1;
                int code = 0;
                // Pages continue until an error code, an empty page or disposal.
                while (!e.isDisposed()) {
                    GetCloudPlayFileListResult getCloudPlayFileListResult = PlatModule.getModule().
                            getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, page, SORT);
                    dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + getCloudPlayFileListResult.getResponseCode() +
                            ",requestPageNum=" + page + "," + getCloudPlayFileListResult.getData());
                    code = getCloudPlayFileListResult.getResponseCode();
                    if (code != 0) {
                        break;
                    }
                    List<CloudPlayInfo> playInfoList = getCloudPlayFileListResult.getData();
                    final List<CameraEvent> cameraEvents = new ArrayList<>();
                    CloudPlayInfo cloudPlayInfo;
                    for (int i = 0; playInfoList != null && i < playInfoList.size(); i++) {
                        cloudPlayInfo = playInfoList.get(i);
                        // Clips of unsupported types are dropped. Each file path is the day folder
                        // plus the clip start time, so a clip fetched before is found on disk and
                        // not downloaded again.
                        if (mSupportTypeList.contains(cloudPlayInfo.getAlarmType())) {
                            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                            cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                            cloudPlayInfo.setUrl(url);
                            cloudPlayInfo.setPicUrl(picUrl);
                            AlarmVideoEvent alarmVideoEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                            alarmVideoEvent.setObj(cloudPlayInfo);
                            cameraEvents.add(alarmVideoEvent);
                            dbg.D(Tag, alarmVideoEvent.toString());
                        }
                    }
                    if (mActivity != null) {
                        // Results are posted to the UI thread and applied only if this request's
                        // day is still selected, which drops a late page after the user has picked
                        // another day.
                        if (page == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        dismissLoading();
                                        cameraEventList.clear();
                                        Collections.sort(cameraEvents, new CloudComparator());
                                        cameraEventList.addAll(cameraEvents);
                                        // Cleared because the previous selection belongs to the
                                        // old day's list.
                                        mCameraEventSelected = null;
                                        setEventList(cameraEvents, 0);
                                    }
                                }
                            });
                        } else {
                            // Later pages are sorted, merged and queued oldest first, matching the
                            // forward order of playback. removeMessages with the start time as the
                            // message id drops any pending request for the same clip before
                            // posting it again.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        Collections.sort(cameraEvents, new CloudComparator());
                                        cameraEventList.addAll(cameraEvents);
                                        Collections.sort(cameraEventList, new CloudComparator());
                                        addEventList(cameraEvents);
                                        if (!mDownloadHandler.isReset) {
                                            for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                                CameraEvent cameraEvent = cameraEvents.get(i);
                                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                Message message = mDownloadHandler.obtainMessage();
                                                message.obj = cameraEvent;
                                                message.what = (int) cameraEvent.getStartTime();
                                                mDownloadHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                    if (playInfoList == null || playInfoList.size() == 0) {
                        break;
                    }
                    page++;
                }
                // Pauses 500 ms after the last page before the final result is emitted.
                SystemClock.sleep(500);
                e.onNext(code);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // Cleared even on failure, so timed refreshes can run again.
                isRequestCouldList = false;
                dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                if (mActivity == null || mActivity.isFinishing()) return;
                dismissLoading();
                if (code != 0) {
                    showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                } else {
                    loadEventListFinish();
                }
                // Timed refreshing starts only after the first full load ends.
                if (mRecyclerTimeScaleView != null) {
                    mRecyclerTimeScaleView.startTimedRefresh();
                }
            }
        });
    }

    /**
     * Builds one window of 86400 s per day from the service start day up to today, capped at date
     * life + 1 days, and returns them oldest first. Day starts come from a format and parse round
     * trip to midnight. For example, a service start 2 days ago gives days = 2 × 86400 / 86400 + 1
     * = 3, and date life 7 caps at 8, so 3 windows; a start 30 days ago with date life 7 gives
     * min(31, 8) = 8.
     */
    private List<DayTime> getDayTimeList(long timeNow) {
        List<DayTime> list = new ArrayList<>();
        final int DAY = 24 * 60 * 60;
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(timeNow * 1000))) / 1000;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        int days = ((int) (currentDayStartTime - serviceDayStartTime)) / DAY + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long time = currentDayStartTime - (i * DAY);
            list.add(new DayTime(time, time + DAY, mSimpleDateFormat.format(time * 1000)));
        }
        // Windows are built newest first and then sorted by start time so the last entry is today,
        // which getCloudOssInfo selects on its first call.
        Collections.sort(list, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });
        return list;
    }

    /**
     * Plays the chosen clip and everything after it. It turns audio on if the user wants it,
     * resets the download chain, marks the player free, and posts the clip and every later clip to
     * the download thread in time order.
     */
    public void playFileList(final CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                if (isUserPlayer1) {
                    mAudioTrack.play();
                } else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }

                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the second path the current clip is stopped and marked complete so the loop takes the
        // new chain's first clip.
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        // Resetting drops the old chain and wakes the loops. Setting isAVRetPlayRecFinish true
        // afterwards lets the first loop start the new clip right away, stopping the old file
        // first.
        mDownloadHandler.reset();
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;

        // With low storage the clip stays selected and playing is set, but nothing is queued.
        if (!FileUtils.checkFreeSpace()) {// 剩余空间不足
            ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        // cameraEventList is newest first, so walking the index down to 0 posts the chosen clip
        // and then each later one; index 3 posts 3, 2, 1 and 0. A clip not in the list gives -1
        // and nothing is posted.
        int i = cameraEventList.indexOf(cameraEvent);
        Log.e(TAG, "playFileList: index= " + i);
        for (int j = i; j >= 0; j--) {
            CameraEvent sub = cameraEventList.get(j);
            Message msg = mDownloadHandler.obtainMessage();
            msg.what = (int) sub.getStartTime();
            msg.obj = sub;
            mDownloadHandler.sendMessage(msg);
        }
    }

    /**
     * Fetches one page of clips recorded since the newest clip shown, from its end time to the
     * day's end, or from the day start when the list is empty. Results are prepended and, if the
     * download chain is running, queued for download.
     */
    void doRefresh() {
        if (isRequestCouldList) return;
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        final long startTime = cameraEventList.isEmpty() ? selectStartTime : cameraEventList.get(0).getEndTime();
        final long endTime = selectEndTime;//选中天数的结束时间（刷新）
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {
                int page = 1;
                int code = 0;
                GetCloudPlayFileListResult getCloudPlayFileListResult = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, page, SORT);
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + getCloudPlayFileListResult.getResponseCode() + ",requestPageNum=" + page + "," + getCloudPlayFileListResult.getData());
                code = getCloudPlayFileListResult.getResponseCode();
                CloudPlayInfo cloudPlayInfo;
                List<CameraEvent> cameraEvents = new ArrayList<>();
                if (code == 0) {
                    List<CloudPlayInfo> playInfoList = getCloudPlayFileListResult.getData();
                    for (int i = 0; playInfoList != null && i < playInfoList.size(); i++) {
                        cloudPlayInfo = playInfoList.get(i);
                        if (!mSupportTypeList.contains(cloudPlayInfo.getAlarmType())) {
                            continue;
                        }
                        String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                        cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                        cloudPlayInfo.setUrl(url);
                        cloudPlayInfo.setPicUrl(picUrl);
                        AlarmVideoEvent alarmVideoEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                        alarmVideoEvent.setObj(cloudPlayInfo);
                        cameraEvents.add(alarmVideoEvent);
                        dbg.D(Tag, alarmVideoEvent.toString());
                    }
                }
                e.onNext(cameraEvents);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CameraEvent>>() {
            @Override
            public void accept(List<CameraEvent> code) throws Exception {
                dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                // Dropped if another day was selected or a full list request started meanwhile.
                if (selectEndTime != endTime) return;
                if (isRequestCouldList) {
                    return;
                }
                // Sorted newest first and merged into the full list; addRefreshEventList puts the
                // filtered ones at the top of mCameraEvents.
                Collections.sort(code, new CloudComparator());
                cameraEventList.addAll(code);
                Collections.sort(cameraEventList, new CloudComparator());
                addRefreshEventList(code);
                // Queued oldest first with duplicate pending requests removed, the same way later
                // pages are handled in selectDayGetAlarmViewList.
                if (!mDownloadHandler.isReset) {
                    for (int j = code.size() - 1; j >= 0; j--) {
                        CameraEvent cameraEvent = code.get(j);
                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                        Message message = mDownloadHandler.obtainMessage();
                        message.obj = cameraEvent;
                        message.what = (int) cameraEvent.getStartTime();
                        mDownloadHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Saves the clip the first player is playing (mDownloadEventSelected) as an .mp4 in the
     * device's record folder. The source file is fetched or reused on an io thread, then a
     * separate GosMediaPlayer re-records it; on record finish the file is scanned into the media
     * library, its path is shown, and that player is released.
     */
    void download() {
        final CameraEvent cameraEvent = mDownloadEventSelected;
        if (cameraEvent != null) {
            final String saveDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator
                    + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";
            final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
            mediaPlayer.getPort();
            mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long type, long flag) {
                    dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + type + ";flag=" + flag);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish: {
                            if (mActivity != null)
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mActivity != null) {
                                            FileUtils.scanFile(mActivity, saveDir);
                                            showLongToast(mActivity.getString(R.string.save_video_path) + saveDir);
                                        }

                                        mediaPlayer.stopDecH264();
                                        mediaPlayer.stop();
                                        mediaPlayer.releasePort();
                                    }
                                });

                            break;
                        }
                    }
                }
            });
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    e.onNext(download(cameraEvent) ? 0 : -1);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) throws Exception {
                    // -1 means the source file could not be fetched, so the save player is
                    // released without recording.
                    if (code == -1) {
                        showToast(R.string.message_save_failed);
                        mediaPlayer.stop();
                        mediaPlayer.releasePort();
                    } else {
                        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                        // Recording parameters must be set before decoding starts so the decoded
                        // stream is written to saveDir.
                        mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                        mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                        mediaPlayer.start(0);
                    }

                }
            });

        } else {
            showToast(R.string.sure_download_file);
        }
    }

    /**
     * Builds "CLOUD-" + device name + the clip start in the -HHmmss-MM-dd-yyyy pattern + "-" +
     * duration in seconds + "S"; a 30 s clip ends in "-30S".
     */
    String getSaveName(long startTime, long duration) {
        return "CLOUD-" + (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device)) +
                DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + duration + "S";
    }

    /**
     * Returns a signed GET URL for a key in a bucket using the client for the device's OSS_TYPE,
     * or null if the client is missing, signing fails or the type is unknown.
     */
    String getCloudFileUrl(String key, String bucket) {
        if (mDevice.OSS_TYPE == 1) {//阿里云
            if (mOssClient != null) {
                try {
                    // Type 1 URLs stay valid for 30 × 24 × 60 × 60 = 2,592,000 seconds.
                    String url = mOssClient.presignConstrainedObjectURL(bucket, key, 30 * 24 * 60 * 60);

                    return url;
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {//Aws
            try {
                // Types 2 and 3 sign for one hour from now; updateOssData re-signs them on each
                // credential refresh.
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl host=" + url.getHost());
                return url.toString();
            } catch (AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }

        } else if (mDevice.OSS_TYPE == 3) {//联通云
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl host=" + url.getHost());
                return url.toString();
            } catch (AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        }
        return null;
    }


    /**
     * Returns the cache folder for the local date of a time in UTC seconds and creates it if
     * needed. Callers pass the day start, so all clips of a day share one folder.
     */
    String getCameraEventCacheDir(long stTime) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(stTime * 1000));
        String playFilePath = mPlayFileCacheDir + File.separator + date;
        File file = new File(playFilePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return playFilePath;
    }

    /**
     * Long toast that is skipped once the fragment has no activity.
     */
    void showLongToast(CharSequence msg) {
        if (mActivity == null) {
            return;
        }
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }


    /**
     * Resumes playback and returns false when nothing is selected or playback is already on. The
     * first path restarts the whole download chain from the selected clip; the second turns on
     * audio if wanted, then resumes the paused MediaPlayer and its position ticks.
     */
    public boolean startPlay() {
        if (mCameraEventSelected == null || isPlaying) {
            return false;
        }
        if (isUserPlayer1) {
            if (handleOpenAudio && !isAudioPlaying) {//开启音频
                try {
                    mAudioTrack.play();//开始播放音频
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playFileList(mCameraEventSelected);
        } else {
            if (handleOpenAudio && !isAudioPlaying) {//开启音频
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Already playing on the second path counts as success without restarting ticks.
            if (mediaPlayer.isPlaying()) return true;
            isPlaying = true;
            mIbtnPlay.setSelected(true);
            mediaPlayer.start();
            mMainHandler.sendEmptyMessage(PLAY_TIME);

        }
        return true;
    }

    /**
     * Pauses playback and returns false when nothing is selected or nothing is playing. On the
     * first path clearing isPlaying stops new clips and drops frames and audio; the second path
     * pauses MediaPlayer.
     */
    boolean stopPlay() {
        if (mCameraEventSelected == null || !isPlaying) {
            return false;
        }
        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isAudioPlaying = false;
            isPlaying = false;
        } else {
            try {
                mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            isAudioPlaying = false;
            isPlaying = false;
        }
        if (mIbtnPlay != null) {
            mIbtnPlay.setSelected(false);
        }
        return true;
    }

    /**
     * Turns audio on and records the choice. The second path sets full volume on the music stream
     * and also calls start, which resumes a paused player.
     */
    void startAudio() {
        if (isUserPlayer1) {
            if (!isAudioPlaying) {//开启音频
                try {
                    mAudioTrack.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {//开启音频
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        }
    }

    /**
     * Turns audio off and records the choice. The first path pauses the audio sink, while the
     * second keeps video running and mutes with volume 0.
     */
    void stopAudio() {
        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        } else {
            if (isAudioPlaying) {
                try {
                    mediaPlayer.setVolume(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        }
    }

    /**
     * Captures the first path's current frame to the snapshot path on a background thread; the
     * toast with the path is shown right away, before the capture thread has finished.
     */
    void takePhoto() {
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

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Opens the save page for the chosen clip joined with the clips recorded right after it.
     * Walking toward newer clips, each next clip joins while its start is 0 or 1 s after the
     * running end; for example 10:00:00 to 10:00:30, then a clip at 10:00:31 joins, but one at
     * 10:00:40 stops the walk.
     */
    void startSaveVideoPage(CameraEvent cameraEvent) {
        if ((cameraEvent == null) || (!cameraEventList.contains(cameraEvent))) {
            showToast(mActivity.getString(R.string.no_video_data));
            return;
        }
        dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

        int i = cameraEventList.indexOf(cameraEvent);


        List<CloudPlayInfo> cloudPlayInfos = new ArrayList<>();


        long startTime = cameraEvent.getStartTime();
        long endTime = cameraEvent.getEndTime();
        CloudPlayInfo cloudPlayInfo;
        // 收集与所选片段首尾相连的后续片段
        for (int j = i; j >= 0; j--) {

            CameraEvent subCameraEvent = cameraEventList.get(j);
            if (j == i) {
                cloudPlayInfo = (CloudPlayInfo) subCameraEvent.getObj();
                cloudPlayInfos.add(cloudPlayInfo);
                endTime = cloudPlayInfo.getEndTime();
            } else {
                cloudPlayInfo = (CloudPlayInfo) subCameraEvent.getObj();
                if ((cloudPlayInfo.getStartTime() - endTime) == 0 || (cloudPlayInfo.getStartTime() - endTime) == 1) {
                    cloudPlayInfos.add(cloudPlayInfo);
                    endTime = cloudPlayInfo.getEndTime();
                } else {
                    break;
                }
            }
        }

        // The joined clips go to the save page as JSON, with a capture path in the record folder
        // named by the current time in ms.
        String jsonStr = new Gson().toJson(cloudPlayInfos);
        String capturePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, startTime, 0L, endTime, jsonStr,
                isSupportRecord, capturePath);
    }

    /**
     * Asks for confirmation, then deletes the selected clip's key on the platform; on success it
     * is removed from both lists and both scales, and any pending download for it is dropped.
     */
    void delete() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent != null) {
            Utils.showDialog(mActivity,
                    mActivity.getString(R.string.delete_video),
                    mActivity.getString(R.string.cancel),
                    mActivity.getString(R.string.dialog_ok),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                                @Override
                                public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                                    List<String> list = new ArrayList<>();
                                    list.add(cloudPlayInfo.getKey());
                                    e.onNext(PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, list));
                                    e.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ClearMutipleCloudResult>() {
                                @Override
                                public void accept(ClearMutipleCloudResult clearMultipleCloudResult) throws Exception {
                                    if (mActivity == null) return;
                                    if (clearMultipleCloudResult.getResponseCode() == 0) {
                                        cameraEventList.remove(cameraEvent);
                                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                        deleteCameraEvent(cameraEvent);
                                    } else {
                                        showToast(mActivity.getString(R.string.delete_failed) + "，" + clearMultipleCloudResult.getResponseCode());
                                    }
                                }
                            });
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

        } else {
            showToast(R.string.sure_delete_file);
        }
    }

    /**
     * Showing the fragment makes the active video view visible and resumes playback.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        startPlay();
    }

    /**
     * Hiding the fragment hides the video view and pauses playback.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.INVISIBLE);
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        stopPlay();
    }

    /**
     * Tears down in order: pending UI messages, the platform callback, every request stream, then
     * the download thread, playback, the renderer and the audio sink.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        PlatModule.getModule().removeCallback(this);
        if (getCloudSetMenuInfoDisposable != null && !getCloudSetMenuInfoDisposable.isDisposed()) {
            getCloudSetMenuInfoDisposable.dispose();
            getCloudSetMenuInfoDisposable = null;
        }
        if (getCloudOssInfoDisposable != null && !getCloudOssInfoDisposable.isDisposed()) {
            getCloudOssInfoDisposable.dispose();
            getCloudOssInfoDisposable = null;
        }
        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        // reset runs before quit so a download thread waiting on the queue is woken and can leave
        // handleMessage for the looper to stop.
        try {
            mDownloadHandler.reset();
            mDownloadHandlerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            stopPlay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mGlRenderer != null) {
            mGlRenderer.release();
        }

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

    @Override
    public void onNetConnectChanged(int isConnectNet) {

    }

    /**
     * Playback resumes whenever the fragment resumes, if a clip is selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        startPlay();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 800);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    /**
     * Releases the shutter sound pool and clears mHandler's queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();//释放资源
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (isUserPlayer1) {
            mediaPlayer.release();
        }
    }


    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
    }

    /**
     * Switches between the portrait and full-screen layouts whenever the orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    @OnClick({R.id.iv_select_tf, R.id.iv_setting, R.id.iv_back, R.id.tv_no_cloud, R.id.tv_sell, R.id.tv_sell_1,
            R.id.ibtn_play, R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.ibtn_play_back, R.id.ibtn_play_fast, R.id.ibtn_landscape_back, R.id.ibtn_landscape_fast,
            R.id.iv_file, R.id.iv_filter, R.id.iv_edit, R.id.iv_edit_landscape, R.id.tv_landscape_timeline,
            R.id.ibtn_landscape_screenshot, R.id.ibtn_landscape_download, R.id.tv_play_take_photo, R.id.tv_play_cut, R.id.tv_play_download, R.id.tv_play_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting://设置
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
            case R.id.iv_select_tf:
                ((VisualActivity) mActivity).switchFragment(2);
                break;
            case R.id.iv_back:
                // In landscape the back icon returns to portrait instead of leaving the screen.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_sell://开通云存储
            case R.id.tv_sell_1://开通云存储
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
            case R.id.ibtn_play:
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
            case R.id.ibtn_play_audio:
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.ibtn_play_screen:
                int orientation1 = getResources().getConfiguration().orientation;
                if (orientation1 == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation1 == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            // Second path only: steps back or forward 3000 ms, clamped to the clip. Position 2000
            // goes to 0, and position 28500 in a 30000 ms clip goes to 30000. The player is paused
            // first, and onSeekComplete resumes it.
            case R.id.ibtn_play_back:
            case R.id.ibtn_landscape_back:
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int pos = mediaPlayer.getCurrentPosition();
                        pos = Math.max(pos - 3000, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(pos);
                    }
                }
                break;
            case R.id.ibtn_play_fast:
            case R.id.ibtn_landscape_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int duration = mediaPlayer.getDuration();
                        int pos = mediaPlayer.getCurrentPosition();
                        pos = Math.min(pos + 3000, duration);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(pos);
                    }
                }
                break;
            // Toggles between the timeline with a single list and a three-column grid.
            // isShowTimeLine flips before the new adapter is made, so DataListAdapter inflates
            // rows matching the new mode, and the list then scrolls back to the selected clip.
            case R.id.iv_file: {
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                if (isShowTimeLine) {
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;
                    mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected == null) break;
                    int i = mCameraEvents.indexOf(mCameraEventSelected);
                    if (i < 0) break;
                    mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                } else {
                    YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);
                    mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
                    mTvIndicateTime.setVisibility(View.VISIBLE);
                    isShowTimeLine = !isShowTimeLine;
                    mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected == null) break;
                    int i = mCameraEvents.indexOf(mCameraEventSelected);
                    if (i < 0) break;
                    mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                }
                break;
            }
            // Opens a bottom dialog with a month calendar and type buttons. Picking a day or types
            // changes nothing until the user confirms.
            case R.id.iv_filter:
                if (mDayTimeSelected == null) return;
                if (isTimeDialogShow) return;
                isTimeDialogShow = true;
                mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                View contentView = View.inflate(mActivity, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(contentView);
                Window window = mTimeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置
                window.setWindowAnimations(R.style.anim_menu_bottombar); //添加动画
                //调整dialog背景大小
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
                mTvDateTimeSelect = (TextView) contentView.findViewById(R.id.tv_data_time_select);
                RecyclerView mRvTimeList = (RecyclerView) contentView.findViewById(R.id.rv_time_list);
                mRvTimeList.setLayoutManager(gridLayoutManager);
                mRvTimeList.setAdapter(mTimeAdapter = new TimeAdapter(mActivity));
                setSelectMonthTime(mSelectYear, mSelectMonth);
                contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stepping before January moves to December of the previous year; stepping
                        // past December moves to January of the next year.
                        if (mSelectMonth - 1 < 1) {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSelectMonth + 1 > 12) {
                            mSelectMonth = 1;
                            mSelectYear++;
                        } else {
                            mSelectMonth++;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTimeDialog.dismiss();
                    }
                });
                // Confirming applies the chosen types, clears the shown clips and selection,
                // resumes driven scrolling, and reloads the tapped day or, if none was tapped, the
                // current day.
                contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTimeDialog.dismiss();
                        mSelectedAlarmType.clear();
                        mSelectedAlarmType.addAll(mSelectedTypeList);
                        mCameraEvents.clear();
                        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
                        mDataListAdapter.notifyDataSetChanged();
                        mCameraEventSelected = null;
                        mIvEdit.setVisibility(View.INVISIBLE);
                        mRecyclerTimeScaleView.resumeDrivenScroll();
                        mDataListAdapterLandscape.notifyDataSetChanged();
                        mIvEditLandscape.setVisibility(View.INVISIBLE);
                        mRtsLandscape.resumeDrivenScroll();

                        if (selectDateBean != null) {
                            setDayTime(selectDateBean.getDayTime());
                        } else {
                            setDayTime(mDayTimeSelected);
                        }
                    }
                });
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });
                // The dialog edits a copy so cancelling keeps the applied filter.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mSelectedAlarmType);
                RecyclerView mRvTypeList = (RecyclerView) contentView.findViewById(R.id.rv_type_list);
                int margin = Utils.dp2px(mActivity, 50);
                ViewGroup.LayoutParams layoutParams1 = mRvTypeList.getLayoutParams();
                // One 50 dp row per three types, rounded up: 7 types give 7 / 3 = 2, plus 1 for
                // the remainder, so 3 rows.
                mRvTypeList.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * margin;
                mRvTypeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mRvTypeList.setAdapter(mAlarmTypeAdapter = new AlarmTypeAdapter());
                mTimeDialog.show();
                break;
            case R.id.iv_edit:
            case R.id.iv_edit_landscape:
                exitEdit();
                break;
            // Opens the landscape timeline panel and hides the title and overlay so they do not
            // cover it.
            case R.id.tv_landscape_timeline:
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                if (!FileUtils.checkFreeSpace()) {// 剩余空间不足
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    break;
                }
                download();
                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Snapshots need an active clip and free space. A second tap within 100 ms shows a
                // toast and restarts the window.
                if (!isPlaying) {
                    break;
                }
                if (!FileUtils.checkFreeSpace()) {// 剩余空间不足
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    break;
                }
                if (System.currentTimeMillis() - captureTime < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                    break;
                }
                if (isUserPlayer1) {
                    takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    captureTime = System.currentTimeMillis();
                } else {
                    // Second path: the TextureView is read into a bitmap at the video's size on
                    // the UI thread, then saved as PNG on a background thread.
                    final String pathName = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                    int height = mediaPlayer.getVideoHeight();
                    int width = mediaPlayer.getVideoWidth();
                    final Bitmap bitmap = mSurfaceView.getBitmap(width, height);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File file = new File(pathName);
                                if (file.exists()) {
                                    file.delete();
                                } else {
                                    file.createNewFile();
                                }
                                // 保存图片
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                                // 关闭输出流
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                bitmap.recycle();
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getString(R.string.save_pic_path) + pathName);
                                    }
                                });
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    FileUtils.scanFile(mActivity, pathName);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                    captureTime = System.currentTimeMillis();
                }

                break;
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {// 剩余空间不足
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    break;
                }
                // Cut uses the event under the time scale's center line, so it works without
                // playing.
                long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                startSaveVideoPage(mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime));
                break;
            case R.id.tv_play_delete:
                delete();
                break;
        }
    }

    /**
     * Leaves browsing mode: hides both edit icons, scrolls the lists back to the selected clip and
     * lets playback drive both scales again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mCameraEventSelected != null) {
            int i = mCameraEvents.indexOf(mCameraEventSelected);
            if (i >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Fills the calendar grid for a month. The day that matches the selected day is marked
     * selected, and each day found in mDayTimeList gets that window and a data dot; other days get
     * a computed day window and no dot.
     */
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> calendar = DateUtils.getCalendar(year, month);
        boolean sign;
        for (int i = 0; i < calendar.size(); i++) {
            sign = false;
            DateUtils.DateBean dateBean = calendar.get(i);
            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                sign = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(sign);
                dateBean.setSign(sign);
            }
            long dateTime = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long startTime = CalendarAdjust.getDailyStartTime(dateTime);
            Long endTime = CalendarAdjust.getDailyEndTime(dateTime);

            dateBean.setDayTime(new DayTime(startTime / 1000, endTime / 1000, dateString));
            // The dot is cleared on every non-matching entry and set on a match, which ends the
            // loop, so it ends true only for days in the list.
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                String formatTime = dayTime.getFormatTime();
                if (TextUtils.equals(dateBean.getDateString(), formatTime)) {
                    dateBean.setDayTime(dayTime);
                    dateBean.setSign(true);
                    break;
                }
                dateBean.setSign(false);
            }
        }
        mTimeAdapter.setDates(calendar);
        mTimeAdapter.notifyDataSetChanged();
        // Months below 10 get a leading zero, so month 3 shows as 03.
        mTvDateTimeSelect.setText(new StringBuilder().append(year).append("-").
                append((month > 9 ? month : ("0" + month))).toString());
    }

    /**
     * 显示竖屏或全屏模式下view
     *
     * @param isVertical true:竖屏
     */
    protected void showPortraitOrFullScreenView(boolean isVertical) {
        // Portrait restores the 9/16 player height, the content area and the portrait controls;
        // landscape goes full screen, fills the player to the parent's height, and shows the title
        // and landscape controls.
        if (isVertical) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point realSize = Utils.getRealSize(mActivity);
            // The view may already be unbound when the configuration changes late, so layout work
            // stops here.
            if (mRlPlay == null) return;
            mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
            mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
            mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);

            mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (mRlPlay == null) return;
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            mIbtnPlayScreen.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
            mIbtnPlayBack.setVisibility(View.INVISIBLE);
            mIbtnPlayFast.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
            mIbtnLandscapeDownload.setVisibility(View.VISIBLE);
            mTvLandscapeTimeline.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Forgets the selected day and all its clips, and sets isRequestCouldList so doRefresh does
     * nothing until a new list loads.
     */
    void clearData() {
        mDayTimeSelected = null;
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = 0;
        selectEndTime = 0;
        mCameraEventSelected = null;
        isRequestCouldList = true;
    }

    void setDayTimeListView(List<DayTime> list) {
        mDayTimeList = list;
    }

    /**
     * Makes a day current: both scales get its bounds, the clip list request starts, and the date
     * label shows the day. The landscape scale uses white time text.
     */
    void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    /**
     * Appends the clips of a later page that pass the filter to the lists and scales. The view
     * moves to the first clip only if nothing was shown before.
     */
    void addEventList(List<CameraEvent> cameraEvents) {
        List<CameraEvent> list = new ArrayList<>();
        CameraEvent cameraEvent;
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                list.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(list);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(list, null);
        mRtsLandscape.addCameraEvent(list, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();

        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    /**
     * Shows the empty panel when no clip passes the filter.
     */
    void loadEventListFinish() {
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Puts newly recorded clips that pass the filter at the top of the newest-first list and adds
     * them to both scales.
     */
    public void addRefreshEventList(List<CameraEvent> cameraEvents) {
        List<CameraEvent> list = new ArrayList<>();
        CameraEvent cameraEvent;
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                list.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(0, list);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(list, null);
        mRtsLandscape.addCameraEvent(list, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();

        loadEventListFinish();
    }

    /**
     * True when no type filter is set or the clip's type is in it.
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    /**
     * Replaces the shown clips with the filtered first page, scrolls both lists to their first
     * clip and moves both scales to the newest clip. It enables the list and grid toggle.
     */
    public void setEventList(List<CameraEvent> cameraEvents, int refreshPosition) {
        mIvFile.setEnabled(true);

        mCameraEvents.clear();
        List<CameraEvent> list = new ArrayList<>();
        CameraEvent cameraEvent;
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                list.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(list);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(list, null);
        mRtsLandscape.setEventList(list, null);
        mDataListAdapter.notifyDataSetChanged();
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);

        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }


    /**
     * The list is newest first, so the scales zoom to six-minute steps and center on the newest
     * clip's start.
     */
    public void moveToFirst(List<CameraEvent> eventList) {
        if (eventList != null && eventList.size() > 0) {
            long stTime = eventList.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(stTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(stTime * 1000)));

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(stTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(stTime * 1000)));
        }
    }

    /**
     * Removes a clip from the shown list and both scales; the caller removes it from
     * cameraEventList.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * Mode 100 hides both no-cloud panels, 101 hides them and shows a dialog with the given
     * message, and 102 shows both panels. In mode 101 an owner also gets a button that opens the
     * cloud purchase page.
     */
    public void noCloudStorageNotice(final int code, final int codeMsg) {
        if (code == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (code == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean isOwn = (device == null) ? false : device.isOwn;
            DialogUtil.createDialog(mActivity, -1, codeMsg, false,
                    isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1, null,
                    isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                        }
                    });
        } else if (code == 102) {
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Orders clips newest first by start time; start 200 comes before start 100 because
     * compare(100, 200) returns 1.
     */
    class CloudComparator implements Comparator<CameraEvent> {

        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {//从大到小
            long st1 = o1.getStartTime();
            long st2 = o2.getStartTime();
            if (st1 < st2) {
                return 1;
            } else if (st1 > st2) {
                return -1;
            } else return 0;
        }
    }

    public void showCameraEventThumbnail(CameraEvent cameraEvent) {
    }

    /**
     * Moves both scales to a playback time, hides the loading bar and updates both time labels.
     * The lists scroll to the selected clip unless the user is browsing with the edit icon shown.
     */
    public void drivenScrollToTimePosition(final long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
        mRtsLandscape.drivenScrollToTimePosition(time);

        if (mCameraEventSelected == null || mIvEdit.getVisibility() == View.VISIBLE) return;

        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000L)));
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000L)));
        int i = mCameraEvents.indexOf(mCameraEventSelected);
        if (i >= 0) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
        }
    }


    /**
     * Runs on the download thread. Each message carries one clip, with its start time as the
     * message id so duplicates can be removed before posting.
     */
    class CloudDownloadHandler extends Handler {
        /**
         * Set by reset and cleared by the next message handled, so it tells callers whether a
         * download chain is running and tells handleMessage whether a reset happened during a
         * download.
         */
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drops pending downloads and ready clips, then wakes every thread waiting on the queue:
         * both player loops and a download blocked at MAX_DOWNLOAD_SIZE.
         */
        public void reset() {

            removeCallbacksAndMessages(null);
            isReset = true;
            synchronized (downloadedPlayCameraEventQueue) {
                downloadedPlayCameraEventQueue.clear();
                downloadedPlayCameraEventQueue.notifyAll();
            }
            Log.e(TAG, "reset: downloadedPlayCameraEventQueue length= " + downloadedPlayCameraEventQueue.size());
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: msg.what= " + msg.what);
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if (cameraEvent == null) return;
            // reset removes pending messages, so a message handled now was posted after the last
            // reset and starts a new chain.
            isReset = false;
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Clips filtered out by type are neither downloaded nor queued.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);
                Log.e(TAG, "handleMessage: download= " + download + " cameraEvent= " + cameraEvent.getStartTextTime());
                // The second path needs an .mp4 beside the raw file; a separate GosMediaPlayer
                // re-records it, and the semaphore holds this thread until the record finishes.
                if (!isUserPlayer1 && download) {
                    final Semaphore semaphore = new Semaphore(0);
                    final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long type, long flag) {
                            dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + type + ";flag=" + flag);
                            switch (recEventType) {
                                case AVRetPlayRecRecordFinish: {
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                                }
                            }
                        }
                    });
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    String saveDir = cloudPlayInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                    mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                    mediaPlayer.start(0);
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }
                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                // A reset during the download means the clip belongs to an old chain, so it is not
                // offered. After offering, the thread waits once the queue holds MAX_DOWNLOAD_SIZE
                // clips, until a player loop or reset notifies.
                synchronized (downloadedPlayCameraEventQueue) {
                    if (!isReset) {
                        if (download) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        Log.e(TAG, "handleMessage: downloadedPlayCameraEventQueue.size= " + downloadedPlayCameraEventQueue.size());

                        if (downloadedPlayCameraEventQueue.size() >= MAX_DOWNLOAD_SIZE) {
                            Log.e(TAG, "handleMessage: 超出下载范围");
                            try {
                                downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calendar cells for the filter dialog. A tap selects a single day and remembers it in
     * selectDateBean for the confirm button.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);
            // Cells where getMonth() is 1 use the normal text color and others the hint color; the
            // selected cell switches to white text on a dot background.
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) :
                    context.getResources().getColor(R.color.textHintColor));
            holder.tv.setText(dateBean.getWeek() + "");

            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DateUtils.DateBean bean : lists) {
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The header shows the first seven characters of the tapped date string, its
                    // year and month.
                    mTvDateTimeSelect.setText(dateBean.getDateString().substring(0, 7));
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View viewHas, ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * One toggle button per supported alarm type, labelled by type code; taps edit
     * mSelectedTypeList only.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final Integer type = mSupportTypeList.get(position);
            switch (type) {
                case 0:
                    holder.btn.setText(R.string.tf_record);
                    break;
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
            }
            holder.btn.setSelected(mSelectedTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTypeList.contains(type)) {
                        // type is an Integer, so remove deletes that value rather than the element
                        // at that index.
                        mSelectedTypeList.remove(type);
                    } else {
                        mSelectedTypeList.add(type);
                    }
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {
            Button btn;

            public VH(View itemView) {
                super(itemView);
                btn = (Button) itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Landscape clip rows bound from mCameraEvents; a tap selects and plays the clip and moves
     * both scales to its start.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Duration in minutes and seconds, for example 125 s shows as 02'05".
            long l = endTime - startTime;
            long min = l / 60;
            long sec = l % 60;
            String format0 = String.format("%02d", min);
            String format1 = String.format("%02d", sec);
            holder.tvDuration.setText(format0 + "'" + format1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            // Thumbnail from the signed picture URL, loaded at 400 by 200, fitted and rounded,
            // with a default image while loading and on error.
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl()).override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            // Tapping a row plays from that clip and leaves browsing mode on both scales.
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCameraEventSelected != null) {
                        mCameraEventSelected.setCurrentPlay(false);
                    }
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format
                            (new Date(mCameraEventSelected.getStartTime() * 1000)));
                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Portrait clip rows bound from mCameraEvents. The row layout follows isShowTimeLine when rows
     * are created, which is why the iv_file toggle builds a new adapter.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            long l = endTime - startTime;
            long min = l / 60;
            long sec = l % 60;
            String format0 = String.format("%02d", min);
            String format1 = String.format("%02d", sec);
            holder.tvDuration.setText(format0 + "'" + format1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl()).override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            // Tapping a row plays from that clip, moves both scales to its start and leaves
            // browsing mode on both.
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCameraEventSelected != null) {
                        mCameraEventSelected.setCurrentPlay(false);
                    }
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format
                            (new Date(mCameraEventSelected.getStartTime() * 1000)));
                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mCameraEvents == null ? 0 : mCameraEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = (ImageView) itemView.findViewById(R.id.iv_preview);
                tvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) itemView.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) itemView.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) itemView.findViewById(R.id.tv_time);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }
    }

}
