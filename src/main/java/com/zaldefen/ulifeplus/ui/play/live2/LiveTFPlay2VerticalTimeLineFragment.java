/*
 * Plays back recordings stored on a device's TF card on two video surfaces, one per channel, with
 * a scrollable time scale and an alarm event list for both portrait and landscape. Device replies
 * reach onDevEvent: a month reply builds the list of days with recordings, selecting a day starts
 * a chain of event requests tracked by HandleGetRecDay, and each reply is parsed, filtered by the
 * chosen alarm types, sorted and pushed to both time scales and both list adapters. Tapping an
 * event or dragging the scale calls startEvent, which makes startPlay route frames by channel to
 * two GosMediaPlayer decoders whose YUV output goes to GlRenderer and whose audio goes to
 * AudioTrack through a handler thread. Decoder time callbacks move the scale through
 * drivenScrollToTimePosition, while PreHandler requests missing preview JPEGs in batches that
 * videoPlay writes to disk. For device types 6 and 9, handleDoorbellWakeup runs a background
 * wake-up and keep-alive loop that keeps the device status overlay current.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.nineoldandroids.animation.Animator;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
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
import com.zaldefen.media.player.GLDoubleFrameSurface;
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
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveDoubleVideoActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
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
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimedRefreshListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import ulife.zaldefen.com.loglib.dbg;

/**
 * Plays TF card recordings of mDevice with a vertical time line and event lists for portrait and
 * landscape. It receives device replies through onDevEvent.
 *
 * TF卡竖屏播放界面
 */
public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    /**
     * The message what for the delayed "connect error" toast, queued 5 s after a connect result
     * with status 1 unless one is already pending.
     */
    private static final int CONNECT_ERROR_TOAST = 10002;
    /**
     * The message what for the delayed "connect lost" toast, queued 5 s after status 11; a status
     * 0 result inside those 5 s removes it, so a brief drop shows no toast.
     */
    private static final int CONNECT_LOST_TOAST = 10001;
    /**
     * Response code of a failed getFileForMonth reply that shows the empty-file panel and a
     * no-video notice.
     */
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    /**
     * Response code of a failed getFileForMonth reply that shows only a short toast.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    /**
     * Response code handled like -1: the no-SD or empty panels are then chosen by
     * mDevice.sdCardStatus.
     */
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * The values 0 to 4 line up with the states HandleGetRecDay takes; the request chain writes
     * these as literals, so a change here must be matched there.
     */
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     *
     * Created at construction, so it posts to the looper of the thread that built the fragment.
     */
    Handler mHandler = new Handler();
    /**
     * The pattern is 24-hour, e.g. 13:05:09 rather than 01:05:09. SimpleDateFormat keeps state
     * between calls, so this instance should be used from one thread at a time.
     *
     * One shared formatter. Callers reapply the pattern before formatting.
     *
     * A shared formatter, so each bind sets the pattern again before formatting instead of relying
     * on the pattern already in place.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Shown by showDeviceStatus only when the device is offline with low power off; hidden for the
     * sleeping and online states.
     */
    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;
    // 时光试图控件
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    /**
     * Replaced by a new instance each time the file button switches between list and grid, so
     * callers must read the field at the time of use rather than keep a reference.
     */
    DataListAdapter mDataListAdapter;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    /**
     * Declared as LinearLayoutManager but holds a GridLayoutManager with 3 columns while the time
     * line is hidden; scrollToPositionWithOffset works for both.
     */
    LinearLayoutManager mLrLinearLayoutManager;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.rl_no_tf)
    View mRlNoTf;
    @BindView(R.id.rl_title)
    View mRlTitle;
    /**
     * Set when a day is tapped in the date dialog and cleared when the dialog is dismissed; the
     * confirm button loads this day if set, otherwise it reloads mDayTimeSelected.
     */
    DateUtils.DateBean selectDateBean;
    /**
     * Raw parsed records, not filtered by alarm type; the end time of its last element after
     * sorting is the cursor for the next normal-record request.
     */
    List<CameraEvent> mNormalEventList = new ArrayList<>();//普通录像事件

    /**
     * Raw parsed alarm records with the same role as mNormalEventList: its last end time is the
     * cursor for the next alarm request, and it decides the empty-file panel.
     */
    List<CameraEvent> mAlarmEventList = new ArrayList<>();//告警录像事件

    //总事件
    /**
     * 通过 录像 拿到的事件列表
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    /**
     * Normal events that passed isSelectedType, kept newest first by CloudComparator so that index
     * 0 is the latest start.
     */
    List<CameraEvent> mNormalEvents = new ArrayList<>();
    /**
     * Filtered alarm events sorted newest first; both list adapters bind from this list, so
     * positions in the lists equal indexes here.
     */
    List<CameraEvent> mAlarmEvents = new ArrayList<>();
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.fl_no_sd)
    View mFlNoSd;//FL is fram layout
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.frame)
    FrameLayout frame1;
    // 设备的信息(对象)
    Device mDevice;
    /**
     * Compared with the incoming device id in getIntentExtras; a different id clears all event
     * lists before mDevice is replaced.
     */
    String mDeviceID;
    /**
     * Height of the player area as a share of its width; with a 1080 px wide screen the player is
     * (int)(1080 × 0.5625) = 607 px high.
     */
    final protected float SCREEN_RATIO = 9f / 16f;
    /**
     * Maps a preview start time to the wall-clock millisecond it was last requested; PreHandler
     * uses it to skip repeats within 7 s and entries are removed once the picture is saved or
     * found on disk. Access goes through the mPreHandler lock.
     */
    Map<Long, Long> waitGetPreMap = new HashMap<>();
    /**
     * Wall-clock millisecond of the last snapshot tap, used to reject taps less than 100 ms apart.
     */
    long captureTime;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    /**
     * True from startPlay until the decoder reports a time inside mPlayCameraEvent; while true,
     * drivenScrollToTimePosition neither switches the current event nor moves the scale.
     */
    boolean beginPlay;
    /**
     * Set in onResume and cleared in onPause; connect and device-status handlers restart playback
     * or wake the device only while it is true.
     */
    boolean isResume;
    /**
     * Stops a second date dialog from opening while one is shown; the dismiss listener clears it.
     */
    boolean isTimeDialogShow;
    /**
     * Year and month (1 to 12) shown in the date dialog; the arrow buttons roll them over at the
     * year boundary.
     */
    int mSelectYear;
    int mSelectMonth;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_doubble_show)
    ImageButton mIbtnDoubleShow;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.view_double_change)
    View mChangeView;
    AlarmTypeAdapter mAlarmTypeAdapter;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.tv_no_tf)
    TextView tvNoTf;
    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;
    /**
     * playInit makes startPlay create the two audio tracks and the audio thread only on its first
     * call; later calls reuse them.
     */
    boolean isDownload, playInit;
    // 是否正在播放
    boolean isStartPlay = false;
    /**
     * Second-resolution time the scale was moved to by moveToFirst: the start of an alarm event or
     * the end of a normal one.
     */
    long mPreviewIndicateTime;//预览的时候 时间显示
    //TF,SD卡回看
    List<DayTime> mDayTimeList;
    /**
     * Day whose events are loaded; its start and end bound the time scales and the event search
     * window.
     */
    DayTime mDayTimeSelected;
    /**
     * The stream callback registered by the latest startVideo call; download, play and thumbnail
     * each remove it before installing their own, so only one consumer is attached at a time.
     */
    IVideoPlay iVideoPlay;
    /**
     * Bounds of the current search window in seconds; parser drops any record lying wholly outside
     * [start, end].
     */
    long mSearchStartTime, mSearchEndTime;
    //横屏
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    /**
     * The event marked as playing; list rows show the pause icon for it and several places scroll
     * the list to its index in mAlarmEvents.
     */
    CameraEvent mPlayCameraEvent;
    /**
     * Kept separately so the delete confirmation still sends the event chosen when the dialog
     * opened.
     */
    CameraEvent mDeleteCameraEvent;
    DayTime mPlayDayTime;
    // ----- 录像回放 ---------
    GosMediaPlayer startMediaPlayer_0, startMediaPlayer_1, downloadMediaPlayer, thumbnailMediaPlayer;
    TextView mTvDateTimeSelect;
    /**
     * Last playback position in seconds reported by the decoder; resume, visibility and
     * play-button paths restart from it when it is above 0, and applying a filter sets it to -1 to
     * stop that.
     */
    long moveTime;
    Dialog mTimeDialog;
    PopupWindow popupWindow;
    /**
     * True while channel 1 is the small inset and channel 0 fills the player; each
     * videoPlayChangeLayout call flips it.
     */
    private boolean changed = false;
    /**
     * Frames are dropped until a frame whose type field reads 13 arrives;
     * drivenScrollToTimePosition also ignores decoder times until then.
     */
    boolean isGetStartTag;
    /**
     * Subscription of the wake-up and keep-alive loop; disposing it ends the loop at its next
     * isDisposed check.
     */
    Disposable keepAliveDisposable;
    private int soundCamShot;
    private SoundPool mSoundPool;
    // 手动切换的声音开关状态
    boolean isHandleOpenAudio = true;

    /**
     * Output tracks for channels 0 and 1, created once by startPlay and fed by the matching
     * AudioHandler.
     */
    AudioTrack sAudioTrack_0;
    AudioTrack sAudioTrack_1;
    /**
     * Both handlers share audioHandlerThread, so writes to the two tracks run one after another on
     * that thread.
     */
    AudioHandler sAudioHandler_0;
    AudioHandler sAudioHandler_1;
    HandlerThread audioHandlerThread;

    /**
     * Allows exactly one retry of the month request 500 ms after the first failure; after that,
     * failures go to the error panels and toasts.
     */
    boolean isGetMonthRetryEnable = true;//获取月份重试机制

    /**
     * Fetches missing preview pictures off the UI thread; it must exist before either list binds a
     * row, because rows without a local picture call sendGet.
     */
    PreHandler mPreHandler;//异步预览加载
    HandlerThread mPreHandlerThread;

    /**
     * Channel 0 is drawn on mGlSurface_0 inside frame0 and channel 1 on mGlSurface_1 inside
     * frame1; mGlSurfaceTemp points at whichever is the small inset when its visibility is
     * toggled.
     */
    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    GLDoubleFrameSurface mGlSurfaceTemp;
    GlRenderer mGlRenderer_0, mGlRenderer_1;

    long cStartTime, cEndTime;
    /**
     * Return value of the latest putFrame call, only written to the log.
     */
    long retVal;
    // 当前正在播放的视频是否已经剪切了
    boolean isGotoCut;
    /**
     * Set by keepAliveTimeOutRunnable 20 s after a wake-up starts; once true, the wake-up loop
     * stops when the device reports offline.
     */
    boolean isOfflineTimeOut;
    /**
     * Guards against a second month request: the wake-up loop asks only when it is false, and a
     * month error or clearData resets it.
     */
    boolean isRequestGetMonth;
    TimeAdapter mTimeAdapter;
    /**
     * Read from the intent extra, defaulting to -1 when absent.
     */
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Bound to the looper of the constructing thread, so the delayed connection toasts run there
     * and can be cancelled by what before they fire.
     */
    private Handler msgHandler = new Handler(Looper.myLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (CONNECT_LOST_TOAST == msg.what)
            {
                showToast(getResources().getString(R.string.connect_lost));
            }
            else if (CONNECT_ERROR_TOAST == msg.what)
            {
                showToast(getResources().getString(R.string.connect_error));
            }
        }
    };
    /**
     * Shared by the portrait and landscape lists. Preview fetching is held back while either list
     * moves and resumes when scrolling goes idle.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);
            // A drag by the user shows the edit icons, marking that the list no longer follows
            // playback until exitEdit.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            {
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEditLandscape.setVisibility(View.VISIBLE);
            }
            // An idle state releases PreHandler, which sends a message to drain the queued preview
            // requests.
            mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);
            dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
        }
    };
    final int TIME_OUT = 20 * 1000;
    /**
     * Fires 20 s after a chained event request; only states 1 and 2 are reset to idle with a
     * timeout toast, because load-more states 3 and 4 are not guarded by it.
     */
    Runnable timeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (HandleGetRecDay == 1 || HandleGetRecDay == 2)
            {
                HandleGetRecDay = 0;
                showToast(R.string.request_time_out);
            }
        }
    };
    /**
     * Only one event request is in flight at a time: refreshEvents and the date dialog's confirm
     * button do nothing while this is not 0.
     */
    int HandleGetRecDay = 0; //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
    /**
     * Month entries from the latest successful month reply, sorted in place by getDayTimeList.
     */
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * Shared by the portrait and landscape scales. A user move plays the event under the
     * indicator; a driven move only updates both time labels.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener()
    {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position,
                                   long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration,
                                   CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent)
        {

            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime
                    + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration="
                    + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            // For a user move, driven scrolling is stopped and the edit icon shown so playback
            // does not pull the scale back while the user looks around.
            if (fromUser)
            {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                // An alarm event under the indicator wins over a normal one; the scale and label
                // snap to the alarm's start, then startEvent plays from the touched time and
                // scrolls there.
                if (alarmCameraEvent != null)
                {
                    mRecyclerTimeScaleView.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000L)));

                    startEvent(alarmCameraEvent, currentIndicateTime);
                    if (mPlayCameraEvent != null)
                    {
                        // The list is scrolled to index + 1, one adapter position after the
                        // event's index in mAlarmEvents; -1 means the event is not in the filtered
                        // list and nothing scrolls.
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0)
                        {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
                else if (normalCameraEvent != null)
                {
                    // A normal event has no list row, so only the label and playback change.
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    startEvent(normalCameraEvent, currentIndicateTime);
                }
                else
                {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
                // The landscape scale is brought in line with the same event, but startEvent is
                // not called a second time, so playback starts only once per move.
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null)
                {
                    mRtsLandscape.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000L)));

                    if (mPlayCameraEvent != null)
                    {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0)
                        {
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
                else if (normalCameraEvent != null)
                {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
                else
                {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
            }
            else
            {
                // Driven updates come from playback; both labels follow the indicator without
                // starting anything.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
            }
        }
    };
    /**
     * The same pattern literal is also written out in getSaveName, which builds saved file names.
     */
    final String Pattern_HHmm_MM_dd_yyyy="-HHmmss-MM-dd-yyyy";
    /**
     * True while the time scale is visible and the event list is linear; the file button flips it
     * and DataListAdapter picks its row layout from it.
     */
    boolean isShowTimeLine = true;
    /**
     * Alarm type codes this device can report, filled from its capabilities in initEventAndData;
     * the filter dialog shows one button per code.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * The filter in force. Empty means every event passes isSelectedType.
     */
    List<Integer> mSelectAlarmType = new ArrayList<>();
    /**
     * Working copy edited by the filter buttons; it only becomes the filter when the dialog's
     * confirm button copies it into mSelectAlarmType.
     */
    List<Integer> mSelectTypeList = new ArrayList<>();
    /**
     * Marks 20 s of wake-up attempts as spent; handleDoorbellWakeup removes any pending run and
     * posts a new one on each call.
     */
    Runnable keepAliveTimeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            isOfflineTimeOut = true;
        }
    };

    /**
     * Writes decoded PCM to the track of its channel on the audio thread. Chunks arriving while
     * that track is not playing are dropped rather than queued.
     */
    class AudioHandler extends Handler {
        int chn;
        public AudioHandler(Looper looper, int c){
            super(looper);
            chn = c;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The sender puts a private copy of the decoded bytes in msg.obj, so this array is not
            // changed after the message is sent.
            byte[] pcadata = (byte[])msg.obj;
            if(chn == 0){
                if(sAudioTrack_0.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_0.write(pcadata, 0, pcadata.length);
                }
            }else{
                if(sAudioTrack_1.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_1.write(pcadata, 0, pcadata.length);
                }
            }
        }
    }

    /**
     * Receives the preview-picture stream opened by openRecJpeg. Each frame starts with a 32-byte
     * header of little-endian ints: frame number at 0, type at 4, timestamp at 16, a reserved
     * field at 24 and payload size at 28.
     */
    IVideoPlay videoPlay = new IVideoPlay()
    {
        @Override
        public void onVideoStream(String deviceUid, AvFrame avFrame)
        {
            // Anything shorter than the 32-byte header cannot be read and is ignored.
            if (avFrame == null || avFrame.data == null || avFrame.data.length < 32)
            {
                return;
            }
            int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
            int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
            int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
            int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
            int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nTimestamp=" + nTimestamp + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
            // frame type 102 carries a preview picture, saved under its timestamp after the 32-byte header
            if (nFrameType == 102)
            {
                // The payload must fit after the header; for a 1032-byte frame, sizes 0 to 1000
                // pass and 1001 is rejected before anything is written.
                if (nDataSize < 0 || nDataSize > avFrame.data.length - 32)
                {
                    return;
                }

                // The timestamp becomes the file name, matching the start-time names the list
                // adapters and PreHandler.removeFirst look for.
                File file = new File(FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg");
                FileOutputStream fileOutputStream = null;
                try
                {
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(avFrame.data, 32, nDataSize);
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    if (fileOutputStream != null)
                    {
                        try
                        {
                            fileOutputStream.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // Nothing below runs once the activity is finishing, so no UI work is posted to a
                // closing screen.
                if(mActivity.isFinishing()){
                    return;
                }
                try
                {
                    // Locks the same object PreHandler's synchronized methods use, so removal
                    // cannot interleave with sendGet or removeFirst.
                    synchronized (mPreHandler)
                    {
                        waitGetPreMap.remove(Long.valueOf(nTimestamp));
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Lists are refreshed only when an alarm event starts at the saved timestamp;
                // pictures for other times are saved but cause no redraw.
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(mActivity.isFinishing()){
                            return;
                        }
                        for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++)
                        {
                            if (TextUtils.equals(mAlarmEvents.get(i).getStartTime() + "", nTimestamp + ""))
                            {
                                if (mDataListAdapter != null)
                                {
                                    mDataListAdapter.notifyDataSetChanged();
                                }
                                if (null != mDataListAdapterLandscape)
                                {
                                    mDataListAdapterLandscape.notifyDataSetChanged();
                                }
                                break;
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * Also sets the keep-screen-on flag on the activity window as a side effect, whenever the base
     * fragment asks for the layout.
     */
    @Override
    protected int getLayoutId()
    {
        // 保持屏幕常亮
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_tf_play2_vertical_timeline;
    }

    /**
     * The device comes from the activity intent, not the bundle. If the id changes, the old event
     * data is cleared first; mDevice is null when the id is unknown.
     */
    @Override
    protected void getIntentExtras(Bundle bundle)
    {
        Intent intent = mActivity.getIntent();
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        String id = intent.getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.equals(id, mDeviceID))
        {
            clearData();
        }
        mDevice = DeviceManager.getInstance().findDeviceById(id);
        mDeviceID = id;
    }

    /**
     * Resets the day and event state so the next month reply starts a fresh load, including
     * allowing another month request.
     */
    void clearData()
    {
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
     * Rebuilds the portrait scale and list from data already loaded. It needs mDayTimeSelected to
     * be set whenever mDayTimeList is, and returns false, doing nothing, when no day list exists.
     */
    boolean fillData()
    {
        if (mDayTimeList != null)
        {
            mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
            mSimpleDateFormat.applyPattern("yyyy-MM-dd");
            mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
            mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
            mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
            mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
            mRecyclerTimeScaleView.setAlarmEventList(mAlarmEvents);
            mRecyclerTimeScaleView.setNormalEventList(mNormalEvents);
            mDataListAdapter.notifyDataSetChanged();
            // A saved position wins; otherwise the scale moves to the latest normal event and then
            // to the latest alarm event, so with both present the alarm position is the one kept.
            if (moveTime > 0)
            {
                mIvFile.setEnabled(true);
                mRecyclerTimeScaleView.scrollToTimePosition(moveTime);
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
                mTvIndicateTime.setVisibility(View.VISIBLE);
            }
            else
            {
                if (!mNormalEvents.isEmpty())
                {
                    mIvFile.setEnabled(true);
                    moveToFirst(mNormalEvents, false);
                }
                if (!mAlarmEvents.isEmpty())
                {
                    mIvFile.setEnabled(true);
                    moveToFirst(mAlarmEvents, true);
                }
            }
            mIvEdit.setVisibility(View.INVISIBLE);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            if (mPlayCameraEvent != null)
            {
                int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                if (index >= 0)
                {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sets up threads, lists and players and then starts the first request. mDevice must not be
     * null here. The preview handler thread is started before the adapters exist, because binding
     * a row can queue a preview request.
     */
    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point realSize = Utils.getRealSize(mActivity);
        int width = realSize.x;
        ViewGroup.LayoutParams lp = mRlPlay.getLayoutParams();
        // Fixes the player area to the 16:9 height of the full screen width.
        lp.height = (int) (width * SCREEN_RATIO);

        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());
        openRecJpeg();
        // Up to 10 streams for the snapshot click sound.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);

        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
        }
        mRlTitle.setVisibility(View.INVISIBLE);
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        mLrDataList.setOnScrollListener(onScrollListener);

        mIbtnPlayScreen.setVisibility(View.VISIBLE);

        mIbtnLandscapeScreenshot.setVisibility(View.GONE);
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

        // Only TF-capable devices register for platform and device callbacks and build the
        // players; others get the not-supported panels and disabled capture buttons.
        if (mDevice.isSupportTF) {
            PlatModule.getModule().addCallback(this);
            mIvFile.setEnabled(false);
            initCloudEventAndData();
            mDevice.getConnection().addOnEventCallbackListener(this);
            // Status 1 asks for the months with recordings straight away; any other status shows
            // the offline or sleeping overlay instead.
            if (mDevice.deviceStatus == 1) {
                showLoaing();
                mDevice.getConnection().getFileForMonth(0, 0);
            } else {
                showDeviceStatus();
            }

            // event types the device can report
            DevCap devCap = mDevice.getDevCap();
            // Each capability adds one type code for the filter dialog; device types 6 and 9 add
            // fixed codes, and code 20 appears for both.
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
            // Without TF support the event lists stay empty and no stream is ever requested.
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
     * Starts loading the day [startTime, endTime]. Types 6 and 9 begin with the request paired
     * with state 2, others with the one paired with state 1, and the 20 s timeout is restarted
     * first.
     */
    public void selectDayGetAlarmViewList(long startTime, long endTime) {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, 20 * 1000);
        mCameraEvents.clear();
        showLoaing();
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;

        // The raw lists are emptied so the first reply counts as a first page in onDevEvent.
        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            HandleGetRecDay = 2;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
        } else {
            HandleGetRecDay = 1;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        }
    }

    /**
     * Asks for events after searchTime to extend the current day. Returns false without sending
     * when another request is in flight; the load-more states 3 and 4 set here are not covered by
     * timeOutRunnable.
     */
    public boolean refreshEvents(int searchTime) {
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = 4;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, searchTime, 1, 0);
                }
                return true;
            }
        } else {
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = 3;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, searchTime, 0, 0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches device replies by command. Connection changes drive the delayed toasts and resume
     * loading, month replies build the day list, and event replies advance the HandleGetRecDay
     * chain.
     */
    @Override
    public void onDevEvent(String eventAct, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int resultCode = result.getResponseCode();
        switch (cmd) {
            case connect:
                ConnectResult connectResult = (ConnectResult) result;
                // Status 1 and 11 toasts wait 5 s and are only queued once; status 0 cancels both,
                // then resumes loading.
                if (connectResult.getConnectStatus() == 1) {
                    if (!msgHandler.hasMessages(CONNECT_ERROR_TOAST)) {
                        msgHandler.sendEmptyMessageDelayed(CONNECT_ERROR_TOAST, 5000);
                    }
                } else if (connectResult.getConnectStatus() == 11) {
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
                    // After a reconnect, loading continues from the end of the last raw event;
                    // with no events yet the whole selected day is requested again.
                    if (mDayTimeSelected != null) {
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                            long endTime = 0;
                            if (mAlarmEventList.size() > 0) {
                                endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0) {
                                HandleGetRecDay = 2;
                                //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        } else {
                            long endTime = 0;
                            if (mNormalEventList.size() > 0) {
                                endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0) {
                                HandleGetRecDay = 1;
                                //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                            } else {
                                setDayTime(mDayTimeSelected);
                            }
                        }
                    }

                    // Playback restarts from moveTime only when the screen is resumed, visible and
                    // an event had been playing.
                    if (isResume) {
                        if (mPlayCameraEvent != null && moveTime > 0 && isVisible) {
                            startPlay(moveTime);
                            openRecJpeg();
                        }
                    }
                }
                break;
            case getFileForMonth:
                GetFileForMonthResult fileForMonthResult = (GetFileForMonthResult) result;
                // A successful month reply hides the error panels and selects the most recent day,
                // which also starts the event chain.
                if (resultCode == 0) {
                    mFlNoSd.setVisibility(View.INVISIBLE);
                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                    isRequestGetMonth = true;
                    dismissLoading();
                    List<FileForMonth.ForMonth> moth_file = fileForMonthResult.fileForMoth.mothFile;
                    mForMonthList.clear();
                    if (moth_file != null && !moth_file.isEmpty())
                        mForMonthList.addAll(moth_file);
                    // The day list runs up to the current time in seconds.
                    setDayTimeListView(getDayTimeList(System.currentTimeMillis() / 1000));
                } else {
                    // The first failure retries once after 500 ms, skipped if the activity is
                    // finishing by then.
                    if (isGetMonthRetryEnable) {
                        isGetMonthRetryEnable = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActivity.isFinishing() && mDevice != null) {
                                    mDevice.getConnection().getFileForMonth(0, 0);
                                }
                            }
                        }, 500);
                    } else {
                        isRequestGetMonth = false;
                        dismissLoading();
                        int devresultCode = result.getResponseCode();
                        // The panel chosen for -1 and 3 depends on mDevice.sdCardStatus: -1 shows
                        // the no-SD panel, -2 only a toast, anything else the empty-file panel.
                        switch (devresultCode) {
                            case -1:
                            case HAS_NO_TF_CARD_RESP_CODE:
                                if (mDevice.sdCardStatus == -1) {
                                    mFlNoSd.setVisibility(View.VISIBLE);
                                    mRlNoTf.setVisibility(View.VISIBLE);
                                    tvNoTf.setText(R.string.device_not_tf_card);
                                } else if (mDevice.sdCardStatus == -2) {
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
                            case GET_FILE_LIST_FAILED_RESP_CODE:
                                showToast("File list failed");
                                break;
                            case FILE_LIST_IS_EMPTY_RESP_CODE:
                                noTfCardNotice(R.string.no_video_data);
                                mFlNoSd.setVisibility(View.INVISIBLE);
                                mFlEmptyFile.setVisibility(View.VISIBLE);
                                break;
                            default:
                                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                        }

                    }

                }
                break;
            // Replies are read by the state HandleGetRecDay held when the reply arrived; each page
            // either asks for the next page or changes state.
            case getRecDayEventRefresh:
                // A non-zero result in states 1 and 2 leaves HandleGetRecDay and the pending
                // timeout as they are, so the timeout resets it. Load-more states 3 and 4 have no
                // timeout and go back to idle here.
                if (resultCode == 0) {

                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s="+HandleGetRecDay);

                    GetRecDayEventRefreshResult calendarResult = (GetRecDayEventRefreshResult) result;
                    // State 1 pages in normal records. After each page it asks again from the last
                    // end time; when a page is empty or reaches mSearchEndTime, it switches to
                    // alarm records from mSearchStartTime in state 2.
                    if (HandleGetRecDay == 1) {
                        dismissLoading();
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> normalEvents = new ArrayList<>();
                        parser(stInfo, normalEvents, null);
                        // Read before the page is merged, so only the first reply of a day
                        // replaces the scale's normal list and later pages add to it.
                        boolean firstGetNormalData = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(normalEvents);
                        sortCameraEvent(mNormalEventList);

                        // The cursor is the end time of the last element of the whole sorted raw
                        // list, not of this page alone.
                        long endTime = 0;
                        if (mNormalEventList.size() > 0) {
                            endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }

                        if (firstGetNormalData) {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            dismissLoading();
                            setNormalEventList(normalEvents, 0);
                            // An end time of 0 means nothing has been found yet, so the chain
                            // moves straight to alarm records.
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 1;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            }

                        } else {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            if (stInfo != null && !normalEvents.isEmpty()
                                    && mSearchEndTime > (normalEvents.get(normalEvents.size() - 1).getStartTime())) {
                                // Later pages are added and the chain goes on while the last event
                                // of this page starts before mSearchEndTime.
                                addNormalEventList(normalEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 1;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                // An empty page or one reaching the end of the window still has
                                // its events added before the alarm phase begins.
                                addNormalEventList(normalEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            }
                        }
                    } else if (HandleGetRecDay == 2) {
                        // State 2 pages in alarm records the same way; the chain ends in state 0
                        // with the timeout cancelled once a page is empty or reaches
                        // mSearchEndTime.
                        dismissLoading();
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> alarmEvents = new ArrayList<>();
                        parser(stInfo, null, alarmEvents);
                        boolean firstGetAlarmData = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(alarmEvents);
                        sortCameraEvent(mAlarmEventList);
                        long endTime = 0;
                        if (mAlarmEventList.size() > 0) {
                            endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }

                        // The first alarm reply replaces the scale's alarm list, scrolls the list
                        // to its first row and shows the empty panel if nothing at all was found.
                        if (firstGetAlarmData) {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            setAlarmEventList(alarmEvents, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                // With no alarm records at all the chain ends here, idle and
                                // without a timeout.
                                HandleGetRecDay = 0;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else {
                            //0: normal, 1: 正常refresh的返回, 2: 警报refresh的返回, 3: 正常loadmore的返回, 4: 报警loadmore的返回
                            if (stInfo != null && !alarmEvents.isEmpty()
                                    && mSearchEndTime > (alarmEvents.get(alarmEvents.size() - 1).getStartTime())) {
                                addAlarmEventList(alarmEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, 20 * 1000);
                                HandleGetRecDay = 2;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = 0;
                                addAlarmEventList(alarmEvents, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        }
                    }  else if (HandleGetRecDay == 3) {
                        // A load-more reply for normal records returns to idle first; a non-empty
                        // page then starts the paired alarm load-more in state 4 from the scale's
                        // last alarm end time.
                        HandleGetRecDay = 0;
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> normalEvents = new ArrayList<>();
                        parser(stInfo, normalEvents, null);
                        if (normalEvents.size() > 0) {
                            mNormalEventList.addAll(normalEvents);
                            sortCameraEvent(mNormalEventList);
                            addNormalEventList(normalEvents, true);
                            HandleGetRecDay = 4;
                            long endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == 4) {
                        // The alarm load-more always ends the chain; its events are added without
                        // moving the scale because isToday is true.
                        HandleGetRecDay = 0;
                        List<StRecordInfo> stInfo = calendarResult.stInfo;
                        List<CameraEvent> alarmEvents = new ArrayList<>();
                        parser(stInfo, null, alarmEvents);
                        if (alarmEvents.size() > 0) {
                            mAlarmEventList.addAll(alarmEvents);
                            sortCameraEvent(mAlarmEventList);
                            addAlarmEventList(alarmEvents, true);
                        }
                    }

                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e="+HandleGetRecDay);
                } else if (HandleGetRecDay == 3 || HandleGetRecDay == 4) {
                    HandleGetRecDay = 0;
                }
                break;
            // A successful delete shows nothing and leaves the event lists as they are.
            case deleteDeviceRecordFileByTime:
                if (resultCode != 0) {
                    showToast(getString(R.string.delete_failed) + "，" + resultCode);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reacts to platform status pushes and device list reloads; only TF-capable devices of types 6
     * and 9 update the status overlay here.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mActivity.isFinishing()){
            return;
        }
        PlatResult.PlatCmd cmd = result.getPlatCmd();

        switch (cmd) {
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult deviceStatusResult = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < deviceStatusResult.getDeviceStatusList().size(); i++) {
                    final DeviceStatus deviceStatus = deviceStatusResult.getDeviceStatusList().get(i);
                    if (mDevice != null && mDevice.isSupportTF) {
                        if (deviceStatus.deviceId.equals(mDevice.deviceUid)) {
                            if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                                // A resumed screen treats any non-zero status for this device as a
                                // reason to restart the wake-up loop.
                                if (isResume && deviceStatus.deviceStatus != 0) {
                                    handleDoorbellWakeup();
                                }
                                showDeviceStatus();
                            }
                        }
                    }
                }
                break;
            case getDeviceList:
            case getDeviceListEx:
                // The device object is replaced by the freshly loaded one so later status checks
                // read current values.
                Device device = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (device != null) {
                    if (mDevice.isSupportTF && (device.deviceType == 6 || mDevice.deviceType == 9)) {
                        mDevice = device;
                        if (isResume && device.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Owners get a cancel button and an order button that opens the cloud purchase screen; for
     * others the second button id is -1 and only a yes button is passed.
     */
    public void noCloudStorageNotice(int msg) {
        DialogUtil.createDialog(mActivity, -1, msg, false, mDevice.isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, -1, null, mDevice.isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                EnableCloudActivityCM.startActivity(mActivity, mDevice.deviceUid);
            }
        });
    }

    /**
     * Two message ids open dialogs: one with a single yes button, the other a custom no-SD layout
     * closed by its own button. Any other id is shown as a toast.
     */
    public void noTfCardNotice(int msg) {
        if (msg == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(mActivity, -1, msg, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        } else if (msg == R.string.no_sd_title) {
            final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_sd_dialog, null);
            Button sureBtn = contentView.findViewById(R.id.tv_no_sd_sure_btn);
            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noSdCardDialog.dismiss();
                }
            });
            noSdCardDialog.setView(contentView);
            noSdCardDialog.show();
        } else {
            showToast(getString(msg));
        }
    }

    /**
     * Turns device records into events, dropping invalid ones from cList itself. Records with an
     * empty or "0" start or end are removed, as are those outside [mSearchStartTime,
     * mSearchEndTime]; alarmType 0 goes to nList, others to aList, and either list may be null to
     * skip that kind.
     */
    private void parser(List<StRecordInfo> cList, List<CameraEvent> nList, List<CameraEvent> aList) {
        StRecordInfo gSt;
        long st, et;
        for (int i = 0; cList != null && i < cList.size(); i++) {
            gSt = cList.get(i);
            dbg.D("StRecordInfo", "gSt=" + gSt.startTimeStamp + ",gEt=" + gSt.endTimeStamp);
            if (TextUtils.isEmpty(gSt.startTimeStamp) || TextUtils.equals(gSt.startTimeStamp, "0") || TextUtils.equals(gSt.endTimeStamp, "0") || TextUtils.isEmpty(gSt.endTimeStamp)) {
                // Removing shifts the next record into slot i, so i is stepped back; with [bad,
                // good] the loop removes bad at 0, i goes to -1, and the next pass reads good at
                // 0.
                cList.remove(gSt);
                i--;
                continue;
            }
            st = Long.parseLong(gSt.startTimeStamp);
            et = Long.parseLong(gSt.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            // A record touching the window only at an edge is dropped: one ending exactly at
            // mSearchStartTime fails the test.
            if (mSearchStartTime >= et || mSearchEndTime <= st) {
                cList.remove(gSt);
                i--;
                continue;
            }

            if (gSt.alarmType == 0) {
                if (nList != null) {
                    nList.add(new NormalVideoEvent(st, et));
                }
            } else {
                if (aList != null) {
                    aList.add(new AlarmEvent(st, et, gSt.alarmType, ""));
                }
            }
        }
    }

    /**
     * Sorts by the events' own natural order, unlike CloudComparator; lists of 0 or 1 items are
     * left alone.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> cameraEventList) {
        if (cameraEventList != null && cameraEventList.size() > 1) {
            Collections.sort(cameraEventList);
        }
    }

    /**
     * Builds one DayTime per month entry, each spanning 86400 s from its start. Today, the day
     * containing endSeconds, is appended unless an entry already reaches past endSeconds, so the
     * result always holds at least one day and the last is the newest.
     */
    public List<DayTime> getDayTimeList(final long endSeconds) {
        List<DayTime> list = new ArrayList<>();
        boolean complete = true;
        long timeMillis;
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        if (!mForMonthList.isEmpty()) {
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2) {
                    // Entries are parsed as numbers, so yyyyMMdd strings sort in date order.
                    long o1Value = Long.parseLong(o1.monthTime);
                    long o2Value = Long.parseLong(o2.monthTime);
                    if (o1Value < o2Value) {
                        return -1;
                    } else if (o1Value > o2Value) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            for (FileForMonth.ForMonth month : mForMonthList) {
                // The entry is read as yyyyMMdd in milliseconds and cut to seconds.
                timeMillis = DateUtils.stringToTime("yyyyMMdd", month.monthTime);
                timeMillis = timeMillis / 1000;
                final long endDaySeconds = timeMillis + 86400L;
                list.add(new DayTime(timeMillis, endDaySeconds, mSimpleDateFormat.format(timeMillis * 1000)));
                // If an entry starts at second S and endSeconds is S + 3600, its end S + 86400 is
                // later, so today is already listed and not appended again.
                if (endDaySeconds > endSeconds) {
                    complete = false;
                }
            }
        }

        if (complete) {
            // Formatting to yyyy-MM-dd and parsing back truncates endSeconds to the start of its
            // local day.
            timeMillis = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(endSeconds * 1000)));
            timeMillis = timeMillis / 1000;
            list.add(new DayTime(timeMillis, timeMillis + 86400L, mSimpleDateFormat.format(timeMillis * 1000)));
        }

        return list;
    }



    /**
     * 开始下载 （摄像头）
     */
    public void startDownload(CameraEvent event) {
        // 停止摄像头
        stopPlay();

        // 开始摄像头下载
        String filePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath() + File.separator + getSaveName(event.getStartTime(), event.getEndTime() - event.getStartTime()) + ".mp4";
        // The playing stream callback is detached before the download creates its own.
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);

        // A previous downloader is stopped and its port released before a new one replaces it.
        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();

        // 开启解码回调功能
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                // Decoder threads do not touch views; completion is posted to the UI thread, which
                // clears isDownload and shows the file path.
                if (type == DecType.TF_RECORD_FINISH) {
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


        // Every received frame goes to the downloader with flag 0, whatever its channel.
        iVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String deviceUid, AvFrame frame) {
                Log.d("onStreamCallback", "retVal=" + retVal);
                if (downloadMediaPlayer != null) {
                    downloadMediaPlayer.putFrame(frame.data, frame.dataLen, 0);
                }
            }
        };
        // The stream request carries the current UTC second and the device time zone; the
        // recording to fetch is chosen by the setLocalStoreCfg call after it.
        int time = (int) (System.currentTimeMillis() / 1000);
        int tz = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), time, tz, iVideoPlay);
        // 设置下载时间段
        int startTime = (int) event.getStartTime();
        mDevice.getConnection().setLocalStoreCfg(0, startTime, 2, 10, "", mDevice.getStreamPsw());
    }

    /**
     * Restarts playback at time, in seconds. It stops any current playback, builds one decoder per
     * channel, registers a stream callback that routes frames by channel and then asks the device
     * for the recording at time. Only channel 1's time callback moves the scale.
     */
    public void startPlay(long time) {
        beginPlay = true;
        stopPlay();

        // The play button shows its playing state before the stream has actually started.
        mIbtnPlay.setSelected(true);
        isStartPlay = true;

        mDevice.getConnection().removeIVideoPlay(iVideoPlay);

        startMediaPlayer_1 = new GosMediaPlayer();
        startMediaPlayer_1.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                // Decoded frames go straight to the channel's renderer; after onDestroy nulls the
                // renderer, they are dropped.
                if (DecType.YUV420 == type) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    if (mGlRenderer_1 != null) mGlRenderer_1.update(buffer, width, height);
                } else if (DecType.AUDIO == type) {
                    if (isHandleOpenAudio) {
                        // The audio thread gets its own copy of the samples, and nothing is sent
                        // while audio is switched off.
                        byte[] tmp = new byte[data.length];
                        System.arraycopy(data, 0, tmp, 0, data.length);
                        sAudioHandler_1.obtainMessage(0, tmp).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == type) {
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == type) {
                    // The end notice is shown only if playback was not stopped in the meantime.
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
        // 设置录像回放时间进度回调
        startMediaPlayer_1.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(final RecEventType type, final long data0, long addtional) {
                Log.d("recCallBack", "type=" + type + ",data:" + data0 + "," + DateUtils.dateToStr(new Date(data0 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RecEventType.AVRetPlayRecTime == type) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            drivenScrollToTimePosition(data0);
                        }
                    }
                });
            }
        });

        startMediaPlayer_1.getPort();
        startMediaPlayer_0 = new GosMediaPlayer();
        startMediaPlayer_0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                if (DecType.YUV420 == type) {
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    if (mGlRenderer_0 != null) mGlRenderer_0.update(buffer, width, height);
                } else if (DecType.AUDIO == type) {
                    if (isHandleOpenAudio) {
                        byte[] tmp = new byte[data.length];
                        System.arraycopy(data, 0, tmp, 0, data.length);
                        sAudioHandler_0.obtainMessage(0, tmp).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == type) {
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == type) {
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
        startMediaPlayer_0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(final RecEventType type, final long data0, long addtional) {
                Log.d("recCallBack", "type=" + type + ",data:" + data0 + "," + DateUtils.dateToStr(new Date(data0 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

        startMediaPlayer_0.getPort();
        // Both decoders get the same YUV output, stream cache size and start call, set after their
        // callbacks so no output is missed.
        startMediaPlayer_1.setDecodeType(DecType.YUV420);
        startMediaPlayer_1.setBufferSize(BufferCacheType.StreamCache, 200, 1024 * 200);
        startMediaPlayer_1.setFilePath(2, "", 0);
        startMediaPlayer_1.start(100);

        startMediaPlayer_0.setDecodeType(DecType.YUV420);
        startMediaPlayer_0.setBufferSize(BufferCacheType.StreamCache, 200, 1024 * 200);
        startMediaPlayer_0.setFilePath(2, "", 0);
        startMediaPlayer_0.start(100);

        // 初始化音频播放对象
        if (!playInit) {
            playInit = true;
            int frequency = 8000;
            int channelConfig1 = AudioFormat.CHANNEL_OUT_MONO;
            int AudioFormat1 = AudioFormat.ENCODING_PCM_16BIT;
            int buffersize = AudioTrack.getMinBufferSize(frequency,
                    channelConfig1, AudioFormat1);

            sAudioTrack_0 = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frequency, channelConfig1, AudioFormat1,
                    buffersize, AudioTrack.MODE_STREAM

            );
            sAudioTrack_0.play();

            sAudioTrack_1 = new AudioTrack(AudioManager.STREAM_MUSIC,
                    frequency, channelConfig1, AudioFormat1,
                    buffersize, AudioTrack.MODE_STREAM

            );
            sAudioTrack_1.play();

            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler_0 = new AudioHandler(audioHandlerThread.getLooper(), 0);
            sAudioHandler_1 = new AudioHandler(audioHandlerThread.getLooper(), 1);
        }

        // Routes each frame by its channel: 0 goes to decoder 0, any other channel to decoder 1.
        iVideoPlay = new IVideoPlay() {
            int chn;
            @Override
            public void onVideoStream(String deviceUid, AvFrame frame) {
                chn = frame.channel;
                Log.e(TAG, "onVideoStream: chn "+chn );
                Utils.analysisDataHeader(frame.data);
                int FH264F_Type_H264 = Utils.byteArrayToInt_Little(frame.data, 4);
                // The field at offset 4 is read the same way videoPlay reads its frame type; the
                // first frame reading 13 opens the gate for all later frames of both channels.
                if (FH264F_Type_H264 == 13) {
                    isGetStartTag = true;
                }

                if (isGetStartTag) {
                    if (chn == 0){
                        retVal = startMediaPlayer_0.putFrame(frame.data, frame.dataLen, 1);
                    }
                    if (chn != 0){
                        retVal = startMediaPlayer_1.putFrame(frame.data, frame.dataLen, 1);
                    }
                   Log.e(TAG, "retVal="+retVal);
                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };

        // The gate is closed before the new stream starts so frames from the restart are dropped
        // until the next frame reading 13.
        isGetStartTag = false;
        int time0 = (int) (System.currentTimeMillis() / 1000);
        int tz = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), time0, tz, iVideoPlay);

        // 设置回看时间
        mDevice.getConnection().setLocalStoreCfg(0, (int) time, 1, 0, "", mDevice.getStreamPsw());
    }

    /**
     * Clears isStartPlay first, so decoder callbacks stop resuming the stream and stop showing end
     * notices, then detaches the stream, stops the device's playback and frees both decoders.
     * Audio tracks and renderers are kept.
     */
    public void stopPlay() {
        isStartPlay = false;
        int chn = 0;
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        mDevice.getConnection().setLocalStoreStop(chn);

        mIbtnPlay.setSelected(false);

        if (startMediaPlayer_1 != null) {
            startMediaPlayer_1.stop();
            startMediaPlayer_1.releasePort();
            startMediaPlayer_1 = null;
        }
        if (startMediaPlayer_0 != null) {
            startMediaPlayer_0.stop();
            startMediaPlayer_0.releasePort();
            startMediaPlayer_0 = null;
        }

    }

    /**
     * Captures a picture at startTime into filePath. The thumbnail decoder is built once and
     * reused, and only its output path changes per call; completion refreshes both lists on the UI
     * thread.
     */
    public void thumbnail(int startTime, final String filePath) {
        stopPlay();
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        if (thumbnailMediaPlayer == null) {
            thumbnailMediaPlayer = new GosMediaPlayer();
            thumbnailMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                @Override
                public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int rate, int timestamp, int codeType, int reserved, String aiInfo) {
                    if (DecType.TF_CAPTURE_FINISH == decType) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("P2pDownload", "Pic save:" + filePath);
                                if (mDataListAdapter != null) {
                                    mDataListAdapter.notifyDataSetChanged();
                                }
                                if (mDataListAdapterLandscape != null) {
                                    mDataListAdapterLandscape.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            thumbnailMediaPlayer.getPort();
            thumbnailMediaPlayer.start(101);
        }
        Log.d("thumbnail", "filePath=" + filePath);
        thumbnailMediaPlayer.setFilePath(0, filePath, 0);

        // only frames of channel 1 are fed to the thumbnail player
        iVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String devId, AvFrame frame) {
                if (frame.channel == 1) {
                    thumbnailMediaPlayer.putFrame(frame.data, frame.dataLen, 1);
                }
            }
        };
        int chn = 0;

        int playTime = (int) (System.currentTimeMillis() / 1000);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(chn, 3, mDevice.getStreamPsw(), playTime, timeZone, iVideoPlay);
        mDevice.getConnection().setLocalStoreCfg(chn, startTime, 0, 0, "", mDevice.getStreamPsw());

    }


    /**
     * Builds the two GL surfaces, wires their taps, colours the event types and connects both time
     * scales. The portrait scale alone runs a timed refresh, every 20 of its units, that extends
     * the latest day.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mGlSurface_1 = new GLDoubleFrameSurface(mActivity);
        mGlSurface_0 = new GLDoubleFrameSurface(mActivity);

        // Surface 0 is drawn as a media overlay so the small channel-0 inset stays above the
        // full-size channel-1 surface.
        mGlSurface_1.setZOrderMediaOverlay(false);
        frame1.addView(mGlSurface_1);
        mGlSurface_0.setZOrderMediaOverlay(true);
        frame0.addView(mGlSurface_0);

        mGlSurface_0.setEGLContextClientVersion(2);
        mGlRenderer_0 = new GlRenderer(mGlSurface_0);
        mGlSurface_0.setRenderer(mGlRenderer_0);
        mGlSurface_0.setEnableZoom(true);
        mGlSurface_0.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // In landscape, a tap first hides an open landscape time line and does nothing
                // else.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View
                        .VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }
                // Otherwise a tap flips the dim layer; the title bar follows it in landscape and
                // stays hidden in portrait.
                int visibility = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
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
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }


        });

        mGlSurface_1.setEGLContextClientVersion(2);
        mGlRenderer_1 = new GlRenderer(mGlSurface_1);
        mGlSurface_1.setRenderer(mGlRenderer_1);
        mGlSurface_1.setEnableZoom(true);
        mGlSurface_1.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View
                        .VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }
                int visibility = mVHalfBlack.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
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
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }


        });

        // Colours are set on EventType values shared across the app, so every time scale uses
        // them.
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
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // Refresh only runs once a day is selected and it is the newest day in the list;
                // older days do not grow.
                if (mDayTimeSelected == null) return;
                if (mDayTimeList == null || mDayTimeList.isEmpty()) return;
                // only refresh while the latest day is selected
                DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
                if (dayTime.getEndTime() != mDayTimeSelected.getEndTime()) return;
                if (dayTime.getStartTime() != mDayTimeSelected.getStartTime()) return;
                long endTime;
                // Types 6 and 9 extend from the last alarm end time, others from the last normal
                // end time.
                if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                    endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                } else {
                    endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                }
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);

                // refreshEvents returns false while another request is in flight, so a tick during
                // loading is skipped, not queued.
                refreshEvents((int) endTime);
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();

        // The landscape scale shares the indicate listener but has no timed refresh of its own.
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
     * Releases in order: sound, callbacks and the device stream, then decoders, renderers, the
     * audio thread and tracks, then handlers. Renderer and track errors are swallowed so later
     * steps still run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        PlatModule.getModule().removeCallback(this);
        mDevice.getConnection().setLocalStoreStop(0);
        mDevice.getConnection().stopVideo(0, iVideoPlay);
        mDevice.getConnection().removeOnEventCallbackListener(this);

        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        if (thumbnailMediaPlayer != null) {
            thumbnailMediaPlayer.stop();
            thumbnailMediaPlayer.releasePort();
            thumbnailMediaPlayer = null;
        }
        if (startMediaPlayer_1 != null) {
            startMediaPlayer_1.stop();
            startMediaPlayer_1.releasePort();
            startMediaPlayer_1 = null;
        }
        if (startMediaPlayer_0 != null) {
            startMediaPlayer_0.stop();
            startMediaPlayer_0.releasePort();
            startMediaPlayer_0 = null;
        }

        if (mGlRenderer_0 != null) {
            try {
                mGlRenderer_0.stopDisplay();
                mGlRenderer_0 = null;
            } catch (Exception e) {

            }
        }
        if (mGlRenderer_1 != null) {
            try {
                mGlRenderer_1.stopDisplay();
                mGlRenderer_1 = null;
            } catch (Exception e) {

            }
        }
        if (sAudioHandler_0 != null) {
            sAudioHandler_0.removeCallbacksAndMessages(null);
        }
        if (sAudioHandler_1 != null) {
            sAudioHandler_1.removeCallbacksAndMessages(null);
        }
        if (audioHandlerThread != null) {
            audioHandlerThread.quit();
        }
        if (sAudioTrack_0 != null) {
            try {
                sAudioTrack_0.stop();
            } catch (Exception e) {
            }

            try {
                sAudioTrack_0.release();
            } catch (Exception e) {
            }
            sAudioTrack_0 = null;
        }
        if (sAudioTrack_1 != null) {
            try {
                sAudioTrack_1.stop();
            } catch (Exception e) {
            }

            try {
                sAudioTrack_1.release();
            } catch (Exception e) {

            }
            sAudioTrack_1 = null;
        }
        if (msgHandler != null) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        if (mPreHandler != null) {
            // Setting wait first stops a running drain loop before the thread is quit and pending
            // messages removed.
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
     * Marks cameraEvent as current and played, starts playback at time and returns both scales and
     * labels to following playback. The time may lie anywhere inside the event.
     */
    private void startEvent(final CameraEvent cameraEvent, long time) {
        if (mPlayCameraEvent != null) {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent + "," + time);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        mDataListAdapter.notifyDataSetChanged();
        startPlay(time);
        mRecyclerTimeScaleView.scrollToTimePosition(time);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
        mIvEdit.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.resumeDrivenScroll();

        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRtsLandscape.scrollToTimePosition(time);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        mRtsLandscape.resumeDrivenScroll();
    }


    /**
     * Builds a file name from "TF-", the device name, the start time formatted as
     * -HHmmss-MM-dd-yyyy and the length; a 60 s event on a device named Cam gives TF-Cam, then the
     * formatted start, then -60S.
     */
    public String getSaveName(long begin, long all) {
        return "TF-" + (mDevice != null ? mDevice.deviceName : getString(R.string.old_device)) +
                DateUtils.dateToStr(new Date(begin * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) +
                "-" + all + "S";

    }

    /**
     * Handles every clickable view by comparing view.getId() with R.id values; ids not matched by
     * any branch do nothing.
     */
    @SuppressWarnings("WeakerAccess")
    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131362501, 2131364586, 2131364291, 2131364285, 2131362510, 2131362516, 2131362763, 2131364402, 2131364286,
            2131364287, 2131362820, 2131362818, 2131362807, 2131362898, 2131362901})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ibtn_doubble_show) {
            // 隐藏或显示小屏幕
            if (frame0.getWidth() > frame1.getWidth()) {
                mGlSurfaceTemp = mGlSurface_1;
            } else {
                mGlSurfaceTemp = mGlSurface_0;
            }

            if (mGlSurfaceTemp.getVisibility() == View.VISIBLE) {
                mGlSurfaceTemp.setVisibility(View.INVISIBLE);
                mIbtnDoubleShow.setSelected(true);
            } else {
                mGlSurfaceTemp.setVisibility(View.VISIBLE);
                mIbtnDoubleShow.setSelected(false);
            }
        } else if (i == R.id.ibtn_play) {
            // Play toggling needs a current event and a saved position; before anything has played
            // the button does nothing.
            if (mPlayCameraEvent != null && moveTime > 0) {
                if (!isStartPlay) {
                    startPlay(moveTime);
                } else {
                    stopPlay();
                }
            }
        } else if (i == R.id.view_double_change) {
            videoPlayChangeLayout();

        } else if (i == R.id.ibtn_play_screen) {
            // The full-screen button swaps orientation; onConfigurationChanged then resizes the
            // views.
            int ori = getResources().getConfiguration().orientation;

            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (i == R.id.iv_back) {
            // Back in landscape returns to portrait; in portrait it closes the activity.
            int ori = getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                mActivity.finish();
            }
        } else if (i == R.id.tv_play_take_photo || i == R.id.ibtn_landscape_screenshot) {
            // Snapshots need free space and active playback; both channels are captured to
            // separate files.
            if (!FileUtils.checkFreeSpace()) {
                ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                return;
            }

            if (isStartPlay) {

                // Taps under 100 ms apart are refused and restart the timer, so a tap at 60 ms and
                // another 60 ms later are both refused.
                if ((System.currentTimeMillis() - captureTime) < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                    return;
                }

                captureTime = System.currentTimeMillis();
                String fileName_0 = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid, 0);
                String fileName_1 = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid, 1);
                startMediaPlayer_0.capture(fileName_0);
                startMediaPlayer_1.capture(fileName_1);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                File file_0 = new File(fileName_0);
                File file_1 = new File(fileName_1);

                // Each file is checked after its capture call and reported by its own toast.
                if (file_0.exists()) {
                    FileUtils.scanFile(mActivity, file_0.getAbsolutePath());
                    showToast(getString(R.string.save_pic_path) + file_0.getAbsolutePath());
                } else {
                    showToast(getString(R.string.message_save_failed));
                    if (file_0.exists()) {
                        file_0.delete();
                    }
                }

                if (file_1.exists()) {
                    FileUtils.scanFile(mActivity, file_1.getAbsolutePath());
                    showToast(getString(R.string.save_pic_path) + file_1.getAbsolutePath());
                } else {
                    showToast(getString(R.string.message_save_failed));
                    if (file_1.exists()) {
                        file_1.delete();
                    }
                }
            }

        } else if (i == R.id.ibtn_play_audio) {
            // The switch only gates new audio chunks; the tracks keep playing.
            if (isHandleOpenAudio) {
                isHandleOpenAudio = false;
                mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
            } else {
                isHandleOpenAudio = true;
                mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
            }

        } else if (i == R.id.iv_file) {
            // Leaving edit mode first makes the rebuilt list start from the playing event.
            if (mIvEdit.getVisibility() == View.VISIBLE) {
                exitEdit();
            }

            if (isShowTimeLine) {
                mRecyclerTimeScaleView.setVisibility(View.GONE);
                mTvIndicateTime.setVisibility(View.GONE);

                isShowTimeLine = !isShowTimeLine;

                // A new adapter is needed because DataListAdapter picks its row layout when a row
                // is created; reusing the old one would keep the time-line rows.
                mLrLinearLayoutManager = new GridLayoutManager(mActivity, 3);
                mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                mDataListAdapter = new DataListAdapter();

                mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);

                mLrDataList.setAdapter(mLRecyclerViewAdapter);
                mLrDataList.setPullRefreshEnabled(false);
                mLrDataList.setLoadMoreEnabled(false);

                if (mPlayCameraEvent != null) {
                    int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                    if (indexOf >= 0) {
                        mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                    }
                }
            } else {
                // The time line fades back in and the list returns to one column.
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

                if (mPlayCameraEvent != null) {
                    int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                    if (indexOf >= 0) {
                        mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                    }
                }
            }
        } else if (i == R.id.iv_edit) {
            exitEdit();
        } else if (i == R.id.tv_play_download) {
            // Downloads the playing event; playback stops as part of startDownload.
            if (mPlayCameraEvent != null) {
                startDownload(mPlayCameraEvent);
            } else {
                showToast(R.string.sure_download_file);
            }
        } else if (i == R.id.tv_play_delete) {
            if (mPlayCameraEvent != null) {
                mDeleteCameraEvent = mPlayCameraEvent;

                Utils.showDialog(mActivity, getString(R.string.delete_video), getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoaing();
                        // The delete request spans the event's start and end; the reply is handled
                        // in onDevEvent.
                        long[] longs = {mDeleteCameraEvent.getStartTime(), mDeleteCameraEvent.getEndTime()};
                        mDevice.getConnection().deleteDeviceRecordFileByTime(0, longs);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                showToast(R.string.sure_delete_file);
            }
        } else if (i == R.id.tv_play_cut) {
            if (!FileUtils.checkFreeSpace()) {
                ToastUtil.showToast(mActivity, getString(R.string.space_full),
                        Toast.LENGTH_SHORT);
                return;
            }

            // Finds the recording under the centre line and extends it over following records that
            // touch it, then opens the save screen with that range.
            long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();

            CameraEvent cameraEventByTime;
            List<CameraEvent> eventList;
            // 设备类型6和9从报警事件中查找，其它从普通事件中查找
            if (mDevice.deviceType != 6 && mDevice.deviceType != 9) {
                cameraEventByTime = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                eventList = mNormalEventList;
            } else {
                cameraEventByTime = mRecyclerTimeScaleView.getCameraEventByTime(null, centerLineIndicateTime);
                eventList = mAlarmEventList;
            }

            // The event found on the scale must also be in the raw list for its device type;
            // otherwise nothing happens.
            if (cameraEventByTime != null) {
                int index = eventList.indexOf(cameraEventByTime);
                if (index != -1) {
                    // 视频文件的  开始时间
                    long eventTime = cameraEventByTime.getStartTime();
                    // 视频文件的   结束时间
                    long eventEndTime = cameraEventByTime.getEndTime();
                    // 连续性判断
                    for (int j = index; j < eventList.size(); j++) {
                        CameraEvent e = eventList.get(j);
                        long inteval = eventEndTime - e.getStartTime();
                        if (j == index) {
                            eventEndTime = e.getEndTime();
                        } else if (inteval != 0 && inteval != 1) {
                            break;
                        } else {
                            eventEndTime = e.getEndTime();
                        }
                    }

                    // Marks that the save screen is opening so onPause keeps the keep-alive loop
                    // running.
                    isGotoCut = true;
                    String picturePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath()
                            + File.separator + (System.currentTimeMillis() + ".jpg");
                    SaveDoubleVideoActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 1, centerLineIndicateTime, eventTime, eventEndTime, null, true, picturePath, true);
                }
            } else {
                // With no recording under the centre line, a tip is shown and events after the
                // last known end time are requested.
                showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                // 如果不能被剪切就跳到最后一个事件结束的地方
                refreshEvents((int) (mDevice.deviceType != 6 && mDevice.deviceType != 9
                        ? mRecyclerTimeScaleView.getLastNormalEventEndTime()
                        : mRecyclerTimeScaleView.getLastAlarmEventEndTime()));
            }
        } else if (i == R.id.tv_landscape_timeline) {
            mRlTimelineLandscape.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);
            mVHalfBlack.setVisibility(View.INVISIBLE);

        } else if (i == R.id.iv_filter) {

            // The dialog needs a loaded day and opens only once at a time.
            if (mDayTimeSelected == null || isTimeDialogShow) {
                return;
            }

            isTimeDialogShow = true;

            mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
            View inflate = View.inflate(mActivity, R.layout.layout_time_select, null);
            mTimeDialog.setContentView(inflate);
            Window window = mTimeDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_menu_bottombar);
            window.setLayout(-1, -2);

            // The calendar opens on the selected day's month; Calendar months are 0-based, hence
            // the +1.
            Calendar calendar = Calendar.getInstance();
            if (mDayTimeSelected != null) {
                calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000l);
            }
            mSelectYear = calendar.get(Calendar.YEAR);
            mSelectMonth = calendar.get(Calendar.MONTH) + 1;

            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 7);
            mTvDateTimeSelect = (TextView) inflate.findViewById(R.id.tv_data_time_select);
            RecyclerView rvTimeList = (RecyclerView) inflate.findViewById(R.id.rv_time_list);

            rvTimeList.setLayoutManager(layoutManager);

            mTimeAdapter = new TimeAdapter(mActivity);
            rvTimeList.setAdapter(mTimeAdapter);
            setSelectMonthTime(mSelectYear, mSelectMonth);
            inflate.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going back from month 1 gives month 12 of the previous year.
                    if (mSelectMonth - 1 < 1) {
                        mSelectMonth = 12;
                        mSelectYear--;
                    } else {
                        mSelectMonth--;
                    }

                    setSelectMonthTime(mSelectYear, mSelectMonth);

                }
            });

            inflate.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going forward from month 12 gives month 1 of the next year.
                    if (mSelectMonth + 1 > 12) {
                        mSelectMonth = 1;
                        mSelectYear++;
                    } else {
                        mSelectMonth++;
                    }

                    setSelectMonthTime(mSelectYear, mSelectMonth);
                }
            });

            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimeDialog.dismiss();
                }
            });

            inflate.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimeDialog.dismiss();

                    // While a request chain runs, the choice is refused with a notice; the dialog
                    // is already closed.
                    if (HandleGetRecDay != 0) {
                        showToast(R.string.is_request);
                        return;
                    }

                    // The edited types become the filter; the filtered lists are cleared and
                    // rebuilt by the new day request.
                    mSelectAlarmType.clear();
                    mSelectAlarmType.addAll(mSelectTypeList);

                    mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));

                    mCameraEvents.clear();
                    mNormalEvents.clear();
                    mAlarmEvents.clear();

                    stopPlay();
                    // moveTime is set to -1 so resume and visibility paths do not restart the old
                    // position.
                    moveTime = -1;

                    mDataListAdapter.notifyDataSetChanged();
                    mDataListAdapterLandscape.notifyDataSetChanged();

                    mPlayCameraEvent = null;
                    mIvEdit.setVisibility(View.INVISIBLE);

                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mIvEditLandscape.setVisibility(View.INVISIBLE);
                    mRtsLandscape.resumeDrivenScroll();

                    if (selectDateBean != null) {
                        setDayTime(selectDateBean.getDayTime());
                    } else {
                        setDayTime(mDayTimeSelected);
                    }
                }
            });

            // Dismissing by any route drops the tapped day and allows the dialog to open again.
            mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    selectDateBean = null;
                    isTimeDialogShow = false;
                }
            });

            // The working copy starts from the filter in force, so cancelling leaves the filter
            // unchanged.
            mSelectTypeList.clear();
            mSelectTypeList.addAll(mSelectAlarmType);

            RecyclerView rvTypeList = (RecyclerView) inflate.findViewById(R.id.rv_type_list);
            int height = Utils.dp2px(mActivity, 50f);
            rvTypeList.getLayoutParams();
            // 每行3个类型，按行数计算列表高度
            rvTypeList.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * height;
            rvTypeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
            mAlarmTypeAdapter = new AlarmTypeAdapter();
            rvTypeList.setAdapter(mAlarmTypeAdapter);

            mTimeDialog.show();

        } else if (i == R.id.iv_select_cloud) {
            // The hosting activity must be a PlayScreen2Activity; it shows its fragment 1.
            PlayScreen2Activity activity = (PlayScreen2Activity) mActivity;
            activity.switchFragment(1);
        }
    }

    /**
     * Swaps which channel fills the player and which is the top-right inset at a third of the
     * size. The GL views are removed, paused and reset first, then re-added in the new order, and
     * rendering is re-enabled 100 ms after resume.
     */
    private void videoPlayChangeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame1.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
        Point realSize = Utils.getRealSize(mActivity);
        int width = realSize.x;
        mRlPlay.removeView(frame0);
        mRlPlay.removeView(frame1);
        mGlRenderer_0.setStopByUser(true);
        mGlRenderer_1.setStopByUser(true);
        mGlSurface_0.onPause();
        mGlSurface_1.onPause();
        mGlRenderer_0.stopDisplay();
        mGlRenderer_1.stopDisplay();
        mGlRenderer_0.resetProg();
        mGlRenderer_1.resetProg();

        // Each branch sets the sizes and the overlay flag of both frames and adds the inset last
        // so it is drawn on top.
        if (changed) {
            // With a 1080 px width the inset is 360 × 202 px and the main frame 1080 × 607 px.
            layoutParams0.width = width / 3;
            layoutParams0.height = (int) (width * SCREEN_RATIO / 3);

            layoutParams.width = width;
            layoutParams.height = (int) (width * SCREEN_RATIO);

            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            changed = false;
            mGlSurface_1.setZOrderMediaOverlay(false);
            mGlSurface_0.setZOrderMediaOverlay(true);

            mRlPlay.bringChildToFront(frame0);
            mRlPlay.addView(frame1);
            mRlPlay.addView(frame0);

        } else {
            changed = true;

            layoutParams.width = width / 3;
            layoutParams.height = (int) (width * SCREEN_RATIO / 3);

            layoutParams0.width = width;
            layoutParams0.height = (int) (width * SCREEN_RATIO);

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            mGlSurface_1.setZOrderMediaOverlay(true);
            mGlSurface_0.setZOrderMediaOverlay(false);

            mRlPlay.bringChildToFront(frame1);
            mRlPlay.addView(frame0);
            mRlPlay.addView(frame1);

        }


        mGlSurface_0.onResume();
        mGlSurface_1.onResume();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 添加： ");
                mGlRenderer_0.setStopByUser(false);
                mGlRenderer_1.setStopByUser(false);
            }
        }, 100);

        //把    图片始终放在view之下  才能点击
        mChangeView.bringToFront();
    }

    /**
     * Leaves edit mode: hides both edit icons, scrolls both lists to the playing event and lets
     * both scales follow playback again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            //跳转到选中的事件
            int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (indexOf >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }

        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Fills the date dialog for year and month. Each day gets a full-day DayTime; days in
     * mDayTimeList are marked and carry that list's DayTime, and the selected day is highlighted.
     */
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> calendar = DateUtils.getCalendar(year, month);
        for (int i = 0; i < calendar.size(); i++) {
            DateUtils.DateBean dateBean = calendar.get(i);

            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                boolean selected = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(selected);
                dateBean.setSign(selected);
            }

            // The day's bounds come from CalendarAdjust in milliseconds and are cut to seconds.
            Long aLong = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(aLong);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(aLong);

            DayTime dayTime = new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dateString);
            dateBean.setDayTime(dayTime);

            // 标记有录像的日期，找到后停止查找
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime2 = mDayTimeList.get(j);
                if (TextUtils.equals(dateBean.getDateString(), dayTime2.getFormatTime())) {
                    dateBean.setDayTime(dayTime2);
                    dateBean.setSign(true);
                    break;
                }
                dateBean.setSign(false);
            }
        }

        mTimeAdapter.setDates(calendar);
        mTimeAdapter.notifyDataSetChanged();
        // Months below 10 get a leading zero, so 3 shows as 03.
        mTvDateTimeSelect.setText(new StringBuilder().append(year)
                .append("-").append(month > 9 ? month : "0" + month).toString());
    }

    /**
     * Only turns landscape back to portrait; it does not close anything.
     */
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Resizes only while visible; a hidden fragment keeps its old layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isVisible)
            return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Sizes the player and both frames for the orientation. The large frame fills the width at
     * 16:9 in portrait or the whole screen in landscape, and the inset is a third of that in each
     * dimension.
     */
    protected void showPortraitOrFullScreenView(boolean showPortrait) {
        Point realSize = Utils.getRealSize(mActivity);
        //屏幕高度用于设置播放窗口大小
        int screenHeight = realSize.y;
        //屏幕宽度用于设置播放窗口大小
        int screenWidth = realSize.x;
        if (showPortrait) {
            Log.e(TAG, "showPortraitOrFullScreenView: isPortrait  height = " + screenHeight + " width= " + screenWidth);

            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);//退出全屏
            Utils.showNavigationBar(mActivity, true);
            if (mRlPlay == null)
                return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (screenWidth * SCREEN_RATIO);

            mLlContent.setVisibility(View.VISIBLE);


            mIbtnPlayScreen.setVisibility(View.VISIBLE);

            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);

            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.GONE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frame1.getLayoutParams();

            // frame0 counts as the large one only if it is wider and frame1 is not MATCH_PARENT
            // (-1); on a 2340 × 1080 landscape screen the inset becomes 780 × 360.
            if (layoutParams0.width > layoutParams1.width && layoutParams1.width != -1) {
                layoutParams0.height = (int) (screenWidth * SCREEN_RATIO);
                layoutParams0.width = screenWidth;

                layoutParams1.height = (int) (screenWidth * SCREEN_RATIO / 3);
                layoutParams1.width = screenWidth / 3;

            } else {
                layoutParams1.height = (int) (screenWidth * SCREEN_RATIO);
                layoutParams1.width = screenWidth;

                layoutParams0.height = (int) (screenWidth * SCREEN_RATIO / 3);
                layoutParams0.width = screenWidth / 3;
            }



        } else {

            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(mActivity, true);//全屏
            Utils.showNavigationBar(mActivity, false);

            if (mRlPlay == null)
                return;
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mLlContent.setVisibility(View.GONE);

            mIbtnPlayScreen.setVisibility(View.INVISIBLE);

            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.VISIBLE);
            mTvLandscapeTimeline.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frame1.getLayoutParams();

            Log.e(TAG, "showPortraitOrFullScreenView: 横屏" + layoutParams0.width + " ---- " + layoutParams1.width);
            if (layoutParams0.width > layoutParams1.width && layoutParams1.width != -1) {
                layoutParams0.height = screenHeight;
                layoutParams0.width = screenWidth;

                layoutParams1.height = screenHeight / 3;
                layoutParams1.width = screenWidth / 3;

            } else {
                layoutParams1.height = screenHeight;
                layoutParams1.width = screenWidth;

                layoutParams0.height = screenHeight / 3;
                layoutParams0.width = screenWidth / 3;
            }

        }

    }

    /**
     * 设置时间
     *
     * @param dayTime
     */
    private void setDayTime(DayTime dayTime) {
        // Shows dayTime on both scales and asks for its events only while connected; otherwise the
        // reconnect branch of onDevEvent loads it later.
        mDayTimeSelected = dayTime;

        mRecyclerTimeScaleView.setTime(dayTime.getStartTime(), mDayTimeSelected.getEndTime());
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        if(mDevice.getConnection().isConnected()){
            selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        }


        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        String time = mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L));
        mTvTime.setText(time);
    }

    /**
     * 设置 有录像的日期
     *
     * @param dayTimeList
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        // Takes the last day, which getDayTimeList always supplies, selects it and shows the whole
        // day at the two-hour scale.
        mDayTimeList = dayTimeList;
        // 直接选择最后一天
        DayTime dayTime = dayTimeList.get(dayTimeList.size() - 1);
        setDayTime(dayTime);

        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());


        mRtsLandscape.setTimeScale(TimeScale.TwoHour);
        mRtsLandscape.scrollToTimePosition(mDayTimeSelected.getStartTime());
    }

    /**
     * Merges new normal events that pass the filter into the sorted lists and adds them to both
     * scales. If it is not a refresh and nothing plays, both scales move to the latest normal
     * event.
     */
    public void addNormalEventList(List<CameraEvent> cloudEvents, boolean isToday) {
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(cloudEventsFilter);
        Collections.sort(mNormalEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mRecyclerTimeScaleView.addCameraEvent(cloudEventsFilter, null);
        mRtsLandscape.addCameraEvent(cloudEventsFilter, null);

        if (!isToday && !isStartPlay) {
            moveToFirst(mNormalEvents, false);
        }
    }


    /**
     * Same merge for alarm events; it also refreshes the count, both lists and the scales, and
     * keeps the lists on the playing event unless the user is browsing.
     */
    public void addAlarmEventList(List<CameraEvent> cloudEvents, boolean isToday) {
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(cloudEventsFilter);
        Collections.sort(mAlarmEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(null, cloudEventsFilter);
        mRtsLandscape.addCameraEvent(null, cloudEventsFilter);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();

        // A visible edit icon means the user scrolled by hand, so the lists are not moved.
        if (mIvEdit.getVisibility() != View.VISIBLE) {
            if (mPlayCameraEvent != null) {
                //跳转到选中的事件
                int indexOf = mAlarmEvents.indexOf(mPlayCameraEvent);
                if (indexOf >= 0) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                }
            }

        }

        // On a day load with nothing playing, both lists go to their first row and the scales to
        // the latest alarm.
        if (!isToday && !isStartPlay) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    /**
     * Replaces the scales' alarm events with this first page, where add methods append; the counts
     * and lists are refreshed and the empty panel depends on both raw lists.
     */
    public void setAlarmEventList(List<CameraEvent> cloudEvents, int realSource) {
        mIvFile.setEnabled(true);
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mAlarmEvents.addAll(cloudEventsFilter);
        Collections.sort(mAlarmEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.setAlarmEventList(cloudEventsFilter);
        mRtsLandscape.setAlarmEventList(cloudEventsFilter);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();


        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);

        if (!isStartPlay) {
            moveToFirst(mAlarmEvents, true);
        }

        mFlEmptyFile.setVisibility(mAlarmEventList.isEmpty() && mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Replaces the scales' normal events with the first page and always moves both scales to the
     * latest normal event, even while playing.
     */
    public void setNormalEventList(List<CameraEvent> cloudEvents, int realSource) {
        mIvFile.setEnabled(true);
        // 云存储事件过滤
        List<CameraEvent> cloudEventsFilter = new ArrayList<>();
        for (CameraEvent cameraEvent : cloudEvents) {
            if (isSelectedType(cameraEvent)) {
                cloudEventsFilter.add(cameraEvent);
            }
        }

        mNormalEvents.addAll(cloudEventsFilter);
        Collections.sort(mNormalEvents, new CloudComparator());


        mCameraEvents.addAll(cloudEventsFilter);
        Collections.sort(mCameraEvents, new CloudComparator());

        mRecyclerTimeScaleView.setNormalEventList(cloudEventsFilter);
        mRtsLandscape.setNormalEventList(cloudEventsFilter);


        moveToFirst(mNormalEvents, false);

        mFlEmptyFile.setVisibility(mNormalEventList.isEmpty() ?
                View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 判断事件类型 是否被选中的事件
     *
     * @param cameraEvent
     * @return
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        // An event passes when no type is chosen, when its type code was chosen, or when it is of
        // type Normal, so normal recordings are never filtered out.
        if (mSelectAlarmType.isEmpty()
                || mSelectAlarmType.contains(cameraEvent.getEventTypeNum()
        )
                || cameraEvent.getEventType() == EventType.Normal)
            return true;
        return false;
    }

    /**
     * 移动到最新的事件
     *
     * @param cameraEvents
     */
    public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarm) {
        // After a newest-first sort, index 0 is the latest event; alarms are shown at their start
        // and normal recordings at their end, on the six-minute scale.
        if (cameraEvents != null && cameraEvents.size() > 0) {
            CameraEvent cameraEvent = cameraEvents.get(0);
            mPreviewIndicateTime = isAlarm ? cameraEvent.getStartTime() : cameraEvent.getEndTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(mPreviewIndicateTime);

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));

            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000)));
        }
    }

    /**
     * Removes the event from the combined list and both scales; the per-type lists keep it.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }


    /**
     * Orders events newest first by start time: starts 100, 300, 200 become 300, 200, 100.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            //按照开始时间进行降序排列
            long dt1 = o1.getStartTime();
            long dt2 = o2.getStartTime();
            if (dt1 < dt2) {
                return 1;
            } else if (dt1 > dt2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Applies a decoder playback time, in seconds, to the scales and lists. It first hides the
     * loading spinner, then ignores times until an event is set and the stream gate is open.
     */
    public void drivenScrollToTimePosition(long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000
                + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") +
                " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (mPbCloudPlay != null) {
            //到播放时间时就隐藏动画
            mPbCloudPlay.setVisibility(View.INVISIBLE);
        }
        if (mPlayCameraEvent != null && isGetStartTag) {
            // Loading counts as finished only once a reported time falls inside the chosen event;
            // until then, times left over from earlier playback are ignored.
            if (beginPlay) {
                if (mPlayCameraEvent.getStartTime() <= time && mPlayCameraEvent.getEndTime() >= time) {
                    //开始播放了 就认为是业务层的载入完成
                    beginPlay = false;
                }
            }
            // When playback crosses into another alarm event, that one becomes current and the
            // lists follow it unless the user is browsing.
            CameraEvent curPlayEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, time);
            if (!beginPlay) {
                if (curPlayEvent != null && mAlarmEvents.contains(curPlayEvent)) {
                    if (mPlayCameraEvent != curPlayEvent) {
                        mPlayCameraEvent.setCurrentPlay(false);
                        mPlayCameraEvent = curPlayEvent;
                        curPlayEvent.setCurrentPlay(true);
                        mPlayCameraEvent.setPlayed(true);
                        mDataListAdapter.notifyDataSetChanged();
                        mDataListAdapterLandscape.notifyDataSetChanged();
                    }
                    if (mIvEdit.getVisibility() != View.VISIBLE) {
                        if (mPlayCameraEvent != null) {
                            int pos = mAlarmEvents.indexOf(mPlayCameraEvent);
                            if (pos >= 0) {
                                mLrLinearLayoutManager.scrollToPositionWithOffset(pos + 1, 0);
                                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(pos + 1, 0);
                            }
                        }
                    }
                }
            }
            if (!beginPlay) {
                // The position is saved and the scale moves; the labels change only while the
                // scale is still in driven mode.
                moveTime = time;
                mRecyclerTimeScaleView.drivenScrollToTimePosition(moveTime);
                if (mRecyclerTimeScaleView.isDrivenScroll()) {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(moveTime * 1000)));
                }
            }
        }
    }


    /**
     * Opens the preview-picture stream on channel 0 with videoPlay as receiver, passing the
     * current UTC second and the device time zone.
     */
    private void openRecJpeg() {
        int utcTime = (int) (System.currentTimeMillis() / 1000);
        int tzone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), utcTime, tzone, videoPlay);
    }

    private void closeRecJpeg() {
        mDevice.getConnection().closeRecJpeg(0, videoPlay);
    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * When shown and TF-capable, restarts playback at the saved position and restarts the wake-up
     * loop, which returns early for other device types.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible && mDevice.isSupportTF) {
            isResume = true;
            isGotoCut = false;
            if (mPlayCameraEvent != null && moveTime > 0) {
                startPlay(moveTime);
            }
            handleDoorbellWakeup();
            showDeviceStatus();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 800);
        }

    }

    /**
     * Playback always stops; the keep-alive loop is cancelled unless the cut screen was opened.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(isVisible && mDevice.isSupportTF){
            isResume = false;
            stopPlay();
            if (keepAliveDisposable != null && !isGotoCut) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(isVisible && mDevice.isSupportTF){
            stopPlay();
        }
    }

    /**
     * Shows both surfaces again, resumes any saved playback and reopens the preview stream that
     * onInvisible closed.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if(mGlSurface_0 != null){
            mGlSurface_0.setVisibility(View.VISIBLE);
        }
        if(mGlSurface_1 != null){
            mGlSurface_1.setVisibility(View.VISIBLE);
        }
        if (mPlayCameraEvent != null && moveTime > 0) {
            startPlay(moveTime);
        }
        if(mDevice.isSupportTF){
            openRecJpeg();
        }
    }

    /**
     * Hides both surfaces and, on TF devices, stops playback and closes the preview stream so no
     * frames arrive while hidden.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(mGlSurface_0 != null){
            mGlSurface_0.setVisibility(View.INVISIBLE);
        }
        if(mGlSurface_1 != null){
            mGlSurface_1.setVisibility(View.INVISIBLE);
        }
        if(mDevice.isSupportTF){
            stopPlay();
            closeRecJpeg();
        }
    }

    /**
     * For types 6 and 9, replaces any running loop with a new one on its own thread. It wakes the
     * device every 3 s until it works, then connects, asks for months once and sends a keep-alive
     * every 8 s until one fails.
     */
    private void handleDoorbellWakeup() {
        if (mDevice.deviceType == 6 || mDevice.deviceType==9) {//门铃
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(keepAliveTimeOutRunnable);
            // The 20 s budget is restarted so each call gets the full time before offline results
            // end the loop.
            isOfflineTimeOut = false;
            mHandler.postDelayed(keepAliveTimeOutRunnable, 20000);

            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    boolean isLowPower = false;
                    // Low-power mode is read from the device parameter only while offline; when
                    // on, no wake-up is tried and only the sleeping overlay shows.
                    if (mDevice.deviceStatus == 0) {
                        DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (devParamResult.code == 0 && devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                            LowpowerModeSettingParam devParam = (LowpowerModeSettingParam) devParamResult.devParams.get(0);
                            mDevice.lowpowerSwitch = devParam.lowpowerSwitch;
                        }
                    }
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) { //如果开启来低功耗
                        isLowPower = true;
                    }

                    showDeviceStatus();
                    // Runs while not low power, not finishing, not disposed, and either the device
                    // is not offline or the 20 s budget remains.
                    while (!isLowPower && !mActivity.isFinishing() && (mDevice.deviceStatus != 0 || !isOfflineTimeOut) && !e.isDisposed()) {
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                        SystemClock.sleep(3000);
                        QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                        if (result.getResponseCode() == 0) {
                            // Status 1 or 2 counts as online for the platform flag.
                            mDevice.deviceStatus = result.isOnline;
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        if (mDevice.deviceStatus == 1) { //Device In Working
                            mDevice.doConnect();
                            showDeviceStatus();
                            if (!mActivity.isFinishing() && !isRequestGetMonth) {
                                //请求一次月份信息
                                isRequestGetMonth = true;
                                mDevice.getConnection().getFileForMonth(0, 0);
                            }
                            while (!mActivity.isFinishing() && !e.isDisposed()) {//开始间断的KeepAlive
                                KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                                dbg.D("handleDoorbellWakeup", "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + keepAliveResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                                // A null keep-alive result does not end the inner loop; only a
                                // non-success code or disposal does.
                                if (keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                    break;
                                }
                                SystemClock.sleep(8000);
                            }
                            dbg.D("handleDoorbellWakeup", "End deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        }
                    }
                    // After the loop, the overlay is refreshed unless the subscription was
                    // disposed.
                    if (!e.isDisposed()) {//通知界面改变状态
                        showDeviceStatus();
                    }
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Updates the overlay on the UI thread: sleeping when offline with low power on, offline with
     * the offline panel otherwise, and a zoom-out hide when online.
     */
    private void showDeviceStatus() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!mActivity.isFinishing() && mDevice != null) {
                        if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) { //离线且开启了低功耗 显示休眠
                            mTvToastDoor.setText(R.string.playing_sleeping);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                            mFlDevOffline.setVisibility(View.INVISIBLE);
                        } else if (mDevice.deviceStatus == 0) { //如果是离线的 状态
                            mTvToastDoor.setText(R.string.device_offline);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                            mFlDevOffline.setVisibility(View.VISIBLE);
                        } else {
                            mFlDevOffline.setVisibility(View.INVISIBLE);
                            //播放隐藏的动画
                            if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                                return;
                            }
                            YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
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
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preview requests queue newest first and go to the device in batches of up to 10 on its own
     * looper; while the lists scroll, sending is held back.
     */
    class PreHandler extends Handler {
        LinkedList<Long> queue = new LinkedList<>();
        boolean isWait = false;
        List<Long> infos = new ArrayList<>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * 添加任务
         *
         * @param cameraEvent
         */
        public void sendGet(CameraEvent cameraEvent) {
            synchronized (this) {//避免 对象操作 的冲突
                Long time = cameraEvent.getStartTime();
                if (queue.contains(time)) {//如果已经在队列里 移除掉
                    queue.remove(time);//提升优先级
                }
                Long lastGetTime = waitGetPreMap.get(time);
                if (lastGetTime != null && System.currentTimeMillis() - lastGetTime < 7000) {//如果7秒内已经发送过了 就不再发送
                    return;
                }
                waitGetPreMap.put(time, System.currentTimeMillis());
                queue.addFirst(time);
            }
            // A short delay lets rows bound together in one layout pass collect in the queue
            // before a batch is sent.
            if (!isWait) {//如果没在等待 就发送
                sendEmptyMessageDelayed(100, 100);
            }
        }

        /**
         * 根据sendGet 的优先级规则处理图片任务列表
         *
         * @return 图片id的数组, 没有需要获取的图片时返回null
         */
        private int[] removeFirst() {
            synchronized (this) {//避免 对象操作 的冲突
                Long ids[] = null;
                infos.clear();
                int count = 0;//10个一次发送
                while (queue.size() > 0 && count < 10) {
                    Long id = queue.removeFirst();
                    //如果图片不在本地
                    String imgName = mDevice.deviceUid;
                    String localPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, imgName) + File.separator + id + ".jpg";
                    File file = new File(localPath);
                    if (!file.exists()) {
                        infos.add(id);
                    } else {
                        waitGetPreMap.remove(id);
                    }
                    count++;
                }
                if (infos.size() == 0)
                    return null;
                else {
                    ids = new Long[infos.size()];
                    infos.toArray(ids);
                    int[] array = new int[infos.size()];
                    for (int i = 0; i < infos.size(); i++) {
                        array[i] = (int) ids[i].longValue();
                    }
                    return array;
                }
            }
        }


        /**
         * Releasing the wait sends a message right away so requests queued during scrolling go
         * out.
         */
        public void setWait(boolean isWait) {
            this.isWait = isWait;
            if (!isWait) {
                sendEmptyMessage(100);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.isFinishing()) {
                return;
            }
            // Batches keep going until the queue is empty or a scroll sets the wait flag again.
            while (!isWait) {
                int[] ids = removeFirst();
                if (ids == null) {//没有内容就退出
                    break;
                }
                mDevice.getConnection().getRecJpeg(0, ids, ids.length);
            }
        }


    }

    /**
     * Shows the days of the dialog's month; tapping only selects a day, and loading waits for the
     * dialog's confirm button.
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
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            final DateUtils.DateBean dateBean = lists.get(i);
            // Days whose getMonth() returns 1 use the normal text colour, others the hint colour;
            // a selected day gets the dot background and white text.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText("" + dateBean.getWeek());
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            // Selection is single: every day is cleared before the tapped one is set and
            // remembered in selectDateBean.
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (Iterator<DateUtils.DateBean> iterator = lists.iterator(); iterator.hasNext(); ) {
                        DateUtils.DateBean bean = iterator.next();
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The header keeps showing year and month (yyyy-MM) of the tapped day.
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
            View viewHas;
            View ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }


    /**
     * One toggle button per supported type code; taps change only the dialog's working selection.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {
        @NonNull
        @Override
        public AlarmTypeAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlarmTypeAdapter.VH holder, int position) {
            // Each code gets its label text.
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
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 20:
                    holder.btn.setText(R.string.battery_low_);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;

            }

            // The buttons show the working copy, not the filter in force, so unconfirmed choices
            // are visible.
            holder.btn.setSelected(mSelectTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectTypeList.contains(type)) {
                        mSelectTypeList.remove(type);
                    } else {
                        mSelectTypeList.add(type);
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
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Portrait event list built from mAlarmEvents; rows use the time-line layout or the grid
     * layout depending on isShowTimeLine when created.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @NonNull
        @Override
        public DataListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DataListAdapter.VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long start = cameraEvent.getStartTime();
            // Length is shown as minutes'seconds": a 125 s event gives 125 / 60 = 2 and 125 % 60 =
            // 5, shown as 02'05".
            long secend = cameraEvent.getEndTime() - start;
            long minute = secend / 60;
            long seconds = secend % 60;
            String minuetFormat = String.format("%02d", minute);
            String secondsFormat = String.format("%02d", seconds);
            holder.tvDuration.setText(minuetFormat + "'" + secondsFormat + "\"");
            // Alarm events show their type name, any other event the TF record label.
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            // The shared formatter may hold the yyyy-MM-dd pattern from elsewhere, so the time
            // pattern is set again before each use.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String mDate = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L);

            holder.tvTime.setText(mDate);

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row plays that event from its start.
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            // A preview saved under the event's start time is loaded; otherwise the default image
            // shows and the time is queued for fetching, and videoPlay refreshes the list when it
            // arrives.
            String fileName = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            if (new File(fileName).exists()) {
                Glide.with(UlifeplusApp.app)
                        .load(fileName)
                        .override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new BitmapTransformation[]{new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)})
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

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                ivPlay = itemView.findViewById(R.id.iv_play);

            }
        }
    }

    /**
     * Landscape event list with the same binding as DataListAdapter but a single row layout.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @NonNull
        @Override
        public LandscapeDataListAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LandscapeDataListAdapter.VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long start = cameraEvent.getStartTime();
            long secend = cameraEvent.getEndTime() - start;
            long minute = secend / 60;
            long seconds = secend % 60;
            String minuetFormat = String.format("%02d", minute);
            String secondsFormat = String.format("%02d", seconds);
            // Same minutes'seconds format as the portrait rows.
            holder.tvDuration.setText(minuetFormat + "'" + secondsFormat + "\"");
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            // The pattern is set again here for the same reason as in the portrait rows.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String mDate = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L);

            holder.tvTime.setText(mDate);

            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            String fileName = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            // Same preview lookup and fetch queueing as the portrait rows, so a picture requested
            // by either list refreshes both.
            if (new File(fileName).exists()) {
                Glide.with(UlifeplusApp.app)
                        .load(fileName)
                        .override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new BitmapTransformation[]{new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)})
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

            public VH(View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                ivPlay = itemView.findViewById(R.id.iv);
            }
        }
    }
}
