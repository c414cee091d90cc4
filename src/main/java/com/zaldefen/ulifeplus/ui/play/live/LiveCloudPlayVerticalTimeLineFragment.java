package com.zaldefen.ulifeplus.ui.play.live;

import android.app.Dialog;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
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
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.Utils;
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
 * Cloud playback screen with a vertical timeline. Portrait and landscape controls both exist in
 * one layout and are kept in step, so each update is applied to both sets of views.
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
    boolean isPlaying;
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
    @BindView(R.id.v_half_black)
            View mVHalfBlack;
    @BindView(R.id.iv_file)
            ImageView mIvFile;
    @BindView(R.id.iv_back)
            ImageView mIvBackHor;
    @BindView(R.id.tv_title)
            TextView mTextTitle;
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
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;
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
    CloudSetMenuInfo mCloudSetMenuInfo;
    Disposable getCloudOssInfoDisposable;
    Disposable getCloudSetMenuInfoDisposable;
    Disposable getListDisposable;
    Disposable playDisposable;
    Runnable refreshOss;
    Disposable refreshDisposable;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    Dialog mTimeDialog;
    TextView mTvDateTimeSelect;
    boolean isMove;
    GAudioTrack mAudioTrack;

    /**
     * Height-to-width ratio of the player area, 9/16 for a 16:9 picture.
     */
    protected final float SCREEN_RATIO = 0.5625f;
    CameraEvent mSelectedCameraEvent;
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;
    boolean isTimeDialogShow;
    DayTime mDayTimeSelected;
    List<DayTime> mDayTimeList;

    int mSelectYear;
    int mSelectMonth;

    GlRenderer mGlRenderer;
    String mPlayFileCacheDir;

    DayTime mPlayDayTime;

    long cEndTime;
    long cStartTime;
    boolean isAVRetPlayRecFinish;
    boolean isCloudServiceValid;
    boolean isSurfaceCreated;
    AlarmTypeAdapter mAlarmTypeAdapter;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;
    CameraEvent mCameraEventSelected;
    CloudDownloadHandler mDownloadHandler;
    HandlerThread mDownloadHandlerThread;
    GosMediaPlayer mMediaPlayer;
    OSSClient mOssClient;
    AmazonS3Client mS3Client;
    TimeAdapter mTimeAdapter;
    PopupWindow popupWindow;
    DateUtils.DateBean selectDateBean;
    long selectEndTime;
    long selectStartTime;

    @Override
    protected int getLayoutId() {
        // The keep-screen-on flag is set on the hosting activity's window, so it covers the whole
        // activity, not just this fragment.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle extras) {
        // Only the device id is passed in; the Device object is looked up from it in
        // initEventAndData.
        mDeviceId = extras.getString("EXTRA_DEVICE_ID");
    }

    String mDeviceId;
    Device mDevice;
    /**
     * Times passed to this listener are in seconds since the epoch, so they are multiplied by 1000
     * before going into Date.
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
                // A user touch stops the playback-driven scroll first, so the player tick cannot
                // pull the scale away from where the user dragged.
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                // When the indicated time falls on a recording, the scale snaps to that
                // recording's start rather than the raw touched time.
                if (normalCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    // The formatter is a shared field, so its pattern is set again before every
                    // use.
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentTime);
                }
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
                // Indications not caused by the user, such as the playback-driven scroll, only
                // update the time labels and leave the scales where they are.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentTime * 1000)));
            }
            if (normalCameraEvent != null) {
                // If the event is not in mCameraEvents, indexOf returns -1 and the +1 turns it
                // into position 0, so both lists scroll to the top.
                int indexOf = mCameraEvents.indexOf(normalCameraEvent);
                // The +1 shifts the index by one position, so the event's own row is placed at the
                // top of the list.
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
            }
        }
    };

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);
            // Dragging either list shows the edit icons in both orientations, because both lists
            // share this listener.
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

    boolean isSupportRecord = true;
    /**
     * Message code for the once-a-second tick that moves the timeline in step with playback.
     */
    final int PLAY_TIME = 100;
    //播放时每秒根据播放进度同步时间轴
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                // Returning here does not post another tick, so the loop stops until PLAY_TIME is
                // sent again.
                if (mCameraEventSelected == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    // Event start time is in seconds and the player position is in milliseconds,
                    // and the integer division truncates. For example, start 1000 with position
                    // 2500 ms gives 1000 + 2 + 1 = 1003.
                    long time = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1L;
                    dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss")
                            + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                    // The scale only follows playback while the time stays inside the selected
                    // range, bounds included.
                    if (selectStartTime <= time && selectEndTime >= time) {
                        drivenScrollToTimePosition(time);
                    }
                    // Removing pending ticks before posting keeps at most one tick queued. When
                    // the player is not playing, nothing is posted and the loop ends.
                    removeMessages(PLAY_TIME);
                    sendEmptyMessageDelayed(PLAY_TIME, 1000L);
                }
            }
        }
    };
    List<Integer> mSelectedAlarmType = new ArrayList<>();
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    final int MAX_DOWNLOAD_SIZE = 30;
    final int SIZE = 300;
    final String SORT = "desc";
    List<CameraEvent> cameraEventList = new ArrayList<>();
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    boolean isRequestCouldList = true;
    boolean isUserPlayer1 = true;
    MediaPlayer mediaPlayer = new MediaPlayer();
    boolean isPlayCompletion = true;
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    boolean handleOpenAudio = true;
    long captureTime = 0L;
    boolean isShowTimeLine = true;
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectedTypeList = new ArrayList<>();

    @Override
    protected void initEventAndData() {
        //判断管理存储权限
        verifyStoragePermissions();
        Point point = Utils.getRealSize(mActivity);
        // The player area uses the screen width from point.x and is sized to 16:9. For example,
        // 1080 * 0.5625 = 607.5, which the cast cuts to 607.
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

        // Up to 10 sounds can play at once. The id returned by load is kept in soundCamShot to
        // play the shutter sound later.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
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
        // The delete action is shown only for a device the user owns.
        mTvPlayDelete.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);
        mRlTitle.setVisibility(View.INVISIBLE);
        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);
        // mCameraEvents is still empty here, so the total first shows 0 until a list is loaded.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        // The lists are used for display only; pull-to-refresh and load-more are turned off on
        // both.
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

        // The file button starts disabled.
        mIvFile.setEnabled(false);

        // The platform callback is registered before the cloud data and menu requests start, so
        // events raised by those requests reach this fragment.
        if (mDevice.isSuportCloud) {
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
            mTvPlayDelete.setVisibility(mDevice.isOwn ? View.VISIBLE : View.GONE);
        }

    }

}
