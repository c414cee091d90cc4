/*
 * Plays one device's cloud recordings for a chosen day. When the plan query succeeds, it fetches
 * storage credentials and builds a storage client: OSSClient or AmazonS3Client, chosen by the
 * device's OSS_TYPE. With that client it signs download URLs, pages in the day's file list newest
 * first, and shows it on two timelines and two lists that are kept in step. Selecting an event
 * posts it and every newer event to a download thread, which caches each file on disk and offers
 * it to a queue. A player loop on an io thread polls that queue; both sides wait and notify on the
 * queue's monitor. The loop plays one file at a time and drives the timelines, while timers renew
 * credentials and prepend newer files.
 */
package com.zaldefen.ulifeplus.ui.play.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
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
import io.reactivex.annotations.NonNull;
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
 * Cloud playback screen with a vertical timeline. Portrait and landscape controls both exist in
 * one layout and are kept in step, so each update is applied to both sets of views.
 *
 * 实时/云存储播放
 *
 * Cloud playback timeline fragment: fetches cloud storage credentials, loads the recorded
 * event list of a day and starts playback of the selected cloud files.
 *
 * Plays, downloads, saves and deletes cloud recordings of one device. Events are listed on a
 * vertical time line and the list is refreshed with newer files.
 *
 * Cloud playback page with a vertical timeline: playback controls, the clip list
 * and the date / alarm-type filter dialog.
 *
 * 播放云存录像文件页
 */
public class LiveCloudPlayVerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";
    @BindView(R.id.rl_no_cloud)
            View mRlNoCloud;
    @BindView(R.id.tv_no_cloud)
            TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
            TextView mTvNoCloudNotice;
    @BindView(R.id.ibtn_play_back)
            ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play)
            ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_fast)
            ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_screen)
            ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_landscape_screenshot)
            ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
            ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_play_audio)
            ImageButton mIbtnPlayAudio;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    // 是否正在播放
    boolean isPlaying;
    /**
     * isPlaying is the user's play/pause state; the player loops only take the next file while it
     * is true. For the decoder path, the decode callback also drops frames when isPlaying is
     * false. isAudioPlaying gates audio in the same callback and tracks whether sound is currently
     * open.
     */
    boolean isAudioPlaying;//音频是否正在播放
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
    @BindView(R.id.tv_landscape_timeline)
            View mTvLandscapeTimeline;
    @BindView(R.id.rl_timeline_landscape)
            View mRlTimelineLandscape;
    @BindView(R.id.tv_play_delete)
            TextView mTvPlayDelete;
    //播放显示界面的半透明黑色背景view
    @BindView(R.id.v_half_black)
            View mVHalfBlack;
    @BindView(R.id.iv_file)
            ImageView mIvFile;
    @BindView(R.id.iv_back)
            ImageView mIvBackHor;
    @BindView(R.id.tv_title)
            TextView mTextTitle;
    //横屏时间线相关
    @BindView(R.id.rl_title)
            View mRlTitle;
    @BindView(R.id.tv_time)
            TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    /**
     * 编辑状态还是普通查看
     */
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime; /***当前指示时间*/
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape; /***当前指示时间*/
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView; // 竖屏时间线相关
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    /**
     * Each list adapter is wrapped in an LRecyclerViewAdapter. Throughout this class, list
     * positions are offset by one against mCameraEvents: index i of mCameraEvents is scrolled to
     * as i + 1, and setEventList scrolls to 1 to show the first item.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    //GlRender播放显示器
    @BindView(R.id.gl_surface)
            GLFrameSurface mGlSurface;
    @BindView(R.id.gl_surface_view)
            TextureView mSurfaceView;
    @BindView(R.id.pb_cloud_play)
            ProgressBar mPbCloudPlay;
    int maxDuration;
    Handler mHandler = new Handler();
    private SoundPool mSoundPool;
    private int soundCamShot;
    /**
     * Result of getCloudSetMenuInfo. getDayTimeList reads the service start time and the date life
     * from it, so it must be set before the day list is built.
     */
    CloudSetMenuInfo mCloudSetMenuInfo;
    /**
     * Handles of the background requests. onDestroyView disposes each one.
     * selectDayGetAlarmViewList and doRefresh dispose their own previous handle before starting a
     * new request.
     */
    Disposable getCloudOssInfoDisposable;
    Disposable getCloudSetMenuInfoDisposable;
    Disposable getListDisposable;
    Disposable playDisposable;
    /**
     * Pending credential renewal posted on mMainHandler. getCloudOssInfo removes it before each
     * request, so at most one renewal is scheduled.
     */
    Runnable refreshOss;
    Disposable refreshDisposable;
    /**
     * One formatter shared by the list binding, the timelines and the day views. Its pattern
     * switches between "HH:mm:ss" and "yyyy-MM-dd", so every use applies the pattern it needs
     * first.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    //时间选择控件
    Dialog mTimeDialog;
    TextView mTvDateTimeSelect;
    /**
     * True once a non-empty event list has been shown. addEventList then stops jumping the
     * timelines to the newest event when later pages arrive.
     */
    boolean isMove;
    GAudioTrack mAudioTrack;

    /**
     * Height over width for 16:9 video. It sizes the portrait player area, the same ratio as the
     * 9f / 16 in showPortraitOrFullScreenView.
     */
    protected final float SCREEN_RATIO = 0.5625f;
    CameraEvent mSelectedCameraEvent;
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;
    boolean isTimeDialogShow;
    /**
     * mDayTimeSelected is the day currently loaded. mDayTimeList holds the days the plan covers,
     * oldest first, so its last entry is today.
     */
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;

    /**
     * Year and month shown in the date dialog. The month is 1 to 12, converted from Calendar's 0
     * to 11 when the dialog opens.
     */
    int mSelectYear;
    int mSelectMonth;

    GlRenderer mGlRenderer;
    String mPlayFileCacheDir;

    DayTime mPlayDayTime;

    long cEndTime;
    long cStartTime;
    /**
     * Handshake for the decoder path. It is true when no file is decoding, so the player loop may
     * start the next one. It is set true by the finish callback and by playFileList, and false
     * just before a file starts.
     */
    boolean isAVRetPlayRecFinish;
    boolean isCloudServiceValid;
    /**
     * Set by the TextureView listener. The MediaPlayer loop starts a file only while a surface
     * exists.
     */
    boolean isSurfaceCreated;
    AlarmTypeAdapter mAlarmTypeAdapter;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;
    /**
     * Event whose file is playing or was last chosen. The play, save, delete and timeline-sync
     * code all read it, and it is only reassigned on the main thread.
     */
    CameraEvent mCameraEventSelected;
    /**
     * 下载任务的消息处理
     */
    CloudDownloadHandler mDownloadHandler;
    /**
     * Dedicated looper thread for CloudDownloadHandler. Blocking downloads and conversions run
     * here, one message at a time, and never on the main thread.
     */
    HandlerThread mDownloadHandlerThread;
    /**
     * Decoder used when isUserPlayer1 is true. It is created on the io thread inside
     * initPlayerPlay1, and takePhoto captures frames from it.
     */
    GosMediaPlayer mMediaPlayer;
    /**
     * Only one of these clients is used, chosen by mDevice.OSS_TYPE. Type 1 uses mOssClient; types
     * 2 and 3 use mS3Client.
     */
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    TimeAdapter mTimeAdapter;
    PopupWindow popupWindow;
    /**
     * 选中时间标记
     */
    DateUtils.DateBean selectDateBean;
    /**
     * Bounds, in seconds, of the day being listed. Results from a list request whose start time no
     * longer matches selectStartTime are dropped. Playback ticks move the timelines only while the
     * time falls inside these bounds.
     */
    long selectEndTime;
    //时间相关
    long selectStartTime;

    /**
     * The keep-screen-on flag is added here because this is the first hook of the fragment to run.
     * It stays on the activity window for as long as that window lives.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle extras) {
        // Only the id is read here. initEventAndData resolves it to mDevice through DeviceManager,
        // and a null device leads to the not-supported view.
        mDeviceId = extras.getString("EXTRA_DEVICE_ID");
    }

    String mDeviceId;
    Device mDevice;
    /**
     * Shared by the portrait and landscape timelines. It is called whenever either one's center
     * line moves, both for user drags and for driven scrolls from playback.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position,
                                   long currentTime, long scaleStartTime, long longScaleTimeDuration,
                                   CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ","
                    + "isSystemCurrentTime=" + isSystemCurrentTime + ","
                    + "position=" + position + ","
                    + "currentIndicateTime=" + currentTime + ","
                    + mSimpleDateFormat.format(new Date(currentTime * 1000)) + ","
                    + "scaleStartTime=" + scaleStartTime + ","
                    + "longScaleTimeDuration=" + longScaleTimeDuration + ","
                    + "normalCameraEvent=" + normalCameraEvent + ","
                    + "alarmCameraEvent=" + alarmCameraEvent);

            //指示时间
            if (fromUser) {
                // A user drag enters edit mode: driven scrolling stops and the edit icon shows.
                // While that icon is visible, drivenScrollToTimePosition no longer moves the list
                // or the indicator text, so playback does not pull the view away from the user.
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                // When the drag lands on an event, the line snaps to the event's start. For
                // example, releasing at 10:00:17 inside an event that starts at 10:00:05 shows
                // 10:00:05. Otherwise the raw time under the line is shown.
                if (normalCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentTime);
                }
                // The same steps are repeated on the landscape timeline so both stay at the same
                // time whichever orientation is showing.
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                if (normalCameraEvent != null) {
                    mRtsLandscape.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
                    mRtsLandscape.scrollToTimePosition(currentTime);
                }
            } else {
                // Driven scrolls only update the two time labels; the timelines have already
                // moved.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
            }
            // indexOf returns -1 when the event has been filtered out of mCameraEvents. The list
            // then scrolls to position 0.
            if (normalCameraEvent != null) {
                int indexOf = mCameraEvents.indexOf(normalCameraEvent);
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }
    };

    /**
     * Dragging either event list also enters edit mode, the same state a timeline drag sets.
     * Tapping the edit icon calls exitEdit to leave it.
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
     * Passed unchanged to SaveVideoActivityCM when opening the save page.
     */
    boolean isSupportRecord = true;
    /**
     * Message code for the once-a-second playback tick on mMainHandler. The MediaPlayer path posts
     * the literal 100, which equals this value.
     */
    final int PLAY_TIME = 100;
    //播放时每秒根据播放进度同步时间轴
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Tick for the MediaPlayer path. It converts the player position to a timeline time
            // and then re-posts itself one second later. Once the player stops playing, no new
            // tick is posted, and the chain ends until something sends the code again.
            if (msg.what == PLAY_TIME) {
                if (mCameraEventSelected == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    // Time = event start + whole seconds played + 1. For example, with an event
                    // starting at second 1000 and position 4500 ms, the time is 1000 + 4 + 1 =
                    // 1005.
                    long time = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1L;
                    dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss")
                            + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                    if (selectStartTime <= time && selectEndTime >= time) {
                        drivenScrollToTimePosition(time);
                    }
                    // Existing ticks are removed first, so repeated sends from seeks and file
                    // starts leave only one pending tick.
                    removeMessages(PLAY_TIME);
                    sendEmptyMessageDelayed(PLAY_TIME, 1000L);
                }
            }
        }
    };
    /**
     * Alarm types applied to what is displayed and what is downloaded. An empty list means all
     * types. It changes only when the filter dialog's confirm button copies mSelectedTypeList into
     * it.
     */
    List<Integer> mSelectedAlarmType = new ArrayList<>();
    //已下载待播放的云录像events
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * CloudDownloadHandler pauses once the ready queue holds 30 events, the same value as this
     * constant. The queue's monitor is the lock that the download thread and the player loop wait
     * on and notify through.
     */
    final int MAX_DOWNLOAD_SIZE = 30;
    final int SIZE = 300;
    final String SORT = "desc";
    /**
     * cameraEventList holds every event of the loaded day with a supported type, kept newest
     * first; playback and saving walk it. mCameraEvents is the subset passing the alarm-type
     * filter, and it backs both lists and the timelines.
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    /**
     * True while a full day list is being paged in. doRefresh does nothing while it is set, and a
     * refresh that returns during a new load is ignored.
     */
    boolean isRequestCouldList = true;
    //播放通道类型，player1使用GlRender，player2使用TextureView
    /**
     * 是否是播放器1
     */
    boolean isUserPlayer1 = true;
    /**
     * 播放器2
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 是否播放完成了
     */
    boolean isPlayCompletion = true;
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * The user's audio choice from the audio button. playFileList and startPlay reopen sound only
     * while it is true, so pausing and resuming playback keeps the mute state.
     */
    boolean handleOpenAudio = true;
    /**
     * Time of the last snapshot tap, in milliseconds. A second tap within 100 ms is refused.
     */
    long captureTime = 0L;
    /**
     * 刻度模式
     *
     * 是否显示时间线提示色块
     */
    boolean isShowTimeLine = true;//是否显示时刻模式
    /**
     * Alarm-type codes this device can produce, built from its capabilities. Files of any other
     * type are skipped when lists are loaded. The filter dialog offers exactly these codes,
     * labelled by AlarmTypeAdapter.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    /**
     * 被选中的要显示的警报警告类型
     */
    List<Integer> mSelectedTypeList = new ArrayList<>();

    @Override
    protected void initEventAndData() {
        //判断管理存储权限
        verifyStoragePermissions();
        // The player area is sized from the real screen width. For example, 1080 px × 0.5625 gives
        // 607 px, a 16:9 box.
        Point point = Utils.getRealSize(mActivity);
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

        // The shutter sound is loaded once here and played on each decoder snapshot. onDestroy
        // stops and releases the pool.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
        // Codes are appended in a fixed order, and this order is the button order in the filter
        // dialog. Device types 6 and 9 add further codes regardless of capability flags.
        mSupportTypeList = new ArrayList<>();
        if (null != mDevice) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
            //根据设备支持的报警功能，生成支持的报警类型列表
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
        }
        // Only the device owner gets the delete action.
        mTvPlayDelete.setVisibility(mDevice != null && mDevice.isOwn ? View.VISIBLE : View.GONE);
        // Start in the portrait layout: the title bar and all landscape-only controls stay hidden
        // until showPortraitOrFullScreenView switches them.
        mRlTitle.setVisibility(View.INVISIBLE);
        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);
        // Shows a count of 0 until the first page arrives.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        // Portrait and landscape lists get separate managers and adapters over the same
        // mCameraEvents, so every data change must notify both.
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        mLrDataList.setOnScrollListener(onScrollListener);

        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        // The list/timeline toggle stays disabled until setEventList has shown a first page.
        mIvFile.setEnabled(false);

        // Only cloud-capable devices get the player, download thread and platform callback. The
        // order matters: init must create the download handler and player loop before
        // getCloudSetMenuInfo can lead to a list load that calls mDownloadHandler.reset.
        if (mDevice != null && mDevice.isSuportCloud) {
            PlatModule.getModule().addCallback(this);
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

    private void initCloudEventAndData() {
        final LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Chooses the render target. The decoder path draws YUV frames through a GL renderer on
        // mGlSurface. The other path hands a Surface from the TextureView to MediaPlayer. Only the
        // chosen view is made visible.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            // GlRenderer renders through OpenGL ES 2, so the context version must be set before
            // setRenderer.
            mGlSurface.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurface);
            mGlSurface.setRenderer(mGlRenderer);


            mGlSurface.setEnableZoom(true);

            //设置GlSurface手势事件监听
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // onDown returns true so the gesture detector keeps tracking the touch;
                    // without it, single-tap confirmations would not arrive.
                    return true;
                }

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Returning false from onFling leaves fling handling to the surface's own zoom
                    // support.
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

        //设置事件类型颜色
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        // Colors are assigned per event type before any events are handed to the timelines, which
        // draw event blocks in these colors.
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));
        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        // Only the portrait timeline gets the timed refresh, so newer files are fetched once per
        // refresh period, not twice.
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
        // Each timed refresh prepends files recorded since the newest loaded event. It is skipped
        // until the plan's days and a selected day exist. selectDayGetAlarmViewList restarts the
        // timer after every full load.
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (null == mDayTimeList || null == mDayTimeSelected) return;
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                doRefresh();
            }
        });

        // The landscape timeline shares the indicate listener but has no refresh of its own.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        // In landscape with the timeline panel open, a tap only closes that panel and leaves the
        // overlay unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            return true;
        }
        // The half-black overlay toggles: visible becomes invisible and anything else becomes
        // visible.
        int defaultDisplay = View.VISIBLE;
        if (mVHalfBlack.getVisibility() == defaultDisplay) {
            defaultDisplay = View.INVISIBLE;
        }

        // bringToFront keeps the overlay above the video surface, which is drawn in the same
        // container.
        mVHalfBlack.bringToFront();
        mVHalfBlack.setVisibility(defaultDisplay);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(defaultDisplay);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the title bar always stays hidden; only the overlay toggles.
            mRlTitle.bringToFront();
            mRlTitle.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        PlatResult.PlatCmd platCmd = platResult.getPlatCmd();
        int responseCode = platResult.getResponseCode();
        switch (platCmd) {

            case queryOrder:
                if (0 == responseCode) {
                    //查询结果
                    QueryOrderResult queryOrderResult = (QueryOrderResult) platResult;
                    String status = queryOrderResult.status;
                    "1".equals(status);
                }
                break;
            case paymentFree:
                if (0 == responseCode) {
                    platResult.getResponseCode();
                }
                break;
            default:
                break;
        }
    }

    public void init() {
        // Downloaded files are cached per user and device. getCameraEventCacheDir adds a folder
        // for each day below this path.
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);

        // Only one player loop is started, for the path chosen by isUserPlayer1. Both loops
        // consume downloadedPlayCameraEventQueue.
        if (isUserPlayer1) {
            initPlayerPlay1();
        }else {
            initPlayerPlay2();
        }

        // The download thread is started last, after the player loop exists to consume what it
        // produces.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    void initPlayerPlay1() {
        // The whole player lives in this Observable on Schedulers.io. The subscribe method blocks
        // in a loop until the activity finishes or the disposable is disposed, then releases the
        // decoder. Nothing observes its single emission.
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                // The decoder is created on the io thread that runs the loop. getPort is called
                // before any other setup.
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);
                // Decoded output arrives here off the main thread. YUV frames go straight to the
                // GL renderer and audio to the GAudioTrack. Each is dropped while its play flag is
                // false, so pausing does not stop decoding itself.
                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] data, int length, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
                            if (mGlRenderer != null) {
                                mGlRenderer.update(buffer, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (null != mAudioTrack) {
                                try {
                                    mAudioTrack.write(data, length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, final long data, long flag) {
                        switch (recEventType) {
                            // data is the playback offset in seconds inside the current file. It
                            // is added to the selected event's start on the UI thread to move the
                            // timelines.
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                                if (null != mActivity && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null == mCameraEventSelected) {
                                                return;
                                            }
                                            long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            // Times outside the loaded day are ignored, so a file
                                            // that runs past midnight does not scroll the timeline
                                            // off its range.
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;
                            case AVRetPlayRecFinish:
                                //一个文件播放结束
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + data + ",flag=" + flag);
                                // The flag is set before notifying so the woken player loop sees
                                // the file as finished and can poll the next one.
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

            // Callbacks are detached before stopping, so no frame or time callback arrives after
            // release.
            void releaseMediaPlayer() {
                if (null != mMediaPlayer) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                createMediaPlayer();
                // Each pass either starts one ready file or waits on the queue monitor. Notifies
                // come from a download offer, a finished file, CloudDownloadHandler.reset or the
                // size cap. Dispose and activity finish are noticed only when the loop is awake.
                while (null != mActivity && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    // All three must hold: a file is ready, the user is playing, and the previous
                    // file has finished. A file is never cut off by the next one.
                    if (!downloadedPlayCameraEventQueue.isEmpty()
                            && isPlaying
                            && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (null != cameraEvent) {
                            String filePath = ((CloudPlayInfo) cameraEvent.getObj()).getFilePath();
                            File file = new File(filePath);
                            if (file.exists()) {
                                // The decoder is stopped and restarted before every file so the
                                // next startDecH264 begins from a clean state.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);
                                if (null != mActivity) {
                                    // Selection state belongs to the main thread. The previous
                                    // event loses its current-play mark, the new one is marked
                                    // played and current, and both lists redraw.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (null != mCameraEventSelected) {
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
                                // Cleared before startDecH264 so that only this file's finish
                                // callback can release the loop.
                                isAVRetPlayRecFinish = false;
                                mMediaPlayer.startDecH264(filePath, false, 10);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (null != mActivity) {
                                            // Wait for this file to end; the finish callback or
                                            // reset wakes the loop. The continue then re-checks
                                            // every condition.
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                            }
                        }
                    }
                    // No file could be started, for example the queue was empty, playback was
                    // paused, or a polled file was missing. Sleep until the next notify.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after the loop exits, so the decoder is released on the same io
                // thread that created it.
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    void initPlayerPlay2() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {

            void createMediaPlayer() {
                // The Surface only exists after the TextureView becomes available. Its arrival
                // notifies the queue so a loop that was waiting for it can start a file.
                mSurfaceView.setKeepScreenOn(true);
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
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
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Returning false means the SurfaceTexture is not released here. The loop
                        // will not start another file until a new surface is created.
                        isSurfaceCreated = false;
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });

                // The rewind and fast buttons pause before seekTo. Playback and the timeline tick
                // restart here, after the seek lands.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(100);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Marks the file as done before notifying, so the woken loop may prepare
                        // the next one.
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

            // Pending ticks are removed before release, so a tick never queries a released player.
            void releaseMediaPlayer() {
                mMainHandler.removeMessages(100);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();

                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // The same handshake as the decoder loop, with isPlayCompletion in place of
                    // the finish flag, plus the surface check.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying
                            && isPlayCompletion && isSurfaceCreated) {
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();

                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // This path plays the ".mp4" that CloudDownloadHandler converts next
                            // to each raw download. An event whose mp4 is missing is skipped.
                            String recPath = cloudPlayInfo.getFilePath() + ".mp4";
                            if (new File(recPath).exists()) {
                                try {
                                    // The player is reset before each source change, since
                                    // MediaPlayer accepts setDataSource only in its idle state.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(recPath);
                                    mediaPlayer.prepare();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // A file that fails to prepare is skipped, and the loop moves
                                    // on to the next ready event.
                                    continue;
                                }
                                // Duration of the prepared file in milliseconds.
                                maxDuration = mediaPlayer.getDuration();

                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                                dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            mCameraEventSelected = cameraEvent;
                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();
                                            // The list follows playback only outside edit mode;
                                            // while the user is browsing, their scroll position is
                                            // kept.
                                            if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
                                                int index = mCameraEvents.indexOf(mCameraEventSelected);
                                                if (index >= 0) {
                                                    mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                                                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                                                }
                                            }
                                        }
                                    });
                                }

                                // Cleared before start so only this file's completion callback
                                // releases the loop.
                                isPlayCompletion = false;
                                mediaPlayer.start();
                                // A fresh tick chain starts for the new file.
                                mMainHandler.removeMessages(100);
                                mMainHandler.sendEmptyMessage(100);

                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // After the wait, the loop re-checks everything. A wake-up caused
                                // by a new download, while this file still plays, just falls
                                // through to another wait.
                                continue;
                            }
                        }
                    }
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Fetches one event's raw file to its cache path and returns whether that path exists
     * afterwards. A file cached earlier counts as success without a request. After an IOException
     * the result is false unless the file was already there.
     */
    private boolean download(final CameraEvent cameraEvent) {
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        File localFile = new File(cloudPlayInfo.getFilePath());
        String path = cloudPlayInfo.getUrl();
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            // Locking on the file's own CloudPlayInfo lock means the download thread and the save
            // action never fetch the same file at once. The second caller finds the file already
            // present.
            synchronized (cloudPlayInfo.lock) {
                if (!localFile.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + path);
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    byte[] buf = new byte[1024];
                    int len = -1;

                    // Data goes to a ".temp" file and is renamed only when complete. The exists
                    // checks in the player loops and in this method therefore never see a partial
                    // download.
                    File tempFile = new File(cloudPlayInfo.getFilePath() + ".temp");
                    fos = new FileOutputStream(tempFile);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    fos = null;

                    conn.disconnect();
                    tempFile.renameTo(localFile);
                }
            }
            /**
             * 记录录像文件的准确时间
             */
            mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
            // This uses its own full-date formatter, so the shared formatter keeps its pattern.
            SimpleDateFormat recTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, " + "mCameraEventRecTime=, " + mCameraEventRecTime + "," + recTimeFormat.format(new Date(mCameraEventRecTime * 1000)));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // A failed rename also yields false here.
        return localFile.exists();
    }

    /**
     * Re-signs the video and thumbnail URLs of every loaded event with the current client. Called
     * after each credential renewal, because URLs signed with old credentials can stop working.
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

    public void getCloudSetMenuInfo() {
        showLoaing();
        // The plan query runs on an io thread. Its result decides between showing the
        // not-purchased or expired state and going on to credentials and the day list.
        getCloudSetMenuInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> e) throws Exception {
                e.onNext(PlatModule.getModule().getCloudSetMenuInfo(mDeviceId));
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(PlatResult platResult) throws Exception {
                        // Results arriving after the activity finished are ignored.
                        if (mActivity == null || mActivity.isFinishing()) {
                            return;
                        }

                        GetCloudSetMenuInfoResult getCloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) platResult;
                        int responseCode = getCloudSetMenuInfoResult.getResponseCode();

                        if (responseCode == 0) {
                            mCloudSetMenuInfo = getCloudSetMenuInfoResult.data;
                            // A usable plan needs a positive date life and non-empty start and
                            // expiry strings. Otherwise the generic error toast is shown and
                            // nothing further loads.
                            if (mCloudSetMenuInfo != null
                                    && mCloudSetMenuInfo.getDateLife() > 0
                                    && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime())
                                    && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {

                                // Status "0" only shows the expiry dialog; the service is still
                                // treated as valid and recordings still load.
                                if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                                    noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                                } else {
                                    noCloudStorageNotice(100, 0);
                                }
                                isCloudServiceValid = true;
                                // The day list must exist before getCloudOssInfo(false), whose
                                // success handler selects its last entry, which is today.
                                List dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                                setDayTimeListView(dayTimeList);
                                getCloudOssInfo(false);
                            } else {
                                showToast(mActivity.getString(R.string.error_code_80001));
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                            clearData();
                            // Code 1200 is shown with the expiration tip and 1204 with the
                            // not-purchased panel. Any other code is shown in a toast.
                            if (responseCode == 1200) {
                                noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                            } else if (responseCode == 1204) {
                                noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
                            } else {
                                String tipMsg = mActivity.getString(R.string.get_cloudinfo_failed);
                                showToast(tipMsg + responseCode);
                            }
                        }
                    }
                });
    }

    // Sorts events by start time, newest first
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            // Descending by start time; equal starts compare as 0. Index 0 is therefore always the
            // newest event, which doRefresh relies on.
            return  o1.getStartTime() < o2.getStartTime() ? 1 : (o1.getStartTime() > o2.getStartTime() ? -1 : 0);
        }
    }

    public void getCloudOssInfo(final boolean isRefresh) {
        // A manual or renewal request cancels the renewal that is still pending, so renewals never
        // stack.
        mMainHandler.removeCallbacks(refreshOss);
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PlatResult> e) throws Exception {

                if (mDevice.OSS_TYPE == 2) {
                    e.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));

                } else if(mDevice.OSS_TYPE == 1) {
                    e.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));

                } else if(mDevice.OSS_TYPE == 3){
                    e.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                }
                // For an OSS_TYPE other than 1, 2 or 3, nothing is emitted and the consumer never
                // runs.
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<PlatResult>() {
                    @Override
                    public void accept(@NonNull PlatResult result) throws Exception {
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        dismissLoading();
                        OssInfo ossAwsInfo = null;
                        // Stays -1 unless a known OSS_TYPE supplied a result, so an unmatched case
                        // goes to the failure toast.
                        int responseCode = -1;

                        if (mDevice.OSS_TYPE == 2) {
                            GetCloudAwsInfoResult getAwsInfoResult = (GetCloudAwsInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }else if (mDevice.OSS_TYPE == 1){
                            GetCloudOssInfoResult getAwsInfoResult = (GetCloudOssInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }else if (mDevice.OSS_TYPE == 3){
                            GetCloudLianTongInfoResult getAwsInfoResult = (GetCloudLianTongInfoResult) result;
                            responseCode = getAwsInfoResult.getResponseCode();
                            ossAwsInfo = getAwsInfoResult.data;
                        }
                        dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossAwsInfo);
                        // A client is built only with a zero code and non-null credential data.
                        // Otherwise a toast shows the code and no renewal is scheduled.
                        if (responseCode == 0 && ossAwsInfo != null) {

                            if (mDevice.OSS_TYPE == 2) {
                                // Temporary session credentials: key, secret and token. The region
                                // comes from the AwsInfo endpoint.
                                BasicSessionCredentials cred = new BasicSessionCredentials(ossAwsInfo.getKey(), ossAwsInfo.getSecret(), ossAwsInfo.getToken());
                                mS3Client = new AmazonS3Client(cred);
                                mS3Client.setRegion(Region.getRegion(((AwsInfo) ossAwsInfo).endPoint));
                                updateOssData();
                                // The first load selects today. The day list is requested only
                                // after a client exists, so the URLs signed for each file are
                                // valid. Renewals skip this and only re-sign.
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            } else if (mDevice.OSS_TYPE == 1) {

                                // Alibaba OSS client with 10 s connect and socket timeouts, at
                                // most 5 parallel requests and 5 retries.
                                OSSLog.disableLog();
                                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossAwsInfo.getKey(), ossAwsInfo.getSecret(), ossAwsInfo.getToken());

                                ClientConfiguration conf = new ClientConfiguration();
                                conf.setConnectionTimeout(10 * 1000);    // 连接超时
                                conf.setSocketTimeout(10 * 1000);        // socket超时
                                conf.setMaxConcurrentRequest(5);        // 最大并发请求数
                                conf.setMaxErrorRetry(5);               // 失败后最大重试次数
                                mOssClient = new OSSClient(mActivity.getApplicationContext(), ossAwsInfo.getEndPoint(), credentialProvider, conf);

                                updateOssData();
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            } else if (mDevice.OSS_TYPE == 3) {
                                // Type 3 also uses an AmazonS3Client, built by Utils, so
                                // getCloudFileUrl signs its URLs the same way as for type 2.
                                mS3Client = Utils.getLianTongOssClient(ossAwsInfo);
                                updateOssData();
                                if (!isRefresh) {
                                    setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                                }
                            }
                            // refresh the credentials before they expire, at least 3 minutes apart
                            long duration = ossAwsInfo.getDurationSeconds() * 1000 * 5 / 6;
                            // Renewal fires at five sixths of the credential lifetime, but never
                            // sooner than 3 minutes. For example, 3600 s gives 3,000,000 ms (50
                            // min). 120 s gives 100,000 ms, which is raised to 180,000 ms.
                            duration = duration < 3 * 60 * 1000 ? 3 * 60 * 1000 : duration;
                            // The runnable is stored in refreshOss so the next request can remove
                            // it.
                            mMainHandler.postDelayed(refreshOss = new Runnable() {
                                @Override
                                public void run() {
                                    getCloudOssInfo(true);
                                }
                            }, duration);
                        } else {
                            dismissLoading();
                            showToast(mActivity.getResources().getString(R.string.get_oss_failed) + "," + responseCode);
                        }
                    }
                });
    }

    public void selectDayGetAlarmViewList(final long startTime, final long endTime) {
        // Changing day stops all queued downloads and empties the ready queue before the old list
        // is cleared, so files of the previous day are not played.
        mDownloadHandler.reset();

        // A still-running page loop for another day is disposed, and its UI posts then drop
        // themselves via the isDisposed check.
        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        cameraEventList.clear();
        selectStartTime = startTime;
        selectEndTime = endTime;
        // Blocks doRefresh until this load finishes.
        isRequestCouldList = true;
        showLoaing();
        // Pages through the day's file list on an io thread. Each page is converted to events and
        // posted to the main thread. The final result code is emitted when a request fails or a
        // page comes back empty.
        getListDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> e) throws Exception {
                GetCloudPlayFileListResult result;
                int resultCode = 0;
                int pageNum = 1;
                final int pageSize = 300;
                List<CloudPlayInfo> oneList = null;
                // request page by page until an empty page or an error
                while (!e.isDisposed()) {
                    // 300 files per page, newest first ("desc"), within startTime and endTime in
                    // seconds.
                    result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, pageSize, pageNum, "desc");

                    dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime
                            + ",code=" + result.getResponseCode() + ",requestPageNum=" + pageNum + "," + result.getData());
                    // A failing page stops the loop. Its code reaches the consumer, which shows a
                    // toast.
                    if (result.getResponseCode() != 0) {
                        resultCode = result.getResponseCode();
                        break;
                    }
                    oneList = result.getData();
                    final List<CameraEvent> cameraEvents = new ArrayList<>();
                    for (int i = 0; oneList != null && i < oneList.size(); i++) {
                        CloudPlayInfo fileInfo = oneList.get(i);
                        // Types the device cannot produce are dropped before any URL is signed.
                        if (mSupportTypeList.contains(fileInfo.getAlarmType())) {
                            String url = getCloudFileUrl(fileInfo.getKey(), fileInfo.getBucket());
                            String picUrl = getCloudFileUrl(fileInfo.getPicKey(), fileInfo.getBucket());
                            // Each file is cached as its start time inside the day's folder. For
                            // example, an event starting at second 1000 of a day maps to
                            // ".../<yyyy-MM-dd>/1000".
                            fileInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + fileInfo.getStartTime());
                            fileInfo.setUrl(url);
                            fileInfo.setPicUrl(picUrl);
                            AlarmVideoEvent cameraEvent = new AlarmVideoEvent(fileInfo.getStartTime(), fileInfo.getEndTime(), fileInfo.getAlarmType());
                            cameraEvent.setObj(fileInfo);
                            cameraEvents.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                    if (mActivity != null) {
                        // The first page replaces the lists. Later pages append. An empty final
                        // page still posts, but adds nothing.
                        if (pageNum == 1) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A day switch changes selectStartTime, so a page of the old
                                    // day arriving late is dropped.
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        dismissLoading();
                                        cameraEventList.clear();
                                        Collections.sort(cameraEvents, new CloudComparator());
                                        cameraEventList.addAll(cameraEvents);

                                        // A new day starts with no event selected; playback
                                        // restarts only on user action.
                                        mCameraEventSelected = null;
                                        setEventList(cameraEvents, 0);
                                    }
                                }
                            });
                        } else {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (selectStartTime == startTime && !e.isDisposed()) {
                                        // Each page is sorted on its own and the whole list is
                                        // sorted again. Pages are requested newest first, so
                                        // cameraEventList stays newest first.
                                        Collections.sort(cameraEvents, new CloudComparator());

                                        cameraEventList.addAll(cameraEvents);
                                        Collections.sort(cameraEventList, new CloudComparator());

                                        addEventList(cameraEvents);

                                        // Older pages join playback only if the download handler
                                        // has handled a message since its last reset, which means
                                        // the user has started playback on this day.
                                        if (!mDownloadHandler.isReset) {
                                            // The page is walked from its end, so its oldest file
                                            // is posted first.
                                            for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                                CameraEvent cameraEvent = cameraEvents.get(i);
                                                // Any pending message with the same start-time code
                                                // is removed first, so one file is never queued
                                                // twice. The code is the start time in seconds
                                                // narrowed to int, used only as a message key.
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
                    // An empty or missing page marks the end of the day's files.
                    if (oneList == null || oneList.size() == 0) {
                        break;
                    }
                    pageNum++;
                }

                // The short pause lets the posted UI runnables run before the consumer reports
                // completion and starts the timed refresh.
                SystemClock.sleep(500);
                e.onNext(resultCode);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer code) throws Exception {
                        // Cleared before the activity check, so refreshes are allowed again even
                        // if the view is going away.
                        isRequestCouldList = false;
                        dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                        if (mActivity == null || mActivity.isFinishing())
                            return;
                        dismissLoading();
                        // The empty-file panel is shown only after a complete load, never after a
                        // failure.
                        if (code != 0) {
                            showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                        } else {
                            loadEventListFinish();
                        }
                        // The refresh timer is restarted after every full load, so refreshes
                        // resume from the new day.
                        if (null != mRecyclerTimeScaleView) {
                            mRecyclerTimeScaleView.startTimedRefresh();
                        }
                    }
                });
    }

    /**
     * Builds one DayTime per day the plan keeps, from the service start day up to the day
     * containing currentTime. It is capped at date life + 1 days and sorted oldest first.
     */
    private List<DayTime> getDayTimeList(long currentTime) {
        List<DayTime> dayTimes = new ArrayList<DayTime>();

        mSimpleDateFormat.applyPattern("yyyy-MM-dd");

        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);

        // Formatting to "yyyy-MM-dd" and parsing back truncates both times to the start of their
        // local day, in seconds.
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000;

        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        // Number of calendar days from the service start to today, inclusive.
        int days = (int) (currentDayStartTime - serviceDayStartTime) / (24 * 60 * 60) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        long dayStartTime = 0;

        // For example, if the service started 10 days ago, days = 11. With a date life of 7,
        // min(11, 8) = 8 entries are built: today and the 7 days before.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            dayStartTime = currentDayStartTime - i * 24 * 60 * 60;
            dayTimes.add(new DayTime(dayStartTime, dayStartTime + 24 * 3600, mSimpleDateFormat.format(dayStartTime * 1000)));
        }

        // Sorted ascending, so index size - 1 is today, which getCloudOssInfo selects first.
        Collections.sort(dayTimes, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime lhs, DayTime rhs) {
                return Long.valueOf(lhs.getStartTime()).compareTo(rhs.getStartTime());
            }
        });

        return dayTimes;
    }

    /**
     * Starts playback at an event. It opens sound if the user wants it, resets the download thread
     * and the ready queue, then posts downloads for this event and every newer one. The player
     * loop consumes them in posting order.
     */
    public void playFileList(final CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        // Audio is opened only when the user has not muted it.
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
        // For the MediaPlayer path, the current file is stopped and the completion flag set, so
        // the loop may start the new event as soon as it is ready.
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        // reset clears older downloads and wakes the loop, so nothing from the previous selection
        // plays after this one.
        mDownloadHandler.reset();

        // Marking the decoder as finished lets the loop start the new file without waiting for the
        // old file's finish callback.
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // With no free space, the method returns after the reset, leaving playback with an empty
        // queue.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), 0);
            return;
        }

        // queue downloads from the selected event back to the start of the list
        for (int i = cameraEventList.indexOf(cameraEvent); i >= 0; i--) {
            // cameraEventList is newest first, so counting the index down from the selected event
            // to 0 posts events in time order. For example, selecting index 3 posts 3, 2, 1, 0. An
            // event missing from the list gives index -1 and posts nothing.
            CameraEvent cameraEvent1 = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            message.what = (int) cameraEvent1.getStartTime();
            message.obj = cameraEvent1;
            mDownloadHandler.sendMessage(message);
        }
    }

    /**
     * Fetches one page of files newer than what is loaded, then prepends them to the lists. Any
     * earlier refresh still running is disposed first.
     */
    void doRefresh() {
        // No refresh while a full day load is running; that load will contain the newest files
        // anyway.
        if (isRequestCouldList) return;

        Disposable disposable = refreshDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        // Index 0 is the newest event, so the request starts at its end time. An empty day asks
        // from the start of the day.
        long startTime = cameraEventList.isEmpty() ? selectStartTime : cameraEventList.get(0).getEndTime();
        long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {
                // Only one page of up to 300 files is requested. Each call asks only for files
                // since the last refresh.
                GetCloudPlayFileListResult fileListResult =
                        PlatModule.getModule().getPlayFileListByPage(mDeviceId,
                                startTime, endTime, 300, 1, "desc");
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime +
                        ",code=" + fileListResult.getResponseCode() + ",requestPageNum=" + 1 + ","
                        + fileListResult.getData());
                List<CameraEvent> events = new ArrayList<>();
                if (fileListResult.getResponseCode() == 0) {
                    List<CloudPlayInfo> fileList = fileListResult.getData();
                    if (fileList != null) {
                        for (int i = 0; i < fileList.size(); i++) {
                            CloudPlayInfo cloudPlayInfo = fileList.get(i);
                            if (!mSupportTypeList.contains(cloudPlayInfo.getAlarmType())) {
                                continue;
                            }
                            String url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                            String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                            // The cache folder is derived from the request's start time, which for
                            // a non-empty day is the end time of the newest loaded event.
                            cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                            cloudPlayInfo.setUrl(url);
                            cloudPlayInfo.setPicUrl(picUrl);
                            AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                            cameraEvent.setObj(cloudPlayInfo);
                            events.add(cameraEvent);
                            dbg.D(Tag, cameraEvent.toString());
                        }
                    }
                }
                e.onNext(events);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<CameraEvent>>() {
                    @Override
                    public void accept(List<CameraEvent> cameraEvents) throws Exception {
                        dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEvents);

                        // A result for a day that is no longer selected is dropped.
                        if (selectEndTime == endTime) {
                            // A full load that started after this request will already include
                            // these files, so they are not added twice.
                            if (!isRequestCouldList) {
                                Collections.sort(cameraEvents, new CloudComparator());
                                // New files are merged and the whole list re-sorted, keeping
                                // cameraEventList newest first.
                                cameraEventList.addAll(cameraEvents);
                                Collections.sort(cameraEventList, new CloudComparator());
                                addRefreshEventList(cameraEvents);

                                // Newer files are posted oldest first, so they play in time order
                                // after the current queue, but only while playback has been
                                // started on this day.
                                if (!mDownloadHandler.isReset) {
                                    for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                        CameraEvent cameraEvent = cameraEvents.get(i);
                                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                        Message msg = mDownloadHandler.obtainMessage();
                                        msg.obj = cameraEvent;
                                        msg.what = (int) cameraEvent.getStartTime();
                                        mDownloadHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Saves the selected event as an mp4 in the user's record folder. The raw file is fetched or
     * reused on an io thread. A dedicated GosMediaPlayer then re-records it to saveDir, and the
     * finish callback announces the result and releases that player.
     */
    void download() {
        if (mCameraEventSelected != null) {
            CameraEvent cameraEvent = mCameraEventSelected;
            // The file name comes from getSaveName, using the event's duration in seconds.
            String saveDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";
            // A separate decoder is used so that saving does not disturb the player loop's
            // mMediaPlayer.
            GosMediaPlayer mediaPlayer = new GosMediaPlayer();
            mediaPlayer.getPort();
            mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param1, long param2) {
                    dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + param1 + ";flag=" + param2);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            // After a successful download the temporary player is scanned and
                            // released here, when recording finishes. If the mActivity check
                            // fails, the release code is not reached.
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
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
                    }
                }
            });

            // download blocks on network I/O, so it runs on Schedulers.io. The result maps to 0
            // for success and -1 for failure.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    e.onNext(download(cameraEvent) ? 0 : -1);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer code) throws Exception {
                            // On -1 the temporary player is released here without being started.
                            if (code == -1) {
                                showToast(R.string.message_save_failed);
                                mediaPlayer.stop();
                                mediaPlayer.releasePort();
                                return;
                            }

                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // The recording target must be set before decoding starts. The raw
                            // cached file is then decoded straight into the mp4 at saveDir.
                            mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                            mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(), false, 0);
                            mediaPlayer.start(0);
                        }
                    });
        } else {
            showToast(R.string.sure_download_file);
        }
    }

    /**
     * Builds the save name. For example, with a duration of 30 s the name is "CLOUD-" + device
     * name + the start time formatted as "-HHmmss-MM-dd-yyyy" + "-30S". Without a device, the
     * old_device string replaces the name.
     */
    String getSaveName(long startTime, long dur) {
        return "CLOUD-" + (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device))
                + DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) + "-" + dur + "S";
    }

    String getCloudFileUrl(String keyUrl, String mBucket) {
        // Signs a GET URL for one storage object with the client matching OSS_TYPE. It returns
        // null when signing fails, when the type-1 client does not exist yet, or for any other
        // type.
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    // OSS URLs are signed for 30 × 24 × 3600 = 2,592,000 seconds.
                    return mOssClient.presignConstrainedObjectURL(mBucket, keyUrl, 30 * 24 * 3600L);//30days
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET);
                Date expiration = new Date();
                long msec = expiration.getTime();
                // S3-style URLs expire one hour after now: 1000 × 60 × 60 = 3,600,000 ms. The
                // credential renewal re-signs them through updateOssData.
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url generated");
                return url.toString();
            } catch (com.amazonaws.AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(mBucket, keyUrl)
                        .withMethod(HttpMethod.GET);
                Date expiration = new Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60;
                expiration.setTime(msec);
                generatePresignedUrlRequest.setExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url generated");
                return url.toString();
            } catch (com.amazonaws.AmazonServiceException e) {
                System.err.println(e.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + e.getErrorMessage());
            }
        }
        // Callers store null URLs as they are. For a null video URL, download hits an exception
        // and reports failure.
        return null;
    }

    String getCameraEventCacheDir(long curTime) {
        // A local formatter is used here because this is also called from io threads, where the
        // shared formatter must not be touched.
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dir = targetFormat.format(new Date(curTime * 1000));
        dir = mPlayFileCacheDir + File.separator + dir;
        File file = new File(dir);
        // The day folder is created on first use, so the downloads that follow can write into it
        // directly.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return dir;
    }

    void showLongToast(CharSequence charSequence) {
        if (mActivity == null) return;
        ToastUtil.showToast(mActivity, charSequence, Toast.LENGTH_LONG);
    }

    public boolean startPlay() {
        // Resumes only when something is selected and playback is paused. The return value tells
        // the caller whether anything was done.
        boolean flag = mCameraEventSelected != null && !isPlaying;
        if (flag) {
            if (isUserPlayer1) {
                if (handleOpenAudio && !isAudioPlaying) {
                    try {
                        mAudioTrack.play();
                        isAudioPlaying = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The decoder path restarts the chain from the selected event. Files already
                // cached are reused, because download skips existing files.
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

                // The MediaPlayer path resumes the file it has prepared instead of requeueing, and
                // restarts the tick chain.
                if (!mediaPlayer.isPlaying()) {
                    isPlaying = true;
                    mIbtnPlay.setSelected(true);
                    mediaPlayer.start();
                    mMainHandler.sendEmptyMessage(100);
                }
            }

        }
        return flag;
    }

    boolean stopPlay() {
        // Pauses only when something is selected and playing; otherwise the call has no effect.
        boolean flag = mCameraEventSelected != null && isPlaying;
        if (flag) {
            // For the decoder path, clearing the flags is what pauses. The decode callback drops
            // frames and audio, and the player loop stops taking new files.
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
                // The MediaPlayer path pauses the player itself. Any exception from an unprepared
                // player is caught and printed.
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
                isPlaying = false;
            }
            mIbtnPlay.setSelected(false);
        }
        return flag;
    }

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
            // handleOpenAudio records the user's choice even when audio was already open, so the
            // next playback start honours it.
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    // On the MediaPlayer path, opening audio also calls start, which resumes a
                    // paused file.
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        }
    }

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
                    // The MediaPlayer path mutes by volume instead of pausing, so video keeps
                    // playing silently.
                    mediaPlayer.setVolume(0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        }
    }

    void takePhoto() {
        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        // The capture writes a file, so it runs on its own thread. The media scan runs only if the
        // activity is still alive.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                if (mActivity != null && !mActivity.isFinishing()) {
                    FileUtils.scanFile(mActivity, picPath);
                }
            }
        }).start();
        // The path toast is shown right away, before the capture thread has finished writing.
        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    void startSaveVideoPage(CameraEvent cameraEvent) {
        // Only events still in cameraEventList can be saved; a null or removed event shows the
        // no-data toast.
        if (cameraEvent != null && cameraEventList.contains(cameraEvent)) {
            dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
            // cameraEventList is newest first, so walking the index down from curIndex visits
            // newer files in time order.
            int curIndex = cameraEventList.indexOf(cameraEvent);
            List<CloudPlayInfo> fileList = new ArrayList<>();
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Collect the following files that continue without a gap
            for (int i = curIndex; i >= 0; i--) {
                cameraEvent = cameraEventList.get(i);
                if (i == curIndex) {
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    fileList.add(cloudPlayInfo);
                    endTime = cloudPlayInfo.getEndTime();
                } else {
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    long dif = cloudPlayInfo.getStartTime() - endTime;
                    // A newer file joins only if it starts at, or one second after, the end of the
                    // previous one. For example, a file ending at 10:00:30 is joined by one
                    // starting at 10:00:31, but not by one starting at 10:05:00, where the walk
                    // stops.
                    if ((dif == 0) || (dif == 1)) {
                        fileList.add(cloudPlayInfo);
                        endTime = cloudPlayInfo.getEndTime();
                    } else {
                        break;
                    }
                }
            }

            // The joined files travel to the save page as a Gson JSON array, along with the first
            // start and the last end time.
            String cloudPlayInfo = new Gson().toJson(fileList);
            String saveFilePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            SaveVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, startTime, 0L, endTime, cloudPlayInfo, isSupportRecord, saveFilePath);
        } else {
            showToast(mActivity.getString(R.string.no_video_data));
        }
    }

    void delete() {
        if (mCameraEventSelected != null) {
            CameraEvent cameraEvent = mCameraEventSelected;
            // Deletion is confirmed by a dialog; the cancel listener does nothing.
            Utils.showDialog(mActivity, mActivity.getString(R.string.delete_video), mActivity.getString(R.string.cancel),
                    mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                                @Override
                                public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                    // The server deletes by the video's storage key, sent as a
                                    // one-item list.
                                    String picUrl = ((CloudPlayInfo) cameraEvent.getObj()).getKey();
                                    List<String> picUrlList = new ArrayList<>();
                                    picUrlList.add(picUrl);
                                    e.onNext(PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, picUrlList));
                                    e.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io()).subscribe(new Consumer<ClearMutipleCloudResult>() {
                                @Override
                                public void accept(ClearMutipleCloudResult clearMutipleCloudResult) throws Exception {
                                    if (mActivity == null) return;
                                    if (clearMutipleCloudResult.getResponseCode() == 0) {
                                        // On success the event leaves both the full list and the
                                        // display views, and any pending download for it is
                                        // removed.
                                        cameraEventList.remove(cameraEvent);
                                        mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                        deleteCameraEvent(cameraEvent);
                                    } else {
                                        showToast(mActivity.getString(R.string.delete_failed) + "，" + clearMutipleCloudResult.getResponseCode());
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks and the credential renewal are dropped first, so neither runs against a
        // destroyed view.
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
        // Disposing the player stream does not wake its loop. The reset below notifies the queue
        // so the loop can see the disposal and release its player.
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }


        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }


        try {

            // reset drops pending downloads and wakes every thread waiting on the queue. The
            // download thread's looper is quit after that.
            mDownloadHandler.reset();
            // 终止子线程
            mDownloadHandlerThread.quit();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {


            // Playback flags are cleared before the renderer and audio track are released.
            stopPlay();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // The renderer is released before the audio track; each step is guarded on its own so one
        // failure does not skip the next.
        if (mGlRenderer != null) {
            mGlRenderer.release();
        }
        try{


            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try{



            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onResume() {
        super.onResume();

                  // Coming back to the fragment resumes playback if an event was selected and
                  // paused.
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
        // Leaving the screen pauses playback; onResume or onVisible resumes it.
        stopPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shutter sound pool is released only when the fragment itself is destroyed.
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }


        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    protected void onVisible() {

        super.onVisible();

        // Only the surface of the active playback path is shown again.
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }


        startPlay();

    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The active surface is hidden and playback paused while the fragment is not visible.
        if (isUserPlayer1 ) {
            mGlSurface.setVisibility(View.INVISIBLE);
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }



        stopPlay();


    }


    public void onBackPressed() {

        int screenOrientation= getResources().getConfiguration().orientation;


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-lays out the screen for the new orientation. The activity must handle the orientation
        // change itself for this callback to run.
        super.onConfigurationChanged(newConfig);


        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
        }
    }

    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131364291, 2131364285, 2131362510, 2131362907, 2131362516, 2131362763, 2131364402, 2131364286, 2131364287,
            2131362820, 2131362818, 2131362807, 2131362808, 2131362898, 2131362901, 2131364357, 2131364359})
    public void onClick(View view) {
        // One handler serves paired portrait and landscape controls, so each action behaves the
        // same from either set.
        switch (view.getId()) {
            case R.id.ibtn_play_back:
            case R.id.ibtn_landscape_back:
                // Rewind and fast are only implemented for the MediaPlayer path; the decoder path
                // just shows a toast.
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Rewind jumps 3 s back, but not before 0. For example, at 2,000 ms it
                        // seeks to 0. The seek listener restarts playback.
                        int time = mediaPlayer.getCurrentPosition() - 3000;
                        time = Math.max(time, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
            case R.id.ibtn_play_fast:
            case R.id.ibtn_landscape_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Fast jumps 3 s ahead, capped at the duration. For example, at 9,000 ms
                        // in a 10,000 ms file it seeks to 10,000.
                        int max = mediaPlayer.getDuration();
                        int time = mediaPlayer.getCurrentPosition() + 3000;
                        time = Math.min(time, max);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
            case R.id.ibtn_play:
                // The play button toggles on the isPlaying flag.
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                // The free-space check runs before any download is started.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                download();
                break;
            case R.id.ibtn_play_audio:
                // The audio button toggles the stored choice and swaps its icon to match.
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }


                break;
            case R.id.ibtn_play_screen:
                // Rotating is requested from the activity. The layout change itself happens in
                // onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖向
                }
                else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Snapshots need active playback and free space.
                if (!isPlaying) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                // A second tap within 100 ms shows the too-frequent toast and restarts the window.
                if (System.currentTimeMillis() - captureTime < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, 0);
                    captureTime = System.currentTimeMillis();
                    return;
                }
                //用户解码
                if (isUserPlayer1) {
                    // The decoder path captures from the decoder and plays the shutter sound.
                    takePhoto();
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    captureTime = System.currentTimeMillis();
                } else {
                    // The MediaPlayer path copies the TextureView at the video's own size and
                    // writes it as PNG on a background thread. PNG ignores the quality value of
                    // 90.
                    final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                    final int height = mediaPlayer.getVideoHeight();//视频高
                    int width = mediaPlayer.getVideoWidth();//视频宽
                    //获取TextureView的展示的图片
                    final Bitmap bitmap = mSurfaceView.getBitmap(width, height);
                    //保存图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File mSnapshotFile;
                            try {
                                FileOutputStream fos;
                                mSnapshotFile = new File(picPath);
                                // An existing file at the snapshot path is deleted before writing.
                                if (mSnapshotFile.exists()) {
                                    mSnapshotFile.delete();
                                } else {
                                    mSnapshotFile.createNewFile();
                                }

                                fos = new FileOutputStream(mSnapshotFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                                fos.flush();
                                fos.close();
                                bitmap.recycle();

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(getString(R.string.save_pic_path) + picPath);
                                    }
                                });

                                if (mActivity != null && !mActivity.isFinishing())
                                    FileUtils.scanFile(mActivity, picPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    captureTime = System.currentTimeMillis();
                }
                break;
            case R.id.iv_select_tf:
                // This cast assumes the host activity is LiveCloudTFActivity.
                LiveCloudTFActivity liveCloudTFActivity = (LiveCloudTFActivity) mActivity;
                liveCloudTFActivity.switchFragment(2);
                break;
            case R.id.iv_back:
                //那只有在在全屏状态下才处理
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖向
                }
                break;
            case R.id.iv_setting:
                //跳转到设备设置界面
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
            case R.id.tv_landscape_timeline://全屏时-时间轴出现
                // Opening the landscape timeline panel hides the title bar and overlay, which a
                // later surface tap would otherwise toggle.
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_file:
                // Edit mode is left first, so the rebuilt list starts at the playing event.
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                //切换视频列表和时间轴
                if (isShowTimeLine) {//时间轴显示时-切换到列表时
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;

                    // A new adapter is set because DataListAdapter picks its item layout from
                    // isShowTimeLine when views are created. Reusing the old adapter would keep
                    // the old layout. The manager is stored in mLrLinearLayoutManager, which
                    // GridLayoutManager extends, so the scroll calls elsewhere still work.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                    mLrLinearLayoutManager = gridLayoutManager;
                    mLrDataList.setLayoutManager(gridLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mCameraEventSelected != null) {
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                } else {
                    // Switching back to the timeline fades it in and rebuilds the list with a
                    // linear manager and a fresh adapter, for the same layout reason.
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
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }

                break;
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), 0);
                    return;
                }
                // The save range starts from the normal-type event under the portrait timeline's
                // center line.
                long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                startSaveVideoPage(cameraEvent);
                break;
            case R.id.tv_play_delete:
                delete();
                break;
            case R.id.iv_filter:
                // The dialog opens only after a day has been selected and while no other copy is
                // showing.
                if (mDayTimeSelected != null) {
                    if (!isTimeDialogShow) {//如果时间还没有显示
                        isTimeDialogShow = true;

                        // The dialog is rebuilt on every open. Month, day and type selections are
                        // working copies that count only when confirmed.
                        mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                        //填充对话框的布局
                        View inflate = View.inflate(mActivity, R.layout.layout_time_select, null);
                        //将布局设置给Dialog
                        mTimeDialog.setContentView(inflate);
                        Window window = mTimeDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);//设置对话框位置
                        window.setWindowAnimations(R.style.anim_menu_bottombar);//设置窗口弹出动画
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // The calendar opens on the month of the selected day.
                        Calendar mInstance = Calendar.getInstance();
                        if (mDayTimeSelected != null) {
                            long selectTimeStamp = mDayTimeSelected.getStartTime() * 1000L;
                            mInstance.setTimeInMillis(selectTimeStamp);
                        }
                        mSelectYear = mInstance.get(Calendar.YEAR);
                        mSelectMonth = mInstance.get(Calendar.MONTH) + 1;//0-11


                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);

                        mTvDateTimeSelect = (TextView) inflate.findViewById(R.id.tv_data_time_select);
                        RecyclerView rvTimeList = (RecyclerView) inflate.findViewById(R.id.rv_time_list);
                        rvTimeList.setLayoutManager(gridLayoutManager);
                        mTimeAdapter = new TimeAdapter(mActivity);
                        rvTimeList.setAdapter(mTimeAdapter);

                        //设置要显示的时间
                        setSelectMonthTime(mSelectYear, mSelectMonth);

                        //设置月份---上一个月
                        inflate.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //---------设置月份------------
                                if (mSelectMonth - 1 < 1) {
                                    // Stepping back from January goes to December of the previous
                                    // year.
                                    mSelectMonth = 12;
                                    mSelectYear -= 1;
                                } else {
                                    mSelectMonth -= 1;
                                }
                                setSelectMonthTime(mSelectYear, mSelectMonth);
                            }
                        });
                        //设置月份---下一个月
                        inflate.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stepping forward from December goes to January of the next year.
                                if (mSelectMonth + 1 > 12) {
                                    mSelectMonth = 1;
                                    mSelectYear += 1;
                                } else {
                                    mSelectMonth += 1;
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
                                // Confirming commits the working type selection, empties the
                                // display, leaves edit mode and reloads a day. The day is the one
                                // tapped in the calendar, or the current day if none was tapped.
                                mTimeDialog.dismiss();
                                if (!mSelectedAlarmType.isEmpty()) {
                                    mSelectedAlarmType.clear();
                                }
                                // mSelectedAlarmType is replaced by the dialog's working list, so
                                // an empty working list means all types again.
                                mSelectedAlarmType.addAll(mSelectedTypeList);
                                // The display is cleared here because setDayTime starts an
                                // asynchronous load that repopulates it.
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
                                // Any dismissal, confirm or cancel, forgets the tapped day and
                                // allows the dialog to open again.
                                selectDateBean = null;
                                isTimeDialogShow = false;
                            }
                        });

                        // The working list starts as a copy of the committed filter each time the
                        // dialog opens.
                        if (!mSelectedTypeList.isEmpty()) {
                            mSelectedTypeList.clear();
                        }
                        mSelectedTypeList.addAll(mSelectedAlarmType);
                        //加载类型
                        RecyclerView recyclerTypeView = (RecyclerView) inflate.findViewById(R.id.rv_type_list);
                        int itemDecorationHeight = Utils.dp2px(mActivity, 50);
                        ViewGroup.LayoutParams layoutParams = recyclerTypeView.getLayoutParams();
                        layoutParams = recyclerTypeView.getLayoutParams();
                        // The type grid is 3 columns of 50 dp rows. For example, 7 types give 7 /
                        // 3 = 2 rows plus 1 for the remainder, so 150 dp.
                        layoutParams.height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemDecorationHeight;
                        recyclerTypeView.setLayoutManager(new GridLayoutManager(mActivity, 3));
                        mAlarmTypeAdapter = new AlarmTypeAdapter();
                        recyclerTypeView.setAdapter(mAlarmTypeAdapter);

                        //显示选择
                        mTimeDialog.show();
                    }
                }
                break;

            case R.id.iv_edit:
            case R.id.iv_edit_landscape:
                exitEdit();
                break;
            case R.id.tv_sell:
            case R.id.tv_sell_1:
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
        }
    }

    /**
     * Leaves edit mode: hides both edit icons, scrolls both lists back to the playing event, and
     * lets playback drive both timelines again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mCameraEventSelected != null) {
            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Portrait restores the 16:9 player and the content area below it. Landscape makes the player
     * fill the screen, hides the content area and shows the landscape-only controls.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point point = Utils.getRealSize(mActivity);
            if (mRlPlay == null)
                return;
            // For example, a 1080 px wide screen gives 1080 × 9 / 16 = 607 px.
            mRlPlay.getLayoutParams().height = (int) (point.x * 9f / 16);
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
            if (mRlPlay == null)
                return;

            // In landscape the player takes the full height.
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
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            DateUtils.DateBean dateBean = lists.get(i);

            // Cells whose getMonth() is 1 get the normal text color; all others use the hint
            // color.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText("" + dateBean.getWeek());
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            // The selected cell's text turns white. This must come after the color set above,
            // which it overrides.
            if (dateBean.isSelected())
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));

            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every cell is cleared before the tapped one is marked. The
                    // tapped DateBean is kept for the confirm button.
                    for (DateUtils.DateBean bean : lists) {
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The header keeps showing year and month (yyyy-MM) of the tapped day.
                    mTvDateTimeSelect.setText(dateBean.getDateString().substring(0, 7));
                    TimeAdapter.this.notifyDataSetChanged();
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

            public ViewHolder(View v) {
                super(v);
                tv = (TextView) v.findViewById(R.id.item_number);
                viewHas = v.findViewById(R.id.view_has);
                ll = v.findViewById(R.id.ll);
            }
        }
    }

    private void setSelectMonthTime(int y, int m) {
        // 重新装填日期时间
        List<DateUtils.DateBean> datas = DateUtils.getCalendar(y, m);

        // Fills each day cell of the month: it marks the loaded day as selected, attaches that
        // day's bounds, and substitutes the plan's own DayTime where the day is in mDayTimeList.
        for (int i = 0; i < datas.size(); i++) {
            DateUtils.DateBean dateBean = datas.get(i);

            // 日期时间
            String dateString = dateBean.getDateString();
            // Only the day currently loaded starts selected.
            if (mDayTimeSelected != null) {
                boolean isSelected = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(isSelected);
                dateBean.setSign(isSelected);
            }

            // 获取开始、结束时间时间戳
            long timeLong = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            // Day bounds come back in milliseconds and are stored in seconds, the unit DayTime
            // uses everywhere else.
            Long zeroTime = CalendarAdjust.getDailyStartTime(timeLong);
            Long endTime = CalendarAdjust.getDailyEndTime(timeLong);
            DayTime dayTime = new DayTime(zeroTime / 1000L, endTime / 1000L, dateString);
            dateBean.setDayTime(dayTime);

            int j = 0;
            // 判断该日期是否有录像，有则显示标记点
            while (mDayTimeList != null && j < mDayTimeList.size()) {
                // The marker ends true only for dates found in mDayTimeList; each non-matching
                // entry resets it before a match breaks the loop. If mDayTimeList is null, the
                // marker from the selection check is kept.
                DayTime time = mDayTimeList.get(j);
                if (TextUtils.equals(dateBean.getDateString(), time.getFormatTime())) {
                    dateBean.setDayTime(time);
                    dateBean.setSign(true);
                    break;
                } else {
                    dateBean.setSign(false);
                }
                j++;
            }

        }
        mTimeAdapter.setDates(datas);
        mTimeAdapter.notifyDataSetChanged();
        // The month is zero-padded, for example month 3 shows as y + "-03" and month 11 as y +
        // "-11".
        mTvDateTimeSelect.setText(y + "-" + (m > 9 ? m : ("0" + m)));
    }

    /**
     * 清除上次选中的日期数据信息 重置相关状态和恢复默认值
     */
    void clearData() {
        // Resets everything tied to a loaded day. isRequestCouldList is set true so that no timed
        // refresh runs without a day.
        mDayTimeSelected = null;
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = 0;
        selectEndTime = 0;
        mCameraEventSelected = null;
        isRequestCouldList = true;
    }

    /**
     * Stores the plan's days, which the calendar dialog and the timed refresh read.
     */
    void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
    }

    /**
     * 设置一天 修改日期相关视图
     */
    void setDayTime(DayTime dayTime) {
        // Sets both timelines to the day's range, starts loading its files, and shows its date in
        // the header.
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());

        // The list load is started before the header update. selectDayGetAlarmViewList is
        // asynchronous, so the header is set immediately anyway.
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        // 设置当前选中的年月日
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    /**
     * 添加数据
     */
    void addEventList(List<CameraEvent> array) {
        // Appends a later page, which holds older files, to the display after filtering it by
        // alarm type.
        List<CameraEvent> cameraEvents = new ArrayList<>();
        for (CameraEvent cameraEvent : array) {
            if (isSelectedType(cameraEvent)) {
                cameraEvents.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(cameraEvents);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEvents, null);
        mRtsLandscape.addCameraEvent(cameraEvents, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        // The timelines jump to the newest event only until a non-empty page has been shown.
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    void loadEventListFinish() {
        // The empty panel reflects the filtered display list, not the full day list.
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void addRefreshEventList(List<CameraEvent> array) {
        // Newer files from a refresh go to the front of mCameraEvents, keeping the display newest
        // first.
        List<CameraEvent> cameraEvents = new ArrayList<>();
        for (CameraEvent cameraEvent : array) {
            if (isSelectedType(cameraEvent)) {
                cameraEvents.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(0, cameraEvents);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEvents, null);
        mRtsLandscape.addCameraEvent(cameraEvents, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    boolean isSelectedType(CameraEvent cameraEvent) {
        // An empty filter accepts every type.
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    public void setEventList(List<CameraEvent> cameraEvents, int count) {
        // Replaces the display with a day's first page. It enables the list toggle and scrolls
        // both lists to their first item, position 1 due to the adapter offset.
        mIvFile.setEnabled(true);
        mCameraEvents.clear();
        List<CameraEvent> events = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEvents) {
            if (isSelectedType(cameraEvent)) {
                events.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(events);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(events, null);
        mRtsLandscape.setEventList(events, null);
        mDataListAdapter.notifyDataSetChanged();
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
        // isMove becomes true only when something was shown, so addEventList can still jump to the
        // first non-empty page later.
        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }

    public void moveToFirst(List<CameraEvent> cameraEvents) {
        // The first entry is the newest event. Both timelines switch to the six-minute scale,
        // resume driven scrolling and center on its start.
        if (cameraEvents != null && cameraEvents.size() > 0) {
            long startTime = cameraEvents.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(startTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));

            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(startTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));
        }
    }

    @Override
    protected void lazyLoadData() {

    }

    public void showCameraEventThumbnail(CameraEvent camEvent) {
    }

    public void deleteCameraEvent(CameraEvent cameraEvent) {
        // Only the display lists and timelines are changed here; callers remove the event from
        // cameraEventList themselves.
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * 云存储提示
     */
    public void noCloudStorageNotice(int state, int titleId) {
        // State 100 hides both notices. 101 keeps them hidden and shows a dialog, which includes
        // an order button only for the device owner. 102 shows the no-cloud and not-purchased
        // panels. Other values change nothing.
        if (state == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (state == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            // 只显示对话框，设备主人可前往订购
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean whetherVisible = device != null && device.isOwn;
            DialogUtil.createDialog(mActivity, -1, titleId, false,
                    whetherVisible ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, -1, null, whetherVisible ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                        }
                    });
        } else if (state == 102) {
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetConnectChanged(int status) {
    }

    /**
     * @param second 当前滑动时间戳（秒）
     */
    public void drivenScrollToTimePosition(long second) {

        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + second + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" +
                DateUtils.stampToDate(second * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" +
                DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        // The first tick of a file hides the loading spinner.
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(second);
        mRtsLandscape.drivenScrollToTimePosition(second);
        // Outside edit mode the labels and both lists follow playback; in edit mode only the
        // timelines move.
        if (mCameraEventSelected != null && !(mIvEdit.getVisibility() == View.VISIBLE)) {
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(second * 1000)));
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(second * 1000)));

            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    }

    /**
     * Downloads on its own looper thread, one message per event. For the MediaPlayer path it also
     * converts each file to mp4. Results are offered to downloadedPlayCameraEventQueue, and the
     * handler blocks while 30 files are waiting.
     */
    class CloudDownloadHandler extends Handler {

        /**
         * True after reset until the next message is handled. While set, page loads and refreshes
         * do not post downloads, and an in-flight download does not offer its result.
         */
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Called from the main thread. It removes pending downloads, raises the flag, empties the
         * ready queue, and wakes every waiter: both a player loop and a download blocked at the
         * size cap.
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
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if (cameraEvent == null) return;
            // Handling any message counts as active playback, which lets later pages and refreshes
            // post downloads.
            isReset = false;

            long stTime = cameraEvent.getStartTime();
            cameraEvent.getEndTime();
            // Events filtered out by alarm type are neither downloaded nor played.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);
                // The MediaPlayer path cannot play the raw file, so a throwaway decoder re-records
                // it to filePath + ".mp4" on this thread.
                if (!isUserPlayer1 && download) {
                    // The semaphore starts at 0, so acquire blocks until the record-finish
                    // callback releases it. Conversions therefore run one at a time, and each
                    // finishes before the event is offered.
                    Semaphore semaphore = new Semaphore(0);
                    GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long l, long l1) {
                            dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + l +";flag="+l1);
                            switch (recEventType) {
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                            }
                        }
                    });
                    CloudPlayInfo playInfo = (CloudPlayInfo) cameraEvent.getObj();
                    String saveDir = playInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true, saveDir,
                            0, -1);
                    mediaPlayer.startDecH264(playInfo.getFilePath(), false, 0);
                    mediaPlayer.start(0);
                    try {
                        // An interrupt ends the wait early; the event is still offered below.
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }
                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(stTime * 1000, "yyyy-MM-dd HH:mm:ss"));
                synchronized (downloadedPlayCameraEventQueue) {
                    // A reset that happened during the download or conversion discards the result,
                    // so events of an old selection never reach the player.
                    if (!isReset) {
                        if (download) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        // At 30 ready files the download thread waits until a player loop, a reset
                        // or another notify wakes it. No further files are fetched until then.
                        if (downloadedPlayCameraEventQueue.size() >= 30) {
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

    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // The item layout depends on the current list mode, which is why the mode switch
            // installs a new adapter.
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            CameraEvent cameraEvent = mCameraEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            // Duration label in minutes and seconds. For example, 125 s gives min 2 and second 5,
            // shown as 02'05".
            long duration = et - st;
            long min = duration / 60;
            long second = duration % 60;
            String s = String.format("%02d", min);
            String s1 = String.format("%02d", second);
            holder.tvDuration.setText(s + "'" + s1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String format = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000);
            holder.tvTime.setText(format);
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            //setPic
            CloudPlayInfo info = (CloudPlayInfo) cameraEvent.getObj();
            // The thumbnail loads from the signed picture URL at 400 × 200 with rounded corners.
            // The placeholder image covers both loading and a failed or null URL.
            Glide.with(UlifeplusApp.app).load(info.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an item moves the current-play mark to this event and starts
                    // playback from it. Both timelines then move to its start and leave edit mode.
                    if (mCameraEventSelected != null) mCameraEventSelected.setCurrentPlay(false);
                    mCameraEventSelected = cameraEvent;

                    //走云存播放逻辑
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);

                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());

                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTime.setText(format);

                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format1 = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTimeLandscape.setText(format1);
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
            public VH(View itemView) {
                super(itemView);

                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                //播放暂停图标
                iv = itemView.findViewById(R.id.iv);
            }

            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;
        }
    }

    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // Positions map to mSupportTypeList, so the buttons follow its order; a code with no
            // branch here keeps the layout's text.
            Integer type = mSupportTypeList.get(position);
            int _type = type;
            if (_type == 0) holder.btn.setText(R.string.tf_record);
            else if (_type == 65) holder.btn.setText(R.string.cry_s_alarm);
            else if (_type == 7) holder.btn.setText(R.string.temp_alarm);
            else if (_type == 4) holder.btn.setText(R.string.audio_det);
            else if (_type == 1) holder.btn.setText(R.string.motion_det);
            else if (_type == 2) holder.btn.setText(R.string.human_move);
            else if (_type == 12) holder.btn.setText(R.string.visit_come);
            else if (_type == 13) holder.btn.setText(R.string.iot_alarm_door_break_select);
            else if (_type == 20) holder.btn.setText(R.string.battery_low_);
            else if (_type == 66) holder.btn.setText(R.string.alarm_type_pir_video_motion);


            holder.btn.setSelected(mSelectedTypeList.contains(type));

            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is an Integer, so remove(Object) removes the value. An int would call
                    // remove(int) and remove by index.
                    if (mSelectedTypeList.contains(type)) mSelectedTypeList.remove(type);
                    else mSelectedTypeList.add(type);
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder {

            public VH(View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }

            Button btn;
        }
    }

    /**
     * 横屏dataListadapter
     */

    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {

            // Landscape items always use one layout; the list mode toggle affects only the
            // portrait list.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {

            // Binding mirrors the portrait adapter over the same mCameraEvents, so both lists
            // always show the same events.
            CameraEvent cameraEvent = mCameraEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            long duration = et - st;
            long min = duration / 60;
            long second = duration % 60;
            String s = String.format("%02d", min);
            String s1 = String.format("%02d", second);
            holder.tvDuration.setText(s + "'" + s1 + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            String format = mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000);
            holder.tvTime.setText(format);
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            //setPic
            CloudPlayInfo info = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app).load(info.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default).into(holder.ivPreview);

            // Taps do the same as in the portrait list: select, start playback from this event,
            // and move both timelines to it.
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCameraEventSelected != null) mCameraEventSelected.setCurrentPlay(false);
                    mCameraEventSelected = cameraEvent;
                    mCameraEventSelected.setPlayed(true);
                    mCameraEventSelected.setCurrentPlay(true);
                    mDataListAdapter.notifyDataSetChanged();
                    playFileList(mCameraEventSelected);
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTime.setText(format);

                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();

                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    String format1 = mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000));
                    mTvIndicateTimeLandscape.setText(format1);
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
            public VH(View itemView) {
                super(itemView);

                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                //播放暂停图标
                iv = itemView.findViewById(R.id.iv);

            }

            View llContain;
            ImageView ivPreview;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;
            ImageView iv;
        }
    }

}
