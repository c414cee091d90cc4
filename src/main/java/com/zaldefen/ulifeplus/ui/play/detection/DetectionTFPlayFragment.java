/*
 * Browses and plays back the recordings kept on a device's TF card, inside a fragment of the
 * hosting activity. When the device supports TF, init registers this class for device and platform
 * events and asks for the month file list. That list becomes day ranges, and the chosen day is
 * fetched page by page through getRecDayEventRefresh, with HandleGetRecDay deciding the next
 * request in onDevEvent. Parsed events feed the timeline, the landscape list and the shared event
 * lists. Choosing an event calls startEvent and then startPlay, which pipes the connection's
 * stream into a GosMediaPlayer whose video goes to the GL renderer and whose audio goes to an
 * AudioTrack thread. PreHandler and thumbVideoPlay fetch and save list thumbnails, and the
 * lifecycle callbacks pair every start with a stop.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.devparam.DevParamResult;
import com.obravia.platform.api.devparam.LowpowerModeSettingParam;
import com.obravia.platform.api.domain.DeviceStatus;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.NotifyDeviceStatusResult;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.domain.StRecordInfo;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetFileForMonthResult;
import com.obravia.platform.device.result.GetRecDayEventRefreshResult;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmEvent;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.data.cloud.entity.NormalVideoEvent;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.ui.play.visualization.VisualTFPlayFragment;
import com.zaldefen.ulifeplus.utils.CalendarAdjust;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.ErrorCodeUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ParseUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GlideRoundTransform;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;
import com.zaldefen.ulifeplus.views.timescale.entity.TimeScale;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import com.nineoldandroids.animation.Animator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Implements both callback interfaces, so connection results arrive in onDevEvent and platform
 * results in OnPlatformEvent, both on this one object. Both registrations are made in
 * initEventAndData only when the device supports TF, and both are removed in onDestroy.
 */
public class DetectionTFPlayFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {
    /**
     * Message codes for msgHandler. onDevEvent posts them with a 5000 ms delay and cancels them
     * when a connect result reports status 0, so a link that recovers within five seconds shows no
     * toast.
     */
    private static final int CONNECT_LOST_TOAST = 10001;
    private static final int CONNECT_ERROR_TOAST = 10002;
    /**
     * Milliseconds before timeOutRunnable ends a stalled day fetch. keepAliveTimeOutRunnable uses
     * the same delay to mark the wake-up loop as timed out.
     */
    private static final int TIME_OUT = 20000;
    /**
     * Minimum gap in milliseconds between two accepted clicks in DisQuiverClickListener.
     */
    private static final long intervalTime = 1000L;
    /**
     * GET_IDLE is a value of HandleGetRecDay. The three RESP_CODE constants are compared against
     * getFileForMonth failure codes in onDevEvent, so the overlap with the GET_ALL_* numbers does
     * not matter: they are never compared with each other.
     */
    private static final int GET_IDLE = 0;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * States of HandleGetRecDay. GET_ALL_REC and GET_ALL_ALARM page through a whole day and are
     * covered by timeOutRunnable. REFRESH_REC and REFRESH_ALARM are one-shot refreshes started by
     * refreshEvents and have no timeout.
     */
    private static final int GET_ALL_REC = 1;
    private static final int GET_ALL_ALARM = 2;
    private static final int REFRESH_REC = 3;
    private static final int REFRESH_ALARM = 4;

    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.tv_title)
    TextView mTextTitle;

    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.rl_no_tf)
    View mRlNoTf;
    @BindView(R.id.tv_no_tf)
    TextView tvNoTf;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.rl_title)
    View mRlTitle;

    @BindView(R.id.fl_no_sd)
    View mFlNoSd;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;

    @BindView(R.id.iv_file)
    ImageView mIvFile;

    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;

    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;

    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;


    // landscape
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    private TextView mTvDateTimeSelect;

    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;

    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;

    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;

    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;

    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;

    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;

    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;

    @BindView(R.id.tv_total)
    TextView mTvTotal;

    /**
     * Captured when the delete dialog opens, so the confirm button deletes the event that was
     * current at that moment even if playback moves on to another event first.
     */
    private CameraEvent mDeleteCameraEvent;
    /**
     * Created together with sAudioTrack and sAudioHandler on the first startPlay, guarded by
     * playInit. It is quit only in onDestroy, so one audio thread serves every later playback.
     */
    HandlerThread audioHandlerThread;

    private Device mDevice;
    private String mDeviceID;
    private int soundCamShot;
    private SoundPool mSoundPool;
    /**
     * True from startPlay until stopPlay. It gates the decoder's flow-control and end callbacks,
     * the snapshot button, and whether newly loaded event pages move the timeline to the first
     * event.
     */
    boolean isStartPlay;
    /**
     * startMediaPlayer decodes the playback stream and downloadMediaPlayer writes a download file.
     * Each is stopped and has its port released before it is replaced or set to null.
     */
    GosMediaPlayer startMediaPlayer;
    GosMediaPlayer downloadMediaPlayer;
    /**
     * Stream receivers handed to startVideo. Each one is removed with removeIVideoPlay before a
     * new one is built, so stale receivers do not keep feeding a released player.
     */
    IVideoPlay playVideoPlay;
    IVideoPlay downloadVideoPlay;
    private long cStartTime;
    private long cEndTime;
    /**
     * Time of the last snapshot click in milliseconds. A click less than 100 ms after it is
     * refused and also restarts the gap.
     */
    long captureTime;
    AudioTrack sAudioTrack;
    AudioHandler sAudioHandler;
    /**
     * Set on the first startPlay so the AudioTrack and its thread are built only once per fragment
     * instance.
     */
    boolean playInit;
    /**
     * Result of the latest putFrame into startMediaPlayer. -20 makes playVideoPlay pause the
     * device stream until the decoder reports an idle cache.
     */
    long retVal;
    /**
     * Reset to false right before each startVideo in startPlay. Frames are dropped until one whose
     * little-endian int at byte 4 equals 13 arrives; that frame and all later ones are passed to
     * the player.
     */
    boolean isGetStartTag;
    boolean beginPlay;
    boolean isDownload;
    private Handler mHandler = new Handler();
    private boolean isGotoCut;
    /**
     * Second at which the current event was last started. onResume, onVisible, the play button and
     * a reconnect restart playback from it when it is above 0.
     */
    private long moveTime;
    /**
     * Shared formatter whose pattern is switched between "HH:mm:ss" and "yyyy-MM-dd" by different
     * callers. Every caller applies its own pattern right before formatting and does not rely on
     * the pattern left by the previous caller.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Event now marked current. Its flags are cleared in startEvent before another event replaces
     * it.
     */
    private CameraEvent mPlayCameraEvent;
    private HandlerThread mPreHandlerThread;
    private PreHandler mPreHandler;

    //自动回到哪个时间点播放(long, 秒)
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;
    private List<DayTime> mDayTimeList;
    private DayTime mDayTimeSelected;
    private VisualTFPlayFragment.TimeAdapter mTimeAdapter;
    protected final float SCREEN_RATIO = 0.5625f;
    private Dialog mTimeDialog;
    private boolean isOfflineTimeOut;
    /**
     * Subscription of the background wake and keep-alive loop in handleDoorbellWakeup. Disposing
     * it makes that loop's checks of emitter.isDisposed() end it.
     */
    private Disposable keepAliveDisposable;
    private List<CameraEvent> mCameraEvents = new ArrayList<>();
    private List<CameraEvent> mNormalEvents = new ArrayList<>();
    private List<CameraEvent> mAlarmEvents = new ArrayList<>();
    /**
     * Maps an event start second to the wall-clock milliseconds at which its thumbnail was queued.
     * sendGet skips a repeat within 7 seconds. Entries are removed when the file is found on disk
     * or arrives in thumbVideoPlay, and every access is synchronized on mPreHandler.
     */
    private Map<Long, Long> waitGetPreMap = new HashMap<>();
    /**
     * Time of the last accepted or refused row click, shared by every DisQuiverClickListener
     * instance.
     */
    private long currentTime = 0;
    /**
     * Allows one delayed retry of getFileForMonth after a failure. Nothing in this class sets it
     * back to true, so a second failure goes straight to the error handling.
     */
    private boolean isGetMonthRetryEnable = true;
    /**
     * Raw parsed records of the day, unfiltered and sorted with sortCameraEvent. The paging cursor
     * in onDevEvent is the end time of their last element. mNormalEvents and mAlarmEvents hold the
     * type-filtered copies, sorted newest first, for display.
     */
    private List<CameraEvent> mNormalEventList = new ArrayList<>();
    private List<CameraEvent> mAlarmEventList = new ArrayList<>();
    /**
     * Current fetch state: GET_IDLE or one of the GET_ALL_* and REFRESH_* values. refreshEvents
     * starts only from GET_IDLE, and each onDevEvent branch sets the next state before sending its
     * next request.
     */
    private int HandleGetRecDay = GET_IDLE;
    /**
     * Start second of a REFRESH_REC request, kept so the REFRESH_ALARM request that follows covers
     * the same range.
     */
    private int mRefreshStartSecond;
    /**
     * Bounds in seconds of the day being fetched. parser drops every record that does not overlap
     * them.
     */
    private long mSearchStartTime;
    private long mSearchEndTime;
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    private LinearLayoutManager mLrLinearLayoutManagerLandscape;
    private LinearLayoutManager mLrLinearLayoutManager;
    private List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * mSelectAlarmType filters events in isSelectedType, and an empty list accepts every event.
     * mSelectTypeList is the set toggled by the buttons of AlarmTypeAdapter.
     */
    private List<Integer> mSelectAlarmType = new ArrayList<>();
    private List<Integer> mSelectTypeList = new ArrayList<>();

    private LandscapeDataListAdapter mDataListAdapterLandscape;
    private LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Cleared by the audio button. While it is false, decoded audio is not posted to
     * sAudioHandler, and video keeps playing.
     */
    boolean isHandleOpenAudio = true;
    /**
     * Set once the month list has arrived, so a wake-up in handleDoorbellWakeup does not request
     * it again. clearData and a final month-list failure reset it.
     */
    private boolean isRequestGetMonth;
    private PopupWindow popupWindow;
    private DateUtils.DateBean selectDateBean;
    private AlarmTypeAdapter mAlarmTypeAdapter;
    /**
     * Time the timeline was last moved to by moveToFirst: an alarm's start time or a normal
     * event's end time.
     */
    private long mPreviewIndicateTime;
    private DayTime mPlayDayTime;
    private int mSelectYear;
    private int mSelectMonth;
    /**
     * True between onResume and onPause while the fragment is visible and the device supports TF.
     * Platform status events and reconnects check it before waking the device or restarting
     * playback.
     */
    private boolean isResume;

    /**
     * Shows the delayed connection toasts. The message codes are posted with a delay by
     * onDevEvent, and a later successful connect removes them before they fire.
     */
    private Handler msgHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (CONNECT_LOST_TOAST == msg.what) {
                showToast(getResources().getString(R.string.connect_lost));

            } else if (CONNECT_ERROR_TOAST == msg.what) {
                showToast(getResources().getString(R.string.connect_error));

            }
        }
    };
    private GlRenderer mGlRenderer;

    /**
     * Fires TIME_OUT ms after the latest full-day request. It only acts if a GET_ALL_* state is
     * still pending: it then returns to idle and tells the user. Each chained request removes and
     * re-posts it, so the 20 s count restarts for every page.
     */
    private Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (HandleGetRecDay == GET_ALL_REC || HandleGetRecDay == GET_ALL_ALARM) {
                HandleGetRecDay = GET_IDLE;
                showToast(R.string.request_time_out);
            }
        }
    };

    /**
     * Reacts to the timeline indicator. When the user moved it, the event under the indicator
     * starts playing at the indicated second, an alarm event taking priority over a normal one,
     * and the landscape list scrolls to that event. When the move came from playback, only the
     * time label is updated.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime,
                                   long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser
                    + ",isSystemCurrentTime=" + isSystemCurrentTime
                    + ",position=" + position
                    + ",currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000))
                    + ",scaleStartTime=" + scaleStartTime
                    + ",longScaleTimeDuration=" + longScaleTimeDuration
                    + ",normalCameraEvent=" + normalCameraEvent
                    + ",alarmCameraEvent=" + alarmCameraEvent);


            // Only user moves start playback. Driven scrolling during playback also calls this
            // listener, and it must not restart the stream each time.
            if (fromUser) {
                mSimpleDateFormat.applyPattern("HH:mm:ss");

                if (alarmCameraEvent != null) {
                    startEvent(alarmCameraEvent, currentIndicateTime);

                    if (mPlayCameraEvent != null) {
                        // indexOf + 1 is the list position used for an alarm event everywhere in
                        // this class, the same offset as in addAlarmEventList and exitEdit.
                        int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (indexOf >= 0) {
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                        }
                    }
                } else if (normalCameraEvent != null) {
                    startEvent(normalCameraEvent, currentIndicateTime);
                }

                // Stops the timeline from following playback while the user has positioned it.
                // startEvent resumes driven scrolling afterwards.
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);

                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null) {
                    // For an alarm, the timeline snaps to the alarm's start second. The label
                    // shows that time rather than the dragged position.
                    mRtsLandscape.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000)));

                    startEvent(alarmCameraEvent, currentIndicateTime);

                    if (mPlayCameraEvent != null) {
                        int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (indexOf >= 0) {
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                        }
                    }
                } else if (normalCameraEvent != null) {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    startEvent(normalCameraEvent, currentIndicateTime);
                } else {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
            } else {
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
            }
        }
    };

    /**
     * Listener on the landscape list. State 1 is RecyclerView's dragging state, which shows the
     * edit icon. While the list is not idle, PreHandler is told to wait, so thumbnail requests
     * pile up in its queue. When scrolling stops, setWait(false) sends one message that drains
     * them.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);

            if (newState == 1) {
                mIvEditLandscape.setVisibility(View.VISIBLE);
            }
            mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
        }
    };

    /**
     * Besides returning the layout, keeps the screen on for the hosting window while this playback
     * screen is in use.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_tf_play_detection_timeline;
    }

    /**
     * Reads the extras from the hosting activity's intent. When the device id differs from the one
     * this fragment last showed, the cached days and event lists are cleared, so another device's
     * recordings are not shown.
     */
    @Override
    protected void getIntentExtras(Bundle intent) {
        Intent intent1 = mActivity.getIntent();

        autoBackPlayTime = intent1.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        String deviceID = intent1.getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(deviceID, mDeviceID)) {
            clearData();
        }
        mDevice = DeviceManager.getInstance().findDeviceById(deviceID);
        mDeviceID = deviceID;
    }


    /**
     * Resets the day selection and every event list. isRequestGetMonth is also cleared, so the
     * next wake-up asks for the month list again.
     */
    private void clearData() {
        mDayTimeList = null;
        mDayTimeSelected = null;
        isRequestGetMonth = false;
        mCameraEvents.clear();
        mNormalEvents.clear();
        mAlarmEvents.clear();
        mNormalEventList.clear();
        mAlarmEventList.clear();
    }

    /**
     * Sets up the screen in a fixed order. The player area is sized to 0.5625 of the screen width,
     * so 1080 px wide gives a height of 607. The thumbnail thread starts before openRecJpeg, so
     * PreHandler exists when thumbnails start arriving. Then come the sound, the labels, the
     * landscape list, and finally either TF setup or the not-supported views.
     */
    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point realSize = Utils.getRealSize(mActivity);
        mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());

        openRecJpeg();

        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);

        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
        }

        mRlTitle.setVisibility(View.INVISIBLE);
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);

        mRlTimelineLandscape.setVisibility(View.INVISIBLE);


        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);

        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);

        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        // Registers for events before the first request, so the getFileForMonth reply cannot be
        // missed. mIvFile stays disabled until setAlarmEventList or setNormalEventList first
        // delivers events. With deviceStatus 1 the month list is requested now. Otherwise the
        // status banner is shown, and a later wake-up makes the request.
        if (mDevice.isSupportTF) {
            PlatModule.getModule().addCallback(this);
            mIvFile.setEnabled(false);
            mDevice.getConnection().addOnEventCallbackListener(this);

            initCloudEventAndData();
            if (mDevice.deviceStatus == 1) {
                showLoaing();
                mDevice.getConnection().getFileForMonth(0, 0);
            } else {
                showDeviceStatus();
            }
            // Builds the filter codes the device can produce from its capabilities and type. Each
            // code added here has a label in AlarmTypeAdapter: for example 1 shows motion_det and
            // 65 shows cry_s_alarm.
            DevCap devCap = mDevice.getDevCap();
            if (devCap.hasMotionDetection) {
                mSupportTypeList.add(1);
            }
            if (devCap.hasVoiceDetection) {
                mSupportTypeList.add(4);
            }
            if (devCap.smartMotionDetection > 0) {
                mSupportTypeList.add(66);
            }
            if (devCap.hasPir) {
                mSupportTypeList.add(2);
            }
            // Type 6 adds codes 12, 13 and 20. Type 9 adds only 20.
            if (mDevice.deviceType == 6) {
                mSupportTypeList.add(12);
                mSupportTypeList.add(13);
                mSupportTypeList.add(20);
            }
            if (mDevice.deviceType == 9) {
                mSupportTypeList.add(20);
            }
            if (devCap.hasTemp) {
                mSupportTypeList.add(7);
            }

            if (devCap.isSupportCryAlarm) {
                mSupportTypeList.add(65);
            }

        } else {
            mIvFile.setEnabled(false);

            mRlNoTf.setVisibility(View.VISIBLE);
            tvNoTf.setText(R.string.device_not_support_tf);

            mFlNoSd.setVisibility(View.VISIBLE);
            mTvNoSd.setText(R.string.device_not_support_tf);

            mTvPlayTakePhoto.setEnabled(false);
            mTvPlayCut.setEnabled(false);
        }
    }

    /**
     * Updates the offline banner from mDevice.deviceStatus and lowpowerSwitch. It always posts to
     * the UI thread, because handleDoorbellWakeup calls it from its background thread. Status 0
     * with lowpowerSwitch 1 shows the sleeping text without the offline cover, plain status 0
     * shows both, and any other status hides them.
     */
    private void showDeviceStatus() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing() || mDevice == null) {
                        return;
                    }
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
                        mTvToastDoor.setText(R.string.playing_sleeping);
                        mTvToastDoor.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);

                        mFlDevOffline.setVisibility(View.INVISIBLE);
                    } else if (mDevice.deviceStatus == 0) {
                        mTvToastDoor.setText(R.string.device_offline);
                        mTvToastDoor.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);

                        mFlDevOffline.setVisibility(View.VISIBLE);
                    } else {
                        mFlDevOffline.setVisibility(View.INVISIBLE);
                        // Banner already hidden: skips the zoom-out, so it is not animated out a
                        // second time.
                        if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                            return;
                        }
                        YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // By the time the 300 ms animation ends the view may have been
                                // unbound, hence the null check.
                                if (mTvToastDoor != null) {
                                    mTvToastDoor.setVisibility(View.INVISIBLE);
                                }

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).duration(300).playOn(mTvToastDoor);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the GL surface with an OpenGL ES 2 renderer that startPlay's decoder feeds YUV
     * frames to. It also sets the tap gestures, the colours of the EventType values, and the
     * landscape timeline listeners. setAutoMoveToNextTime(false) keeps the timeline from jumping
     * to the next event by itself.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        mGlSurface.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            // In landscape with the timeline panel open, the first tap only closes the panel.
            // Other taps toggle the dark overlay. The title bar follows the overlay in landscape
            // and is kept hidden in portrait.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int orientation = getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE &&
                        mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }

                int visible = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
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

            // GestureDetector drops the rest of a gesture when onDown returns false, so this must
            // return true for single taps to be recognised.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));


        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * Registers thumbVideoPlay with the connection to receive preview JPEG frames, passing the
     * current epoch second and the device time zone. closeRecJpeg in onInvisible and onDestroy
     * undoes it.
     */
    private void openRecJpeg() {
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        int nTimeZone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), currentTimeSeconds, nTimeZone, thumbVideoPlay);
    }

    private void closeRecJpeg() {
        if (mDevice != null && mDevice.getConnection() != null) {
            mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
        }
    }

    /**
     * Starts a full fetch of one day. It clears the lists, shows loading and arms the timeout.
     * Devices of type 6 or 9 ask for alarm records only (third argument 1). Other devices start
     * with normal records (0), and onDevEvent switches to alarms once the normal records run out.
     */
    public void selectDayGetAlarmViewList(long startSecond, long endSecond) {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, TIME_OUT);
        mCameraEvents.clear();

        showLoaing();
        mSearchStartTime = startSecond;
        mSearchEndTime = endSecond;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (mDevice.deviceType != 6 && mDevice.deviceType != 9) {
            HandleGetRecDay = GET_ALL_REC;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        } else {
            HandleGetRecDay = GET_ALL_ALARM;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
        }
    }

    /**
     * One-shot refresh that returns true only when a request was sent. From GET_IDLE it asks for
     * records from startSecond. REFRESH_REC keeps startSecond so the alarm request that follows
     * starts at the same point. Returns false while any fetch is pending.
     */
    public boolean refreshEvents(int startSecond) {
        if (mDevice.deviceType != 6 && mDevice.deviceType != 9) {
            if (HandleGetRecDay == GET_IDLE) {
                HandleGetRecDay = REFRESH_REC;
                mRefreshStartSecond = startSecond;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, startSecond, 0, 0);
                }
                return true;
            }
        } else {
            if (HandleGetRecDay == GET_IDLE) {
                HandleGetRecDay = REFRESH_ALARM;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, startSecond, 1, 0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the day's range on the timeline even while disconnected. Events are fetched only when
     * connected. When nothing has been loaded yet, a later connect result with status 0 calls this
     * again.
     */
    private void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        if (mDevice.getConnection().isConnected()) {
            selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        }

        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
    }

    /**
     * 设置一天的回看列表
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
        setDayTime(dayTimeList.get(dayTimeList.size() - 1));

        mRtsLandscape.setTimeScale(TimeScale.TwoHour);
        mRtsLandscape.scrollToTimePosition(mDayTimeSelected.getStartTime());
    }


    /**
     * Turns device records into events, in place. Records with an empty or "0" timestamp, and
     * records that do not overlap the search window, are removed from stInfoList, and i-- makes
     * the loop look at the index again. Example with window 1000..87400: a record 900..1000 is
     * dropped because 1000 >= 1000, while 900..1001 is kept. alarmType 0 becomes a normal event
     * and any other value an alarm event.
     */
    private void parser(List<StRecordInfo> stRecordInfoList, List<CameraEvent> normalList, List<CameraEvent> alarmList) {
        for (int i = 0; stRecordInfoList != null && i < stRecordInfoList.size(); i++) {
            StRecordInfo stRecordInfo = stRecordInfoList.get(i);
            dbg.D("StRecordInfo", "gSt=" + stRecordInfo.startTimeStamp + ",gEt=" + stRecordInfo.endTimeStamp);
            if (TextUtils.isEmpty(stRecordInfo.startTimeStamp) || TextUtils.equals(stRecordInfo.startTimeStamp, "0") ||
                    TextUtils.equals(stRecordInfo.endTimeStamp, "0") || TextUtils.isEmpty(stRecordInfo.endTimeStamp)) {

                stRecordInfoList.remove(stRecordInfo);
                i--;
                continue;
            }

            // Long.parseLong throws on text that is not a number. Only empty and "0" values are
            // filtered out above.
            long gSt = Long.parseLong(stRecordInfo.startTimeStamp);
            long gEt = Long.parseLong(stRecordInfo.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            if (mSearchStartTime >= gEt || mSearchEndTime <= gSt) {
                stRecordInfoList.remove(stRecordInfo);
                i--;
                continue;
            }

            if (stRecordInfo.alarmType == 0) {
                if (normalList != null) {
                    normalList.add(new NormalVideoEvent(gSt, gEt));
                }
            } else {
                if (alarmList != null) {
                    alarmList.add(new AlarmEvent(gSt, gEt, stRecordInfo.alarmType, ""));
                }
            }
        }
    }

    /**
     * Sorts by the element type's own compareTo. onDevEvent then takes the last element's end time
     * as the cursor for the next page.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> list) {
        if (list != null && list.size() > 1) {
            Collections.sort(list);
        }
    }

    /**
     * Builds one 24-hour DayTime per month-list entry, after sorting the entries by the numeric
     * value of monthTime. A today entry is appended only when no entry ends after dSeconds.
     * Example: with entries for earlier days only, each one ends at or before today's midnight, so
     * today is added. With an entry for today, its end is tomorrow's midnight, later than now, so
     * no entry is added.
     */
    public List<DayTime> getDayTimeList(long dSeconds) {
        List<DayTime> dayTimeList = new ArrayList<>();

        DayTime todayTime;

        boolean isCreateTodayTimeBean = true;
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (!mForMonthList.isEmpty()) {
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                    long s1 = Long.parseLong(o1.monthTime);
                    long s2 = Long.parseLong(o2.monthTime);
                    if (s1 < s2) {
                        return -1;
                    } else if (s1 > s2) {
                        return 1;
                    }

                    return 0;
                }
            });

            for (FileForMonth.ForMonth forMonth : mForMonthList) {
                // monthTime is parsed as yyyyMMdd, so every entry starts at that day's local
                // midnight in seconds.
                long mTime = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000;

                long dTime = mTime + 24 * 3600;

                dayTimeList.add(new DayTime(mTime, dTime, mSimpleDateFormat.format(Long.valueOf(mTime * 1000))));

                if (dTime > dSeconds) {
                    isCreateTodayTimeBean = false;
                }
            }
        }
        if (isCreateTodayTimeBean) {
            // Cuts dSeconds back to local midnight by formatting it as yyyy-MM-dd and parsing that
            // text again.
            dSeconds = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(dSeconds * 1000))) / 1000;

            todayTime = new DayTime(dSeconds, dSeconds + 24 * 3600, mSimpleDateFormat.format(Long.valueOf(dSeconds * 1000)));
            dayTimeList.add(todayTime);
        }


        return dayTimeList;
    }


    /**
     * Restarts playback at timeSecond. stopPlay first releases the previous player and receiver.
     * Then a new player is configured and started, the audio path is built on first use, a new
     * receiver is registered with startVideo, and setLocalStoreCfg moves the device stream to the
     * requested second. Flow control works in two steps: putFrame returning -20 pauses the device
     * stream, and the decoder's TF_CACHE_BUF_IDLE event resumes it.
     */
    public void startPlay(long timeSecond) {
        beginPlay = true;
        stopPlay();
        mIbtnPlay.setSelected(true);

        isStartPlay = true;
        mDevice.getConnection().removeIVideoPlay(playVideoPlay);

        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int extra1, int extra2, int extra3, int extra4, String fileName) {
                Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
                if (DecType.YUV420 == decType) {
                    ByteBuffer yuvDatas = ByteBuffer.wrap(data);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(yuvDatas, width, height);
                    }
                } else if (DecType.AUDIO == decType) {
                    if (isHandleOpenAudio) {
                        // Posts a copy of the decoded audio to the audio thread, where
                        // AudioHandler writes it to sAudioTrack.
                        byte[] tempBuf = new byte[data.length];
                        System.arraycopy(data, 0, tempBuf, 0, data.length);
                        sAudioHandler.obtainMessage(0, tempBuf).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == decType) {
                    // Decoder cache drained: resumes the stream paused by the -20 branch in
                    // playVideoPlay, but only while playing.
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", decType + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == decType) {
                    Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == decType) {
                    // End of recording. The toast is posted to the UI thread because decoder
                    // callbacks arrive on the player's thread.
                    if (isStartPlay) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("Play end");
                            }
                        });
                    }
                }
            }
        });
        startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(final RecEventType recEventType, final long data, long data1) {
                Log.d("recCallBack", "type=" + recEventType + ",data:" + data + "," + DateUtils.dateToStr(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RecEventType.AVRetPlayRecTime == recEventType) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");


                        }
                    }
                });
            }
        });

        startMediaPlayer.getPort();
        startMediaPlayer.setDecodeType(DecType.YUV420);


        startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);

        // File mode 2 with an empty path. startDownload calls the same method with mode 1 and the
        // .mp4 target.
        startMediaPlayer.setFilePath(2, "", 0);

        startMediaPlayer.start(100);

        // Audio is 8000 Hz mono 16-bit PCM in stream mode, using the smallest buffer the platform
        // allows. The track starts playing now, so AudioHandler's PLAYSTATE_PLAYING check passes
        // for every later playback.
        if (!playInit) {
            playInit = true;
            int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            sAudioTrack.play();
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());

        }
        // Receives stream frames for playback. The little-endian int at offset 4 of each frame is
        // read as a codec id. Frames are dropped until one with id 13 arrives, so decoding begins
        // at that frame.
        playVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String s, AvFrame avFrame) {
                Utils.analysisDataHeader(avFrame.data);
                int CodecID = Utils.byteArrayToInt_Little(avFrame.data, 4);
                if (CodecID == 13) {
                    isGetStartTag = true;
                }


                if (isGetStartTag) {
                    retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1);
                    Log.d("onStreamCallback", "retVal=" + retVal);
                    if (retVal == -20L) {
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }

                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };

        isGetStartTag = false;

        // startVideo takes the current epoch second and the device time zone, the same values
        // openRecJpeg and startDownload pass.
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        int nTimeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), currentTimeSeconds, nTimeZone, playVideoPlay);

        // The requested second is cast to int before it goes to the device, which is what makes
        // the stream start there.
        mDevice.getConnection().setLocalStoreCfg(0, (int) timeSecond, 1, 0, "", mDevice.getStreamPsw());
    }


    /**
     * Handles platform pushes and ignores them while the activity is finishing. For a TF device of
     * type 6 or 9, a status update restarts the wake and keep-alive loop if the fragment is
     * resumed and the device is not at status 0, and then refreshes the banner.
     */
    @Override
    public void OnPlatformEvent(final PlatResult result) {
        if (mActivity.isFinishing()) {
            return;
        }
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        switch (cmd) {
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult result2 = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < result2.getDeviceStatusList().size(); i++) {
                    DeviceStatus deviceStatus = result2.getDeviceStatusList().get(i);
                    if (mDevice != null && mDevice.isSupportTF && deviceStatus.deviceId.equals(mDevice.deviceUid)) {
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                            if (isResume && deviceStatus.deviceStatus != 0) {
                                handleDoorbellWakeup();
                            }
                            showDeviceStatus();
                        }
                    }
                }
                break;
            // After a device-list reload, mDevice is replaced by the fresh instance when the fresh
            // copy has type 6 or the current one has type 9, so later status checks read current
            // values.
            case getDeviceList:
            case getDeviceListEx:
                Device tempDevice = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (tempDevice != null && mDevice.isSupportTF) {
                    if (tempDevice.deviceType == 6 || mDevice.deviceType == 9) {
                        mDevice = tempDevice;
                        if (isResume && tempDevice.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
        }
    }


    /**
     * Takes the first page of alarm events. Events passing isSelectedType are added to
     * mAlarmEvents and mCameraEvents, both re-sorted newest first. The total label, the timeline
     * and the list are updated, and the list scrolls to position 1. If nothing is playing, the
     * timeline moves to the newest alarm's start. The empty-file cover is shown only when both raw
     * lists are empty.
     */
    public void setAlarmEventList(List<CameraEvent> alarmEventList, int dataSize) {
        mIvFile.setEnabled(true);

        List<CameraEvent> tempList = new ArrayList<>();

        for (CameraEvent cameraEvent : alarmEventList) {
            boolean isSelectedType = isSelectedType(cameraEvent);
            if (isSelectedType) {
                tempList.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(tempList);
        Collections.sort(mAlarmEvents, new CloudComparator());

        mCameraEvents.addAll(tempList);
        Collections.sort(mCameraEvents, new CloudComparator());


        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));

        mRtsLandscape.setAlarmEventList(tempList);
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (mLrLinearLayoutManager != null) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        }
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);


        if (!isStartPlay) {
            moveToFirst(mAlarmEvents, true);
        }

        mFlEmptyFile.setVisibility(mAlarmEventList.isEmpty() && mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Takes the first page of normal events. The filtered events go into mNormalEvents and
     * mCameraEvents, and the timeline moves to the newest normal event's end whether or not
     * playback is running. The empty-file cover depends on mNormalEventList alone.
     */
    public void setNormalEventList(List<CameraEvent> normalEventList, int dataSize) {
        mIvFile.setEnabled(true);


        List<CameraEvent> tempList = new ArrayList<>();

        for (CameraEvent cameraEvent : normalEventList) {
            boolean isSelectedType = isSelectedType(cameraEvent);
            if (isSelectedType) {
                tempList.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(tempList);
        Collections.sort(mNormalEvents, new CloudComparator());

        mCameraEvents.addAll(tempList);
        Collections.sort(mCameraEvents, new CloudComparator());


        mRtsLandscape.setAlarmEventList(tempList);

        moveToFirst(mNormalEvents, false);

        mFlEmptyFile.setVisibility(mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Accepts everything while no filter is chosen. Normal events pass any filter, so only alarm
     * events are ever hidden.
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        return mSelectAlarmType.isEmpty() || mSelectAlarmType.contains(cameraEvent.getEventTypeNum()) || cameraEvent.getEventType() == EventType.Normal;
    }

    /**
     * Index 0 is the newest event, because the lists are sorted by CloudComparator. An alarm is
     * shown from its start time and a normal event from its end time. The scale switches to six
     * minutes, and driven scrolling resumes so the timeline follows playback again.
     */
    public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarm) {
        if (cameraEvents != null && cameraEvents.size() > 0) {
            CameraEvent cameraEvent = cameraEvents.get(0);
            mPreviewIndicateTime = isAlarm ? cameraEvent.getStartTime() : cameraEvent.getEndTime();

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);

            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(mPreviewIndicateTime);

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));
        }
    }

    /**
     * Removes the event from mCameraEvents and the timeline. mAlarmEvents and mNormalEvents keep
     * it.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);

        mRtsLandscape.deleteEvent(cameraEvent);
    }


    /**
     * 通知sdcard卡处理结果
     */
    public void noTfCardNotice(int resNoticeId) {

        switch (resNoticeId) {
            case R.string.no_cloud_and_sdcard_notice:
                DialogUtil.createDialog(mActivity, -1, resNoticeId, false,
                        -1, null, -1, null,
                        R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;

            case R.string.no_sd_title:
                final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_sd_dialog, null);
                TextView tv_sure_btn = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
                tv_sure_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSdCardDialog.dismiss();
                    }
                });
                noSdCardDialog.setView(view);
                noSdCardDialog.show();
                break;

            default:
                showToast(getString(resNoticeId));
                break;

        }
    }

    /**
     * Adds a later page of normal events. Filtering and sorting work as in setNormalEventList, but
     * the timeline gets the events through addCameraEvent. isNetScroll is true for refreshes, and
     * then the view does not jump to the first event.
     */
    public void addNormalEventList(List<CameraEvent> list, boolean isNetScroll) {
        List<CameraEvent> tempList = new ArrayList<>();

        for (CameraEvent cameraEvent : list) {
            boolean isSelectedType = isSelectedType(cameraEvent);
            if (isSelectedType) {
                tempList.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(tempList);
        Collections.sort(mNormalEvents, new CloudComparator());

        mCameraEvents.addAll(tempList);
        Collections.sort(mCameraEvents, new CloudComparator());


        mRtsLandscape.addCameraEvent(tempList, null);

        if (!isNetScroll && !isStartPlay) {
            moveToFirst(mNormalEvents, false);
        }
    }

    /**
     * Adds a later page of alarm events. After the list refreshes, it scrolls back to the event
     * playing, if any. A non-refresh page with nothing playing then resets both the list and the
     * timeline to the newest alarm.
     */
    public void addAlarmEventList(List<CameraEvent> list, boolean isNetScroll) {
        List<CameraEvent> tempList = new ArrayList<>();

        for (CameraEvent cameraEvent : list) {
            boolean isSelectedType = isSelectedType(cameraEvent);
            if (isSelectedType) {
                tempList.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(tempList);
        Collections.sort(mAlarmEvents, new CloudComparator());

        mCameraEvents.addAll(tempList);
        Collections.sort(mCameraEvents, new CloudComparator());

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));

        mRtsLandscape.addCameraEvent(null, tempList);

        mDataListAdapterLandscape.notifyDataSetChanged();

        if (mPlayCameraEvent != null) {
            int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                if (mLrLinearLayoutManager != null) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                }
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }

        if (!isNetScroll && !isStartPlay) {
            if (mLrLinearLayoutManager != null) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
            }
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    /**
     * Makes cameraEvent the one playing. The previous event's current flag is cleared, the new one
     * is marked current and played, moveTime is recorded, and playback restarts at
     * currentIndicateTime. The list redraw then swaps the play and pause icons. The timeline moves
     * to the second and resumes following playback.
     */
    private void startEvent(CameraEvent cameraEvent, long currentIndicateTime) {
        if (mPlayCameraEvent != null) {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent + "," + currentIndicateTime);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        moveTime = currentIndicateTime;
        startPlay(currentIndicateTime);

        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mSimpleDateFormat.applyPattern("HH:mm:ss");

        mDataListAdapterLandscape.notifyDataSetChanged();

        mRtsLandscape.scrollToTimePosition(currentIndicateTime);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
        mIvEditLandscape.setVisibility(View.INVISIBLE);

        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Stops playback. The receiver is removed before setLocalStoreStop, so no frame reaches a
     * player that is being released. Calling it with no player running only clears the flags and
     * the button state.
     */
    public void stopPlay() {
        isStartPlay = false;
        mDevice.getConnection().removeIVideoPlay(playVideoPlay);
        mDevice.getConnection().setLocalStoreStop(0);

        mIbtnPlay.setSelected(false);

        if (startMediaPlayer != null) {
            startMediaPlayer.stop();
            startMediaPlayer.releasePort();
            startMediaPlayer = null;
        }
    }


    /**
     * Wakes the device and keeps its connection alive on a new thread, for devices of type 6 or 9
     * only. Any earlier loop is disposed and the 20 s offline timer restarts. An offline device
     * first has its lowpowerSwitch refreshed through the "cap48" parameter. Offline with
     * lowpowerSwitch 1 means no wake attempt. Otherwise the loop runs: wake, wait 3 s, query
     * status, and on status 1 connect, ask for the month list once, and send keep-alives every 8 s
     * until one fails.
     */
    private void handleDoorbellWakeup() {
        if (mDevice.deviceType != 6 && mDevice.deviceType != 9) {
            return;
        }

        if (keepAliveDisposable != null) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
        mHandler.removeCallbacks(keepAliveTimeOutRunnable);
        isOfflineTimeOut = false;
        mHandler.postDelayed(keepAliveTimeOutRunnable, TIME_OUT);
        keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                boolean isHandled = false;
                if (mDevice.deviceStatus == 0) {
                    DevParamResult capResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                    if (capResult.code == 0
                            && capResult.devParams != null && capResult.devParams.size() > 0) {
                        LowpowerModeSettingParam lowpowerModeSettingParam = (LowpowerModeSettingParam) capResult.devParams.get(0);
                        mDevice.lowpowerSwitch = lowpowerModeSettingParam.lowpowerSwitch;
                    }
                }
                if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
                    isHandled = true;
                }
                showDeviceStatus();
                // The loop stops when the activity finishes, the subscription is disposed, or the
                // device is still at status 0 after the 20 s timer has fired. For example, a
                // device that stays offline ends the loop at the first check after 20 s.
                while (!isHandled
                        && !mActivity.isFinishing() &&
                        (mDevice.deviceStatus != 0 || !isOfflineTimeOut)
                        && !emitter.isDisposed()) {
                    PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                    SystemClock.sleep(3000);
                    QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                    if (queryDeviceOnlineStatusResult.getResponseCode() == 0) {
                        mDevice.deviceStatus = queryDeviceOnlineStatusResult.isOnline;
                        // The platform online flag counts statuses 1 and 2 as online.
                        mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                    }
                    dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                    if (mDevice.deviceStatus == 1) {
                        mDevice.doConnect();
                        showDeviceStatus();
                        if (!mActivity.isFinishing() && !isRequestGetMonth) {
                            isRequestGetMonth = true;
                            mDevice.getConnection().getFileForMonth(0, 0);
                        }
                        while (!mActivity.isFinishing() && !emitter.isDisposed()) {
                            KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                            dbg.D("handleDoorbellWakeup", "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + keepAliveResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                            // A failed keep-alive leaves the inner loop. The outer loop then sends
                            // another wake-up and queries the status again.
                            if (keepAliveResult != null
                                    && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                break;
                            }
                            SystemClock.sleep(8000);
                        }
                        dbg.D("handleDoorbellWakeup", "End deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                    }
                }
                if (!emitter.isDisposed()) {
                    showDeviceStatus();
                }
                // Emits a single 0 and completes. The subscription has no observer, so only the
                // side effects above matter.
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe();

    }


    /**
     * Downloads one event into an .mp4 on a second player. Playback is stopped first, since both
     * use startVideo on channel 0. Any earlier download player is released, and the new one is set
     * to file mode 1 with the target path. Frames are passed without the start-frame wait.
     * setLocalStoreCfg begins at the event's start second with arguments 2 and 10, and the
     * decoder's TF_RECORD_FINISH event reports completion.
     */
    public void startDownload(CameraEvent cameraEvent) {
        stopPlay();

        // The name comes from getSaveName with the event length in seconds: an event from 100 to
        // 190 gives a name ending in "-90S", so the file ends in "-90S.mp4".
        final String filePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath()
                + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";


        mDevice.getConnection().removeIVideoPlay(downloadVideoPlay);

        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] bytes, int dataSize, int width, int height, int extra1, int extra2, int extra3, int extra4, String fileName) {
                if (decType == DecType.TF_RECORD_FINISH) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownload = false;
                            Log.d("P2pDownload", "filePath:" + filePath);
                            showToast("Download success, " + filePath);
                        }
                    });
                }
            }
        });

        downloadMediaPlayer.getPort();
        downloadMediaPlayer.start(100);

        downloadMediaPlayer.setFilePath(1, filePath, 0);
        downloadVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String s, AvFrame avFrame) {
                Log.d("onStreamCallback", "retVal=" + retVal);
                if (downloadMediaPlayer == null) {
                    return;
                }
                downloadMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 0);
            }
        };
        int currentTimeSeconds = (int) (System.currentTimeMillis() / 1000);
        int nTimeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), currentTimeSeconds, nTimeZone, downloadVideoPlay);


        int setStartTime = (int) cameraEvent.getStartTime();
        cameraEvent.getEndTime();

        mDevice.getConnection().setLocalStoreCfg(0, setStartTime, 2, 10, "", mDevice.getStreamPsw());
    }

    /**
     * Sets the flag that lets handleDoorbellWakeup give up on a device still offline.
     * handleDoorbellWakeup posts it TIME_OUT ms after each start.
     */
    Runnable keepAliveTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };

    /**
     * Releases everything this fragment started. It stops the sound pool, unregisters from the
     * platform, stops local store and video on all three receivers and unregisters from device
     * events, then releases both players, the renderer, the audio thread and track, every handler
     * queue, the thumbnail thread and the JPEG channel. Each release checks its object first,
     * because playback or TF setup may never have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        PlatModule.getModule().removeCallback(this);
        if (mDevice != null && mDevice.getConnection() != null) {
            mDevice.getConnection().setLocalStoreStop(0);
            mDevice.getConnection().stopVideo(0, playVideoPlay);
            mDevice.getConnection().stopVideo(0, downloadVideoPlay);
            mDevice.getConnection().stopVideo(0, thumbVideoPlay);
            mDevice.getConnection().removeOnEventCallbackListener(this);
        }
        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }

        if (startMediaPlayer != null) {
            startMediaPlayer.stop();
            startMediaPlayer.releasePort();
            startMediaPlayer = null;
        }

        if (mGlRenderer != null) {
            try {
                mGlRenderer.stopDisplay();
                mGlRenderer = null;
            } catch (Exception e) {

            }
        }
        if (sAudioHandler != null) {
            sAudioHandler.removeCallbacksAndMessages(null);
        }
        if (audioHandlerThread != null) {
            audioHandlerThread.quit();
        }
        if (sAudioTrack != null) {
            try {
                sAudioTrack.stop();
            } catch (Exception e) {
            }
            try {
                sAudioTrack.release();
            } catch (Exception e) {
            }
            sAudioTrack = null;
        }
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        if (mPreHandler != null) {
            // setWait(true) comes before quit, so a handleMessage loop already draining the queue
            // returns at its next check.
            mPreHandler.setWait(true);
            mPreHandlerThread.quit();
            mPreHandler.removeCallbacksAndMessages(null);
        }
        closeRecJpeg();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds the download name "TF-" + device name + the start as "-HHmmss-MM-dd-yyyy" + "-" +
     * duration + "S", using old_device when there is no device.
     */
    public String getSaveName(long startTime, long duration) {
        SimpleDateFormat sdf = new SimpleDateFormat("-HHmmss-MM-dd-yyyy");
        Date begin = new Date(startTime * 1000);
        return "TF-" + (mDevice != null ? mDevice.deviceName : getString(R.string.old_device)) + DateUtils.dateToStr(begin, sdf) + "-" + (duration) + "S";
    }

    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";


    @OnClick({2131362621, 2131362619, 2131362617, 2131364559, 2131362626, 2131362627, 2131362618, 2131362616,
            2131364693, 2131364686, 2131362622, 2131362628, 2131362958, 2131364815, 2131364687, 2131364688, 2131363016,
            2131363014, 2131363099, 2131363102})
    public void onClick(View view) {
        // Dispatches the bound clicks by view id.
        switch (view.getId()) {
            // Deleting needs a current event. Confirming sends the start and end seconds to the
            // device. The reply comes back as deleteDeviceRecordFileByTime in onDevEvent, which
            // only reports failures.
            case R.id.tv_play_delete:
                if (mPlayCameraEvent != null) {
                    mDeleteCameraEvent = mPlayCameraEvent;
                    Utils.showDialog(mActivity, getString(R.string.delete_video), getString(R.string.cancel), getString(R.string.dialog_ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoaing();
                                    long[] timeStamps = new long[]{mDeleteCameraEvent.getStartTime(), mDeleteCameraEvent.getEndTime()};
                                    mDevice.getConnection().deleteDeviceRecordFileByTime(0, timeStamps);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                } else {
                    showToast(R.string.sure_delete_file);
                }
                break;
            case R.id.tv_play_download:

                if (mPlayCameraEvent != null) {
                    startDownload(mPlayCameraEvent);
                } else {
                    showToast(R.string.sure_download_file);
                }
                break;
            // With enough free space, shows the cut tip and calls refreshEvents(0), which only
            // sends a request while no fetch is pending.
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    // 空间不足
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }

                showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                refreshEvents(0);
                break;

            case R.id.tv_landscape_timeline:
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // 播放器快照
                if (!FileUtils.checkFreeSpace()) {
                    // 空间不足
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Snapshots work only while playing. The 100 ms guard refuses rapid repeats. After
                // capture, the file's existence decides between a media scan with a success toast
                // and a failure toast.
                if (isStartPlay) {
                    //防多次重复截图
                    if (System.currentTimeMillis() - captureTime < 100) {
                        ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                        captureTime = System.currentTimeMillis();
                        return;
                    }
                    captureTime = System.currentTimeMillis();
                    String picPath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                    startMediaPlayer.capture(picPath);
                    //播放拍照声音
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);

                    File file = new File(picPath);
                    if (file.exists()) {
                        FileUtils.scanFile(mActivity, file.getAbsolutePath());
                        showToast(getString(R.string.save_pic_path) + file.getAbsolutePath());
                    } else {
                        showToast(getString(R.string.message_save_failed));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                break;
            // Needs an event already chosen. Playback restarts from moveTime, the second last
            // passed to startEvent, not from where it stopped.
            case R.id.ibtn_play:
                if (mPlayCameraEvent != null && moveTime > 0) {
                    if (!isStartPlay) {
                        startPlay(moveTime);
                    } else {
                        stopPlay();
                    }
                }
                break;
            // Only requests the new orientation. onConfigurationChanged then rearranges the views.
            case R.id.ibtn_play_screen:
            {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            case R.id.ibtn_play_audio:
                if (isHandleOpenAudio) {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.iv_select_cloud: {
                ((DetectionToolActivity) mActivity).switchFragment(1);
                break;
            }
            // In landscape, back returns to portrait; in portrait it closes the activity.
            case R.id.iv_back: {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.finish();
                }
                break;
            }
        }
    }

    /**
     * Hides the edit icon, brings the list back to the playing alarm at indexOf + 1, and lets the
     * timeline follow playback again.
     */
    private void exitEdit() {
        mIvEditLandscape.setVisibility(View.INVISIBLE);

        if (mPlayCameraEvent != null) {
            int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                if (mLrLinearLayoutManager != null) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                }
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }

        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Fills the month calendar. Each date gets a day range from CalendarAdjust, converted from ms
     * to seconds. When mDayTimeList has a DayTime with the same date string, that DayTime replaces
     * the range and the date gets a dot. The chosen day is marked selected. The month label pads
     * one digit: month 3 shows "-03", month 11 shows "-11".
     */
    private void setSelectMonthTime(int year, int month) {

        List<DateUtils.DateBean> mDateBeans = DateUtils.getCalendar(year, month);

        for (int i = 0; i < mDateBeans.size(); i++) {
            DateUtils.DateBean dateBean = mDateBeans.get(i);
            String dateString = dateBean.getDateString();

            if (mDayTimeSelected != null) {
                boolean equals = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(equals);
                dateBean.setSign(equals);
            }

            long timeI = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long adjustTodayStartTime = CalendarAdjust.getDailyStartTime(timeI);
            Long adjustTodayEndTime = CalendarAdjust.getDailyEndTime(timeI);

            dateBean.setDayTime(new DayTime(adjustTodayStartTime / 1000, adjustTodayEndTime / 1000, dateString));

            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);

                if (!TextUtils.equals(dateBean.getDateString(), dayTime.getFormatTime())) {
                    dateBean.setSign(false);
                } else {
                    dateBean.setDayTime(dayTime);
                    dateBean.setSign(true);
                    break;
                }
            }
        }

        mTimeAdapter.setDates(mDateBeans);
        mTimeAdapter.notifyDataSetChanged();
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : "0" + month));
    }


    /**
     * Only turns landscape back to portrait. In portrait nothing happens here.
     */
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Switches between the full-screen layout for landscape and the half-screen layout for
     * portrait.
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

    //显示半屏或全屏的界面
    protected void showPortraitOrFullScreenView(boolean isPortraitOrFullScreen) {
        if (isPortraitOrFullScreen) {
            //半屏
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);

            Point realSize = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);

            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);

            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        } else {
            //全屏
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

            mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
            mTvLandscapeTimeline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only acts while visible and on TF devices. Playback restarts from moveTime, and the wake and
     * keep-alive loop restarts, so a device that slept while paused is woken again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isVisible || !mDevice.isSupportTF) {
            return;
        }

        isResume = true;
        isGotoCut = false;
        if (mPlayCameraEvent != null && moveTime > 0) {
            startPlay(moveTime);
        }
        handleDoorbellWakeup();
        showDeviceStatus();

    }

    /**
     * Mirrors onResume: stops playback and ends the keep-alive loop unless isGotoCut is set.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (!isVisible || !mDevice.isSupportTF) {
            return;
        }

        isResume = false;

        stopPlay();
        if (keepAliveDisposable != null && !isGotoCut) {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (!isVisible || !mDevice.isSupportTF) {
            return;
        }


        stopPlay();
    }

    /**
     * Showing the fragment brings back the GL surface, restarts playback at moveTime, and reopens
     * the thumbnail channel for TF devices.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mGlSurface.setVisibility(View.VISIBLE);
        if (mPlayCameraEvent != null && moveTime > 0) {
            startPlay(moveTime);
        }
        if (mDevice.isSupportTF) {
            openRecJpeg();
        }
    }


    /**
     * Hiding the fragment hides the surface and, for TF devices, stops playback and closes the
     * thumbnail channel, pairing with onVisible.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        mGlSurface.setVisibility(View.INVISIBLE);

        if (mDevice.isSupportTF) {
            stopPlay();
            closeRecJpeg();
        }
    }


    @Override
    protected void lazyLoadData() {

    }

    /**
     * Handles every device reply. Day-record pages move the HandleGetRecDay state on, connect
     * results manage the toasts and resume work, and delete and month-list replies update the
     * views.
     */
    @Override
    public void onDevEvent(String s, DevResult devResult) {
        DevResult.DevCmd cmd = devResult.getDevCmd();
        int responseCode = devResult.getResponseCode();
        switch (cmd) {
            case getRecDayEventRefresh:
                if (responseCode == 0) {
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s=" + HandleGetRecDay);
                    GetRecDayEventRefreshResult result = (GetRecDayEventRefreshResult) devResult;

                    List<StRecordInfo> stInfo;
                    // Full-day paging of normal records. The cursor is the end time of the last
                    // element of mNormalEventList: pages ending at 1200, 2400 and 3600 make the
                    // next request start at 3600. Every record parser keeps starts before
                    // mSearchEndTime, so paging continues whenever the page gave records. An empty
                    // page switches to alarms from mSearchStartTime.
                    if (HandleGetRecDay == GET_ALL_REC) {
                        dismissLoading();
                        stInfo = result.stInfo;

                        List<CameraEvent> normalList = new ArrayList<>();
                        parser(stInfo, normalList, null);

                        boolean isEmpty = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(normalList);
                        sortCameraEvent(mNormalEventList);
                        long endTime = 0;
                        if (mNormalEventList.size() > 0) {
                            endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }

                        // First page. If it found nothing, the cursor stays 0 and the fetch ends
                        // idle without asking for alarms.
                        if (isEmpty) {
                            dismissLoading();
                            setNormalEventList(normalList, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else if (stInfo != null && stInfo.size() != 0 && !normalList.isEmpty() &&
                                mSearchEndTime > normalList.get(normalList.size() - 1).getStartTime()
                        ) {
                            addNormalEventList(normalList, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_REC;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                        } else {
                            addNormalEventList(normalList, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_ALARM;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == GET_ALL_ALARM) {
                        dismissLoading();
                        stInfo = result.stInfo;

                        List<CameraEvent> alarmList = new ArrayList<>();
                        parser(stInfo, null, alarmList);

                        boolean isEmpty = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(alarmList);
                        sortCameraEvent(mAlarmEventList);

                        long endTime = 0;
                        if (mAlarmEventList.size() > 0) {
                            endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }

                        if (isEmpty) {
                            setAlarmEventList(alarmList, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else if (stInfo != null && stInfo.size() != 0 && !alarmList.isEmpty() &&
                                mSearchEndTime > alarmList.get(alarmList.size() - 1).getStartTime()) {
                            addAlarmEventList(alarmList, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_ALARM;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        } else {
                            HandleGetRecDay = GET_IDLE;
                            addAlarmEventList(alarmList, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                        }
                    } else if (HandleGetRecDay == REFRESH_REC) {
                        HandleGetRecDay = GET_IDLE;
                        stInfo = result.stInfo;

                        List<CameraEvent> normalList = new ArrayList<>();
                        parser(stInfo, normalList, null);

                        if (normalList.size() > 0) {
                            mNormalEventList.addAll(normalList);
                            sortCameraEvent(mNormalEventList);

                            addNormalEventList(normalList, true);
                            HandleGetRecDay = REFRESH_ALARM;
                            mDevice.getConnection().getRecDayEventRefresh(0, mRefreshStartSecond, 1, 0);
                        }
                    } else if (HandleGetRecDay == REFRESH_ALARM) {
                        HandleGetRecDay = GET_IDLE;
                        stInfo = result.stInfo;

                        List<CameraEvent> alarmList = new ArrayList<>();
                        parser(stInfo, null, alarmList);
                        if (alarmList.size() > 0) {
                            mAlarmEventList.addAll(alarmList);
                            sortCameraEvent(mAlarmEventList);

                            addAlarmEventList(alarmList, true);
                        }
                    }
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e=" + HandleGetRecDay);
                }
                break;
            // Status 1 shows an error toast now and posts another in 5 s. Status 11 posts a
            // lost-connection toast in 5 s. Status 0 cancels both pending toasts and resumes
            // fetching.
            case connect:
                ConnectResult connectResult = (ConnectResult) devResult;

                if (connectResult.getConnectStatus() == 1) {
                    showToast(getResources().getString(com.zaldefen.ulifeplus.R.string.connect_error));
                    if (!msgHandler.hasMessages(CONNECT_ERROR_TOAST)) {
                        msgHandler.sendEmptyMessageDelayed(CONNECT_ERROR_TOAST, 5000);
                    }
                } else if (connectResult.getConnectStatus() == 11) {
                    // 连接断开提示
                    if (!msgHandler.hasMessages(CONNECT_LOST_TOAST)) {
                        msgHandler.sendEmptyMessageDelayed(CONNECT_LOST_TOAST, 5000);
                    }
                } else if (connectResult.getConnectStatus() == 0) {
                    if (msgHandler.hasMessages(CONNECT_LOST_TOAST)) {
                        msgHandler.removeMessages(CONNECT_LOST_TOAST);
                    }
                    if (msgHandler.hasMessages(CONNECT_ERROR_TOAST)) {
                        msgHandler.removeMessages(CONNECT_ERROR_TOAST);
                    }


                    // After a reconnect, paging resumes from the stored cursor when earlier pages
                    // loaded. With nothing loaded, setDayTime starts the day over.
                    if (mDayTimeSelected != null) {
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                            long endTime = 0;
                            if (mAlarmEventList.size() > 0) {
                                endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                            }

                            if (endTime > 0) {
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        } else {

                            long endTime = 0;
                            if (mNormalEventList.size() > 0) {
                                endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0) {

                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        }
                    }

                    // Restarts playback and the thumbnail channel only when the fragment is
                    // resumed and visible and an event was playing.
                    if (isResume && mPlayCameraEvent != null && moveTime > 0 && isVisible) {
                        startPlay(moveTime);

                        openRecJpeg();
                    }
                }
                break;

            case deleteDeviceRecordFileByTime:
                if (responseCode != 0) {
                    showToast(getString(R.string.delete_failed) + "，" + responseCode);
                }
                break;
            // A successful month list clears the no-card and empty views, builds the days with the
            // current epoch second as "now", and selects the newest day. A failure is retried once
            // after 500 ms, with the same checks as the original request.
            case getFileForMonth:
                GetFileForMonthResult result = (GetFileForMonthResult) devResult;
                if (responseCode == 0) {
                    mFlNoSd.setVisibility(View.INVISIBLE);
                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                    isRequestGetMonth = true;
                    dismissLoading();
                    List<FileForMonth.ForMonth> fileList = result.fileForMoth.mothFile;

                    mForMonthList.clear();
                    if (fileList != null && !fileList.isEmpty()) {
                        mForMonthList.addAll(fileList);
                    }
                    long diffSeconds = System.currentTimeMillis() / 1000;
                    List<DayTime> list = getDayTimeList(diffSeconds);
                    setDayTimeListView(list);
                } else {
                    if (isGetMonthRetryEnable) {
                        isGetMonthRetryEnable = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mActivity.isFinishing() || mDevice == null) {
                                    return;
                                }
                                mDevice.getConnection().getFileForMonth(0, 0);
                            }
                        }, 500);
                        return;
                    }
                    // 重新获取失败
                    isRequestGetMonth = false;
                    dismissLoading();
                    switch (devResult.getResponseCode()) {
                        case GET_FILE_LIST_FAILED_RESP_CODE:
                            showToast("File list failed");
                            break;
                        // Codes -1 and 3 use the device's sdCardStatus: -1 shows the no-card
                        // views, -2 only toasts, and any other value shows the empty-file view
                        // with a no-data notice.
                        case -1:
                        case HAS_NO_TF_CARD_RESP_CODE:
                            if (mDevice.sdCardStatus == -1) {
                                // 没sd卡
                                mFlNoSd.setVisibility(View.VISIBLE);
                                mRlNoTf.setVisibility(View.VISIBLE);
                                tvNoTf.setText(R.string.device_not_tf_card);
                            } else if (mDevice.sdCardStatus == -2) {
                                // sd卡未格式化
                                mFlNoSd.setVisibility(View.INVISIBLE);
                                mRlNoTf.setVisibility(View.INVISIBLE);
                                mFlEmptyFile.setVisibility(View.INVISIBLE);

                                showToast(R.string.devinfo_not_TFcard2);
                            } else {


                                mFlNoSd.setVisibility(View.INVISIBLE);
                                mRlNoTf.setVisibility(View.INVISIBLE);

                                mFlEmptyFile.setVisibility(View.VISIBLE);

                                noTfCardNotice(R.string.no_video_data);
                            }
                            break;
                        case FILE_LIST_IS_EMPTY_RESP_CODE:
                            noTfCardNotice(R.string.no_video_data);

                            mFlNoSd.setVisibility(View.INVISIBLE);
                            mFlEmptyFile.setVisibility(View.VISIBLE);
                            break;
                        default:
                            showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filter buttons, one per code in mSupportTypeList, each labelled by the switch below. Tapping
     * toggles the code in mSelectTypeList and redraws the buttons. mSelectAlarmType is not changed
     * here.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);

            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final Integer msg = mSupportTypeList.get(position);

            switch (msg) {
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
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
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

            holder.btn.setSelected(mSelectTypeList.contains(msg));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectTypeList.contains(msg)) {
                        // msg is an Integer, so this calls remove(Object) and removes the value:
                        // with [66] it removes 66 instead of trying index 66.
                        mSelectTypeList.remove(msg);
                    } else {
                        mSelectTypeList.add(msg);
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

            public VH(View inflate) {
                super(inflate);
                btn = (Button) inflate.findViewById(R.id.btn);
            }
        }

    }

    /**
     * Landscape list built from mAlarmEvents, newest first. A row shows the duration, type, start
     * time and play state, and tapping it plays from the event's start. Thumbnails come from the
     * preview folder, named by start second. When the file is missing, the placeholder is shown
     * and the start second is queued in PreHandler, and thumbVideoPlay refreshes the list once the
     * file arrives.
     */
    private class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {
        @Override
        public LandscapeDataListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();

            // Shows the length as minutes and seconds: a 125 s event shows 02'05".
            holder.tvDuration.setText(String.format("%02d", (et - st) / 60) + "'" + String.format("%02d", (et - st) % 60) + "\"");

            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            // Wrapped in DisQuiverClickListener, so a second tap within one second does not
            // restart playback.
            holder.llContain.setOnClickListener(new DisQuiverClickListener() {
                @Override
                public void realClick(View view) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            String preFilePath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            File file = new File(preFilePath);
            if (file.exists()) {

                Glide.with(UlifeplusApp.app)
                        .load(preFilePath)
                        .override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                        .error(R.drawable.img_events_playback_default)
                        .into(holder.ivPreview);
            } else {

                holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
                mPreHandler.sendGet(cameraEvent);
            }
        }

        @Override
        public int getItemCount() {
            return mAlarmEvents == null ? 0 : mAlarmEvents.size();
        }

        class VH extends RecyclerView.ViewHolder {
            View llContain;
            ImageView ivPreview;

            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView ivPlay;

            public VH(View inflate) {
                super(inflate);
                llContain = inflate.findViewById(R.id.ll_contain);
                ivPreview = inflate.findViewById(R.id.iv_preview);
                tvDuration = inflate.findViewById(R.id.tv_duration);
                cbCheck = inflate.findViewById(R.id.cb_check);
                ivAlarmType = inflate.findViewById(R.id.iv_alarm_type);
                tvAlarmType = inflate.findViewById(R.id.tv_alarm_type);
                tvTime = inflate.findViewById(R.id.tv_time);
                ivPlay = inflate.findViewById(R.id.iv);

            }
        }
    }


    /**
     * Calendar day cells. The text is dimmed when getMonth() is not 1 and turns white on the
     * selected cell. The dot marks days that have recordings. Tapping selects only this day,
     * stores it in selectDateBean, and shows the first seven characters of its yyyy-MM-dd string,
     * the year and month.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private Context context;
        private List<DateUtils.DateBean> lists;//顶部日期

        public TimeAdapter(Context context) {
            this.context = context;
        }


        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            return new TimeAdapter.ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);

            //月标记偏暗
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            holder.tv.setText(dateBean.getWeek() + "");
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);

            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);

            //选择标记
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }

            //点击事件
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DateUtils.DateBean bean : lists) {
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);

                    selectDateBean = dateBean;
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

            TextView tv;//时间
            View viewHas;//是否显示圆点
            View ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }

        }
    }

    /**
     * Runs on the audio thread and writes each posted PCM chunk to sAudioTrack. In stream mode the
     * write can block, which holds back later chunks instead of the decoder thread.
     */
    class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] audioByte = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                sAudioTrack.write(audioByte, 0, audioByte.length);
            }
        }
    }

    /**
     * Orders events newest first by start second: starts 100, 300 and 200 give 300, 200, 100. It
     * compares the longs directly instead of subtracting.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent lhs, CameraEvent rhs) {
            long st1 = lhs.getStartTime();
            long st2 = rhs.getStartTime();

            if (st1 < st2) {
                return 1;
            } else if (st1 > st2) {
                return -1;
            }

            return 0;
        }
    }

    /**
     * Refuses a click that comes within intervalTime of the previous one. A refused click also
     * resets the clock, and currentTime is shared by every instance. Trace: clicks at 0, 600, 1500
     * and 2600 ms: the first runs, 600 and 1500 are refused, and 2600 runs because it is 1100 ms
     * after 1500.
     */
    private abstract class DisQuiverClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            long nowTime = SystemClock.elapsedRealtime();
            if (nowTime - currentTime < intervalTime) {
                currentTime = SystemClock.elapsedRealtime();
                return;
            }
            currentTime = SystemClock.elapsedRealtime();
            realClick(v);
        }

        public abstract void realClick(View v);
    }

    /**
     * Queues thumbnail requests on its own thread and sends them in batches of up to 10 start
     * seconds per getRecJpeg call. New requests go to the front of the queue, so rows bound most
     * recently are fetched first. While isWait is true, nothing is sent.
     */
    private class PreHandler extends Handler {

        boolean isWait = false;
        List<Long> infos = new ArrayList<>();
        LinkedList<Long> queue = new LinkedList<Long>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * Skips a start second queued less than 7 s ago. Otherwise it moves the second to the
         * front of the queue, stamps it, and wakes the handler 100 ms later unless waiting.
         * Locking on this object shares the monitor with removeFirst and thumbVideoPlay.
         */
        public void sendGet(CameraEvent cameraEvent) {
            synchronized (this) {
                Long st = cameraEvent.getStartTime();

                // 加上超时处理
                Long timerSt = waitGetPreMap.get(st);
                if (timerSt != null && System.currentTimeMillis() - timerSt < 7 * 1000) {
                    return;
                }
                if (queue.contains(st)) {
                    queue.remove(st);
                }
                waitGetPreMap.put(st, System.currentTimeMillis());
                queue.addFirst(st);

            }
            if (!isWait) {
                sendEmptyMessageDelayed(100, 100);
            }

        }

        /**
         * Takes up to 10 seconds from the front of the queue. Any whose file already exists are
         * dropped, along with their pending stamp. Returns the rest cast to int, or null when
         * nothing needs fetching.
         */
        private int[] removeFirst() {
            synchronized (this) {
                infos.clear();
                for (int i = 0; queue.size() > 0 && i < 10; i++) {
                    Long st = queue.removeFirst();
                    String devId = mDevice.deviceUid;
                    String preFilePath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, devId) + File.separator + st + ".jpg";
                    if (!new File(preFilePath).exists()) {
                        infos.add(st);
                    } else {
                        waitGetPreMap.remove(st);
                    }
                }
                if (infos.size() == 0) {
                    return null;
                }
                int[] ids = new int[infos.size()];
                for (int i = 0; i < infos.size(); i++) {
                    ids[i] = infos.get(i).intValue();
                }

                return ids;
            }
        }

        /**
         * Clearing the flag sends one message at once, so requests held back during scrolling are
         * drained.
         */
        public void setWait(boolean isWait) {
            this.isWait = isWait;
            if (!isWait) {
                sendEmptyMessage(100);
            }
        }

        /**
         * Drains the queue batch by batch on this thread. It stops when the queue is empty, when
         * waiting starts, or when the activity is finishing.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.isFinishing()) {
                return;
            }
            while (true) {
                if (isWait) {
                    return;
                }
                int[] jpegId = removeFirst();
                if (jpegId == null) {
                    return;
                } else {
                    mDevice.getConnection().getRecJpeg(0, jpegId, jpegId.length);
                }

            }

        }
    }

    /**
     * Receives preview JPEG frames from openRecJpeg. Each frame has a 32-byte header of
     * little-endian ints; frame type 102 and a payload size that fits are required. The payload is
     * saved as "<timestamp>.jpg" in the preview folder, the same name the adapter and removeFirst
     * look for. Then the frame's pending stamp is cleared and, if an alarm row has that start
     * second, the list is redrawn.
     */
    private IVideoPlay thumbVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String s, AvFrame avFrame) {
            if (avFrame == null || avFrame.data == null || avFrame.data.length < 32) {
                return;
            }
            int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
            int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
            final int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
            int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
            int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo
                    + ",nFrameType=" + nFrameType
                    + ",nTimestamp=" + nTimestamp
                    + ",nReserved=" + nReserved
                    + ",nDataSize=" + nDataSize);

            if (nFrameType != 102) {
                return;
            }
            // The payload must fit after the header: with a frame of 1032 bytes, sizes from 0 to
            // 1000 are accepted.
            if (nDataSize < 0 || nDataSize > avFrame.data.length - 32) {
                return;
            }

            String jpegPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg";
            File file = new File(jpegPath);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(avFrame.data, 32, nDataSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (mActivity.isFinishing()) {
                return;
            }
            try {
                synchronized (mPreHandler) {
                    // Locks the same monitor as sendGet and removeFirst, because this runs on the
                    // stream thread.
                    waitGetPreMap.remove((long) nTimestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++) {
                        CameraEvent cameraEvent = mAlarmEvents.get(i);
                        // The start second and the frame timestamp are compared as text, so a long
                        // start matches the int timestamp read from the header.
                        if (TextUtils.equals("" + cameraEvent.getStartTime(), "" + nTimestamp)) {
                            if (mDataListAdapterLandscape != null) {
                                mDataListAdapterLandscape.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            });
        }
    };
}
