package com.zaldefen.ulifeplus.ui.play.live2;

import android.app.Dialog;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.device.domain.FileForMonth;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.zaldefen.media.player.GLDoubleFrameSurface;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.interfaces.OnTimeIndicateListener;
import com.zaldefen.ulifeplus.views.timescale.view.TimeScaleRecyclerView;
import io.reactivex.disposables.Disposable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class LiveTFPlay2VerticalTimeLineFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    private static final int CONNECT_ERROR_TOAST = 10002;
    private static final int CONNECT_LOST_TOAST = 10001;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * GET_IDLE through REFRESH_ALARM take the values 0 to 4, and each must stay distinct from the
     * others.
     */
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler();
    /**
     * The pattern is 24-hour, e.g. 13:05:09 rather than 01:05:09. SimpleDateFormat keeps state
     * between calls, so this instance should be used from one thread at a time.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    DataListAdapter mDataListAdapter;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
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
    DateUtils.DateBean selectDateBean;
    List<CameraEvent> mNormalEventList;//普通录像事件

    List<CameraEvent> mAlarmEventList;//告警录像事件

    //总事件
    List<CameraEvent> mCameraEvents;
    List<CameraEvent> mNormalEvents;
    List<CameraEvent> mAlarmEvents;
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
    Device mDevice;
    String mDeviceID;
    /**
     * SCREEN_RATIO, TIME_OUT and Pattern_HHmm_MM_dd_yyyy are final with no initializer here, so
     * every constructor must assign each of them exactly once.
     */
    protected final float SCREEN_RATIO;
    Map<Long, Long> waitGetPreMap;
    long captureTime;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    boolean beginPlay;
    boolean isResume;
    boolean isTimeDialogShow;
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
    boolean isDownload, playInit;
    boolean isStartPlay = false;
    long mPreviewIndicateTime;//预览的时候 时间显示
    //TF,SD卡回看
    List<DayTime> mDayTimeList;
    DayTime mDayTimeSelected;
    IVideoPlay iVideoPlay, videoPlay;
    long mSearchStartTime, mSearchEndTime;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    CameraEvent mPlayCameraEvent;
    CameraEvent mDeleteCameraEvent;
    DayTime mPlayDayTime;
    GosMediaPlayer startMediaPlayer_0, startMediaPlayer_1, downloadMediaPlayer, thumbnailMediaPlayer;
    TextView mTvDateTimeSelect;
    long moveTime;
    Dialog mTimeDialog;
    PopupWindow popupWindow;
    private boolean changed;
    boolean isGetStartTag;
    Disposable keepAliveDisposable;
    private int soundCamShot;
    private SoundPool mSoundPool;
    boolean isHandleOpenAudio;

    /**
     * Each channel index, 0 and 1, has one track and one handler. AudioHandler reads these fields
     * on every message, so a track must be assigned before its handler receives buffers, or the
     * write throws NullPointerException.
     */
    AudioTrack sAudioTrack_0;
    AudioTrack sAudioTrack_1;
    AudioHandler sAudioHandler_0;
    AudioHandler sAudioHandler_1;
    HandlerThread audioHandlerThread;

    boolean isGetMonthRetryEnable;//获取月份重试机制

    PreHandler mPreHandler;//异步预览加载
    HandlerThread mPreHandlerThread;

    GLDoubleFrameSurface mGlSurface_0;
    GLDoubleFrameSurface mGlSurface_1;
    GLDoubleFrameSurface mGlSurfaceTemp;
    GlRenderer mGlRenderer_0, mGlRenderer_1;

    long cStartTime, cEndTime;
    long retVal;
    boolean isGotoCut;
    boolean isOfflineTimeOut;
    boolean isRequestGetMonth;
    TimeAdapter mTimeAdapter;
    private long autoBackPlayTime;
    private boolean isAutoSelected;
    private String TAG;
    private Handler msgHandler;
    RecyclerView.OnScrollListener onScrollListener;
    final int TIME_OUT;
    Runnable timeOutRunnable;
    int HandleGetRecDay;
    private List<FileForMonth.ForMonth> mForMonthList;
    OnTimeIndicateListener onTimeIndicateListener;
    final String Pattern_HHmm_MM_dd_yyyy;
    boolean isShowTimeLine;
    List<Integer> mSupportTypeList;
    List<Integer> mSelectAlarmType;
    List<Integer> mSelectTypeList;
    Runnable keepAliveTimeOutRunnable;

    /**
     * Plays PCM buffers on one of two audio tracks. A chn of 0 selects sAudioTrack_0 and any other
     * value selects sAudioTrack_1.
     */
    class AudioHandler extends Handler {
        int chn;
        /**
         * Messages are handled on the looper passed in here, so the track write below runs on that
         * thread and not on the thread that posts the buffer.
         */
        public AudioHandler(Looper looper, int c){
            super(looper);
            chn = c;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a byte array. Any other object throws ClassCastException, and a null
            // one throws NullPointerException at pcadata.length.
            byte[] pcadata = (byte[])msg.obj;
            // Only 0 is tested, so a chn of 1, 2 or -1 all write to the second track.
            if(chn == 0){
                // Buffers that arrive while the track is stopped or paused are dropped, not queued
                // for later playback.
                if(sAudioTrack_0.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    // The whole buffer is written from offset 0, so a 3200-byte message writes all
                    // 3200 bytes.
                    sAudioTrack_0.write(pcadata, 0, pcadata.length);
                }
            }else{
                if(sAudioTrack_1.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    sAudioTrack_1.write(pcadata, 0, pcadata.length);
                }
            }
        }
    }
}
