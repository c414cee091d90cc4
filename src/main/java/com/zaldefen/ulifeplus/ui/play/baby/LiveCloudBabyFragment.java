/*
 * Plays back one device's cloud-stored clips on a vertical timeline: it checks the cloud plan,
 * gets storage credentials, lists a day's clips page by page and shows them on portrait and
 * landscape rulers and lists. Tapping a clip sends it and each newer clip, oldest first, to
 * CloudDownloadHandler on its own thread, which caches the files and offers them to
 * downloadedPlayCameraEventQueue. An io-thread loop polls that queue and plays each file through
 * GosMediaPlayer on a GL surface or MediaPlayer on a TextureView, per isUserPlayer1; the queue is
 * also the monitor these threads wait and notify on. Loading chains getCloudSetMenuInfo,
 * getCloudOssInfo, setDayTime and selectDayGetAlarmViewList.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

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
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudJdInfoResult;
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

/**
 * 云存储回放时间轴（竖屏式）
 */
public class LiveCloudBabyFragment extends BaseFragment implements OnPlatformEventCallback {

    /**
     * Log tag passed to most dbg calls in this class; its text is not the class name, so log
     * filters must match this string.
     */
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    /**
     * Message code for mMainHandler's one-second position tick; only the MediaPlayer playback path
     * sends it.
     */
    final int PLAY_TIME = 100;
    String mDeviceId;
    CloudSetMenuInfo mCloudSetMenuInfo;
    Disposable getCloudSetMenuInfoDisposable;
    /**
     * The portrait player height is the screen width times this ratio, for example 1080 px wide
     * gives (int)(1080 × 0.5625) = 607 px; initEventAndData and showPortraitOrFullScreenView both
     * apply it.
     */
    protected final float SCREEN_RATIO = 9f / 16f;

    boolean isMove;
    boolean isCloudServiceValid;//判断是否开通云存储;
    Device mDevice;

    /**
     * Main-thread handler kept apart from mMainHandler; onDestroy clears everything posted to it.
     */
    Handler mHandler = new Handler();
    /**
     * Shared formatter whose pattern is switched with applyPattern by nearly every caller, so each
     * use must set its own pattern first rather than rely on the last one; getDayTimeList, for
     * example, leaves it at yyyy-MM-dd while the adapters expect HH:mm:ss.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Drives the rulers from MediaPlayer progress: each PLAY_TIME tick converts the player
     * position to an absolute second and reposts itself one second later. The chain ends by itself
     * when no clip is selected or the player is not playing, so each resume path (onSeekComplete,
     * startPlay, the player loop) sends PLAY_TIME again.
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                if (mCameraEventSelected == null) {
                    return;
                }
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                // The position is in milliseconds and the clip start in seconds; for a clip
                // starting at second S with position 12500 ms the result is S + 12 + 1, the extra
                // second rounding the truncated position up.
                long time = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1;
                dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                // Times outside the loaded day window are ignored, so a clip from another day
                // cannot move the rulers away from the displayed day.
                if (selectStartTime <= time && selectEndTime >= time) {
                    drivenScrollToTimePosition(time);
                }
                // Removing pending ticks first keeps only one tick in flight even when other code
                // has also sent PLAY_TIME.
                removeMessages(PLAY_TIME);
                sendEmptyMessageDelayed(PLAY_TIME, 1000);
            }
        }
    };

    //Control
    boolean isUserPlayer1 = true;
    GlRenderer mGlRenderer;
    //record handle
    long cStartTime;
    long cEndTime;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;
    /**
     * Start, in epoch seconds, of the day whose clips are loaded; page callbacks compare it with
     * the start they were launched for and drop their results once the user has moved to another
     * day.
     */
    long selectStartTime;
    private long autoBackPlayTime = -1;
    /**
     * End of the loaded day window; doRefresh uses it as its own staleness token, and clearData
     * resets both bounds to zero.
     */
    long selectEndTime;
    GosMediaPlayer mMediaPlayer;
    AmazonS3Client mS3Client;
    OSSClient mOssClient;
    //Parameter
    Disposable refreshDisposable;
    /**
     * Pending credential-renewal task on mMainHandler; getCloudOssInfo removes it before each
     * request so at most one renewal is scheduled, and onDestroyView clears it with the rest of
     * that handler's queue.
     */
    Runnable refreshOss;
    /**
     * True when the native decoder has no file in progress; the native player loop only starts the
     * next queued clip while this is set. It is cleared just before a file starts and set again by
     * the AVRetPlayRecFinish callback or by playFileList.
     */
    boolean isAVRetPlayRecFinish;
    /**
     * Current audio output state, separate from handleOpenAudio, which is the user's choice and
     * survives across clips.
     */
    boolean isAudioPlaying;
    /**
     * Playback switch read by the decoder callback and both player loops: while false, decoded
     * frames and audio are dropped and no new clip is taken from the queue.
     */
    boolean isPlaying;
    /**
     * Set by the TextureView listener; the MediaPlayer loop waits for it before preparing a file.
     */
    boolean isSurfaceCreated;
    Disposable playDisposable;
    PopupWindow popupWindow;

    /**
     * Background thread whose looper runs CloudDownloadHandler, so clips are downloaded one at a
     * time off the main thread in the order their messages were sent.
     */
    HandlerThread mDownloadHandlerThread;
    CloudDownloadHandler mDownloadHandler;
    //UI
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;//当天总共录像
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    LinearLayoutManager mLrLinearLayoutManager;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_download)
    TextView mTvPlayDownload;
    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    @BindView(R.id.tv_no_cloud)
    TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
    TextView mTvNoCloudNotice;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;
    //Dialog
    Dialog mTimeDialog;
    /**
     * Alarm types applied as the list filter; an empty list shows every type (see isSelectedType).
     * The filter dialog edits mSelectedTypeList and copies it here only on confirm.
     */
    List<Integer> mSelectedAlarmType = new ArrayList<>();
    //Data
    List<DayTime> mDayTimeList;
    /**
     * Day entries sorted ascending by start time, so the last entry is today; getCloudOssInfo
     * selects that entry on first load.
     */
    DayTime mPlayDayTime;
    DayTime mDayTimeSelected;

    CameraEvent mSelectedCameraEvent;
    String mPlayFileCacheDir;
    /**
     * Clips whose files are ready to play, filled by the download thread and drained by the player
     * loop. The same object is the monitor for every wait and notify here: downloads wake the
     * player, finish callbacks wake the player and a download thread blocked on a full queue, and
     * CloudDownloadHandler.reset wakes all of them after clearing it.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Back-pressure limit: once 30 clips are buffered, the download thread waits on the queue
     * until a clip finishes playing or a reset occurs.
     */
    final int MAX_DOWNLOAD_SIZE = 30;
    /**
     * Page size for every file-list request; SORT asks the server for newest first.
     */
    final int SIZE = 300;
    final String SORT = "desc";
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * Every clip of the loaded day whose type the device supports, kept newest first by
     * CloudComparator; download ordering, cut and delete work on this list.
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    /**
     * The subset of cameraEventList that passes the alarm-type filter; both list adapters and both
     * rulers show this list, so any change must be followed by the adapters' notify calls.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    CameraEvent mCameraEventSelected;

    private int soundCamShot;
    TextView mTvDateTimeSelect;
    /**
     * True while a full-day listing runs; doRefresh returns early, and discards late refresh
     * results, while it is set, so a refresh cannot mix with a page load.
     */
    boolean isRequestCouldList = true;
    /**
     * Player used only when isUserPlayer1 is false; it plays the .mp4 copies that
     * CloudDownloadHandler converts from the raw downloads.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;

    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    int mSelectYear;
    boolean isTimeDialogShow;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    int mSelectMonth;
    DateUtils.DateBean selectDateBean;
    private SoundPool mSoundPool;
    TimeAdapter mTimeAdapter;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    AlarmTypeAdapter mAlarmTypeAdapter;

    /**
     * Besides naming the layout, this keeps the host activity's screen on, since the flag is added
     * to the activity window itself.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play_vertical_timeline;
    }

    /**
     * The device id read here keys every device lookup, cache path and cloud request later on.
     */
    @Override
    protected void getIntentExtras(Bundle bundle) {
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
    }

    /**
     * Prepares the screen once the views are bound: sizes the player, loads the shutter sound,
     * derives the supported alarm types from the device's capabilities and wires both clip lists.
     * Only a known device with cloud support starts the loading chain; otherwise a not-supported
     * panel is shown and the action buttons are disabled.
     */
    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point real = Utils.getRealSize(mActivity);
        mRlPlay.getLayoutParams().height = (int) (real.x * SCREEN_RATIO);
        // Up to ten simultaneous streams; the loaded id is kept in soundCamShot and played on each
        // native-path screenshot.
        mSoundPool = new SoundPool(10, 3, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // Collects the alarm-type codes this device can produce. Listings drop any clip whose type
        // is not here, and the filter dialog shows one button per entry in this order. Device type
        // 6 adds three codes and type 9 one; the capability flags add the rest.
        mSupportTypeList = new ArrayList<>();
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
            DevCap cap = mDevice.getDevCap();
            if (cap.hasMotionDetection) {
                mSupportTypeList.add(1);
            }
            if (cap.hasVoiceDetection) {
                mSupportTypeList.add(4);
            }
            if (cap.smartMotionDetection > 0) {
                mSupportTypeList.add(66);
            }
            if (cap.hasPir) {
                mSupportTypeList.add(2);
            }
            if (mDevice.deviceType == 6) {
                mSupportTypeList.add(12);
                mSupportTypeList.add(13);
                mSupportTypeList.add(20);
            }
            if (mDevice.deviceType == 9) {
                mSupportTypeList.add(20);
            }
            if (cap.hasTemp) {
                mSupportTypeList.add(7);
            }
            if (cap.isSupportCryAlarm) {
                mSupportTypeList.add(65);
            }
        }
        // Only the device owner sees the delete action.
        mTvPlayDelete.setVisibility(mDevice != null && mDevice.isOwn ? View.VISIBLE : View.GONE);
        mRlTitle.setVisibility(View.INVISIBLE);

        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);

        mRlTimelineLandscape.setVisibility(View.INVISIBLE);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // The same listener serves both lists: a drag reveals the edit icons, and while mIvEdit is
        // visible the playback code stops moving the lists so it does not fight the user.
        mLrDataList.setOnScrollListener(onScrollListener);

        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);
        // The view-mode toggle stays disabled until setEventList delivers the first page.
        mIvFile.setEnabled(false);
        if (mDevice != null && mDevice.isSuportCloud) {
            PlatModule.getModule().addCallback(this);
            // Order matters: init creates mDownloadHandler, which selectDayGetAlarmViewList resets
            // once getCloudSetMenuInfo has chained through to setDayTime, so init must run before
            // the requests start.
            initCloudEventAndData();
            init();
            getCloudSetMenuInfo();
        } else {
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
            mTvPlayDelete.setVisibility(mDevice != null && mDevice.isOwn ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reassigned in initEventAndData before use; read by the listings, the filter dialog and
     * AlarmTypeAdapter.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * Working copy of the alarm filter that the dialog's buttons toggle; seeded from
     * mSelectedAlarmType each time the dialog opens.
     */
    List<Integer> mSelectedTypeList = new ArrayList<>();
    /**
     * Chooses the item layout in DataListAdapter and whether the portrait ruler is shown; toggled
     * by the iv_file button.
     */
    boolean isShowTimeLine = true;

    /**
     * Sets up the rendering target and both rulers. With isUserPlayer1 true the GL surface gets a
     * GLES 2 context and a GlRenderer that the decoder callback feeds; otherwise the TextureView
     * is shown for MediaPlayer. Both paths route a single tap to surfaceSingleTapConfirmed.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // isUserPlayer1 selects the playback path across the whole class: native decoder plus GL
        // rendering when true, MediaPlayer plus TextureView when false.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            mGlSurface.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurface);
            mGlSurface.setRenderer(mGlRenderer);
            mGlSurface.setEnableZoom(true);
            // Single taps toggle the overlay; the other callbacks consume double taps and downs
            // and leave flings unhandled.
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    surfaceSingleTapConfirmed();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }
            });
        } else {
            mGlSurface.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
        }

        // Event colours are set on the EventType constants before the rulers draw anything.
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
        // Both rulers are moved explicitly by playback progress rather than by their own
        // auto-advance.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        // Only the portrait ruler has a timed refresh; when it fires, doRefresh asks for clips
        // newer than the newest loaded one. The refresh is started by the listing's completion
        // callback, so it never runs before the first full load.
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (mDayTimeList == null) {
                    return;
                }
                if (mDayTimeSelected == null) {
                    return;
                }
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());

                doRefresh();
            }
        });
        // The landscape ruler shares the portrait ruler's indicate listener, so dragging either
        // one moves both.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * Single-tap handler for the video surface. In landscape with the timeline panel open, the tap
     * only closes the panel. Otherwise it toggles the half-black overlay; the title bar follows
     * the overlay in landscape but stays hidden in portrait. The tap is always reported as
     * handled.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
                mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                return true;
            }
        }

        // The new visibility is the opposite of the overlay's current state, so VISIBLE becomes
        // INVISIBLE and anything else becomes VISIBLE.
        int visibility = !(mVHalfBlack.getVisibility() == View.VISIBLE) ?
                View.VISIBLE : View.INVISIBLE;
        mVHalfBlack.bringToFront();
        mVHalfBlack.setVisibility(visibility);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(visibility);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void onNetConnectChanged(int type) {

    }

    /**
     * Shared by the portrait and landscape lists; only the move into a drag matters, which reveals
     * both edit icons.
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
     * Keeps both rulers, both time labels and both lists in step with the ruler indicator. A user
     * drag stops the rulers' playback-driven scrolling and shows the edit icons; if the indicator
     * lands on a clip, both rulers snap to that clip's start, otherwise they stay at the dragged
     * time. Dragging does not change what is playing.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> " + "fromUser=" + fromUser + "," + "isSystemCurrentTime=" + isSystemCurrentTime + "," + "position=" + position + "," + "currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + "," + "scaleStartTime=" + scaleStartTime + "," + "longScaleTimeDuration=" + longScaleTimeDuration + "," + "normalCameraEvent=" + normalCameraEvent + "," + "alarmCameraEvent=" + alarmCameraEvent);
            if (fromUser) {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                if (normalCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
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
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    mRtsLandscape.scrollToTimePosition(currentIndicateTime);
                }
            } else {
                // Playback-driven moves only refresh the two time labels.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
            }
            // The list position is indexOf + 1, the offset this class uses for every LRecyclerView
            // scroll; a clip absent from mCameraEvents gives -1 and so scrolls to position 0.
            if (normalCameraEvent != null) {
                int i = mCameraEvents.indexOf(normalCameraEvent);
                mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
            }
        }
    };

    /**
     * Registered with PlatModule in initEventAndData and removed in onDestroyView; receives
     * platform results pushed outside the request chains below.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (platCmd) {
            case queryOrder:
                if (code == 0) {
                    "1".equals(((QueryOrderResult) result).status);
                }
                break;
            case paymentFree:
                if (code == 0) {
                    result.getResponseCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the playback pieces in a fixed order: the per-user, per-device cache folder, an 8000
     * Hz mono 16-bit audio track fed by the native decoder, one player loop, and then the download
     * thread with its handler.
     */
    public void init() {
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);
        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (isUserPlayer1) {
            initPlayerPlay1();
        } else {
            initPlayerPlay2();
        }
        // The download handler is built on this thread's looper, so handleMessage and its blocking
        // download run off the main thread.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    /**
     * Native playback loop run on an io thread. It creates a GosMediaPlayer whose decode callback
     * pushes YUV frames to mGlRenderer and PCM to mAudioTrack, then repeatedly waits on the queue
     * monitor, takes one ready clip, starts decoding its raw file and waits again until the finish
     * callback or a reset wakes it. It exits and releases the decoder once the activity is
     * finishing or the disposable is disposed and a notify wakes the wait.
     */
    void initPlayerPlay1() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                // A port is taken before any configuration; releaseMediaPlayer and the helper
                // players in this class give it back with releasePort.
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);
                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] data, int dataLen, int width, int height, int channels, int fps, int serialNu, int publicParam, String frameInfo) {
                        // Frames and audio are passed on only while the matching flag is set,
                        // which is how stopPlay pauses the native path without stopping the
                        // decoder.
                        if ((DecType.YUV420 == decType) && isPlaying) {
                            // ByteBuffer.wrap shares the decoder's array rather than copying it,
                            // so the renderer reads the data in place during update.
                            ByteBuffer byteBuffer = ByteBuffer.wrap(data, 0, dataLen);
                            if (mGlRenderer != null) {
                                mGlRenderer.update(byteBuffer, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack != null) {
                                try {
                                    mAudioTrack.write(data, dataLen);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, long data, long flag) {
                        switch (recEventType) {
                            // data is the offset in seconds within the current file; added to the
                            // clip start it gives the ruler time, for example S + 42 for 42 s into
                            // a clip starting at S. The UI work is posted to the main thread
                            // because this callback comes from the decoder.
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected == null) {
                                                return;
                                            }
                                            long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;
                            case AVRetPlayRecFinish:
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + data + ",flag=" + flag);
                                // Setting the flag before notifying lets the woken loop pass its
                                // isAVRetPlayRecFinish check and start the next clip.
                                isAVRetPlayRecFinish = true;
                                synchronized (downloadedPlayCameraEventQueue) {
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            void releaseMediaPlayer() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
            }

            // Runs on an io thread for the fragment's lifetime, blocking in wait() between clips.
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    // All three must hold: a clip is ready, playback is on and the previous file
                    // is done; otherwise the loop falls through to the idle wait below.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (cameraEvent != null) {
                            String filePath = ((CloudPlayInfo) cameraEvent.getObj()).getFilePath();
                            File file = new File(filePath);
                            boolean exists = file.exists();
                            if (exists) {
                                // Stopping and restarting the decoder clears the previous file
                                // before the next one is handed to it.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);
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
                                            drivenScrollToTimePosition(mCameraEventSelected.getStartTime());
                                        }
                                    });
                                }

                                // Cleared before decoding starts so that the finish callback of
                                // this new file, however soon it arrives, is the one that sets it
                                // back.
                                isAVRetPlayRecFinish = false;
                                mMediaPlayer.startDecH264(filePath, false, 10);
                                // Blocks until this file finishes or a reset clears the queue;
                                // continue then rechecks the exit conditions before anything else.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    // Idle wait: woken when a download offers a clip, a file finishes, the surface
                    // becomes available or a reset happens.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached after the loop exits; the emitted value carries no meaning and the
                // subscriber ignores it.
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * MediaPlayer playback loop with the same wait-and-poll scheme as initPlayerPlay1 but driven
     * by MediaPlayer callbacks. It also waits for the TextureView surface, plays the .mp4 produced
     * for each clip, and restarts the PLAY_TIME tick so the rulers follow the position.
     */
    void initPlayerPlay2() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            void createMediaPlayer() {
                mSurfaceView.setKeepScreenOn(true);
                // The surface can only be handed to MediaPlayer once the TextureView's
                // SurfaceTexture exists, which is why availability notifies the waiting loop.
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Surface s = new Surface(surface);
                        isSurfaceCreated = true;
                        mediaPlayer.setSurface(s);
                        try {
                            synchronized (downloadedPlayCameraEventQueue) {
                                downloadedPlayCameraEventQueue.notifyAll();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                    }

                    // Clearing the flag stops the loop from preparing further clips until a new
                    // surface arrives.
                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        isSurfaceCreated = false;
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                    }
                });
                // The back and fast buttons seek from a paused state, so completion resumes
                // playback and restarts the position tick.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(PLAY_TIME);
                    }
                });
                // Marks the file done and wakes the loop, and any download thread waiting on a
                // full queue, so the next clip can start.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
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

            // The tick is stopped first so no PLAY_TIME message touches the player after it is
            // released.
            void releaseMediaPlayer() {
                mMainHandler.removeMessages(PLAY_TIME);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    // Needs a ready clip, playback on, the previous file completed and a live
                    // surface.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isPlayCompletion && isSurfaceCreated) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            // The MediaPlayer path plays the converted copy that
                            // CloudDownloadHandler writes next to the raw download.
                            String filePath = ((CloudPlayInfo) cameraEvent.getObj()).getFilePath() + ".mp4";
                            File file = new File(filePath);
                            boolean exists = file.exists();
                            if (exists) {
                                try {
                                    // reset, setDataSource and a synchronous prepare run on this
                                    // io thread; if any of them throws, the polled clip is skipped
                                    // and the loop moves on.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(filePath);
                                    mediaPlayer.prepare();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Duration, in milliseconds, of the prepared file.
                                maxDuration = mediaPlayer.getDuration();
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
                                            // The list follows playback only while the user is not
                                            // browsing it, that is while the edit icon is hidden.
                                            if (mCameraEventSelected != null) {
                                                if (mIvEdit.getVisibility() != View.VISIBLE) {
                                                    int i = mCameraEvents.indexOf(mCameraEventSelected);
                                                    if (i >= 0) {
                                                        mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                                                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                                // Cleared before start so that onCompletion of this file is what
                                // allows the next clip.
                                isPlayCompletion = false;
                                mediaPlayer.start();
                                mMainHandler.removeMessages(PLAY_TIME);
                                mMainHandler.sendEmptyMessage(PLAY_TIME);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Starts true so the very first clip can be taken without waiting for a completion.
     */
    boolean isPlayCompletion = true;
    int maxDuration;

    /**
     * Makes sure the clip's raw file exists locally and reports whether it does. Under the clip's
     * own lock, so the download thread and the save action never fetch one clip at once, it
     * streams the URL into a .temp file and renames it only after the whole body is written, so a
     * partial file never passes the exists() checks. An IOException is logged and yields false
     * unless the file was already there.
     */
    private boolean download(final CameraEvent cameraEvent) {
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        String fileName = cloudPlayInfo.getFilePath();
        File file = new File(fileName);
        String urlStr = cloudPlayInfo.getUrl();
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        synchronized (cloudPlayInfo.lock) {
            try {
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + urlStr);
                    URL url = new URL(urlStr);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Ten-second connect and read timeouts; a longer stall throws and the clip
                    // counts as failed.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();
                    int length;
                    inputStream = connection.getInputStream();
                    byte[] bs = new byte[1024];
                    File file1 = new File(fileName + ".temp");
                    outputStream = new FileOutputStream(file1);
                    //写入到文件中
                    while ((length = inputStream.read(bs)) != -1) {
                        outputStream.write(bs, 0, length);
                    }
                    connection.disconnect();
                    outputStream.close();
                    file1.renameTo(file);
                }
                mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                SimpleDateFormat recTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, "
                        + mCameraEventRecTime + "," + recTimeFormat.format(new Date(mCameraEventRecTime * 1000)));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return file.exists();
    }

    /**
     * Rebuilds the signed video and thumbnail URLs of every loaded clip with the newly built
     * client, since earlier URLs were signed with the previous credentials and carry their own
     * expiry.
     */
    void updateOssData() {
        for (int i = 0; cameraEventList != null && i < cameraEventList.size(); i++) {
            CameraEvent cameraEvent = cameraEventList.get(i);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
            cloudPlayInfo.setUrl(url);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }

    /**
     * First step of the loading chain. The plan is fetched on an io thread and checked on the main
     * thread: missing data, a non-positive date life or empty start or expiry times stop the chain
     * with a toast. A status of "0" raises the expiration dialog but loading still continues. On
     * success the selectable days are built and credentials are requested next; an error code
     * clears local data and shows the matching notice.
     */
    public void getCloudSetMenuInfo() {
        showLoaing();
        getCloudSetMenuInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                emitter.onNext(PlatModule.getModule().getCloudSetMenuInfo(mDeviceId));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult platResult) throws Exception {
                // The callback can arrive after the user left, so it does nothing once the
                // activity is gone or finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                int responseCode = getCloudSetMenuInfoResult.getResponseCode();
                if (responseCode == 0) {
                    mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                    if (mCloudSetMenuInfo == null || ((mCloudSetMenuInfo.getDateLife() <= 0) || (TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())))) {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                        return;
                    }
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                        noCloudStorageNotice(0x65, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else {
                        noCloudStorageNotice(0x64, 0);
                    }
                    isCloudServiceValid = true;
                    // Seconds, not milliseconds, are passed; getDayTimeList multiplies by 1000
                    // itself.
                    List<DayTime> currentMonthEva = getDayTimeList(System.currentTimeMillis() / 1000);
                    setDayTimeListView(currentMonthEva);

                    //根据设备类型获取不同类型的临时key
                    getCloudOssInfo(false);
                } else {
                    dismissLoading();
                    clearData();
                    // 1200 shows the expiration notice and 1204 the not-purchased notice; any
                    // other code is appended to the generic failure text in a toast.
                    if (responseCode == 1200) {
                        noCloudStorageNotice(0x65, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else if (responseCode == 1204) {
                        noCloudStorageNotice(0x66, R.string.cloud_play_not_purchase_cloud_service_tip);
                    } else {
                        String msg = mActivity.getString(R.string.get_cloudinfo_failed);
                        showToast(msg + responseCode);
                    }
                }
            }
        });
    }

    Disposable getCloudOssInfoDisposable;

    /**
     * Obtains temporary storage credentials for the device's OSS_TYPE and builds the matching
     * client: an AmazonS3Client for type 2, an OSSClient for type 1, and
     * Utils.getLianTongOssClient for types 3 and 5. It then re-signs every loaded clip URL,
     * selects today on the first call, and schedules itself again with isRefresh true before the
     * credentials run out.
     */
    public void getCloudOssInfo(final boolean isRefresh) {
        mMainHandler.removeCallbacks(refreshOss);
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                // The request chosen here and the cast in the subscriber below must take the same
                // OSS_TYPE branch, since each result class belongs to its own request.
                if (mDevice.OSS_TYPE == 2) {
                    emitter.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 1) {
                    emitter.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 3) {
                    emitter.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 5) {
                    emitter.onNext(PlatModule.getModule().getCloudJdInfo(mDeviceId));
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult platResult) throws Exception {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismissLoading();
                int code = -1;
                OssInfo ossInfo = null;

                if (mDevice.OSS_TYPE == 2) {
                    GetCloudAwsInfoResult result = (GetCloudAwsInfoResult) platResult;
                    code = result.getResponseCode();
                    ossInfo = result.data;
                } else if (mDevice.OSS_TYPE == 1) {
                    GetCloudOssInfoResult result = (GetCloudOssInfoResult) platResult;
                    code = result.getResponseCode();
                    ossInfo = result.data;
                } else if (mDevice.OSS_TYPE == 3) {
                    GetCloudLianTongInfoResult result = (GetCloudLianTongInfoResult) platResult;
                    code = result.getResponseCode();
                    ossInfo = result.data;
                } else if (mDevice.OSS_TYPE == 5) {
                    GetCloudJdInfoResult result = (GetCloudJdInfoResult) platResult;
                    code = result.getResponseCode();
                    ossInfo = result.data;
                }
                dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossInfo);
                if (code == 0 && ossInfo != null) {
                    if (mDevice.OSS_TYPE == 2) {
                        BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        mS3Client = new AmazonS3Client(credentials);
                        mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                        updateOssData();
                        // Only the first load selects a day; renewals keep whatever day the user
                        // is viewing.
                        if (!isRefresh) {
                            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        }
                    } else if (mDevice.OSS_TYPE == 1) {
                        OSSLog.disableLog();
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(10 * 1000);
                        conf.setSocketTimeout(10 * 1000);
                        conf.setMaxConcurrentRequest(5);
                        conf.setMaxErrorRetry(5);
                        mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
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
                    } else if (mDevice.OSS_TYPE == 5) {
                        mS3Client = Utils.getLianTongOssClient(ossInfo);
                        updateOssData();
                        if (!isRefresh) {
                            setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                        }
                    }
                    // Renewal runs at five sixths of the credential lifetime with a three-minute
                    // floor: 3600 s gives 3,600,000 × 5 / 6 = 3,000,000 ms (50 minutes), while 120
                    // s gives 100,000 ms, raised to 180,000 ms.
                    long time = (ossInfo.getDurationSeconds() * 1000) * 5 / 6;
                    mMainHandler.postDelayed(refreshOss = new Runnable() {
                        @Override
                        public void run() {
                            getCloudOssInfo(true);
                        }
                    }, time < 1000 * 60 * 3 ? 1000 * 60 * 3 : time);
                } else {
                    dismissLoading();
                    String msg = mActivity.getResources().getString(R.string.get_oss_failed);
                    showToast(msg + "," + code);
                }
            }
        });
    }

    private boolean isAutoSelected;
    Disposable getListDisposable;

    /**
     * Loads one day's clip list, replacing any earlier load. It resets the download handler,
     * dropping queued downloads and ready clips and waking the player loop, cancels the previous
     * listing, then requests newest-first pages of SIZE until a page is empty or fails. Page 1
     * replaces the displayed list; later pages are merged in and, during playback, queued for
     * download. Completion reports errors or the empty state and starts the ruler's timed refresh.
     */
    public void selectDayGetAlarmViewList(final long startTime, final long endTime) {
        mDownloadHandler.reset();
        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        cameraEventList.clear();

        // The bounds are set before the request starts because the page callbacks compare against
        // selectStartTime to detect a newer load.
        selectStartTime = startTime;
        selectEndTime = endTime;
        isRequestCouldList = true;
        showLoaing();
        getListDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int pageNum = 1;
                int code = 0;
                // Paging ends on the first empty page, so N filled pages cost N + 1 requests; 450
                // clips give pages of 300, 150 and then 0.
                while (!emitter.isDisposed()) {
                    GetCloudPlayFileListResult platResult = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, pageNum, SORT);
                    dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + platResult.getResponseCode() + ",requestPageNum=" + pageNum + "," + platResult.getData());
                    code = platResult.getResponseCode();
                    // A failed page stops paging and keeps its code for the completion callback;
                    // pages already applied stay on screen.
                    if (code != 0) {
                        code = platResult.getResponseCode();
                        break;
                    }

                    List<CloudPlayInfo> cloudPlayInfoList = platResult.getData();
                    // This local list shadows the field, which is why the field is reached through
                    // LiveCloudBabyFragment.this below.
                    List<CameraEvent> cameraEventList = new ArrayList<>();
                    for (int i = 0; cloudPlayInfoList != null && i < cloudPlayInfoList.size(); i++) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
                        int eventType = cloudPlayInfo.getAlarmType();
                        // Clips of a type the device does not report are left out entirely rather
                        // than just hidden by the filter.
                        boolean add = mSupportTypeList.contains(eventType);
                        if (add) {
                            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                            // The cache path is <cache dir>/<day as yyyy-MM-dd>/<clip start
                            // seconds>, the day taken from the listing's window start so every
                            // clip of that day shares one folder.
                            String filePath = getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime();
                            cloudPlayInfo.setFilePath(filePath);
                            cloudPlayInfo.setUrl(url);
                            cloudPlayInfo.setPicUrl(picUrl);
                            AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), eventType);
                            cameraEvent.setObj(cloudPlayInfo);
                            cameraEventList.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                    if (mActivity != null) {
                        // Page 1 replaces everything while later pages only append; both are
                        // posted to the main thread because the lists and rulers are views.
                        if (pageNum == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A newer load (a different selectStartTime) or a disposed
                                    // listing makes this page stale, so it is dropped.
                                    if (selectStartTime != startTime || emitter.isDisposed()) {
                                        return;
                                    }
                                    dismissLoading();
                                    LiveCloudBabyFragment.this.cameraEventList.clear();
                                    // The page is sorted newest first and the current selection is
                                    // cleared, because the clip that was playing may not belong to
                                    // this day.
                                    Collections.sort(cameraEventList, new CloudComparator());
                                    LiveCloudBabyFragment.this.cameraEventList.addAll(cameraEventList);
                                    mCameraEventSelected = null;
                                    setEventList(cameraEventList, 0);
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectStartTime != startTime || emitter.isDisposed()) {
                                        return;
                                    }
                                    // The whole day list is resorted after merging so the
                                    // newest-first order that download ordering relies on holds
                                    // across pages.
                                    Collections.sort(cameraEventList, new CloudComparator());
                                    LiveCloudBabyFragment.this.cameraEventList.addAll(cameraEventList);
                                    Collections.sort(LiveCloudBabyFragment.this.cameraEventList, new CloudComparator());
                                    addEventList(cameraEventList);
                                    // isReset stays true until the handler starts a message
                                    // carrying a clip, so new pages are queued only while a
                                    // playFileList session runs. The loop walks from the end of
                                    // the newest-first page so downloads go oldest to newest, and
                                    // removeMessages drops an earlier message with the same start
                                    // time first.
                                    if (!mDownloadHandler.isReset) {
                                        for (int i = cameraEventList.size() - 1; i >= 0; i--) {
                                            CameraEvent cameraEvent = cameraEventList.get(i);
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
                    }
                    // Checked after the page was posted, so an empty last page still reaches the
                    // UI as an empty append.
                    if (cloudPlayInfoList == null || cloudPlayInfoList.size() == 0) {
                        break;
                    }
                    pageNum++;
                }
                SystemClock.sleep(500);
                emitter.onNext(code);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // Cleared on success and on failure alike, which lets doRefresh run again.
                isRequestCouldList = false;
                dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                if (mActivity != null && !mActivity.isFinishing()) {
                    dismissLoading();
                    if (code != 0) {
                        showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                    } else {
                        loadEventListFinish();
                    }
                    // The ruler's periodic doRefresh calls begin only once a full listing has
                    // finished.
                    if (mRecyclerTimeScaleView != null) {
                        mRecyclerTimeScaleView.startTimedRefresh();
                    }
                }
            }
        });


    }

    /**
     * Month grid of the filter dialog. Each cell shows a day number; a tap selects exactly one
     * day, records it in selectDateBean and updates the header, but the day is loaded only when
     * the dialog's confirm button is pressed.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private List<DateUtils.DateBean> lists;
        private Context context;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);
            // Cells whose getMonth() is 1 get the normal text colour and all others the hint
            // colour; a selected cell is drawn white on the dot background set below.
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            holder.tv.setText(dateBean.getWeek() + "");
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            // isSign marks days that have an entry in mDayTimeList, as computed in
            // setSelectMonthTime.
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先重置所有日期的选中状态
                    for (DateUtils.DateBean b : lists) {
                        b.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The header shows the first seven characters of the date string, yyyy-MM out
                    // of yyyy-MM-dd.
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

            private TextView tv;
            View viewHas;
            private View container;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                container = itemView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * Builds the selectable days, each a midnight-to-midnight span in epoch seconds. Now and the
     * plan's service start are both cut to midnight by formatting and reparsing as yyyy-MM-dd; the
     * count of days from the service start to today, inclusive, is capped at the plan's date life
     * plus one, and the list is returned oldest first.
     */
    private List<DayTime> getDayTimeList(long timeMillis) {
        List<DayTime> dayTimeList = new ArrayList<>();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        long currentDayTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(timeMillis * 1000))) / 1000;
        long serviceStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceStartTime);
        // The difference is cast before dividing; with the service starting ten days ago, 864000 /
        // 3600 / 24 = 10, plus 1 gives 11 days.
        int days = (int) (currentDayTime - serviceStartTime) / 3600 / 24 + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        // Capped at dateLife + 1: with 11 days available and a date life of 7 the list holds 8
        // days, today and the seven before it.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long startTime = currentDayTime - 3600 * 24 * i;
            DayTime dayTime = new DayTime(startTime, startTime + 3600 * 24, mSimpleDateFormat.format(startTime * 1000));
            dayTimeList.add(dayTime);
        }
        Collections.sort(dayTimeList, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });
        return dayTimeList;
    }

    /**
     * Portrait clip list bound to mCameraEvents. Each row shows duration, alarm-type text, start
     * time, a thumbnail and a play or pause icon from isCurrentPlay; tapping a row makes it the
     * selected clip, starts playback from it and moves both rulers and time labels to its start.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The layout is chosen when a holder is created, so a change of isShowTimeLine needs a
            // new adapter, as the iv_file click builds, before rows take the other layout.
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
            final long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Durations are whole seconds; 125 s shows as 02'05".
            long duration = endTime - startTime;
            long minutes = duration / 60;
            final long seconds = duration % 60;
            String minStr = String.format("%02d", minutes);
            String secStr = String.format("%02d", seconds);
            holder.tvDuration.setText(minStr + "'" + secStr + "\"");
            final int alarmType = cameraEvent.getEventTypeNum();
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, alarmType));

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            // Thumbnails load from the signed picture URL, sized to 400 × 200 with rounded
            // corners, with the default image as placeholder and on error.
            Glide.with(UlifeplusApp.app)
                    .load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);
            // The previous clip loses its playing mark before the new one gains it, so at most one
            // row shows the pause icon after the notify.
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
                    // Playback starts from the tapped clip and continues into newer clips of the
                    // day.
                    playFileList(mCameraEventSelected);
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));

                    // Hiding the edit icon and resuming driven scroll hands the rulers and lists
                    // back to playback.
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));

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
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Landscape clip list with the same row content and tap behaviour as DataListAdapter but one
     * fixed layout; its tap handler refreshes both adapters so the two lists stay consistent.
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
            long duration = endTime - startTime;
            long minutes = duration / 60;
            final long seconds = duration % 60;
            String minStr = String.format("%02d", minutes);
            String secStr = String.format("%02d", seconds);
            holder.tvDuration.setText(minStr + "'" + secStr + "\"");
            int alarmType = cameraEvent.getEventTypeNum();
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, alarmType));

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app)
                    .load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);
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
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));

                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));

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
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Selects a day: both rulers get its range, its clip list is loaded and the date label is
     * updated. Signed URLs are built during loading, so this must follow credential setup, as the
     * first call from getCloudOssInfo does.
     */
    void setDayTime(final DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
    }

    public void showCameraEventThumbnail(final CameraEvent event) {
    }

    /**
     * Forgets the selected day and every loaded clip; zeroing the window makes in-flight page
     * callbacks stale, and isRequestCouldList stays true so doRefresh does nothing until the next
     * full load.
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

    void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
    }

    /**
     * Starts a playback session from one clip. It turns on audio if the user wants it, stops the
     * MediaPlayer path's current file, resets the download handler (clearing ready clips and
     * waking the player loop) and marks the decoder free so the next ready clip starts at once.
     * Then it queues the chosen clip and each newer clip for download, oldest first.
     */
    public void playFileList(final CameraEvent cameraEvent) {
        long startTime = cameraEvent.getStartTime();
        long endTime = cameraEvent.getEndTime();
        dbg.D(Tag, "getPlayFileList >>> startTime=" + startTime + " >>> endTime=" + endTime);
        mIbtnPlay.setSelected(true);
        // handleOpenAudio is the user's preference; audio is opened here only if it is not already
        // playing.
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
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        mDownloadHandler.reset();
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // With low free space the method returns after the flags are set, so nothing is queued and
        // nothing new plays.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), 0);
            return;
        }
        // cameraEventList is newest first, so walking the index down to 0 sends messages in time
        // order: in [c, b, a], newest to oldest, tapping b queues b then c and never a. A clip
        // missing from the list gives -1 and queues nothing.
        int i = cameraEventList.indexOf(cameraEvent);
        while (i >= 0) {
            CameraEvent ce = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            message.what = (int) ce.getStartTime();
            message.obj = ce;
            mDownloadHandler.sendMessage(message);
            i--;
        }
    }

    /**
     * Fetches clips recorded after the newest loaded clip and prepends them. It runs only when no
     * full load is active, replaces any refresh in flight, requests one page from the newest
     * clip's end (or the day start when the list is empty) to the day end, and drops its result if
     * the day changed or a full load began meanwhile.
     */
    void doRefresh() {
        if (isRequestCouldList) {
            return;
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        // Index 0 is the newest clip because the list is kept newest first.
        final long startTime = cameraEventList.isEmpty() ? selectStartTime : cameraEventList.get(0).getEndTime();
        final long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> emitter) throws Exception {
                GetCloudPlayFileListResult platResult = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, 1, SORT);
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + platResult.getResponseCode() + ",requestPageNum=" + 1 + "," + platResult.getData());
                List<CameraEvent> cameraEventList = new ArrayList<>();
                if (platResult.getResponseCode() == 0) {
                    List<CloudPlayInfo> cloudPlayInfoList = platResult.getData();
                    for (int i = 0; cloudPlayInfoList != null && i < cloudPlayInfoList.size(); i++) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfoList.get(i);
                        int eventType = cloudPlayInfo.getAlarmType();
                        String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                        String filePath = getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime();
                        cloudPlayInfo.setFilePath(filePath);
                        cloudPlayInfo.setUrl(url);
                        cloudPlayInfo.setPicUrl(picUrl);
                        AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), eventType);
                        cameraEvent.setObj(cloudPlayInfo);
                        cameraEventList.add(cameraEvent);
                        dbg.D(Tag, cameraEvent.toString());
                    }
                }
                emitter.onNext(cameraEventList);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CameraEvent>>() {
            @Override
            public void accept(List<CameraEvent> cameraEventList) throws Exception {
                dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEventList);
                // selectEndTime is this request's staleness token, and isRequestCouldList means a
                // full reload has taken over.
                if (selectEndTime != endTime || isRequestCouldList) {
                    return;
                }
                Collections.sort(cameraEventList, new CloudComparator());
                LiveCloudBabyFragment.this.cameraEventList.addAll(cameraEventList);
                Collections.sort(LiveCloudBabyFragment.this.cameraEventList, new CloudComparator());
                // New clips go to the front of mCameraEvents, matching newest-first order, and are
                // queued for download only while a playback session is active.
                addRefreshEventList(cameraEventList);
                if (!mDownloadHandler.isReset) {
                    for (int i = cameraEventList.size() - 1; i >= 0; i--) {
                        CameraEvent cameraEvent = cameraEventList.get(i);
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
     * Deletes the selected clip from cloud storage after confirmation. The server call takes a
     * list of file keys, here just one; only a zero response removes the clip from the day list,
     * cancels its pending download and removes it from the lists and rulers.
     */
    void delete() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent != null) {
            Utils.showDialog(mActivity, mActivity.getString(R.string.delete_video), mActivity.getString(R.string.cancel), mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<ClearMutipleCloudResult> emitter) throws Exception {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String fileKey = cloudPlayInfo.getKey();
                            List<String> fileKeyList = new ArrayList<>();
                            fileKeyList.add(fileKey);
                            ClearMutipleCloudResult result = PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, fileKeyList);
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ClearMutipleCloudResult>() {
                        @Override
                        public void accept(ClearMutipleCloudResult result) throws Exception {
                            if (mActivity == null) {
                                return;
                            }
                            if (result.getResponseCode() == 0) {
                                cameraEventList.remove(cameraEvent);
                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                deleteCameraEvent(cameraEvent);
                            } else {
                                showToast(mActivity.getString(R.string.delete_failed) + "，" + result.getResponseCode());
                            }
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } else {
            showToast(R.string.sure_delete_file);
        }
    }

    /**
     * Saves the selected clip to the user's record folder as an .mp4. The raw file is fetched on
     * an io thread by download(CameraEvent); back on the main thread a separate GosMediaPlayer
     * decodes it with recording enabled, and its AVRetPlayRecRecordFinish callback scans the new
     * file into the media store, shows the path and releases that player.
     */
    void download() {
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent != null) {
            File fileDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId);
            // The file name comes from getSaveName, built from the clip start and its length in
            // seconds.
            final String saveDir = fileDir.getAbsolutePath() + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";

            final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
            mediaPlayer.getPort();
            mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType type, long data, long flag) {
                    dbg.d(Tag, "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);

                    switch (type) {
                        case AVRetPlayRecRecordFinish:
                            if (mActivity != null) {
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
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // A raw file already cached by playback is reused rather than fetched again.
                    boolean result = download(cameraEvent);
                    emitter.onNext(result ? 0 : -1);
                    emitter.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) throws Exception {
                    if (code == -1) {
                        showToast(R.string.message_save_failed);
                    } else {
                        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                        // Recording is configured before decoding starts so the whole file is
                        // written to saveDir.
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
     * Produces names of the form CLOUD-<device name>-<HHmmss>-<MM>-<dd>-<yyyy>-<seconds>S, for
     * example ending in -60S for a one-minute clip; a missing device uses the old_device string.
     */
    String getSaveName(long startTime, long duration) {
        String prefix = "CLOUD-";
        return prefix + (mDevice == null ? mActivity.getString(R.string.old_device) : mDevice.deviceName) + DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) + "-" + duration + "S";
    }

    /**
     * Returns a signed GET URL for one object, or null. OSS_TYPE 1 uses the OSSClient and returns
     * null until getCloudOssInfo has built it; types 2, 3 and 5 sign the same request with
     * mS3Client. Any other type, or a failed signing, leaves the result null.
     */
    String getCloudFileUrl(String fileKey, String bucket) {

        String url = null;
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient == null) {
                return null;
            }
            try {
                // Signed for 30 × 24 × 60 × 60 = 2,592,000 seconds.
                url = mOssClient.presignConstrainedObjectURL(bucket, fileKey, 30 * 24 * 60 * 60);
            } catch (ClientException e) {
                e.printStackTrace();
            }
        } else if (mDevice.OSS_TYPE == 5) {
            try {
                java.util.Date expiration = new java.util.Date();
                long milliSeconds = expiration.getTime();
                // These URLs expire one hour after signing, which is why updateOssData re-signs
                // every clip when credentials are renewed.
                milliSeconds += 1000 * 60 * 60; // Add 1 hour.
                expiration.setTime(milliSeconds);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, fileKey)
                                .withMethod(HttpMethod.GET)
                                .withExpiration(expiration);
                url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest).toString();
                dbg.D("AWS_GET_URL", "getUrl url=" + url);
            } catch (AmazonServiceException e) {
                // The call was transmitted successfully, but Amazon S3 couldn't process
                // it, so it returned an error response.
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();
                long milliSeconds = expiration.getTime();
                milliSeconds += 1000 * 60 * 60; // Add 1 hour.
                expiration.setTime(milliSeconds);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, fileKey)
                                .withMethod(HttpMethod.GET)
                                .withExpiration(expiration);
                url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest).toString();
                dbg.D("AWS_GET_URL", "getUrl url=" + url);
            } catch (AmazonServiceException e) {
                // The call was transmitted successfully, but Amazon S3 couldn't process
                // it, so it returned an error response.
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                java.util.Date expiration = new java.util.Date();
                long milliSeconds = expiration.getTime();
                milliSeconds += 1000 * 60 * 60; // Add 1 hour.
                expiration.setTime(milliSeconds);
                GeneratePresignedUrlRequest generatePresignedUrlRequest =
                        new GeneratePresignedUrlRequest(bucket, fileKey)
                                .withMethod(HttpMethod.GET)
                                .withExpiration(expiration);
                url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest).toString();
                dbg.D("Liantong_GET_URL", "getUrl url=" + url);
            } catch (AmazonServiceException e) {
                // The call was transmitted successfully, but Amazon S3 couldn't process
                // it, so it returned an error response.
                System.err.println(e.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        }
        return url;
    }

    /**
     * Returns the per-day cache folder under mPlayFileCacheDir, named by the yyyy-MM-dd of the
     * given seconds, creating it when missing so downloads can write straight into it.
     */
    String getCameraEventCacheDir(long startTime) {
        String dir = new SimpleDateFormat("yyyy-MM-dd").format(new Date(startTime * 1000));
        String path = mPlayFileCacheDir + File.separator + dir;
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return path;
    }

    void showLongToast(CharSequence msg) {
        if (mActivity == null) {
            return;
        }
        ToastUtil.showToast(mActivity, msg, 1);
    }

    /**
     * Resumes playback of the selected clip; returns false when nothing is selected or playback is
     * already on. The native path starts a new session through playFileList, so the clip plays
     * from its start; the MediaPlayer path resumes the paused player in place and restarts the
     * position tick.
     */
    public boolean startPlay() {
        if (mCameraEventSelected == null || isPlaying) {
            return false;
        }
        if (isUserPlayer1) {
            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playFileList(mCameraEventSelected);
        } else {
            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!mediaPlayer.isPlaying()) {
                isPlaying = true;
                mIbtnPlay.setSelected(true);
                mediaPlayer.start();
                mMainHandler.sendEmptyMessage(PLAY_TIME);
            }
        }
        return true;
    }

    /**
     * Pauses playback; returns false when there is nothing to pause. On the native path only the
     * flags change, which drops decoded frames and audio and keeps new clips from starting; on the
     * MediaPlayer path the player itself is paused.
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
        mIbtnPlay.setSelected(false);
        return true;
    }

    /**
     * The user's audio choice, flipped by the audio button; playFileList and startPlay consult it
     * when playback starts.
     */
    boolean handleOpenAudio = true;

    /**
     * Turns audio on and records the choice. On the MediaPlayer path audio is restored through the
     * volume, and the start() call also resumes the player.
     */
    void startAudio() {
        if (isUserPlayer1) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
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
     * Turns audio off and records the choice; the MediaPlayer path mutes by setting both volumes
     * to zero rather than pausing.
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
     * Captures the current native frame to a snapshot file on a separate thread and then adds it
     * to the media store; the toast with the path is shown at once, before the capture thread
     * finishes.
     */
    void takePhoto() {
        String orgPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        final String picPath = orgPath;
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
     * Time in milliseconds of the last screenshot attempt, used by the 100 ms rate limit in
     * onClick.
     */
    long captureTime = 0;

    /**
     * 打开剪辑附近录像
     */
    void startSaveVideoPage(CameraEvent cameraEvent) {
        // Opens the clip editor for the given clip and up to two newer neighbours; a clip that is
        // not in cameraEventList gets a no-data toast instead.
        if (cameraEvent == null || !cameraEventList.contains(cameraEvent)) {
            showToast(mActivity.getString(R.string.no_video_data));
            return;
        }
        dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

        int index = cameraEventList.indexOf(cameraEvent);
        List<CloudPlayInfo> cloudPlayInfoList = new ArrayList<>();
        long cameraEventStartTime = cameraEvent.getStartTime();
        long cameraEventEndTime = cameraEvent.getEndTime();

        // Since the list is newest first, indices index, index - 1 and index - 2 are the clip and
        // the next two newer ones; at index 1 only 1 and 0 are taken before j reaches -1. The end
        // time is that of the last one added, the newest.
        for (int i = 0; i <= 2; i++) {
            int j = index - i;
            if (j < 0) {
                break;
            }
            CameraEvent cameraEventCurrent = cameraEventList.get(j);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEventCurrent.getObj();
            cloudPlayInfoList.add(cloudPlayInfo);
            cameraEventEndTime = cloudPlayInfo.getEndTime();
        }
        Gson gson = new Gson();
        String json = gson.toJson(cloudPlayInfoList);
        File file = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId);
        // The editor gets a thumbnail path in the record folder, named after the current time in
        // milliseconds.
        String saveName = System.currentTimeMillis() + ".jpg";
        String picPath = file.getAbsolutePath() + File.separator + saveName;
        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, cameraEventStartTime, 0, cameraEventEndTime, json, isSupportRecord, picPath);
    }

    /**
     * Passed unchanged to the editor.
     */
    boolean isSupportRecord = true;

    /**
     * Tears down in the order the threads rely on: pending ticks and renewals are cleared,
     * requests disposed, and the player loop disposed before mDownloadHandler.reset, whose
     * notifyAll then wakes the loop so it sees the disposal and releases its player. Only then is
     * the download thread quit and audio and rendering released.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the PLAY_TIME tick and the pending credential renewal in one call.
        mMainHandler.removeCallbacksAndMessages(null);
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
        // mDownloadHandler and its thread are created only by init, which runs only for
        // cloud-capable devices, so this block catches the exception a missing handler would
        // raise.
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
        // mAudioTrack is also created only by init, so stop and release are each guarded on their
        // own.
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

    GAudioTrack mAudioTrack;

    /**
     * Visible again: show the active rendering view and resume the selected clip, if any.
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
     * Hidden: hide the rendering view and pause playback.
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

    @Override
    protected void lazyLoadData() {
    }

    /**
     * Resumes playback on return; startPlay does nothing when no clip is selected or playback is
     * already on.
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

    /**
     * Pausing on stop keeps the decoder from feeding frames and audio while the screen is not
     * shown.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopPlay();
    }

    /**
     * Frees the shutter sound; the players were released in onDestroyView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void onBackPressed() {
        int orientation = this.getResources().getConfiguration().orientation;
    }

    /**
     * Relayouts for the new orientation: landscape gets the full-screen layout, portrait the
     * normal one.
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

    /**
     * Dispatches every button on the screen. Playback controls call startPlay, stopPlay,
     * startAudio and stopAudio; the seek buttons act only on the MediaPlayer path; the filter
     * button builds the date and alarm-type dialog; save, cut and screenshot first check free
     * space.
     */
    @OnClick({
            R.id.ibtn_play_back, R.id.ibtn_play_fast, R.id.ibtn_play_screen, R.id.ibtn_play, R.id.ibtn_play_audio,
            R.id.ibtn_landscape_back, R.id.ibtn_landscape_fast, R.id.ibtn_landscape_download, R.id.ibtn_landscape_screenshot,
            R.id.tv_play_take_photo, R.id.tv_play_cut, R.id.tv_play_download, R.id.tv_play_delete,
            R.id.iv_filter,
            R.id.iv_edit,
            R.id.iv_file,
            R.id.tv_landscape_timeline,
            R.id.iv_edit_landscape,
            R.id.tv_sell,
            R.id.tv_sell_1,
            R.id.iv_back,
            R.id.iv_select_tf,
            R.id.iv_setting
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Back leaves full screen by requesting portrait; in portrait it does nothing here.
            case R.id.iv_back:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            // The host activity must be a LiveAiBabyActivity for this cast to succeed.
            case R.id.iv_select_tf:
                ((LiveAiBabyActivity) mActivity).switchFragment(2);
                break;
            case R.id.iv_setting:
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
            case R.id.tv_sell:
            case R.id.tv_sell_1:
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
            // Switches the portrait list between timeline mode (one column, ruler shown) and grid
            // mode (three columns, ruler hidden). isShowTimeLine is flipped before the new adapter
            // is built because DataListAdapter picks its item layout from it; the landscape list
            // is left as it is.
            case R.id.iv_file:
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                if (isShowTimeLine) {
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;
                    // GridLayoutManager extends LinearLayoutManager, so it fits the same field and
                    // scrollToPositionWithOffset keeps working.
                    mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected != null) {
                        int i = mCameraEvents.indexOf(mCameraEventSelected);
                        if (i >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                        }
                    }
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
                    if (mCameraEventSelected != null) {
                        int i = mCameraEvents.indexOf(mCameraEventSelected);
                        if (i >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                        }
                    }
                }
                break;
            case R.id.iv_edit:
            case R.id.iv_edit_landscape:
                exitEdit();
                break;
            // Skips back 3 s on the MediaPlayer path, clamped at 0, so at 2000 ms the target is 0.
            // The player is paused first and onSeekComplete resumes it; the native path only shows
            // a toast.
            case R.id.ibtn_landscape_back:
            case R.id.ibtn_play_back:
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int i = mediaPlayer.getCurrentPosition() - 3000;
                        i = Math.max(i, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(i);
                    }
                }
                break;
            // Skips forward 3 s, clamped at the duration, so at 58,000 ms of a 60,000 ms file the
            // target is 60,000.
            case R.id.ibtn_landscape_fast:
            case R.id.ibtn_play_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int duration = mediaPlayer.getDuration();
                        int i = mediaPlayer.getCurrentPosition() + 3000;
                        i = Math.min(i, duration);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(i);
                    }
                }
                break;
            // Only the requested orientation changes here; onConfigurationChanged then switches
            // the layout.
            case R.id.ibtn_play_screen:
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.ibtn_play:
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
            case R.id.ibtn_play_audio:
                // The toggle follows the user's preference, not the current output state, so each
                // press inverts the choice.
                if (!handleOpenAudio) {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                } else {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                }
                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Screenshots require playback to be on.
                if (isPlaying) {
                    if (!FileUtils.checkFreeSpace()) {
                        ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                        return;
                    }
                    // Any attempt within 100 ms of the previous one is refused and also moves the
                    // timestamp: taps at 0, 50 and 120 ms succeed only at 0, because 50 − 0 and
                    // 120 − 50 are both under 100.
                    if (System.currentTimeMillis() - captureTime < 100) {
                        ToastUtil.showToast(mActivity, R.string.more_do, 0);
                        captureTime = System.currentTimeMillis();
                        return;
                    }
                    if (isUserPlayer1) {
                        takePhoto();
                        mSoundPool.play(soundCamShot, 1F, 1F, 0, 0, 1F);
                        captureTime = System.currentTimeMillis();
                    } else {
                        // On the MediaPlayer path the frame is taken from the TextureView at the
                        // video's size on the main thread, and only the PNG encoding and write run
                        // on a worker thread.
                        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                        int videoHeight = mediaPlayer.getVideoHeight();
                        int videoWidth = mediaPlayer.getVideoWidth();
                        Bitmap bitmap = mSurfaceView.getBitmap(videoWidth, videoHeight);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File systemShareFile = new File(picPath);

                                    if (systemShareFile.exists()) {
                                        systemShareFile.delete();
                                    } else {
                                        systemShareFile.createNewFile();
                                    }
                                    FileOutputStream out = new FileOutputStream(systemShareFile);

                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                    out.flush();
                                    out.close();
                                    bitmap.recycle();
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getString(R.string.save_pic_path) + picPath);
                                        }
                                    });
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        FileUtils.scanFile(mActivity, picPath);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        captureTime = System.currentTimeMillis();
                    }
                }
                break;
            // Opens the filter dialog, a month calendar for picking a day plus one toggle per
            // supported alarm type. A loaded day is required, and a second dialog is refused while
            // one is showing.
            case R.id.iv_filter:
                if (mDayTimeSelected == null || isTimeDialogShow) {
                    return;
                }
                isTimeDialogShow = true;
                mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                View view1 = View.inflate(mActivity, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(view1);
                Window dialogWindow = mTimeDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The calendar opens on the month of the selected day.
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
                mTvDateTimeSelect = view1.findViewById(R.id.tv_data_time_select);
                RecyclerView rv_time = view1.findViewById(R.id.rv_time_list);
                rv_time.setLayoutManager(layoutManager);
                mTimeAdapter = new TimeAdapter(mActivity);
                rv_time.setAdapter(mTimeAdapter);

                setSelectMonthTime(mSelectYear, mSelectMonth);

                view1.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Month navigation wraps across years, for example month 1 back to month
                        // 12 of the previous year.
                        if (mSelectMonth - 1 < 1) {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);

                    }
                });
                view1.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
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

                view1.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTimeDialog.dismiss();
                    }
                });
                // Confirm applies the type selection, clears the shown clips and the selection,
                // and reloads either the picked day or the current one so the new filter applies
                // to a fresh listing.
                view1.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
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
                // Any dismissal forgets the picked day and allows the dialog to open again.
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });

                // Seeding the working copy from the applied filter means toggles made before a
                // cancel are discarded.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mSelectedAlarmType);
                RecyclerView rv_type_list = view1.findViewById(R.id.rv_type_list);
                int height = Utils.dp2px(mActivity, 50);
                rv_type_list.getLayoutParams();
                // The height is three buttons per row at 50 dp each, rows rounded up: 7 types give
                // 2 + 1 = 3 rows, 150 dp.
                rv_type_list.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * height;
                rv_type_list.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                rv_type_list.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
            // Opens the editor for the clip under the ruler's centre line, which after a drag may
            // differ from the playing clip.
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                long timeMillis = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, timeMillis);
                startSaveVideoPage(cameraEvent);
                break;
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                download();
                break;
            case R.id.tv_play_delete:
                delete();
                break;
            // Shows the landscape timeline panel and hides the overlay and title; a tap on the
            // video closes the panel again.
            case R.id.tv_landscape_timeline:
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the lists and rulers to following playback: hides the edit icons, scrolls both lists
     * to the playing clip and resumes driven scroll on both rulers.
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
     * Fills the dialog calendar for one month. Each date gets a DayTime, the matching entry from
     * mDayTimeList when there is one (marked with isSign), otherwise a span built from that day's
     * start and end; the loaded day is marked as selected.
     */
    private void setSelectMonthTime(int mYear, int mMonth) {
        List<DateUtils.DateBean> list = DateUtils.getCalendar(mYear, mMonth);
        for (int position = 0; position < list.size(); position++) {
            DateUtils.DateBean info = list.get(position);
            String time = info.getDateString();
            // Marks the loaded day as selected; the isSign set here is overwritten by the loop
            // below whenever mDayTimeList has entries, so it survives only when that list is
            // empty.
            if (mDayTimeSelected != null) {
                boolean selected = TextUtils.equals(time, mDayTimeSelected.getFormatTime());
                info.setSelected(selected);
                info.setSign(selected);
            }
            long starttime = DateUtils.stringToTime("yyyy-MM-dd", time);

            // CalendarAdjust returns milliseconds while DayTime holds seconds, hence the divisions
            // by 1000.
            Long start = CalendarAdjust.getDailyStartTime(starttime);//any date 获取某日的开始时间
            Long end = CalendarAdjust.getDailyEndTime(starttime);//any date 获取某日的结束时间
            info.setDayTime(new DayTime(start / 1000, end / 1000, time));
            // Each mismatch clears isSign and a match sets it and stops, so with a non-empty
            // mDayTimeList isSign ends true exactly when the date is a selectable day.
            for (int an = 0; an < (mDayTimeList == null ? 0 : mDayTimeList.size()); an++) {
                DayTime dayTime = mDayTimeList.get(an);
                String formatTime = dayTime.getFormatTime();
                if (TextUtils.equals(info.getDateString(), formatTime)) {
                    info.setDayTime(dayTime);
                    info.setSign(true);
                    break;
                } else {
                    info.setSign(false);
                }
            }
        }
        mTimeAdapter.setDates(list);
        mTimeAdapter.notifyDataSetChanged();
        // Header as yyyy-MM with the month zero-padded, so 3 becomes 03.
        mTvDateTimeSelect.setText(mYear + "-" + (mMonth > 9 ? mMonth : "0" + mMonth));
    }

    /**
     * 公共横竖屏UI处理
     */
    protected void showPortraitOrFullScreenView(boolean isPortraitOrFullScreen) {
        // Portrait: leave full screen, show the navigation bar, restore the 16:9 player height and
        // the content below it. Full screen: hide the system bars, let the player fill the screen,
        // hide the content and show the landscape controls.
        if (isPortraitOrFullScreen) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point real = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            mRlPlay.getLayoutParams().height = (int) (real.x * SCREEN_RATIO);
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
            if (mRlPlay == null) {
                return;
            }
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
     * Appends a later page, which holds older clips, to the shown list after the type filter and
     * adds it to both rulers. The rulers jump to the first clip only while nothing has been shown
     * yet, so a first page that was empty or fully filtered still gets its jump when clips arrive.
     */
    void addEventList(List<CameraEvent> cameraEventList) {
        List<CameraEvent> cameraEventListX = new ArrayList<>();
        for (int i = 0; i < cameraEventList.size(); i++) {
            CameraEvent cameraEvent = cameraEventList.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventListX.add(cameraEvent);
            }
        }
        // Appended at the end because later pages hold older clips and the list is newest first.
        mCameraEvents.addAll(cameraEventListX);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEventListX, null);
        mRtsLandscape.addCameraEvent(cameraEventListX, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    /**
     * The empty-state view follows the filtered list, so a day whose clips are all filtered out
     * also shows it.
     */
    void loadEventListFinish() {
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Adds clips found by doRefresh; they are newer than everything loaded, so they go to the
     * front of the shown list.
     */
    public void addRefreshEventList(List<CameraEvent> cameraEventList) {
        List<CameraEvent> cameraEventListX = new ArrayList<>();
        for (int i = 0; i < cameraEventList.size(); i++) {
            CameraEvent cameraEvent = cameraEventList.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventListX.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(0, cameraEventListX);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEventListX, null);
        mRtsLandscape.addCameraEvent(cameraEventListX, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    /**
     * An empty filter lets every clip through.
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    /**
     * Replaces the shown clips with the filtered first page, enables the view-mode toggle, scrolls
     * both lists to the top row and jumps both rulers to the newest clip.
     */
    public void setEventList(List<CameraEvent> cameraEventList, int type) {
        mIvFile.setEnabled(true);
        mCameraEvents.clear();
        List<CameraEvent> cameraEventListX = new ArrayList<>();
        for (int i = 0; i < cameraEventList.size(); i++) {
            CameraEvent cameraEvent = cameraEventList.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventListX.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(cameraEventListX);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(cameraEventListX, null);
        mRtsLandscape.setEventList(cameraEventListX, null);
        mDataListAdapter.notifyDataSetChanged();
        // Position 1 is the first clip row under the +1 offset used for these lists.
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);

        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
        // isMove records whether a jump to a clip has happened, so addEventList performs it later
        // when this page was empty.
        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }

    /**
     * 滑动到第一个时间点
     */
    public void moveToFirst(List<CameraEvent> list) {
        // Jumps both rulers to the first clip of the list, the newest one for a newest-first list,
        // at the SixMinute scale, and shows both time labels.
        if (list != null && list.size() > 0) {
            long timeMillis = list.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(timeMillis);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(timeMillis * 1000)));

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(timeMillis);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(timeMillis * 1000)));
        }
    }

    /**
     * Removes one clip from the shown list and both rulers; the caller removes it from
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
     * Shows the cloud-service state for a code: 0x64 and 0x65 hide the no-cloud panels, 0x65 also
     * opens a dialog with msgId, and 0x66 shows the panels; any other code changes nothing.
     */
    public void noCloudStorageNotice(int code, int msgId) {
        if (code == 0x64) {//正常使用。没有提示
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (code == 0x65) {//云到期
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean isOwn = device == null ? false : device.isOwn;
            // Only the owner gets the config_cancel label and the setting_order_now button; for
            // others the first label is yes and -1 is passed in place of setting_order_now.
            DialogUtil.createDialog(mActivity, -1, msgId, false, isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            }, -1, null, isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                }
            });
        } else if (code == 0x66) {//没开通
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves both rulers to a playback time and hides the loading indicator. Unless the user is
     * browsing, with the edit icon visible, it also updates both time labels and scrolls both
     * lists to the playing clip.
     */
    public void drivenScrollToTimePosition(final long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
        mRtsLandscape.drivenScrollToTimePosition(time);
        if (mCameraEventSelected != null) {
            if (mIvEdit.getVisibility() != View.VISIBLE) {
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
                int i = mCameraEvents.indexOf(mCameraEventSelected);
                if (i >= 0) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(i + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(i + 1, 0);
                }
            }
        }
    }

    /**
     * One toggle button per supported alarm type, in mSupportTypeList order. A press adds or
     * removes the type in mSelectedTypeList and redraws the grid; nothing applies until the dialog
     * is confirmed.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Integer type = mSupportTypeList.get(position);
            switch (type) {
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 0:
                    holder.btn.setText(R.string.tf_record);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
            }
            //多选逻辑
            holder.btn.setSelected(mSelectedTypeList.contains(type));
            // type is an Integer, so remove(type) removes by value; an int here would remove by
            // index instead.
            holder.btn.setOnClickListener(v -> {
                if (mSelectedTypeList.contains(type)) {
                    mSelectedTypeList.remove(type);
                } else {
                    mSelectedTypeList.add(type);
                }
                mAlarmTypeAdapter.notifyDataSetChanged();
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
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Orders clips newest first by start time: starts 100 and 200 compare as 1, placing 200 first;
     * equal starts compare as 0.
     */
    class CloudComparator implements Comparator<CameraEvent> {

        @Override
        public int compare(CameraEvent ce1, CameraEvent ce2) {
            long time1 = ce1.getStartTime();
            long time2 = ce2.getStartTime();
            if (time1 < time2) {
                return 1;
            } else if (time1 > time2) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Runs downloads on the download thread, one message per clip with the clip's start time as
     * the what code. Each message downloads the raw file, converts it to .mp4 for the MediaPlayer
     * path, then offers the clip to the ready queue unless a reset happened meanwhile, waiting
     * when the queue is full.
     */
    class CloudDownloadHandler extends Handler {
        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * True from a reset until the next clip message starts; the listing code reads it as no
         * playback session feeding downloads.
         */
        private boolean isReset;

        /**
         * Called from the main thread to end a session: pending downloads are dropped, the ready
         * queue is emptied, and every thread waiting on the queue is woken so the player loop and
         * a blocked download recheck their state.
         */
        public void reset() {
            removeCallbacksAndMessages(null);
            isReset = true;
            synchronized (downloadedPlayCameraEventQueue) {
                downloadedPlayCameraEventQueue.clear();
                downloadedPlayCameraEventQueue.notifyAll();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages without a clip are ignored.
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if (cameraEvent == null) {
                return;
            }
            isReset = false;
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();

            // Only clips passing the current alarm filter are downloaded; others are skipped.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean result = download(cameraEvent);
                if (!isUserPlayer1 && result) {
                    final Semaphore semaphore = new Semaphore(0);
                    final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType type, long data, long flag) {
                            dbg.d(Tag, "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);

                            switch (type) {
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                                default:
                                    break;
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
                synchronized (downloadedPlayCameraEventQueue) {
                    // A reset during the download or conversion means the clip belongs to an old
                    // session, so it is not offered.
                    if (!isReset) {
                        if (result) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        // Back-pressure: with 30 or more ready clips this thread waits until a
                        // playback finish or a reset notifies the queue.
                        if (downloadedPlayCameraEventQueue.size() >= MAX_DOWNLOAD_SIZE) {
                            try {
                                downloadedPlayCameraEventQueue.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

}
