package com.zaldefen.ulifeplus.ui.play.live2;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alibaba.sdk.android.oss.OSSClient;
import com.amazonaws.services.s3.AmazonS3Client;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 云播放 版本2（竖向时间刻度）
 */
public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;

    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;

    @BindView(R.id.ibtn_doubble_show)
    ImageButton mIbtnDoubleShow;

    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;

    @BindView(R.id.view_double_change)
    View mChangeView;// 双画面切换view
    @BindView(R.id.frame0)
    FrameLayout frame0;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;

    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.tv_play_download)
    TextView mTvPlayDownload;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;

    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;// 空事件
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;// 未出售
    @BindView(R.id.tv_no_cloud)
    TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
    TextView mTvNoCloudNotice;
    @BindView(R.id.iv_file)
    ImageView mIvFile;

    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;

    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;

    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;

    long cStartTime;// 当前播放cameraNormalEvent开始时间
    long cEndTime;// 当前播放cameraNormalEvent结束时间
    /**
     * The 9f makes this float division. Written as 9 / 16 it would be integer division and give 0.
     */
    protected final float SCREEN_RATIO = 9f / 16;

    Device mDevice;//  设备实体
    String mDeviceId;  // 设备ID

    Disposable getCloudSetMenuInfoDisposable;
    CloudSetMenuInfo mCloudSetMenuInfo;  // 云服务设置

    Disposable getListDisposable;// 获取云资源表

    Disposable getCloudOssInfoDisposable;// 获取云配置

    boolean isCloudServiceValid;// 云服务是否有效
    boolean isSurfaceCreated= false;
    AmazonS3Client mS3Client;
    OSSClient mOssClient;

    int mSelectYear;
    int mSelectMonth;
    private long autoBackPlayTime = -1;

    DateUtils.DateBean selectDateBean;

    boolean isTimeDialogShow;// 时间选择对话框是否显示
    PopupWindow popupWindow;
    Dialog mTimeDialog;
    TextView mTvDateTimeSelect;// 当前选择年月
    private boolean isAutoSelected = false;

    Disposable refreshDisposable;
    Runnable refreshOss;

    Disposable playDisposable;// 播放cameraNormalEvent
    CameraEvent mCameraEventSelected;// 当前播放中的事件
    CameraEvent mSelectedCameraEvent;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;
    long selectStartTime;// 当前播放cameraNormalEvent的开始时间
    long selectEndTime;// 当前播放cameraNormalEvent的结束时间
    Handler mHandler = new Handler();

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must only be used from one
     * thread. It formats in the device's default time zone.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the dragging state matters here. Once the user touches the ruler, the edit
            // icons in both orientations are shown.
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);
//            newState=0（SCROLL_STATE_IDLE）时，是停止滑动。数值=1（SCROLL_STATE_DRAGGING）时，是拖动，
//            即手指放在屏幕上但还没有拖动，数值=2（SCROLL_STATE_SETTLING）时，是手指抬起后
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {// 滚动屏幕过程中，此时mIvEdit置于可见状态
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

    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        /**
         * 内部时间刻度标尺的OnTimeIndicateListener，
         * 这个回调是指示器指示回来的
         */
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            // currentIndicateTime and the event times are in seconds, so they are multiplied by
            // 1000L to get the milliseconds Date expects. The L keeps the product a long.
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime+","+ mSimpleDateFormat.format(new Date(currentIndicateTime*1000L)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            if (fromUser) {// 手动滑动

                // Stop the playback-driven scrolling while the user drags, so the ruler does not
                // pull back to the playing position under the finger.
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                // When the indicator lands inside a recorded event, both rulers snap to that
                // event's start rather than to the exact dragged time.
                if (normalCameraEvent != null) {
                    // 如果当前指示时间刚好在normalCameraEvent时间范围内，则滚动到该事件的开始时间
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    // The formatter is a shared field, so its pattern is set again before every
                    // use here.
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentIndicateTime);
                }

                // The landscape ruler gets the same treatment so both orientations show the same
                // time.
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                if (normalCameraEvent != null) {
                    // 如果当前指示时间刚好在normalCameraEvent时间范围内，则滚动到该事件的开始时间
                    mRtsLandscape.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                    mRtsLandscape.scrollToTimePosition(currentIndicateTime);
                }
            } else {// 非手动滑动
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
            }

            if (normalCameraEvent != null) {
                // indexOf returns -1 when the event is not in mCameraEvents, which makes the
                // scroll target 0, the top of the list.
                final int position1 = mCameraEvents.indexOf(normalCameraEvent);
                // The position is offset by one because the list adapter puts a header row before
                // the first event.
                mLrLinearLayoutManager.scrollToPositionWithOffset(position1 + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(position1 + 1, 0);
            }
        }
    };

    int maxDuration;
    GlRenderer mGlRenderer;
    GLDoubleFrameSurface mGlSurface, mGlSurface_0;
    GLDoubleFrameSurface mGlSurfaceTemp;
    GlRenderer mGlRenderer0;
    GAudioTrack mAudioTrack, mAudioTrack0;
    GosMediaPlayer mMediaPlayer;
    GosMediaPlayer mMediaPlayer0;

    boolean isSupportRecord = true;

    final int PLAY_TIME = 100;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. The
     * play-time ticks are therefore handled on that thread, which is the thread that touches the
     * views.
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                // The tick can still be queued after the selected event has been cleared, so it is
                // dropped here.
                if (mCameraEventSelected == null){
                    return;
                }
                // The one-second loop reschedules itself only while audio is playing. Once
                // playback pauses or ends, the loop stops until a new PLAY_TIME message is sent.
                if (mediaPlayer.isPlaying()) {
                    // The value is in seconds: event start plus whole seconds played, plus one.
                    // For example, start 1000 and position 4500 ms give 1000 + 4 + 1 = 1005. The
                    // integer division drops the 500 ms.
                    long l = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1L;
                    dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(l * 1000L, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                    // The ruler is only driven while the computed time stays inside the selected
                    // event's range.
                    if (selectStartTime <= l && selectEndTime >= l) {
                        drivenScrollToTimePosition(l);
                    }
                    // Remove any pending tick first, so repeated sends cannot start more than one
                    // loop.
                    removeMessages(PLAY_TIME);
                    sendEmptyMessageDelayed(PLAY_TIME, 1000);
                }
            }
        }
    };

    List<Integer> mSelectedAlarmType = new ArrayList<>();
    AlarmTypeAdapter mAlarmTypeAdapter;
    TimeAdapter mTimeAdapter;// 时间选择对话框内的adapter
    LRecyclerViewAdapter mLRecyclerViewAdapter;// 播放列表adapter
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    /**
     * A thread-safe queue, so events can be offered and polled from different threads without
     * extra locking.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;

    CloudDownloadHandler mDownloadHandler;
    HandlerThread mDownloadHandlerThread;
    String mPlayFileCacheDir;

    List<DayTime> mDayTimeList;// 当前云事件记录涉及到年月对应日期的集合
    DayTime mPlayDayTime;// 当前播放对应的DayTime
    DayTime mDayTimeSelected;// 当前被用户选中的

    /**
     * Upper bound on how many cloud events are held for playback at once.
     */
    final int MAX_DOWNLOAD_SIZE = 30;// 最多容纳30个云事件
    /**
     * Page size for each cloud event list request. Results come back sorted by SORT, newest first.
     */
    final int SIZE = 300;// 获取云事件，每次300条
    final String SORT = "desc";// 从大到小排列
    List<CameraEvent> cameraEventList = new ArrayList<>();
    List<CameraEvent> mCameraEvents = new ArrayList<>();

    // 以下部分变量用来处理音频文件播放等问题===Start========================================
    boolean isPlaying;// 云资源是否正在播放中
    boolean isAudioPlaying;
    boolean isRequestCouldList = true;// 是否请求云资源事件表
    boolean isMove = false;// surface是否改变大小了
    boolean isUserPlayer1 = true;// 使用mediaplayer播放哪份录像文件
    MediaPlayer mediaPlayer = new MediaPlayer();// 用来播放声音的
    boolean isPlayCompletion = true;// 音频是否播放完成了
    private int soundCamShot;   // 播放快门声音的
    private SoundPool mSoundPool;

    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    boolean handleOpenAudio = true;
    boolean isAVRetPlayRecFinish;
    // 以上部分变量用来处理音频文件播放等问题===End========================================

    long captureTime = 0L;
    boolean isShowTimeLine = true;

    private boolean changed = false;
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectedTypeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // This runs when the layout is requested, so the screen stays on for as long as the
        // hosting window keeps the flag.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play2_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // getString returns null when the extra is absent, so mDeviceId may be null after this.
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
    }

}
