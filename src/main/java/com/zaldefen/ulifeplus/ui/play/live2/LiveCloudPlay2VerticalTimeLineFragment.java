/*
 * Drives a cloud-recording playback screen for one device. It fetches the cloud-service settings,
 * then storage credentials for one of three storage types, then the selected day's clips in pages
 * of 300, and shows them in portrait and landscape lists and on two time scales kept in step.
 * Tapping a clip queues it and each newer clip to a download thread, which caches each file and
 * hands it to a play loop through a queue that also serves as the wait/notify monitor shared by
 * those threads. The play loop runs on an RxJava io thread and plays one clip at a time: it either
 * splits the clip into two H.264 streams decoded into two GL surfaces, or plays a converted MP4 on
 * a TextureView, and waits for a finish signal before the next clip. Decoder time drives both
 * scales unless the user is browsing, and signed URLs, credentials and the newest clips are
 * refreshed on timers until onDestroyView tears the stored subscriptions, the download thread and
 * the players down.
 */
package com.zaldefen.ulifeplus.ui.play.live2;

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
import android.widget.FrameLayout;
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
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
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.api.inter.OnPlatformEventCallback;
import com.obravia.platform.api.result.PlatResult;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.GLDoubleFrameSurface;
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
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveDoubleVideoActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayScreen2Activity;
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
 * 云播放 版本2（竖向时间刻度）
 *
 * Plays downloaded cloud clips one after another on a TextureView from a background loop, and
 * keeps the portrait and landscape event lists marking the clip that is playing.
 *
 * Cloud playback fragment with two GL video surfaces, a date list, and portrait and landscape
 * timelines and event lists kept in step.
 *
 * Shows cloud playback on two time scales, one for portrait and one for landscape, and keeps both
 * in step, along with the event lists and the indicator texts.
 */
public class LiveCloudPlay2VerticalTimeLineFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "LiveCloudPlayVerticalTimeLineFragment";

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTextTitle;                    //显示标题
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

    // 滚动时间线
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

    //横屏时间线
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
     * Height-to-width ratio of the player, 9/16 = 0.5625. A 1080-pixel-wide screen gives a
     * 607-pixel-high player after the int cast. The inset frame of the two-frame layout uses a
     * third of both sides.
     */
    protected final float SCREEN_RATIO = 9f / 16;

    /**
     * 设备
     */
    Device mDevice;//  设备实体
    /**
     * 设备Id
     */
    String mDeviceId;  // 设备ID

    Disposable getCloudSetMenuInfoDisposable;
    CloudSetMenuInfo mCloudSetMenuInfo;  // 云服务设置

    /**
     * Subscription for the paged day load. A new day load disposes it, and the UI updates it posts
     * check isDisposed, so a replaced load stops touching the lists.
     */
    Disposable getListDisposable;// 获取云资源表

    Disposable getCloudOssInfoDisposable;// 获取云配置

    /**
     * 获取云服务信息
     */
    boolean isCloudServiceValid;// 云服务是否有效
    /**
     * Set while the TextureView's surface texture exists. The MediaPlayer play loop does not start
     * a clip until it is true, and the availability callback notifies the queue monitor so a
     * waiting loop re-checks it.
     */
    boolean isSurfaceCreated= false;
    /**
     * Signing client for storage types 2 and 3, rebuilt each time credentials are fetched.
     * getCloudFileUrl reads it for those types, so their URLs can be signed only after a
     * credential fetch has succeeded.
     */
    AmazonS3Client mS3Client;
    /**
     * Storage client for type 1, created in getCloudOssInfo. While it is null, getCloudFileUrl
     * returns null for that type.
     */
    OSSClient mOssClient; // 阿里OSS客户端

    /**
     * Year and one-based month shown in the date dialog. The previous and next arrows wrap them,
     * so month 1 steps back to month 12 of the year before.
     */
    int mSelectYear;
    int mSelectMonth;
    private long autoBackPlayTime = -1;

    /**
     * Day tapped in the date dialog's calendar. It is applied only when the dialog is confirmed
     * and is cleared on each dismissal, so a cancelled pick is forgotten.
     */
    DateUtils.DateBean selectDateBean;

    /**
     * Keeps the filter button from opening a second date dialog. It is set when the dialog is
     * built and cleared by the dialog's dismiss listener.
     */
    boolean isTimeDialogShow;// 时间选择对话框是否显示
    PopupWindow popupWindow;
    Dialog mTimeDialog;
    //右侧时间显示
    TextView mTvDateTimeSelect;// 当前选择年月
    private boolean isAutoSelected = false;

    /**
     * Subscription of the latest incremental refresh. doRefresh disposes it before starting
     * another, so at most one refresh result is pending.
     */
    Disposable refreshDisposable;
    /**
     * Credential-refresh task last posted on mMainHandler. It is kept so that the next
     * getCloudOssInfo call can cancel it before scheduling a new one.
     */
    Runnable refreshOss;

    /**
     * Subscription of the play loop started by init. Disposing it in onDestroyView lets the loop
     * exit once it wakes, after which the loop releases its players.
     */
    Disposable playDisposable;// 播放cameraNormalEvent
    //两个列表控件使用同一个CameraEvent
    /////////////////////////////////////////////////////
    // player1
    // 当前视频播放的对象
    CameraEvent mCameraEventSelected;// 当前播放中的事件
    CameraEvent mSelectedCameraEvent;
    long mCameraEventRecStartTime;
    long mCameraEventRecTime;
    /**
     * 之前选择的日期
     */
    long selectStartTime;// 当前播放cameraNormalEvent的开始时间
    /**
     * selectStartTime and selectEndTime hold, in epoch seconds, the bounds of the day last passed
     * to selectDayGetAlarmViewList. Async list and refresh results compare against them to drop
     * answers for a day that is no longer selected, and playback times outside them do not move
     * the time scales.
     */
    long selectEndTime;// 当前播放cameraNormalEvent的结束时间
    /**
     * Main-thread handler for the delayed step of the frame swap. onDestroy clears it.
     */
    Handler mHandler = new Handler();

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must only be used from one
     * thread. It formats in the device's default time zone.
     *
     * Shared formatter whose pattern is switched between "HH:mm:ss" and "yyyy-MM-dd". Every use
     * must apply its pattern first.
     *
     * Every formatting call in this class shares this instance, and each one sets its pattern
     * first. SimpleDateFormat is not thread-safe, so use it from the main thread only.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Shared by both clip lists. A drag on either list shows both edit icons.
     * drivenScrollToTimePosition and the MediaPlayer loop read a visible edit icon as "user is
     * browsing": the lists and time texts then stop following playback, while the scales still
     * follow until exitEdit or a list tap.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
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

    /**
     * Receives indicator moves from both time scales. A move made by the user stops driven
     * scrolling on both scales and snaps both to the start of the clip under the indicator, or to
     * the raw indicator time when there is none. A move not made by the user only updates the two
     * time texts.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        /**
         * 内部时间刻度标尺的OnTimeIndicateListener，
         * 这个回调是指示器指示回来的
         */
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime+","+ mSimpleDateFormat.format(new Date(currentIndicateTime*1000L)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            if (fromUser) {// 手动滑动

                // Stopping driven scroll keeps decoder time updates from pulling the scale away
                // while the user browses. exitEdit, a list tap, moveToFirst or confirming the
                // filter resumes it.
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                // Snap example: an indicator at 10:03:20 inside a clip running from 10:02:00 to
                // 10:04:00 scrolls the scale back to 10:02:00, and the text shows 10:02:00 rather
                // than the dragged time.
                if (normalCameraEvent != null) {
                    // 如果当前指示时间刚好在normalCameraEvent时间范围内，则滚动到该事件的开始时间
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                    mRecyclerTimeScaleView.scrollToTimePosition(currentIndicateTime);
                }

                // The landscape scale is moved the same way, so both orientations show the same
                // position when the screen is rotated.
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
                // Both texts are formatted after a fresh applyPattern, because the formatter is
                // shared with the yyyy-MM-dd date label and keeps whichever pattern was set last.
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
            }

            if (normalCameraEvent != null) {
                // indexOf compares against the event objects shared by the scales and
                // mCameraEvents. A clip filtered out of mCameraEvents gives -1, which scrolls both
                // lists to position 0.
                final int position1 = mCameraEvents.indexOf(normalCameraEvent);
                // List positions are one greater than mCameraEvents indexes. Every list scroll in
                // this class uses the same shift, so index 0 is scrolled to position 1.
                mLrLinearLayoutManager.scrollToPositionWithOffset(position1 + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(position1 + 1, 0);
            }
        }
    };

    /**
     * Duration, in milliseconds, of the clip last prepared on the MediaPlayer path.
     */
    int maxDuration;
    /**
     * Renderer of the first decoded stream. The decode callback feeds it YUV frames, and the frame
     * swap pauses, stops and resets it.
     */
    GlRenderer mGlRenderer;
    /**
     * One GL surface per stream: mGlSurface sits in frame and mGlSurface_0 in frame0. Which of the
     * two is full width and which is the one-third inset depends on the changed flag.
     */
    GLDoubleFrameSurface mGlSurface, mGlSurface_0;
    /**
     * Holds the surface of the narrower frame when the double-show button toggles its visibility.
     */
    GLDoubleFrameSurface mGlSurfaceTemp;
    GlRenderer mGlRenderer0;
    // audio track
    GAudioTrack mAudioTrack, mAudioTrack0;
    /*************************media相关变量**************************/
    // gos media player.
    GosMediaPlayer mMediaPlayer;
    GosMediaPlayer mMediaPlayer0;

    /**
     * Passed unchanged to the save-video screen.
     */
    boolean isSupportRecord = true;

    /**
     * The what value of the playback tick message. The MediaPlayer path sends and removes the
     * literal 100, which equals this value, so those messages reach the tick branch below.
     */
    final int PLAY_TIME = 100;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. The
     * play-time ticks are therefore handled on that thread, which is the thread that touches the
     * views.
     *
     * 监听云存信息
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                if (mCameraEventSelected == null){
                    return;
                }
                // Ticks continue only while the MediaPlayer is playing. When it pauses or
                // finishes, the chain stops, and it is restarted by startPlay, seek completion or
                // the next clip.
                if (mediaPlayer.isPlaying()) {
                    // Maps playback position to wall time. A clip starting at second 5000 and
                    // playing at 4500 ms gives 5000 + 4 + 1 = 5005; the integer division drops the
                    // fraction before the extra second is added.
                    long l = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1L;
                    dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(l * 1000L, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                    // Times outside the selected day are not driven, so a clip running past the
                    // day's end does not scroll the scale beyond its range.
                    if (selectStartTime <= l && selectEndTime >= l) {
                        drivenScrollToTimePosition(l);
                    }
                    // Removing before re-sending keeps one pending tick, even when startPlay or
                    // seek completion has also posted one.
                    removeMessages(PLAY_TIME);
                    sendEmptyMessageDelayed(PLAY_TIME, 1000);
                }
            }
        }
    };

    /**
     * Alarm-type codes applied as the list filter; empty means no filter. The download handler
     * also skips clips that do not match, so filtered-out clips are neither shown nor played.
     */
    List<Integer> mSelectedAlarmType = new ArrayList<>();
    AlarmTypeAdapter mAlarmTypeAdapter;
    //左侧日期列表适配器
    TimeAdapter mTimeAdapter;// 时间选择对话框内的adapter
    /**
     * Wrappers set on the two LRecyclerViews around the plain adapters. The portrait wrapper is
     * rebuilt each time the list/grid toggle runs.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;// 播放列表adapter
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    DataListAdapter mDataListAdapter;//列表适配器
    //横屏 adapter
    LandscapeDataListAdapter mDataListAdapterLandscape;//横屏列表适配器
    /**
     * Clips downloaded and ready to play, filled by the download thread and drained by the play
     * loop. The queue object is also the monitor for wait/notifyAll among the play loop, the
     * download thread, decoder and player callbacks and reset(). Every wait or notify must hold
     * it, and any change that may unblock a waiter should call notifyAll.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();//下载好的视频队列
    /**
     * Portrait list layout manager. The list/grid toggle replaces it with a three-column
     * GridLayoutManager, a LinearLayoutManager subclass, so the scrollToPositionWithOffset calls
     * keep working.
     */
    LinearLayoutManager mLrLinearLayoutManager;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;

    /**
     * Download handler on its own HandlerThread. Each message carries a CameraEvent and uses the
     * clip's start second as its what, so a pending request for the same clip can be removed
     * before it is sent again.
     */
    CloudDownloadHandler mDownloadHandler;
    // download file handler.
    HandlerThread mDownloadHandlerThread;
    /**
     * Per-user, per-device cache root. Each day gets a yyyy-MM-dd subfolder, and each clip a file
     * named by its start second.
     */
    String mPlayFileCacheDir;  // 需要播放的录像文件缓存路径

    //视频时间列表
    List<DayTime> mDayTimeList;// 当前云事件记录涉及到年月对应日期的集合
    DayTime mPlayDayTime;// 当前播放对应的DayTime
    //当前选中时间
    DayTime mDayTimeSelected;// 当前被用户选中的

    final int MAX_DOWNLOAD_SIZE = 30;// 最多容纳30个云事件
    final int SIZE = 300;// 获取云事件，每次300条
    final String SORT = "desc";// 从大到小排列
    /**
     * 事件列表
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    /**
     * cameraEventList holds every clip of the selected day, sorted newest first; downloads, saving
     * and deletion index into it. mCameraEvents is the type-filtered subset in the same order, and
     * it is what both lists and both time scales show.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();

    // 以下部分变量用来处理音频文件播放等问题===Start========================================
    // 正在播放
    /**
     * 是否播放视频
     */
    boolean isPlaying;// 云资源是否正在播放中
    /**
     * True while audio output runs. Decoded audio is written to the tracks only while it is set.
     */
    boolean isAudioPlaying;                 // 正在播放
    /**
     * True from the start of a full day load until its result arrives. doRefresh does nothing
     * meanwhile, and a refresh result arriving during a load is dropped.
     */
    boolean isRequestCouldList = true;// 是否请求云资源事件表
    /**
     * 是否已滚动到第一个事件
     */
    boolean isMove = false;// surface是否改变大小了
    /**
     * Chooses between the GL two-stream path (true, as initialized here) and the
     * MediaPlayer/TextureView path. Setup, playback control, seeking and snapshots each branch on
     * it.
     */
    boolean isUserPlayer1 = true;// 使用mediaplayer播放哪份录像文件
    /**
     * Android MediaPlayer for the TextureView path. On the GL path only its audio settings and its
     * release in onDestroy touch it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();// 用来播放声音的
    /*播放完成*/
    boolean isPlayCompletion = true;// 音频是否播放完成了
    /**
     * Sound id of the shutter sound in mSoundPool, played after each GL-path snapshot.
     */
    private int soundCamShot;   // 播放快门声音的
    private SoundPool mSoundPool;

    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * The user's audio choice from the audio button. startPlay and playFileList open audio only
     * when it is set, so a muted session stays muted across clips.
     */
    boolean handleOpenAudio = true;
    /**
     * Gate of the GL play loop. It is true when no clip is being decoded; the decoder's finish
     * callback and playFileList set it, and the loop clears it when a clip starts.
     */
    boolean isAVRetPlayRecFinish;
    // 以上部分变量用来处理音频文件播放等问题===End========================================

    long captureTime = 0L;
    //是否展开时间线
    boolean isShowTimeLine = true;

    /**
     * False while frame holds the full-width stream and frame0 the inset, true after a swap.
     * videoPlayChangeLayout flips it.
     */
    private boolean changed = false;
    /**
     * mSupportTypeList holds the alarm codes the device offers in the filter dialog.
     * mSelectedTypeList is the dialog's draft selection, copied into mSelectedAlarmType only on
     * confirm.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectedTypeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Adds FLAG_KEEP_SCREEN_ON to the host activity's window when the layout id is requested,
        // so the screen stays on during playback.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_cloud_play2_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // The device id keys every device lookup, cache path and cloud request below.
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point point = Utils.getRealSize(mActivity);
        // Sizes the player area to the real screen width at 9:16 before any video arrives.
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
        mSoundPool = new SoundPool(10, 3, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        mDevice = DeviceManager.getInstance().findDeviceById(this.mDeviceId);
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
        }
        // Deleting cloud clips is offered only on devices the user owns.
        mTvPlayDelete.setVisibility(mDevice != null && mDevice.isOwn ? View.VISIBLE : View.GONE);

        mRlTitle.setVisibility(View.INVISIBLE);
        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.GONE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);

        // today_total is a format string filled with the filtered clip count, zero at this point.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));

        // Both lists bind to the same mCameraEvents, so every change to that list must notify both
        // adapters.
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // Both lists share onScrollListener, so a drag on either one shows both edit icons.
        mLrDataList.setOnScrollListener(onScrollListener);

        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);

        // The list/grid toggle stays disabled until setEventList has shown a day.
        mIvFile.setEnabled(false);

        // Only cloud-capable devices register for platform events, build players and start the
        // settings request. Otherwise the not-supported panels are shown and the four action texts
        // are disabled.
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
        // The swap overlay view is raised so that taps reach it above the two video frames.
        mChangeView.bringToFront();
    }


    private void initCloudEventAndData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The GL path creates one surface per stream. mGlSurface stays below the media overlay
        // layer and mGlSurface_0 above it, so the inset in frame0 stays visible over the
        // full-width frame.
        if (isUserPlayer1)
        {
            mGlSurface = new GLDoubleFrameSurface(mActivity);
            mGlSurface_0 = new GLDoubleFrameSurface(mActivity);
            mGlSurface.setZOrderMediaOverlay(false);
            frame.addView(mGlSurface);
            mGlSurface_0.setZOrderMediaOverlay(true);
            frame0.addView(mGlSurface_0);
            mGlSurface.setVisibility(View.VISIBLE);
            mGlSurface_0.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            mGlSurface.setEGLContextClientVersion(2);
            mGlSurface_0.setEGLContextClientVersion(2);

            mGlRenderer = new GlRenderer(mGlSurface);
            mGlRenderer0 = new GlRenderer(mGlSurface_0);
            mGlSurface_0.setRenderer(mGlRenderer0);
            mGlSurface.setRenderer(mGlRenderer);
            mGlSurface_0.setEnableZoom(true);
            mGlSurface.setEnableZoom(true);
            // Both surfaces use the same tap action. onDown returns true so the gesture detector
            // keeps tracking the gesture, and a double tap is consumed with no action so it is not
            // read as two single taps.
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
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
            mGlSurface_0.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return surfaceSingleTapConfirmed();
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
            mGlSurface_0.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
            mGlSurface_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    surfaceSingleTapConfirmed();
                }
            });
        }


        // Colors are set on shared EventType values, so they apply to every time scale that draws
        // those types.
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
        // Automatic jumps to the next time are off on both scales. Instead, the play loop moves
        // the scales to each clip's start as it begins.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        // The portrait scale's timed refresh calls doRefresh, which fetches clips newer than the
        // newest loaded one. It is started after each full day load.
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // No refresh runs until the day list and a selected day exist; clearData nulls the
                // selection after a failed settings request.
                if (mDayTimeList == null || mDayTimeSelected == null) {
                    return;
                }
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> " + "index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                doRefresh();
            }
        });

        // The landscape scale shares the indicator listener but has no timed refresh, so only the
        // portrait scale polls for new clips.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }


    /**
     * Single-tap action on the video. In landscape with the timeline panel open, the tap only
     * closes the panel. Otherwise it flips the half-black control overlay; the title bar follows
     * the overlay in landscape but stays hidden in portrait. The tap is always reported as
     * handled.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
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
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        int responseCode = result.getResponseCode();
        switch (platCmd) {
            case queryOrder:
                if (responseCode == 0) {
                    QueryOrderResult order = (QueryOrderResult) result;
                    "1".equals(order.status);
                }
                break;
            case paymentFree:
                if (responseCode == 0) {
                    result.getResponseCode();
                }
                break;
            default:
                break;
        }
    }

    public void init() {
        // Sets up playback: the clip cache path, two 8 kHz mono 16-bit audio tracks (one per
        // stream), the play loop for the chosen path and the download thread. It must run before
        // playFileList or selectDayGetAlarmViewList, since both use mDownloadHandler.
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack0 = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (isUserPlayer1) {
            initPlayerPlay1();
        } else {
            initPlayerPlay2();
        }
        // Downloads run on a dedicated HandlerThread, so clips are fetched, and on the MediaPlayer
        // path converted, one at a time in message order.
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    void initPlayerPlay1() {
        // Starts the GL two-stream play loop on an RxJava io thread. The loop builds two
        // GosMediaPlayers and then repeatedly takes a downloaded clip, splits it into two H.264
        // files and decodes one into each renderer, waiting on the queue monitor between clips. It
        // exits when the activity is gone or the subscription is disposed, then releases both
        // players.
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {


            //初始化播放器
            void createMediaPlayer() {
                // getPort is taken on each player before any other call; releaseMediaPlayer gives
                // it back with releasePort on the way out.
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);

                mMediaPlayer0 = new GosMediaPlayer();
                mMediaPlayer0.getPort();
                mMediaPlayer0.setDecodeType(DecType.YUV420);

                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] decData, int outLen, int width, int height, int Framerate, int BitRate, int times, int frameIdx, String sOsdInfo) {
                        // Frames are wrapped rather than copied and rendered only while isPlaying.
                        // While paused, the decoder keeps running but its frames are dropped.
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer yuv = ByteBuffer.wrap(decData, 0, outLen);
                            if (mGlRenderer != null && isPlaying) {
                                mGlRenderer.update(yuv, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack == null) {
                                return;
                            }
                            try {
                                mAudioTrack.write(decData, outLen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                mMediaPlayer0.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] decData, int outLen, int width, int height, int Framerate, int BitRate, int times, int frameIdx, String sOsdInfo) {
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer yuv = ByteBuffer.wrap(decData, 0, outLen);
                            if (mGlRenderer0 != null && isPlaying) {
                                mGlRenderer0.update(yuv, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack0 == null) {
                                return;
                            }
                            try {
                                mAudioTrack0.write(decData, outLen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // Only the first player reports time and end of file; the second has no rec
                // callback. Timeline movement and the pace of clips therefore follow the first
                // stream.
                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType eventType, final long data, long flag) {
                        switch (eventType) {
                            //回放录像时间
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + eventType + " >>> time=" + data + " >>> curTime=" + (System.currentTimeMillis() / 1000l));
                                // Time reports come from the decoder's thread, so the scale update
                                // is posted to the UI thread. data is seconds into the clip: a
                                // clip starting at 3600 that reports 15 drives the scales to 3615.
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected == null) return;
                                            long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000L, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;

                            //回放录像结束
                            case AVRetPlayRecFinish:
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + eventType + ",data=" + data + ",flag=" + flag);
                                //添加回放播放标识
                                isAVRetPlayRecFinish = true;
                                // After the finish flag is set, the monitor is notified, so the
                                // loop waiting since the clip began can take the next one.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                        }
                    }
                });
            }


            //释放播放器
            void releaseMediaPlayer() {
                // Callbacks are detached before stopping, so no frame or time event arrives while
                // the players shut down.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
                if (mMediaPlayer0 != null) {
                    mMediaPlayer0.setOnDecCallBack(null);
                    mMediaPlayer0.setOnRecCallBack(null);
                    mMediaPlayer0.stopDecH264();
                    mMediaPlayer0.stop();
                    mMediaPlayer0.releasePort();
                }
            }


            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Players are created on the loop thread before its first check or wait.
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip starts only when one is queued, playback is on and the previous clip
                    // has finished. If any of these fails, the loop falls to the wait below until
                    // something notifies the monitor.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String filePath = cloudPlayInfo.getFilePath();
                            // A polled clip whose file is missing is dropped, and the loop waits
                            // instead of starting it.
                            if (new File(filePath).exists()) {

                                // Both players are stopped and restarted before the new streams,
                                // so nothing left over from the previous clip is decoded.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);

                                mMediaPlayer0.stopDecH264();
                                mMediaPlayer0.stop();
                                mMediaPlayer0.start(0);
                                if (mActivity != null) {
                                    // The current-clip marks change on the UI thread: the previous
                                    // clip loses its current flag, the new one gains current and
                                    // played, both lists redraw, and the scales jump to the clip's
                                    // start.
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
                                            //滚动至镜头
                                            drivenScrollToTimePosition(mCameraEventSelected.getStartTime());
                                        }
                                    });
                                }
                                // Cleared before decoding, so the loop takes no further clip until
                                // the finish callback or playFileList sets it again.
                                isAVRetPlayRecFinish = false;
                                Log.e(TAG, "subscribe: filePath " + filePath);
                                // The downloaded file is split into two H.264 files beside it,
                                // with _0.h264 and _1.h264 appended to the name, and each player
                                // decodes one of them.
                                String filePath0 = filePath + "_0.h264";
                                String filePath1 = filePath + "_1.h264";
                                mMediaPlayer.nativeSplitRecFile(filePath, filePath0, filePath1);
                                mMediaPlayer.startDecH264(filePath0, false, 10);
                                mMediaPlayer0.startDecH264(filePath1, false, 10);


                                // Any notifyAll ends this wait, including one from a new download.
                                // The loop then re-checks its gate, which stays closed until the
                                // finish flag is set again.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception error) {
                                        error.printStackTrace();
                                    }
                                }
                                continue;

                            }
                        }
                    }
                    // Idle wait when no clip could be started; a download, finish callback or
                    // reset wakes it.
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception error) {
                            error.printStackTrace();
                        }

                    }
                }
                // Reached only after the loop exits. The subscriber does not use the emitted
                // value.
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io())
                .subscribe();
    }

    void initPlayerPlay2() {
        // Starts the MediaPlayer/TextureView play loop. It plays the MP4 files the download
        // handler converts clips into, one at a time. Between clips the loop waits on the queue
        // monitor, which the completion listener and the surface callback notify.
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                mSurfaceView.setKeepScreenOn(true);
                // Surface availability is recorded in isSurfaceCreated and wakes the loop through
                // the queue monitor, since the loop does not start a clip without a surface.
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Surface holder = new Surface(surface);
                        isSurfaceCreated = true;
                        mediaPlayer.setSurface(holder);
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

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        isSurfaceCreated = false;

                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });
                // Seeks pause the player first; playback and the time ticks resume once the seek
                // completes.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(100);
                    }
                });
                // Completion reopens the loop's gate and wakes it for the next clip.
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

            void releaseMediaPlayer() {
                // Pending ticks are removed first, so no tick reads the player after it is
                // released.
                mMainHandler.removeMessages(100);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();
                while (mActivity != null &&
                        !mActivity.isFinishing() && !e.isDisposed()) {
                    // The next clip starts only when one is queued, playback is on, the previous
                    // clip has completed and a surface exists.
                    if (!downloadedPlayCameraEventQueue.isEmpty()
                            && isPlaying
                            && isPlayCompletion
                            && isSurfaceCreated) {
                        CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // Plays the MP4 the download handler wrote, the clip path with .mp4
                            // appended.
                            String path = cloudPlayInfo.getFilePath() + ".mp4";
                            if (new File(path).exists()) {
                                try {
                                    // reset, setDataSource and prepare run in this order for each
                                    // clip. On any failure the clip is skipped and the loop goes
                                    // on without waiting.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(path);
                                    mediaPlayer.prepare();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    continue;
                                }

                                // Duration, in milliseconds, is read right after prepare.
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
                                            // The lists follow the new clip unless the user is
                                            // browsing, which the visible edit icon marks.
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

                                // Closed before start, so the completion listener is what opens it
                                // again.
                                isPlayCompletion = false;

                                mediaPlayer.start();
                                // Any pending tick is removed before a fresh one is sent, so only
                                // one tick chain runs.
                                mMainHandler.removeMessages(100);
                                mMainHandler.sendEmptyMessage(100);

                                // 播放开始后等待播放完成
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }

                    // 无可播放文件时等待唤醒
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
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Downloads one clip's file to its cache path unless it is already there, and returns whether
     * the file exists afterwards; a cached clip returns true with no network access. The body
     * holds the lock of the clip's CloudPlayInfo, so the download thread and a save request for
     * the same clip never write it at once; the second caller finds the finished file. An
     * IOException is logged and yields false unless the file was already in place.
     */
    private boolean download(CameraEvent mCameraEvent) {


        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) mCameraEvent.getObj();
        String path = cloudPlayInfo.getFilePath();
        String Url=cloudPlayInfo.getUrl();
        File file = new File(path);
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection connection = null;
        synchronized (cloudPlayInfo.lock) {
            try {
                if (!file.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()="+Url);
                    URL url = new URL(Url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    //设置连接超时时间和读取超时时间
                    connection.setConnectTimeout(10000);
                    // Connect and read each time out after 10 s. A stalled read ends in an
                    // IOException, and the method then returns false.
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();

                    //得到服务器返回的输入流
                    inputStream = connection.getInputStream();
                    byte[] bytes = new byte[1024];
                    // Bytes go to a .temp file that is renamed to the final name once the whole
                    // body is written, so the final name appears only for a completed download. A
                    // .temp file left by a failed attempt is truncated and rewritten on the next
                    // try.
                    File fileTemp = new File(path + ".temp");
                    fos = new FileOutputStream(fileTemp);
                    int len = 0;
                    while ((len = inputStream.read(bytes)) != -1) {
                        fos.write(bytes, 0, len);
                    }
                    connection.disconnect();
                    connection = null;
                    fos.close();
                    fos = null;
                    fileTemp.renameTo(file);
                }

                // 设置播放的开始时间
                mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
                // A local formatter is used here, since this can run off the main thread.
                SimpleDateFormat logFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                dbg.D(Tag+"_SeekTime","downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, "
                        + mCameraEventRecTime+","+logFormat.format(new Date(mCameraEventRecTime*1000L)));

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The result reflects the file on disk, so a failed rename also gives false.
        return file.exists();

    }

    //更新Oss数据
    void updateOssData() {

        // Re-signs the video and picture URLs of each loaded clip with the current client. It runs
        // after each credential fetch, since signed URLs last one hour for types 2 and 3.
        if (cameraEventList != null) {
            CloudPlayInfo cloudPlayInfo;
            String url;
            for (int i = 0; i < cameraEventList.size(); i++) {
                cloudPlayInfo = (CloudPlayInfo) cameraEventList.get(i).getObj();
                //oss文件地址更新
                url = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                cloudPlayInfo.setUrl(url);
                cloudPlayInfo.setPicUrl(picUrl);
            }
        }
    }

    // 按开始时间倒序排列
    class CloudComparator implements Comparator<CameraEvent> {
        /**
         * Orders newest first: a later start time sorts earlier, so lists sorted with it have the
         * newest clip at index 0.
         */
        @Override
        public int compare(CameraEvent o1, CameraEvent o2) {
            long startTime = o1.getStartTime();
            long startTime1 = o2.getStartTime();
            if (startTime < startTime1) {
                return 1;
            } else if (startTime > startTime1) {
                return -1;
            }
            return 0;
        }
    }

    public void getCloudSetMenuInfo() {
        // Fetches the cloud-service settings on an io thread and decides, on the main thread, what
        // follows. Invalid settings show an error. A valid reply builds the day list and fetches
        // storage credentials. Error codes 1200 and 1204 show the expired and not-purchased
        // notices, and other codes show a toast with the code.
        showLoaing();
        getCloudSetMenuInfoDisposable = Observable.create((ObservableOnSubscribe<PlatResult>) e -> {
            PlatResult result = PlatModule.getModule().getCloudSetMenuInfo(mDeviceId);
            e.onNext(result);
            e.onComplete();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
            // Results arriving after the activity is gone are ignored.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            GetCloudSetMenuInfoResult cloudSetMenuInfoResult = (GetCloudSetMenuInfoResult) result;
            int errorCode = cloudSetMenuInfoResult.getResponseCode();
            if (errorCode == 0) {
                mCloudSetMenuInfo = cloudSetMenuInfoResult.data;
                /**
                 * dateLife <=0
                 * 云存周期dateLife =0  云服务没开启
                 * 云存周期dateLife <0  有问题，可能后台没配置
                 */
                if (mCloudSetMenuInfo == null
                        || mCloudSetMenuInfo.getDateLife() <= 0 || TextUtils.isEmpty(
                        mCloudSetMenuInfo.getStartTime()) || TextUtils.isEmpty(
                        mCloudSetMenuInfo.getDataExpiredTime())) {
                    showToast(mActivity.getString(R.string.error_code_80001));
                    dismissLoading();
                } else {
                    // A status of "0" shows the expiry dialog, but loading continues, so clips
                    // still in storage can be viewed.
                    if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                        /***
                         * 过期
                         */
                        noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else {
                        noCloudStorageNotice(100, 0);
                    }
                    isCloudServiceValid = true;
                    /**
                     * 便利 日历
                     */
                    List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000);
                    // The day list runs from the service start day, capped by the retention
                    // period, up to today, oldest first.
                    setDayTimeListView(dayTimeList);

                    // Credentials are fetched with isRefresh false, so on success the newest day
                    // is selected and loaded.
                    getCloudOssInfo(false);
                }
            } else {
                dismissLoading();
                // A failure clears loaded state, so the timed refresh finds no selected day and
                // does nothing.
                clearData();
                if (errorCode == 1200) {
                    noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                } else if (errorCode == 1204) {
                    noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
                } else {
                    String str = mActivity.getString(R.string.get_cloudinfo_failed);
                    showToast(str + errorCode);
                }
            }
        });
    }

    public void getCloudOssInfo(boolean isRefresh) {

        // Cancels the pending refresh, so repeated calls do not stack scheduled refreshes.
        mMainHandler.removeCallbacks(refreshOss);

        getCloudOssInfoDisposable = Observable.create((ObservableOnSubscribe<PlatResult>) e -> {
            // The storage type picks the request: 2 and 3 use S3-style credentials, 1 the OSS
            // ones. For any other type nothing is emitted, so the subscriber below never runs.
            if (mDevice.OSS_TYPE == 2) {
                PlatResult result = PlatModule.getModule().getCloudAwsInfo(mDeviceId);
                e.onNext(result);
            } else if (mDevice.OSS_TYPE == 1) {
                PlatResult result = PlatModule.getModule().getCloudOssInfo(mDeviceId);
                e.onNext(result);
            } else if (mDevice.OSS_TYPE == 3) {
                PlatResult result = PlatModule.getModule().getCloudLianTongInfo(mDeviceId);
                e.onNext(result);
            }
            e.onComplete();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            dismissLoading();
            int code = -1;
            OssInfo ossInfo = null;
            if (mDevice.OSS_TYPE == 2) {
                GetCloudAwsInfoResult gResult = (GetCloudAwsInfoResult) result;
                code = gResult.getResponseCode();
                ossInfo = gResult.data;
            } else if (mDevice.OSS_TYPE == 1) {
                GetCloudOssInfoResult gResult = (GetCloudOssInfoResult) result;
                code = gResult.getResponseCode();
                ossInfo = gResult.data;
            } else if (mDevice.OSS_TYPE == 3) {
                GetCloudLianTongInfoResult gResult = (GetCloudLianTongInfoResult) result;
                code = gResult.getResponseCode();
                ossInfo = gResult.data;
            }
            dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", ossInfo=" + ossInfo);
            if (code == 0 && ossInfo != null) {// 0代表成功
                if (mDevice.OSS_TYPE == 2) {
                    // Session credentials from the reply build the S3 client, and the reply's
                    // endPoint names its region.
                    BasicSessionCredentials credentials = new BasicSessionCredentials(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                    mS3Client = new AmazonS3Client(credentials);
                    mS3Client.setRegion(Region.getRegion(((AwsInfo) ossInfo).endPoint));
                    updateOssData();
                    // A first fetch selects the newest day, the last entry of the ascending day
                    // list, which must not be empty. A refresh only re-signs URLs and keeps the
                    // current day.
                    if (!isRefresh) {
                        setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                    }
                } else if (mDevice.OSS_TYPE == 1) {
                    OSSLog.disableLog();
                    OSSStsTokenCredentialProvider credentialProvider =
                            new OSSStsTokenCredentialProvider(ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                    // 10 s connection and socket timeouts, at most 5 concurrent requests and up to
                    // 5 retries per request.
                    ClientConfiguration config = new ClientConfiguration();
                    config.setConnectionTimeout(10 * 1000);
                    config.setSocketTimeout(10 * 1000);
                    config.setMaxConcurrentRequest(5);
                    config.setMaxErrorRetry(5);

                    mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, config);

                    updateOssData();

                    if (!isRefresh) {
                        setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                    }
                } else if (mDevice.OSS_TYPE == 3) {
                    // Type 3 builds its S3 client through Utils from the same reply, so
                    // getCloudFileUrl signs type 3 like type 2.
                    mS3Client = Utils.getLianTongOssClient(ossInfo);
                    updateOssData();
                    if (!isRefresh) {
                        setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                    }
                }
                // refresh the credentials before they expire, at least three minutes apart
                long secondes = ossInfo.getDurationSeconds() * 1000;
                // Worked numbers: a 3600 s credential gives 3,600,000 ms, and five sixths of that
                // is 3,000,000 ms, so the refresh runs after 50 minutes. A 120 s credential gives
                // 100,000 ms, which is below 180,000, so the three-minute floor applies.
                secondes = secondes * 5 / 6;
                // The refresh calls this method with isRefresh true, so the day is not reloaded.
                // onDestroyView clears the handler, which drops a pending refresh.
                mMainHandler.postDelayed(refreshOss = () -> {
                    getCloudOssInfo(true);
                }, secondes < 1000 * 60 * 3 ? 1000 * 60 * 3 : secondes);
            } else {
                dismissLoading();
                String str = mActivity.getResources().getString(R.string.get_oss_failed);
                showToast(str + "," + code);
            }
        });
    }

    public void selectDayGetAlarmViewList(long startTime, long endTime) {
        // Loads the clip list for one day. Pending downloads and ready clips are dropped, any
        // earlier list fetch is disposed, and the day's bounds become the token later results are
        // checked against. Pages of 300 are requested newest first on an io thread until a page is
        // empty or a request fails. The first page replaces the shown list; later pages are
        // appended and, once playback has started the download handler, queued for download.
        mDownloadHandler.reset();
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
        /**
         * 获得时间列表
         */
        getListDisposable = Observable.create((ObservableOnSubscribe<Integer>) e -> {
            int nowPageNum = 1;
            int code = 0;
            while (true) {
                if (e.isDisposed()) {
                    break;
                }
                GetCloudPlayFileListResult result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 300, nowPageNum, "desc");
                dbg.D(Tag, "getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + result.getResponseCode()
                        + ",requestPageNum=" + nowPageNum + "," + result.getData());
                // A non-zero response code stops paging, and the code is reported when the load
                // ends.
                if (result.getResponseCode() != 0) {
                    code = result.getResponseCode();
                    break;
                }
                List<CloudPlayInfo> playInfoList = result.getData();
                List<CameraEvent> cameraEvents = new ArrayList<>();
                for (int j = 0; playInfoList != null && j < playInfoList.size(); j++) {
                    CloudPlayInfo cloudInfo = playInfoList.get(j);
                    String url = getCloudFileUrl(cloudInfo.getKey(), cloudInfo.getBucket());
                    String picUrl = getCloudFileUrl(cloudInfo.getPicKey(), cloudInfo.getBucket());
                    // Each clip's cache file is named by its start second inside the day's folder,
                    // so a clip listed again for the same day maps to the same path and download()
                    // finds the file instead of fetching it.
                    cloudInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudInfo.getStartTime());
                    cloudInfo.setUrl(url);
                    cloudInfo.setPicUrl(picUrl);

                    AlarmVideoEvent event = new AlarmVideoEvent(cloudInfo.getStartTime(), cloudInfo.getEndTime(), cloudInfo.getAlarmType());
                    event.setObj(cloudInfo);
                    cameraEvents.add(event);
                    dbg.D(Tag, event.toString());
                }
                /**
                 * 获取第一页数据后就显示在界面上
                 */
                if (mActivity != null) {
                    // The first page replaces everything, so clips of an earlier day disappear at
                    // once, and the list shows before the remaining pages arrive.
                    if (nowPageNum == 1) {
                        mActivity.runOnUiThread(() -> {
                            // Posted updates check that this day is still selected and the fetch
                            // not disposed, so a slower fetch for an older day cannot overwrite
                            // the current one.
                            if (selectStartTime == startTime && !e.isDisposed()) {
                                dismissLoading();
                                cameraEventList.clear();
                                Collections.sort(cameraEvents, new CloudComparator());
                                cameraEventList.addAll(cameraEvents);
                                Collections.sort(cameraEventList, new CloudComparator());
                                mCameraEventSelected = null;
                                setEventList(cameraEvents, 0);
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(() -> {
                            if (selectStartTime == startTime && !e.isDisposed()) {
                                Collections.sort(cameraEvents, new CloudComparator());
                                cameraEventList.addAll(cameraEvents);
                                Collections.sort(cameraEventList, new CloudComparator());
                                addEventList(cameraEvents);
                                /**
                                 * 下载文件
                                 */
                                if (!mDownloadHandler.isReset) {
                                    // Later pages are queued only while isReset is false, which
                                    // after a reset means a download message has since been
                                    // handled. Clips are sent oldest first, and a pending message
                                    // with the same start second is removed first, so a clip is
                                    // not queued twice.
                                    for (int num = cameraEvents.size() - 1; num >= 0; num--) {
                                        CameraEvent event = cameraEvents.get(num);
                                        mDownloadHandler.removeMessages((int) event.getStartTime());
                                        Message msg = mDownloadHandler.obtainMessage();
                                        msg.obj = event;
                                        msg.what = (int) event.getStartTime();
                                        mDownloadHandler.sendMessage(msg);
                                    }
                                }
                            }
                        });
                    }
                }
                // An empty or missing page ends paging; a short page that is not empty still
                // causes one more request.
                if (playInfoList == null || playInfoList.size() == 0) {
                    break;
                }
                nowPageNum++;
            }
            SystemClock.sleep(500);
            e.onNext(code);
            e.onComplete();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(result -> {
            // The load is over whether it succeeded or failed, so doRefresh may run again.
            isRequestCouldList = false;
            int code = (int) result;
            dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            dismissLoading();
            if (code != 0) {
                String str = mActivity.getString(R.string.request_failed);
                showToast(str + ",code = " + code);
            } else {
                loadEventListFinish();
            }
            // Timed refresh starts once a full load has completed.
            if (mRecyclerTimeScaleView != null) {
                mRecyclerTimeScaleView.startTimedRefresh();
            }
        });
    }

    private List<DayTime> getDayTimeList(long startTime) {
        // Builds one DayTime per day, from today back toward the service start and capped by
        // retention, and returns them oldest first. Day starts come from formatting and re-parsing
        // with yyyy-MM-dd, which gives local midnight in seconds.
        List<DayTime> list = new ArrayList<>();

        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);

        long currentStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(startTime * 1000L))) / 1000L;
        long serviceStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000L))) / 1000L;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceStartTime);

        // Example: today's midnight 172800 s after the service start day's midnight gives 172800 /
        // 86400 + 1 = 3 days, today included.
        int days = (int) (currentStartTime - serviceStartTime) / (60 * 60 * 24) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));

        // The count is the smaller of that and retention plus one. With 3 days and a retention of
        // 7, the list holds today and the two days before it.
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long dayStartTime = currentStartTime - i * 24 * 3600;
            DayTime dayTime = new DayTime(dayStartTime, dayStartTime + 24 * 3600, mSimpleDateFormat.format(dayStartTime * 1000));
            list.add(dayTime);
        }

        // Sorting ascending puts today last, the entry getCloudOssInfo selects first.
        Collections.sort(list, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                return Long.valueOf(o1.getStartTime()).compareTo(o2.getStartTime());
            }
        });

        return list;
    }

    /**
     * 播放录像片段列表
     *
     * @param cameraEvent
     */
    public void playFileList(final CameraEvent cameraEvent) {
        // Starts playback from one clip. It opens audio if the user wants it, marks playback on,
        // empties the download pipeline, opens the play loop's gate and queues the clip and each
        // newer clip for download in time order. When free space is short, nothing is queued, but
        // the selection and playing state are still set.
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                if (isUserPlayer1) {
                    mAudioTrack.play();
                    mAudioTrack0.play();
                } else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                isAudioPlaying = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On the MediaPlayer path the current clip is stopped and the completion gate reopened, so
        // the loop can start the new clip at once.
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            isPlayCompletion = true;
        }
        isPlaying = true;
        // reset drops queued downloads and ready clips and wakes the play loop, so the new
        // selection replaces what was playing rather than waiting behind it.
        mDownloadHandler.reset();
        // Opening the GL loop's gate here lets the selected clip start without waiting for the
        // current clip's finish callback.
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // 检查储存空间是否足够
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        int startIndex = cameraEventList.indexOf(cameraEvent);
        // cameraEventList is newest first, so walking indexes down from the selected clip queues
        // it first and then each later clip. A clip at index 5 queues 5, 4, 3, 2, 1, 0; a clip not
        // in the list gives index -1, and nothing is queued.
        for (int i = startIndex; i >= 0; i--) {
            CameraEvent event = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            message.what = (int) event.getStartTime();
            message.obj = event;
            mDownloadHandler.sendMessage(message);
        }
    }

    /**
     * 刷新数据重新排序
     */
    void doRefresh() {
        // Fetches clips newer than the newest loaded one and prepends them. It is skipped while a
        // full load runs, and an earlier refresh still in flight is disposed.
        if (isRequestCouldList) {
            return;
        }
        if ((refreshDisposable != null) && (!refreshDisposable.isDisposed())) {
            refreshDisposable.dispose();
        }
        // cameraEventList.get(0) is the newest clip, so the query starts at its end time; with no
        // clips loaded it covers the whole selected day.
        final long startTime = (!cameraEventList.isEmpty()) ? cameraEventList.get(0).getEndTime() : selectStartTime;
        final long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> e) throws Exception {

                // A single page of up to 300 is requested. A failed request yields an empty list,
                // which adds nothing.
                GetCloudPlayFileListResult result = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, 300, 1, "desc");
                dbg.D(Tag, "REFRESH getPlayFileListByPage, st=" + startTime + ",et=" + endTime + ",code=" + result.getResponseCode() + ",requestPageNum=" + 1 + "," + result.getData());
                List<CameraEvent> cameraEvents1 = new ArrayList<CameraEvent>();
                if (result.getResponseCode() == 0) {
                    List<CloudPlayInfo> data = result.getData();
                    for (int i = 0; (data != null) && (i < data.size()); i++) {
                        CloudPlayInfo cloudPlayInfo = data.get(i);
                        String playUrl = getCloudFileUrl(cloudPlayInfo.getKey(), cloudPlayInfo.getBucket());
                        String picUrl = getCloudFileUrl(cloudPlayInfo.getPicKey(), cloudPlayInfo.getBucket());
                        // The cache folder is derived from the query start, the newest clip's end
                        // time, rather than the day start used by the full load.
                        cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());

                        cloudPlayInfo.setUrl(playUrl);
                        cloudPlayInfo.setPicUrl(picUrl);

                        AlarmVideoEvent cameraEvent = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                        cameraEvent.setObj(cloudPlayInfo);
                        cameraEvents1.add(cameraEvent);
                        dbg.D(Tag, cameraEvent.toString());
                    }
                }
                e.onNext(cameraEvents1);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CameraEvent>>() {
            @Override
            public void accept(List<CameraEvent> cameraEvents) throws Exception {
                dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEvents);
                // Applied only if the same day is still selected and no full load is running;
                // otherwise the result is dropped.
                if ((selectEndTime == endTime) && (!isRequestCouldList)) {
                    Collections.sort(cameraEvents, new CloudComparator());
                    cameraEventList.addAll(cameraEvents);
                    Collections.sort(cameraEventList, new CloudComparator());
                    addRefreshEventList(cameraEvents);
                    // As with later pages, new clips are queued for download only while isReset is
                    // false.
                    if (!mDownloadHandler.isReset) {
                        for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                            CameraEvent e = cameraEvents.get(i);
                            mDownloadHandler.removeMessages((int) e.getStartTime());
                            Message message = mDownloadHandler.obtainMessage();
                            message.obj = e;
                            message.what = (int) e.getStartTime();
                            mDownloadHandler.sendMessage(message);
                        }
                    }
                }
            }
        });
    }

    void download() {
        // Saves the selected clip as two MP4 files, one per stream, named by getSaveName with _0
        // and _1 suffixes in the user's record folder. The clip is downloaded on an io thread if
        // it is not cached. Then two temporary players each decode it with recording set up, and
        // each player, when its record-finish callback fires, releases its port on the UI thread,
        // scans its file and shows its path.
        final CameraEvent cameraEvent = mCameraEventSelected;
        if (cameraEvent != null) {
            FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath();
            getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime());
            FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath();
            getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime());

            final String path0 = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath()
                    + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + "_0.mp4";

            final String path1 = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath()
                    + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + "_1.mp4";


            // Each output file gets its own player, so the two recordings proceed independently of
            // each other and of the playing players.
            final GosMediaPlayer mediaPlayer0 = new GosMediaPlayer();
            final GosMediaPlayer mediaPlayer1 = new GosMediaPlayer();
            mediaPlayer0.getPort();
            mediaPlayer1.getPort();
            mediaPlayer0.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param, long param1) {
                    dbg.d(Tag, "recCallBack >>> type  0= " + recEventType + ";data=" + param + ";flag=" + param1);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //释放端口
                                        mediaPlayer0.stopDecH264();
                                        mediaPlayer0.stop();
                                        mediaPlayer0.releasePort();
                                        if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                            FileUtils.scanFile(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity, path0);
                                            showLongToast(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.getString(R.string.save_video_path) + path0);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            mediaPlayer1.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long param, long param1) {
                    dbg.d(Tag, "recCallBack >>> type  0= " + recEventType + ";data=" + param + ";flag=" + param1);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //释放端口
                                        mediaPlayer1.stopDecH264();
                                        mediaPlayer1.stop();
                                        mediaPlayer1.releasePort();
                                        if (LiveCloudPlay2VerticalTimeLineFragment.this.mActivity != null) {
                                            FileUtils.scanFile(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity, path1);
                                            showLongToast(LiveCloudPlay2VerticalTimeLineFragment.this.mActivity.getString(R.string.save_video_path) + path1);
                                        }
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            });

            // The download runs on an io thread; the main thread then starts or abandons the two
            // recordings.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    e.onNext(download(cameraEvent) ? 0 : -1);
                    e.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer result) throws Exception {
                    Log.e(TAG, "accept: code == " + result);
                    // -1 means the clip is not on disk, so the ports taken above are released at
                    // once and a save-failed toast shows.
                    if (result == -1) {
                        mediaPlayer0.releasePort();
                        mediaPlayer1.releasePort();
                        showToast(R.string.message_save_failed);
                    } else {
                        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                        File playFile = new File(cloudPlayInfo.getFilePath());
                        if (playFile.exists()) {
                            // Recording parameters for the two output paths are set before
                            // decoding starts.
                            mediaPlayer0.setH264FileRecParam(true, path0, 0, -1);
                            mediaPlayer1.setH264FileRecParam(true, path1, 0, -1);
                            mediaPlayer0.startDecH264(playFile.getAbsolutePath(), false, 1000 / 100); // 启动解码
                            mediaPlayer1.startDecH264(playFile.getAbsolutePath(), false, 1000 / 100); // 启动解码

                        } else {
                            mediaPlayer0.releasePort();
                            mediaPlayer1.releasePort();
                        }
                    }
                }
            });
        } else {
            showToast(R.string.sure_download_file);
        }
    }

    String getSaveName(long recordStartTime, long duration) {
        // Builds the saved file name: CLOUD-, the device name (or a fallback string when the
        // device is unknown), the start time formatted with the -HHmmss-MM-dd-yyyy pattern in
        // local time, a dash, and the duration in seconds followed by S. A 60-second clip starting
        // at 09:05:30 gives CLOUD-<name>-090530-<MM-dd-yyyy>-60S.
        StringBuilder sb = new StringBuilder();
        String fileName = sb.append("CLOUD-")
                .append((mDevice != null) ? mDevice.deviceName : mActivity.getString(R.string.old_device))
                .append(DateUtils.dateToStr(new Date(recordStartTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")))
                .append("-")
                .append(duration)
                .append("S")
                .toString();
        Log.e(TAG, "getSaveName: "+ ((mDevice != null) ? mDevice.deviceName : mActivity.getString(R.string.old_device))+" \n "+
                DateUtils.dateToStr(new Date(recordStartTime * 1000), new SimpleDateFormat("-HHmmss-MM-dd-yyyy")) + " \n "+ duration);
        return fileName;
    }

    String getCloudFileUrl(String backetKey, String bucket) {
        // Returns a signed GET URL for a stored object, or null when it cannot be signed. Type 1
        // uses the OSS client and the URL stays valid for 30 days. Types 2 and 3 use the S3 client
        // and expire one hour from now, which is why updateOssData re-signs after each credential
        // refresh.
        String url = null;
        if (mDevice.OSS_TYPE == 1) {// 阿里o客户端不能为空
            // Without an OSS client, that is before the first type-1 credential fetch, the URL
            // stays null.
            if (mOssClient != null) {
                try {
                    url = mOssClient.presignConstrainedObjectURL(bucket, backetKey, 30 * 24 * 60 * 60); //2592000
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            // A service error is logged and leaves the URL null.
            try {
                // Expiration time bucket for URLs,
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, backetKey);
                generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                generatePresignedUrlRequest.withExpiration(expiration);
                URL aws_url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + aws_url.toString());
                url = aws_url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3) {
            try {
                // Expiration time bucket for URLs,
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, backetKey);
                generatePresignedUrlRequest.withMethod(HttpMethod.GET);
                generatePresignedUrlRequest.withExpiration(expiration);
                URL aws_url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url=" + aws_url.toString());
                url = aws_url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return url;
    }

    String getCameraEventCacheDir(long playFileStartTime) {
        // Returns the cache folder for the local date of the given time, <cache root>/yyyy-MM-dd,
        // creating it if absent. A local formatter is used because this runs on io threads as
        // well.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date(playFileStartTime * 1000));
        String path = mPlayFileCacheDir + File.separator + date;
        File file = new File(path);
        if ((!file.exists()) || (!file.isDirectory())) {
            file.mkdirs();
        }
        return path;
    }

    void showLongToast(CharSequence content) {
        if (mActivity == null) {
            return;
        }
        ToastUtil.showToast(mActivity, content, Toast.LENGTH_LONG);
    }

    public boolean startPlay() {
        // Resumes playback of the selected clip; it does nothing without a selection or when
        // already playing. On the GL path it restarts the clip through playFileList, so the clip
        // plays again from its start. On the MediaPlayer path it resumes at the current position
        // and restarts the ticks.
        if (mCameraEventSelected == null || isPlaying) {
            return false;
        }
        // Audio is opened here as well, so playFileList skips its own audio step because
        // isAudioPlaying is already set.
        if (isUserPlayer1) {
            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    mAudioTrack0.play();
                    isAudioPlaying = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            playFileList(mCameraEventSelected);
        } else {
            if (handleOpenAudio && !isAudioPlaying) {
                try {
                    //设置播放音频类型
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

                mMainHandler.sendEmptyMessage(100);
            }

        }


        return true;
    }

    boolean stopPlay() {
        // Pauses playback; it does nothing without a selection or when not playing. On the GL path
        // the audio tracks pause, and clearing isPlaying makes the decode callback drop frames and
        // stops the loop from starting another clip. The MediaPlayer path pauses the player, which
        // also ends the tick chain.
        if (mCameraEventSelected == null || !isPlaying) {
            return false;
        }

        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                    mAudioTrack0.pause();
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

    void startAudio() {
        // Turns audio on and records the choice in handleOpenAudio. On the MediaPlayer path audio
        // comes back through volume, and start also resumes the video.
        if (isUserPlayer1) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                    mAudioTrack0.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isAudioPlaying = true;

            }
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
                try {
                    //设置播放音频类型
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

    void stopAudio() {
        // Turns audio off and records the choice, so later clips stay muted. The MediaPlayer path
        // mutes by volume instead of pausing, so the video keeps playing.
        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                    mAudioTrack0.pause();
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

    void takePhoto() {
        // Captures one frame from each GL player into two snapshot paths on a new thread. Only the
        // first path is scanned into the media store and named in the toast, which is shown
        // without waiting for the capture.
        final String userName = UlifeplusApp.app.userInfo.userName;

        // front picture.
        final String picPath = FileUtils.getSnapshotPath(userName, mDeviceId);
        // back picture.
        final String picPath0 = FileUtils.getSnapshotPath(userName, mDeviceId, 0);

        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                mMediaPlayer0.capture(picPath0);
                if (null == mActivity || mActivity.isFinishing()) {
                    return;
                }
                FileUtils.scanFile(mActivity, picPath);
            }
        }).start();

        showToast(mActivity.getString(R.string.save_pic_path) + picPath);
    }

    void startSaveVideoPage(CameraEvent event) {
        // Opens the save-video screen for the given clip joined with the clips that follow it
        // without a gap. When the clip is null or not in cameraEventList, a no-data toast shows
        // instead.
        if (event == null || !cameraEventList.contains(event)) {
            showToast(mActivity.getString(R.string.no_video_data));
            return;
        }
        dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(event.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
        int currentIndexof = cameraEventList.indexOf(event);
        // found video index.
        List<CloudPlayInfo> cloudPlayInfoList2 = new ArrayList<>();
        long startTIme = event.getStartTime();
        long endTime = event.getEndTime();
        // collect the clips that follow on from the selected one without a gap.
        for (int i = currentIndexof; i >= 0; i--) {
            // Walking indexes down moves forward in time, because the list is newest first.
            CameraEvent eventTmp = cameraEventList.get(i);
            if (i == currentIndexof) {
                CloudPlayInfo obj = (CloudPlayInfo) eventTmp.getObj();
                cloudPlayInfoList2.add(obj);
                endTime = obj.getEndTime();
            } else {
                CloudPlayInfo obj = (CloudPlayInfo) eventTmp.getObj();
                long offset = obj.getStartTime() - endTime;
                // A gap of 0 or 1 s counts as continuous. Example: A runs 100–160; B starts at 160
                // (gap 0) and ends at 220; C starts at 221 (gap 1) and ends at 280; D starts at
                // 300 (gap 20), so D ends the run.
                if (offset == 0 || offset == 1) {
                    cloudPlayInfoList2.add(obj);
                    endTime = obj.getEndTime();
                } else {
                    break;
                }
            }
        }

        // The joined clips go to the save screen as a JSON array, with the first clip's start and
        // the last clip's end. The cache file name is made unique by the current millisecond.
        String cloudPlayInfoList2Str = new Gson().toJson(cloudPlayInfoList2);
        File recordDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId);
        String cacheFileName = recordDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

        SaveDoubleVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, startTIme, 0, endTime, cloudPlayInfoList2Str, isSupportRecord, cacheFileName, true);
    }

    void delete() {
        // Asks for confirmation, then deletes the selected clip's stored object by key on an io
        // thread. On success the clip is removed from both lists and both scales, and its pending
        // download message is cancelled; on failure the response code is shown.
        if (mCameraEventSelected != null) {
            final CameraEvent cameraEvent = mCameraEventSelected;

            Utils.showDialog(mActivity, mActivity.getString(R.string.delete_video),
                    mActivity.getString(R.string.cancel),
                    mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                                @Override
                                public void subscribe(ObservableEmitter<ClearMutipleCloudResult> e) throws Exception {
                                    CloudPlayInfo obj = (CloudPlayInfo) cameraEvent.getObj();
                                    String key = obj.getKey();
                                    List<String> strings = new ArrayList<>();
                                    strings.add(key);
                                    ClearMutipleCloudResult clearMutipleCloudResult = PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, strings);
                                    e.onNext(clearMutipleCloudResult);
                                    e.onComplete();
                                }
                            }).observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Consumer<ClearMutipleCloudResult>() {
                                        @Override
                                        public void accept(ClearMutipleCloudResult e) throws Exception {
                                            if (null == mActivity) {
                                                return;
                                            }
                                            if (e.getResponseCode() == 0) {
                                                cameraEventList.remove(cameraEvent);
                                                // The pending download of the deleted clip is
                                                // cancelled through its start-second key.
                                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                deleteCameraEvent(cameraEvent);
                                            } else {
                                                showToast(mActivity.getString(R.string.delete_failed) + "，" + e.getResponseCode());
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
        // Tears down in dependency order: pending ticks and credential refreshes, the platform
        // callback, the stored subscriptions, the download thread, playback, the renderers and
        // finally the audio tracks.
        super.onDestroyView();
        mMainHandler.removeCallbacksAndMessages(null);


        // remove callback.
        PlatModule.getModule().removeCallback(this);

        if (getCloudSetMenuInfoDisposable != null
                && !getCloudSetMenuInfoDisposable.isDisposed()) {
            getCloudSetMenuInfoDisposable.dispose();
            getCloudSetMenuInfoDisposable = null;
        }
        if (getCloudOssInfoDisposable != null
                && !getCloudOssInfoDisposable.isDisposed()) {
            getCloudOssInfoDisposable.dispose();
            getCloudOssInfoDisposable = null;
        }

        if (getListDisposable != null
                && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }

        // Disposing the play subscription ends the loop. reset below also notifies the queue
        // monitor, which wakes the loop so it can see the disposal and release its players.
        if (playDisposable != null
                && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }

        if (refreshDisposable != null
                && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        try {
            // reset also wakes a download waiting on a full queue, so that the HandlerThread can
            // finish its current message and quit.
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
        if (mGlRenderer0 != null) {
            mGlRenderer0.release();
        }

        // Stop and release are each wrapped in their own try, so a failure in one does not skip
        // the other.
        try {
            mAudioTrack.stop();
            mAudioTrack0.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mAudioTrack.release();
            mAudioTrack0.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen resumes the selected clip, if any.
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
        // On the GL path the MediaPlayer is released here. The MediaPlayer path releases it when
        // its play loop ends.
        if (isUserPlayer1) {
            mediaPlayer.release();
        }

    }

    @Override
    protected void onVisible() {
        // The surfaces come back into view and playback resumes when the fragment becomes visible.
        // onInvisible hides them and pauses.
        super.onVisible();
        if (isUserPlayer1) {
            if (mGlSurface != null) {
                mGlSurface.setVisibility(View.VISIBLE);
            }
            if (mGlSurface_0 != null) {
                mGlSurface_0.setVisibility(View.VISIBLE);
            }
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
        }
        startPlay();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isUserPlayer1) {
            if (mGlSurface != null) {
                mGlSurface.setVisibility(View.INVISIBLE);
            }
            if (mGlSurface_0 != null) {
                mGlSurface_0.setVisibility(View.INVISIBLE);
            }
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        stopPlay();
    }

    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout for a rotation is skipped while the fragment is hidden.
        if (!isVisible) {
            return;
        }
        // Values 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT.
        if (newConfig.orientation == 2) {
            // 横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == 1) {
            // 竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * ButterKnife attaches a click listener for each listed id to this method; the switch picks
     * the action by view id.
     */
    @OnClick({2131362509, 2131362507, 2131362505, 2131364183, 2131362514, 2131362515, 2131362506, 2131362504,
            2131362501, 2131364291, 2131364285, 2131362510, 2131362907, 2131362516, 2131362763, 2131364402, 2131364286,
            2131364287, 2131362820, 2131362818, 2131362807, 2131362808, 2131364586, 2131362898, 2131362901, 2131364357,
            2131364359})
    public void onClick(View view) {
        switch (view.getId()) {
            //横屏双击切换
            case R.id.view_double_change:
                videoPlayChangeLayout();
                break;
//            横竖屏切换
            case R.id.ibtn_play_screen:
                // Rotation is only requested on the activity; the relayout happens in
                // onConfigurationChanged.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
//            横屏时返回竖屏
            case R.id.iv_back:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
//            开通云存储
            case R.id.tv_sell_1:
            case R.id.tv_sell:
                EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                break;
//            播放音频
            case R.id.ibtn_play_audio:
                // The audio button flips the stored choice and swaps its icon to match.
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
//            开始结束
            case R.id.ibtn_play:
                if (!isPlaying) {
                    startPlay();
                } else {
                    stopPlay();
                }
                break;
//            下载
            case R.id.ibtn_landscape_download:
            case R.id.tv_play_download:
                // Saving needs free space first.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                download();
                break;
            //            后退3秒
            case R.id.ibtn_landscape_back:
            case R.id.ibtn_play_back:
                // Seeking back and forward works only on the MediaPlayer path; the GL path shows a
                // toast instead.
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int playTime = mediaPlayer.getCurrentPosition();
                        final int MAX_BACK_SEEK_TIME = 3000;
                        // Back 3 s clamps at 0, so at 2000 ms it seeks to 0. The player is paused
                        // first and resumed by the seek-complete listener.
                        int time = Math.max(playTime - MAX_BACK_SEEK_TIME, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
//            快进3秒
            case R.id.ibtn_landscape_fast:
            case R.id.ibtn_play_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int maxPlayTime = mediaPlayer.getDuration();
                        int playTime = mediaPlayer.getCurrentPosition();
                        final int MAX_FAST_SEEK_TIME = 3000;
                        // Forward 3 s clamps at the clip length: 9000 ms into a 10000 ms clip
                        // seeks to 10000.
                        int time = Math.min(playTime + MAX_FAST_SEEK_TIME, maxPlayTime);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(time);
                    }
                }
                break;
//            拍照
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Snapshots need running playback and free space.
                if (!isPlaying) {
                    return;
                }
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // A tap within 100 ms of the last one is refused with a toast, and the refused tap
                // also becomes the last tap.
                if (System.currentTimeMillis() - captureTime < 100) {
                    ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                } else {
                    if (isUserPlayer1) {
                        takePhoto();
                        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                        captureTime = System.currentTimeMillis();
                    } else {
                        // The MediaPlayer path copies the TextureView at the video's size and
                        // writes it as PNG on a new thread. PNG is lossless, so the quality value
                        // 90 has no effect.
                        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                        int height = mediaPlayer.getVideoHeight();
                        int w = mediaPlayer.getVideoWidth();
                        Bitmap bitmap = mSurfaceView.getBitmap(w, height);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    File file = new File(picPath);
                                    if (file.exists()) {
                                        file.delete();
                                    } else {
                                        file.createNewFile();
                                    }
                                    FileOutputStream out = new FileOutputStream(file);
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
//            双画面显示切换
            case R.id.ibtn_doubble_show:
                // The narrower frame holds the inset. Its surface is the one toggled, and the
                // button's selected state marks it hidden.
                if (frame0.getWidth() > frame.getWidth()) {
                    mGlSurfaceTemp = mGlSurface;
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
                break;
//            设置界面
            case R.id.iv_setting:
                DevSettingActivityCM.startActivity(mActivity, mDeviceId);
                break;
//            退出时间表编辑
            case R.id.iv_edit_landscape:
            case R.id.iv_edit:
                exitEdit();
                break;
//            剪切
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Cut uses the normal clip under the timeline's centre line. If none is found,
                // startSaveVideoPage shows a no-data toast.
                long time = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                startSaveVideoPage(mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, time));
                break;
//            删除
            case R.id.tv_play_delete:
                delete();
                break;
//            时间轴/列表切换
            case R.id.iv_file:
                // Browse mode is left first, so the lists return to the playing clip.
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
                // Hides the timeline and shows a three-column grid. isShowTimeLine is flipped
                // before the new adapter is made, because DataListAdapter picks the item layout
                // from it when creating holders.
                if (isShowTimeLine) {//隐藏时间轴，显示网格列表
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
                    if (mCameraEventSelected != null) {
                        int index = mCameraEvents.indexOf(mCameraEventSelected);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(1 + index, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1 + index, 0);
                        }
                    }
                } else {//显示时间轴和列表
                    YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);
                    mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
                    mTvIndicateTime.setVisibility(View.VISIBLE);
                    isShowTimeLine = !isShowTimeLine;

                    // Shows the timeline again with a one-column list, rebuilt the same way.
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
                            mLrLinearLayoutManager.scrollToPositionWithOffset(1 + index, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1 + index, 0);
                        }
                    }
                }
                break;
//            切换TF卡模式
            case R.id.iv_select_tf:
                ((PlayScreen2Activity) mActivity).switchFragment(2);
                break;
//              显示时间轴
            case R.id.tv_landscape_timeline:
                // Opening the landscape timeline hides the title and overlay so that only the
                // panel shows over the video; a tap on the video closes it.
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
//            日期时间选择dialog
            case R.id.iv_filter:
                // The dialog opens only with a selected day and no dialog already open.
                if (mDayTimeSelected == null || isTimeDialogShow) {
                    return;
                }
                isTimeDialogShow = true;
                mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                final View dialogView = View.inflate(mActivity, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(dialogView);
                Window window = mTimeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The calendar opens on the month of the selected day.
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000L);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
                mTvDateTimeSelect = dialogView.findViewById(R.id.tv_data_time_select);
                RecyclerView rvTime = dialogView.findViewById(R.id.rv_time_list);
                rvTime.setLayoutManager(gridLayoutManager);
                mTimeAdapter = new TimeAdapter(mActivity);
                rvTime.setAdapter(mTimeAdapter);
                setSelectMonthTime(mSelectYear, mSelectMonth);
                dialogView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Month 1 steps back to month 12 of the previous year; the next arrow
                        // wraps month 12 to month 1 of the following year.
                        if (mSelectMonth - 1 < 1) {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                dialogView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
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
                View tvCancel = dialogView.findViewById(R.id.tv_cancel);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTimeDialog.dismiss();
                    }
                });
                View tvSure = dialogView.findViewById(R.id.tv_sure);
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming applies the draft filter, empties the shown lists, leaves
                        // browse mode and reloads either the tapped day or the current one.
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
                // Each dismissal, by cancel or by confirm, forgets the tapped day and allows the
                // dialog to open again.
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });
                // The draft starts as a copy of the applied filter, so cancelling leaves the
                // filter unchanged.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mSelectedAlarmType);
                DevCap devCap = mDevice.getDevCap();
                // Offered codes come from the device's capabilities and its type; AlarmTypeAdapter
                // gives each code its label.
                mSupportTypeList = new ArrayList<>();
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
                RecyclerView rvType = dialogView.findViewById(R.id.rv_type_list);
                int itemHeight = Utils.dp2px(mActivity, 50);

                ViewGroup.LayoutParams layoutParams = rvType.getLayoutParams();
                // The grid height fits its rows: ceil(n / 3) rows of 50 dp, so 4 codes take 2
                // rows, 100 dp.
                rvType.getLayoutParams().height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemHeight;
                rvType.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                rvType.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
        }
    }

    /**
     * Swaps which frame is full width and which is the one-third inset at the top right. Both
     * renderers are flagged stopped and both surfaces paused before the views are detached, and
     * playback, if it was on, is only marked active again 100 ms after they are re-attached.
     */
    private void videoPlayChangeLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();

        // Sizes come from the screen width. For a width of 1080 the full frame is 1080×607 and the
        // inset 360×202.
        int width = Utils.getRealSize(mActivity).x;
        // Cleared during the swap and set again by the delayed task below if it was playing.
        final boolean wasPlaying = isPlaying;
        isPlaying = false;
        mRlPlay.removeView(frame);
        mRlPlay.removeView(frame0);
        mGlRenderer.setStopByUser(true);
        mGlRenderer0.setStopByUser(true);
        mGlSurface_0.onPause();
        mGlSurface.onPause();
        mGlRenderer0.stopDisplay();
        mGlRenderer.stopDisplay();
        mGlRenderer0.resetProg();
        mGlRenderer.resetProg();


        // changed true means frame0 is currently full width, so this branch makes frame full width
        // again.
        if (changed) {
            layoutParams0.width = width / 3;
            layoutParams0.height = (int) (width * SCREEN_RATIO / 3f);
            layoutParams.width = width;
            layoutParams.height = (int) (width * SCREEN_RATIO);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            changed = false;
            mGlSurface.setZOrderMediaOverlay(false);
            mGlSurface_0.setZOrderMediaOverlay(true);
            // The frame added last is drawn above the other, so the inset is added after the
            // full-width frame in both branches.
            mRlPlay.bringChildToFront(frame0);

            mRlPlay.addView(frame);

            mRlPlay.addView(frame0);
        } else {
            changed = true;
            layoutParams.width = width / 3;
            layoutParams.height = (int) (width * SCREEN_RATIO / 3f);
            layoutParams0.width = width;
            layoutParams0.height = (int) (width * SCREEN_RATIO);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mGlSurface.setZOrderMediaOverlay(true);
            mGlSurface_0.setZOrderMediaOverlay(false);
            mRlPlay.bringChildToFront(frame);

            mRlPlay.addView(frame0);

            mRlPlay.addView(frame);
        }

        // Both surfaces resume right after re-attachment, while the renderers stay flagged stopped
        // until the delayed task below.
        mGlSurface_0.onResume();
        mGlSurface.onResume();

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: 添加： ");
                if (wasPlaying) {
                    isPlaying = true;
                }
                mGlRenderer.setStopByUser(false);
                mGlRenderer0.setStopByUser(false);

            }
        }, 100);
        // The swap overlay is raised again, because re-adding the frames placed them above it.
        mChangeView.bringToFront();

    }

    private void exitEdit() {
        // Leaves browse mode: hides both edit icons, scrolls both lists back to the playing clip
        // and lets playback drive both scales again.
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

    //左侧日期列表设置日期 并设置选中，设置有时间
    private void setSelectMonthTime(int year, int month) {
        // Fills the date dialog's calendar for one month. It marks the selected day, gives each
        // day a default whole-day DayTime, and replaces that with the matching entry of
        // mDayTimeList, setting the has-data mark, when one exists.
        List<DateUtils.DateBean> dates = DateUtils.getCalendar(year, month);
        for (int i = 0; i < dates.size(); i++) {
            DateUtils.DateBean dateBean = dates.get(i);
            String string = dateBean.getDateString();
            //设置选中当前选中的日期
            if (mDayTimeSelected != null) {
                boolean equals = TextUtils.equals(string, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(equals);
                dateBean.setSign(equals);
            }

            //设置添加每一天的默认数据
            long time = DateUtils.stringToTime("yyyy-MM-dd", string);
            Long startTime = CalendarAdjust.getDailyStartTime(time);
            Long endTime = CalendarAdjust.getDailyEndTime(time);
            DayTime timeFormatSegmentStatus = new DayTime(startTime / 1000L, endTime / 1000L, string);
            dateBean.setDayTime(timeFormatSegmentStatus);
            //云侧请求的到的有录像的日期
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                // A non-matching entry clears the mark and the loop goes on; a match sets it and
                // stops. The mark therefore ends true exactly when some entry matches the day.
                if (!TextUtils.equals(dateBean.getDateString(), dayTime.getFormatTime())) {
                    dateBean.setSign(false);
                    continue;
                }
                dateBean.setDayTime(dayTime);
                dateBean.setSign(true);
                break;
            }
        }
        // The header then shows year-month with a two-digit month, so month 3 shows as 03.
        mTimeAdapter.setDates(dates);
        mTimeAdapter.notifyDataSetChanged();
        //右侧显示
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : ("0" + month)));
    }

    protected void showPortraitOrFullScreenView(boolean isPortrait) {

        // Lays out the player for portrait (half screen at 9:16) or landscape (full screen) and
        // shows the matching controls. In both layouts, the frame that is currently wider stays
        // full and the other becomes the one-third inset.
        Point realSize = Utils.getRealSize(mActivity);
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            //半屏
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);


            Point realSize1 = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            int width = realSize1.x;
            mRlPlay.getLayoutParams().height = (int) (width * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);

            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);

            mRlTitle.setVisibility(View.INVISIBLE);
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);

            mIbtnLandscapeScreenshot.setVisibility(View.GONE);
            mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
            mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
            mIbtnLandscapeBack.setVisibility(View.INVISIBLE);

            int width1 = realSize.x;
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

            // A frame width of -1 (MATCH_PARENT) means no swap has happened yet, so frame stays
            // full. Otherwise the wider frame stays full; at width 1080 that is 1080×607 with a
            // 360×202 inset.
            if (layoutParams0.width > layoutParams.width && layoutParams.width != -1) {
                layoutParams0.height = (int) (width1 * SCREEN_RATIO);
                layoutParams0.width = width1;
                layoutParams.height = (int) (width1 * SCREEN_RATIO / 3f);
                layoutParams.width = width1 / 3;
            } else {
                layoutParams.height = (int) (width1 * SCREEN_RATIO);
                layoutParams.width = width1;
                layoutParams0.height = (int) (width1 * SCREEN_RATIO / 3f);
                layoutParams0.width = width1 / 3;
            }


        }
        // 全屏
        else {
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

            int h = realSize.y;
            int width = realSize.x;
            RelativeLayout.LayoutParams layoutParams0 = (RelativeLayout.LayoutParams) frame0.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frame.getLayoutParams();

            // Landscape fills the whole screen. The inset gets a third of both sides, so a
            // 2340×1080 screen gives a 780×360 inset.
            if (layoutParams0.width > layoutParams.width && layoutParams.width != -1) {
                layoutParams0.height = h;
                layoutParams0.width = width;
                layoutParams.height = h / 3;
                layoutParams.width = width / 3;
            } else {
                layoutParams.height = h;
                layoutParams.width = width;
                layoutParams0.height = h / 3;
                layoutParams0.width = width / 3;
            }
        }
    }


    void clearData() {
        // Forgets the selected day and all clips, and blocks doRefresh until the next full load.
        mDayTimeSelected = null;
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = 0L;
        selectEndTime = 0L;
        mCameraEventSelected = null;
        isRequestCouldList = true;
    }

    void setDayTimeListView(List<DayTime> timeList) {
        this.mDayTimeList = timeList;
    }

    void setDayTime(DayTime mDayTimeSelected) {
        // Selects a day: both scales get its bounds, its clip list is reloaded, and the date label
        // shows it as yyyy-MM-dd.
        this.mDayTimeSelected = mDayTimeSelected;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    //添加数据
    void addEventList(List<CameraEvent> events) {
        // Appends a later page. Only clips that pass the type filter reach mCameraEvents and the
        // scales, and the scales scroll to the first clip only if no earlier page has done so.
        List<CameraEvent> eventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                eventList.add(event);
            }
        }
        mCameraEvents.addAll(eventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(eventList, null);
        mRtsLandscape.addCameraEvent(eventList, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    //数据加载完成
    void loadEventListFinish() {
        // Shows the empty placeholder when no clip passes the filter.
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void addRefreshEventList(List<CameraEvent> events) {
        // Prepends refreshed clips, which are newer than those loaded, so mCameraEvents stays
        // newest first.
        List<CameraEvent> eventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                eventList.add(event);
            }
        }
        mCameraEvents.addAll(0, eventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(eventList, null);
        mRtsLandscape.addCameraEvent(eventList, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    //这里判断是否是选择的类型的数据
    boolean isSelectedType(CameraEvent cameraEvent) {
        //如果没有选择提醒类型 或者选择的提醒类型包含当前item直接返回true显示
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    /**
     * 设置一天的事件列表
     */
    public void setEventList(List<CameraEvent> events, int flag) {
        // Replaces the day's shown clips with the filtered first page and scrolls both lists and
        // both scales to the top.
        mIvFile.setEnabled(true);
        mCameraEvents.clear();

        List<CameraEvent> mEventList = new ArrayList<>();
        for (CameraEvent event : events) {
            if (isSelectedType(event)) {
                mEventList.add(event);
            }
        }
        mCameraEvents.addAll(mEventList);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(mEventList, null);
        mRtsLandscape.setEventList(mEventList, null);

        mDataListAdapter.notifyDataSetChanged();
        // Position 1 is the first clip row, since list positions are shifted by one.
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);

        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);

        // isMove records whether the scales were moved to a clip, so addEventList moves them once
        // when the first page was empty.
        isMove = !mCameraEvents.isEmpty();

        moveToFirst(mCameraEvents);
    }

    public void moveToFirst(List<CameraEvent> eventList) {
        // Scrolls both scales to the start of the list's first clip, the newest, at the six-minute
        // scale, re-enables driven scrolling and shows that time. Nothing happens for an empty
        // list.
        if (eventList == null || eventList.size() <= 0) {
            return;
        }
        long firstTime = eventList.get(0).getStartTime();
        // 竖屏
        mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRecyclerTimeScaleView.scrollToTimePosition(firstTime);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setVisibility(View.VISIBLE);
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(firstTime * 1000)));

        // 横屏
        mRtsLandscape.setTimeScale(TimeScale.SixMinute);
        mRtsLandscape.resumeDrivenScroll();
        mRtsLandscape.scrollToTimePosition(firstTime);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(firstTime * 1000)));
    }

    public void deleteCameraEvent(CameraEvent cameraEvent) {
        // Removes a clip from the shown list and both scales; the caller updates cameraEventList.
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    public void noCloudStorageNotice(int errorCode, int content) {
        // Shows the state for a service check: 100 hides the no-cloud panels, 101 hides them and
        // shows a dialog with the given message, and 102 shows the not-purchased panels. In the
        // 101 dialog, owners get an order-now button that opens the purchase screen.
        if (errorCode == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (errorCode == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean isOwn = device != null && device.isOwn;
            DialogUtil.createDialog(mActivity, -1, content, false,
                    isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener() {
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
        } else if (errorCode == 102) {
            //没有购买云存储产品
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 驱动时间轴
     */
    public void drivenScrollToTimePosition(long time) {
        // Moves both scales to a playback time and hides the loading bar. Unless the user is
        // browsing, it also updates both time texts and scrolls both lists to the playing clip.
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
        mRtsLandscape.drivenScrollToTimePosition(time);

        if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000)));
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time * 1000)));
            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    }

    /**
     * Calendar cells of the date dialog. lists is replaced through setDates and must be set before
     * binding.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> dates) {
            lists = dates;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            return new TimeAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(TimeAdapter.ViewHolder viewHolder, int i) {
            final DateUtils.DateBean dateBean = lists.get(i);
            // Days whose getMonth() is 1 use the normal text color and the others the hint color.
            // A selected day is drawn white on the dot background.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText(dateBean.getWeek() + "");
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            // The small mark shows days with cloud data, as set by setSelectMonthTime.
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected())
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));

            // A tap only moves the selection inside the dialog; the day is loaded on confirm.
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (DateUtils.DateBean dateB : lists) {
                        dateB.setSelected(false);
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

            View viewHas;
            View ll;
            TextView tv;

            public ViewHolder(View v) {
                super(v);
                tv = (TextView) v.findViewById(R.id.item_number);
                viewHas = v.findViewById(R.id.view_has);
                ll = v.findViewById(R.id.ll);
            }
        }
    }


    @Override
    public void onNetConnectChanged(int netType) {

    }

    @Override
    protected void lazyLoadData() {

    }

    /**
     * Rethrows any throwable without declaring it as a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged without a checked
        // declaration. The method never returns, which lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }

    /**
     * Landscape clip list over mCameraEvents. A tap plays the clip and updates both scales and
     * both lists, as the portrait adapter does.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.data_list_item_landscape, parent, false);

            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(final VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);

            // Duration is shown as minutes'seconds": 125 s gives 02'05".
            long duration = cameraEvent.getEndTime() - cameraEvent.getStartTime();
            long minute = duration / 60;
            long second = duration % 60;

            String minuteFormat = String.format("%02d", minute);
            String secondFormat = String.format("%02d", second);

            holder.tvDuration.setText(minuteFormat + "'" + secondFormat + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));

            // The shared formatter gets its pattern right before use, and epoch seconds are
            // multiplied by 1000 to give milliseconds.
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));

            // Row selection and icon follow the clip's current-play flag, which the play loop and
            // taps move from clip to clip.
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            // The thumbnail loads the signed picture URL, sized to 400×200, fitted and given
            // rounded corners. A missing or failed image shows the placeholder.
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            //加载网络图片，显示
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)

                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))

                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);

            // A tap clears the old current flag, marks this clip current and played, starts it
            // through playFileList and leaves browse mode on both scales.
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


                    //横屏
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
     * Toggle buttons for the codes in mSupportTypeList. Taps edit the draft selection in
     * mSelectedTypeList.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_msg_item, parent, false);

            return new VH(itemView);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final Integer type = mSupportTypeList.get(position);
            // A code added to mSupportTypeList needs a case here; without one, the button keeps
            // the text it had when recycled.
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

            holder.btn.setSelected(mSelectedTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedTypeList.contains(type)) {
                        // type is an Integer, so remove(Object) removes the value; an int argument
                        // would remove by index.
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

    public void showCameraEventThumbnail(CameraEvent selectedCameraEvent) {
    }

    /**
     * 竖屏下的adapter
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        /**
         * Portrait clip list over mCameraEvents. A tap plays the clip and updates both scales and
         * both lists.
         */
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item layout follows isShowTimeLine when holders are created, which is why the
            // list/grid toggle builds a new adapter.
            View view = isShowTimeLine ? LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mCameraEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();

            // Duration in seconds, split into minutes and seconds; 61 s shows as 01'01".
            long unit = (endTime - startTime);
            long d = unit / 60;
            long s = unit % 60;
            String ms = String.format("%02d", d);
            String ss = String.format("%02d", s);
            String time = ms + "\'" + ss + "\"";
            holder.tvDuration.setText(time);


            String alarmType = ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum());
            holder.tvAlarmType.setText(alarmType);

            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));


            holder.llContain.setSelected(cameraEvent.isCurrentPlay() ? true : false);
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);

            final CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();

            Glide.with(UlifeplusApp.app)
                    .load(cloudPlayInfo.getPicUrl())
                    .override(400, 200)
                    .placeholder(R.drawable.img_events_playback_default)
                    .transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5))
                    .error(R.drawable.img_events_playback_default)
                    .into(holder.ivPreview);


            // Same tap handling as the landscape list, so both lists behave alike whichever one
            // the user taps.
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
                    // 播放视频
                    playFileList(mCameraEventSelected);


                    // 滚动时间线
                    mRecyclerTimeScaleView.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();


                    //同上
                    mDataListAdapterLandscape.notifyDataSetChanged();
                    // 滚动时间线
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
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                llContain = itemView.findViewById(R.id.ll_contain);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);

            }
        }
    }


    // 下载一个视频播放仓库线程
    class CloudDownloadHandler extends Handler {

        /**
         * True from reset() until the next message is handled. A download that finishes after a
         * reset is not queued, and callers send extra download messages only while it is false.
         */
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Drops pending download messages, marks the handler reset, empties the ready queue and
         * wakes every waiter on the monitor, including the play loop and a download waiting on a
         * full queue.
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
            // Runs on the download thread, one clip per message. It downloads the clip if it
            // passes the type filter, converts it to MP4 on the MediaPlayer path, then queues it
            // for playback unless a reset happened meanwhile.
            final CameraEvent cameraEvent = (CameraEvent) msg.obj;

            if (cameraEvent == null) return;

            // Taking a message marks the handler active again, which lets later pages and
            // refreshes queue downloads.
            isReset = false;

            cameraEvent.getStartTime();
            cameraEvent.getEndTime();

            // Clips filtered out by type are neither downloaded nor queued.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);

                if (!isUserPlayer1&&download) {
                    // 将下载的文件转为 mp4,等待录制完成
                    final Semaphore semaphore = new Semaphore(0);
                    // On the MediaPlayer path a temporary player re-records the raw file as
                    // <path>.mp4, and this thread blocks on the semaphore until the player's
                    // record-finish callback releases it.
                    GosMediaPlayer mediaPlayer=new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType eventNum, long data, long pos) {
                            dbg.d(Tag, "recCallBack >>> type = " + eventNum+";data="+data+";flag="+pos);
                            switch (eventNum) {
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                            }
                        }
                    });
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    String saveDir = cloudPlayInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true,saveDir,0,-1);
                    mediaPlayer.startDecH264(cloudPlayInfo.getFilePath(),false,0);
                    mediaPlayer.start(0);
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }

                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));

                // isReset is checked under the monitor, so a reset that emptied the queue during
                // this download keeps the clip out.
                synchronized (downloadedPlayCameraEventQueue) {
                    if (!isReset) {
                        if (download) {
                            downloadedPlayCameraEventQueue.offer(cameraEvent);
                            downloadedPlayCameraEventQueue.notifyAll();
                        }
                        // 队列满 30 个时等待消费
                        if (downloadedPlayCameraEventQueue.size() >= 30) {
                            // Back-pressure: with 30 or more ready clips, this thread waits on the
                            // monitor, pausing further downloads until a notify such as a finished
                            // clip or a reset.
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
