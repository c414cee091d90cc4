/*
 * Plays back recordings stored on a device's memory card, with a time scale, an alarm list and a
 * date filter. A month-list request (getFileForMonth) produces the days shown. Choosing a day
 * starts a paged sequence of getRecDayEventRefresh requests, driven by HandleGetRecDay, which
 * fills raw and filtered event lists for the time scale and the list adapter. Choosing an event
 * calls startEvent and then startPlay: a fresh decoder is fed through an IVideoPlay sink, and its
 * callbacks render video, queue audio and move the scale. Preview pictures arrive on a second
 * stream that PreHandler requests in batches from its own thread. For device types 6 and 9, an
 * RxJava loop wakes the device and keeps it alive.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.pay.EnableCloudActivityCM;
import com.zaldefen.ulifeplus.ui.cloud.play.savevideo.SaveVideoActivityCM;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ulife.zaldefen.com.loglib.dbg;


public class TFPlayVerticalTimeLineActivity extends BaseActivity implements OnDevEventCallback, OnPlatformEventCallback
{
    /**
     * Response codes of a failed getFileForMonth reply, once its single retry is used up. The
     * failure branch of onDevEvent turns each into a toast or a notice, and it treats -1 the same
     * as HAS_NO_TF_CARD_RESP_CODE.
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;

    /**
     * Only the device id is put in the intent. EXTRA_AUTO_BACK_PLAY_TIME is not set here, so
     * getIntentExtras leaves autoBackPlayTime at its default of -1.
     */
    public static void startActivity(Context context, String deviceId)
    {
        Intent intent = new Intent(context, TFPlayVerticalTimeLineActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        context.startActivity(intent);
    }

    /**
     * One formatter is shared by the whole activity. Its pattern is switched with applyPattern
     * between "yyyy-MM-dd" and "HH:mm:ss", so every user sets the pattern it needs right before
     * formatting. Otherwise it would use whatever pattern the last caller left behind.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.iv_edit)
    ImageView mIvEdit;

    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.iv_file)
    ImageView mIvFile;

    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    /**
     * GridLayoutManager extends LinearLayoutManager, so mLrLinearLayoutManager can hold the
     * three-column grid that the file button switches to.
     */
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    TimeAdapter mTimeAdapter;
    DataListAdapter mDataListAdapter;
    AlarmTypeAdapter mAlarmTypeAdapter;
    LinearLayoutManager mLrLinearLayoutManager;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;

    /**
     * Receives each decoded YUV420 frame from the playback decoder callback in startPlay. It is
     * set to null in onDestroy, so that callback checks it first.
     */
    GlRenderer mGlRenderer;

    private SoundPool mSoundPool;
    private int soundCamShot;
    /**
     * The day whose range the time scale shows. setDayTime sets it, and the connect handler, the
     * filter dialog and the timed refresh read it.
     */
    DayTime mDayTimeSelected;
    DayTime mPlayDayTime;
    List<DayTime> mDayTimeList;
    CameraEvent mPlayCameraEvent;
    CameraEvent mDeleteCameraEvent;
    /**
     * Filtered views sorted newest first by CloudComparator: every kept event, the normal ones and
     * the alarm ones. mAlarmEvents backs DataListAdapter, so list positions are indexes into it.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    List<CameraEvent> mNormalEvents = new ArrayList<>();
    List<CameraEvent> mAlarmEvents = new ArrayList<>();
    Dialog mTimeDialog;
    TextView mTvDateTimeSelect;
    int mSelectYear;
    int mSelectMonth;

    /**
     * Portrait player height is the screen width times this ratio (9/16). For example, a width of
     * 1080 gives 607.5, which the int cast makes 607.
     */
    protected final float SCREEN_RATIO = 0.5625f;

    /**
     * Runs PreHandler, so preview-picture requests and their file checks stay off the UI thread.
     */
    HandlerThread mPreHandlerThread;
    PreHandler mPreHandler;

    /**
     * Cleared just before each startVideo in startPlay and set once a frame of type 0xD arrives.
     * Until then, frames are not decoded and drivenScrollToTimePosition ignores reported times.
     */
    boolean isGetStartTag;
    private boolean isAutoSelected;
    private long autoBackPlayTime = -1L;
    HandlerThread audioHandlerThread;

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity. It delivers the delayed connection toasts that onDevEvent schedules and cancels.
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
            } else if (CONNECT_ERROR_TOAST == msg.what)
            {
                showToast(getResources().getString(R.string.connect_error));
            }
        }
    };
    private static final int CONNECT_LOST_TOAST = 10001;
    private static final int CONNECT_ERROR_TOAST = 10002;
    /**
     * Milliseconds allowed for each getRecDayEventRefresh reply. Every new request removes
     * timeOutRunnable and posts it again, so only the latest page's deadline counts.
     */
    final int TIME_OUT = 20000;
    /**
     * Posted on the base class handler mHandler. It fires only when no reply arrives in time. A
     * reply with a non-zero result code does not change HandleGetRecDay, so this is also how such
     * a sequence gets back to idle.
     */
    Runnable timeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The full-day states 1 and 2 time out with a toast. REFRESH_REC and REFRESH_ALARM
            // return to GET_IDLE silently, so refreshEvents accepts new requests again.
            if (HandleGetRecDay == 1 || HandleGetRecDay == 2)
            {
                HandleGetRecDay = 0;
                showToast(R.string.request_time_out);
            } else if (HandleGetRecDay == REFRESH_REC || HandleGetRecDay == REFRESH_ALARM)
            {
                HandleGetRecDay = GET_IDLE;
            }
        }
    };
    /**
     * Raw events of the searched day, before type filtering. They are kept in the order
     * sortCameraEvent gives, and the paging code reads the last element as the latest end time.
     * The cut action searches them too.
     */
    List<CameraEvent> mNormalEventList = new ArrayList<>();
    List<CameraEvent> mAlarmEventList = new ArrayList<>();
    /**
     * Bounds of the searched day in seconds. parser drops records outside them, and the paging
     * branches stop once a page reaches mSearchEndTime.
     */
    long mSearchStartTime;
    long mSearchEndTime;

    // States of the day record/alarm request sequence
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;
    /**
     * Chooses how a getRecDayEventRefresh reply is handled and which request follows it. A
     * full-day fetch runs GET_ALL_REC pages and then GET_ALL_ALARM pages; a timed refresh runs
     * REFRESH_REC and then REFRESH_ALARM. Elsewhere it is compared with the literals 0, 1 and 2,
     * which equal GET_IDLE, GET_ALL_REC and GET_ALL_ALARM.
     */
    int HandleGetRecDay = 0;
    //上一次预览到哪个时间点
    long mPreviewIndicateTime;
    /**
     * Days reported by the month reply. Each monthTime is a yyyyMMdd string that getDayTimeList
     * parses, both as a number to sort and as a date.
     */
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * The thumbnail player is created once and reused. The download and playback players are
     * rebuilt on every call and released in onDestroy.
     */
    GosMediaPlayer thumbnailMediaPlayer;
    GosMediaPlayer downloadMediaPlayer;
    GosMediaPlayer startMediaPlayer;
    /**
     * The frame sink that is currently registered. startPlay, startDownload and thumbnail each
     * remove the old sink before replacing it, so only one decoder receives the recording stream
     * at a time.
     */
    IVideoPlay iVideoPlay;
    boolean isTimeDialogShow;
    long captureTime;
    /**
     * Toggled by the audio button. While it is false, decoded audio is dropped before it reaches
     * the audio thread.
     */
    boolean isHandleOpenAudio = true;
    boolean isStartPlay;
    long retVal;
    /**
     * Makes startPlay build the AudioTrack and its handler thread only once per activity.
     */
    boolean playInit;
    /**
     * Used by getSaveName: a leading dash, the time as six digits, then month, day and four-digit
     * year, each part joined by a dash.
     */
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * Allows exactly one automatic retry of a failed month request. Nothing sets it back to true,
     * so later failures go straight to the error handling.
     */
    boolean isGetMonthRetryEnable = true;

    @Override
    protected int getLayoutId()
    {
        // The flag is added before the layout id is returned, so the screen stays on for as long
        // as this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_tf_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Intent intent)
    {
        // -1 means no automatic playback time was passed in.
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        String id = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The rest of the activity uses mDevice without a null check, so the id passed in must
        // resolve to a known device.
        mDevice = DeviceManager.getInstance().findDeviceById(id);
    }

    Device mDevice;

    @Override
    protected void initEventAndData(Bundle savedInstanceState)
    {
        verifyStoragePermissions();
        // Sets the player container height from the real screen width so it keeps the 9:16 shape
        // in portrait. showPortraitOrFullScreenView repeats this when the screen rotates back.
        Point realSize = Utils.getRealSize(this);
        ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
        layoutParams.height = (int) (realSize.x * SCREEN_RATIO);

        Utils.full(this, true);

        // Thread that requests the preview pictures from the device
        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());

        // The preview-picture stream is opened before any list row is bound, so the requests that
        // DataListAdapter triggers through PreHandler have a sink (videoPlay). It is opened again
        // whenever the connection comes back.
        openRecJpeg();
        // The shutter sound loaded here is played by the snapshot button.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);

        if (mDevice != null)
        {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
        }

        mGlSurface.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);

        // initCloudEventAndData, called further down, sets another gesture listener on the same
        // surface. That one adds the single-tap toggle of the overlay controls.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                return false;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                return true;
            }
        });

        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));
        mLrLinearLayoutManager = new LinearLayoutManager(this);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
        mLrDataList.setAdapter(mLRecyclerViewAdapter);
        mLrDataList.setPullRefreshEnabled(false);
        mLrDataList.setLoadMoreEnabled(false);
        // While the user drags the list, the edit icon shows, and preview requests are held back
        // until scrolling stops. setWait(false) on idle immediately sends a batch of the requests
        // queued while scrolling.
        mLrDataList.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("onScrollStateChanged", "newState=" + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    mIvEdit.setVisibility(View.VISIBLE);
                }
                mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
            }
        });

        // Registers for platform events such as device status changes. onDestroy removes the
        // callback.
        PlatModule.getModule().addCallback(this);
        // The file button stays disabled until setNormalEventList or setAlarmEventList has shown a
        // first page.
        mIvFile.setEnabled(false);
        initCloudEventAndData();

        mDevice.getConnection().addOnEventCallbackListener(this);

        // For types 6 and 9, no request is sent here. Once the device reports status 1, the wake
        // loop in handleDoorbellWakeup (started from onResume) sends the month request. Other
        // devices ask for the month list at once if the platform reports them online; otherwise
        // only the status banner is shown.
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9)
        {
            if (mDevice.deviceStatus != 0)
            {
                showLoaing();
            } else
            {
                showDeviceStatus();
            }
        } else
        {
            if (mDevice.isPlatDevOnline())
            {
                showLoaing();
                if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
                {
                    mDevice.getConnection().getFileForMonth(0, 0);
                }
            } else
            {
                showDeviceStatus();
            }
        }

        // Builds the alarm type codes offered by the filter dialog, in this order. Each code is a
        // value that isSelectedType compares with an event's type number. Types 6 and 9 never both
        // apply, so 20 is added at most once.
        DevCap devCap = mDevice.getDevCap();
        if (devCap.hasMotionDetection)
        {
            mSupportTypeList.add(1);
        }
        if (devCap.hasVoiceDetection)
        {
            mSupportTypeList.add(4);
        }
        if (devCap.smartMotionDetection > 0)
        {
            mSupportTypeList.add(66);
        }
        if (devCap.hasPir)
        {
            mSupportTypeList.add(2);
        }
        if (mDevice.deviceType == 6)
        {
            mSupportTypeList.add(12);
            mSupportTypeList.add(13);
            mSupportTypeList.add(20);
        }
        if (mDevice.deviceType == 9)
        {
            mSupportTypeList.add(20);
        }
        if (devCap.hasTemp)
        {
            mSupportTypeList.add(7);
        }
        if (devCap.isSupportCryAlarm)
        {
            mSupportTypeList.add(65);
        }
    }

    /**
     * Starts a full-day fetch. The raw lists are cleared so the first reply counts as the first
     * page (isInitEvent). Types 6 and 9 skip the record pages and page through alarms only; the
     * third request argument is 0 in record states and 1 in alarm states.
     */
    public void selectDayGetAlarmViewList(long startTime, long endTime)
    {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, TIME_OUT);
        mCameraEvents.clear();
        showLoaing();
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
        {
            HandleGetRecDay = GET_ALL_REC;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        } else
        {
            HandleGetRecDay = GET_ALL_ALARM;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
        }
    }

    /**
     * Starts a refresh only from GET_IDLE and returns false otherwise, so a timed refresh that
     * comes while a fetch is still running is simply dropped. startTime is the last event end time
     * known to the time scale, so only newer records are asked for.
     */
    public boolean refreshEvents(int startTime)
    {
        if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
        {
            if (HandleGetRecDay == GET_IDLE)
            {
                HandleGetRecDay = REFRESH_REC;
                mHandler.removeCallbacks(timeOutRunnable);
                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                if (mDevice != null)
                {
                    mDevice.getConnection().getRecDayEventRefresh(0, startTime, 0, 0);
                }
                return true;
            }
        } else
        {
            if (HandleGetRecDay == GET_IDLE)
            {
                HandleGetRecDay = REFRESH_ALARM;
                mHandler.removeCallbacks(timeOutRunnable);
                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                if (mDevice != null)
                {
                    mDevice.getConnection().getRecDayEventRefresh(0, startTime, 1, 0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles device replies on whatever thread the connection delivers them. Each case checks the
     * result code itself, and the record case also branches on HandleGetRecDay.
     */
    @Override
    public void onDevEvent(String did, DevResult result)
    {
        final DevResult.DevCmd devCmd = result.getDevCmd();
        int resultCode = result.getResponseCode();
        switch (devCmd)
        {
            case connect:
            {
                int status = ((ConnectResult) result).getConnectStatus();
                // Statuses 1 and 11 each schedule their toast only when none is already pending.
                // Repeated reports within 5 s therefore give one toast, and a status 0 arriving in
                // time cancels it.
                if (status == 1)
                {
                    if (!msgHandler.hasMessages(CONNECT_ERROR_TOAST))
                    {
                        msgHandler.sendEmptyMessageDelayed(CONNECT_ERROR_TOAST, 5000);
                    }
                } else if (status == 11)
                {
                    if (!msgHandler.hasMessages(CONNECT_LOST_TOAST))
                    {
                        msgHandler.sendEmptyMessageDelayed(CONNECT_LOST_TOAST, 5000);
                    }
                } else if (status == 0)
                {
                    // After a reconnect, the preview stream is reopened and the day fetch resumes.
                    // If raw events exist, paging continues from the last end time; otherwise the
                    // selected day is loaded again from scratch.
                    openRecJpeg();
                    if (msgHandler.hasMessages(CONNECT_LOST_TOAST))
                    {
                        msgHandler.removeMessages(CONNECT_LOST_TOAST);
                    }
                    if (msgHandler.hasMessages(CONNECT_ERROR_TOAST))
                    {
                        msgHandler.removeMessages(CONNECT_ERROR_TOAST);
                    }
                    if (mDayTimeSelected != null)
                    {
                        if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
                        {
                            long endTime = 0;
                            if (mNormalEventList.size() > 0)
                            {
                                endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0)
                            {
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else
                            {
                                setDayTime(mDayTimeSelected);
                            }
                        } else
                        {
                            long endTime = 0;
                            if (mAlarmEventList.size() > 0)
                            {
                                endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                            }
                            if (endTime > 0)
                            {
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else
                            {
                                setDayTime(mDayTimeSelected);
                            }
                        }

                    }
                    // Playback resumes from moveTime only while the activity is in front and an
                    // event was playing. After the filter dialog resets moveTime to -1, nothing
                    // restarts.
                    if (isResume)
                    {
                        if (mPlayCameraEvent != null)
                        {
                            if (moveTime > 0L)
                            {
                                startPlay(moveTime);
                            }
                        }
                    }
                }
                break;
            }
            case getFileForMonth:
            {
                GetFileForMonthResult monthResult = (GetFileForMonthResult) result;
                if (resultCode == 0)
                {
                    // Marks the month list as received, so the wake loop in handleDoorbellWakeup
                    // does not ask for it again.
                    isRequestGetMonth = true;
                    dismissLoading();
                    List<FileForMonth.ForMonth> lists = monthResult.fileForMoth.mothFile;
                    mForMonthList.clear();
                    if (lists != null && !lists.isEmpty())
                    {
                        mForMonthList.addAll(lists);
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // getDayTimeList always returns at least one day. setDayTimeListView then
                    // selects its last, newest day and starts the day fetch.
                    List<DayTime> dayTimeList = getDayTimeList(currentTimeMillis / 1000L);
                    setDayTimeListView(dayTimeList);
                } else
                {
                    // The first failure retries once after 500 ms. The retry is skipped if the
                    // activity is finishing by then.
                    if (isGetMonthRetryEnable)
                    {
                        isGetMonthRetryEnable = false;
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (!isFinishing() && mDevice != null)
                                {
                                    mDevice.getConnection().getFileForMonth(0, 0);
                                }
                            }
                        }, 500);
                    } else
                    {
                        isRequestGetMonth = false;
                        dismissLoading();
                        int responseCode = result.getResponseCode();
                        switch (responseCode)
                        {
                            case GET_FILE_LIST_FAILED_RESP_CODE: {
                                showToast("File list failed");
                                break;
                            }
                            case FILE_LIST_IS_EMPTY_RESP_CODE: {
                                noTfCardNotice(R.string.no_video_data);
                                break;
                            }
                            case -1:
                            case HAS_NO_TF_CARD_RESP_CODE: {
                                // Picks the notice from the card status the device object holds.
                                // -1 opens a dialog that closes the activity, and -2 shows a
                                // toast. Any other value shows the no_video_data text, which
                                // noTfCardNotice shows as a toast through its default branch.
                                if (mDevice.sdCardStatus == -1)
                                {
                                    noTfCardNotice(R.string.no_sd_title);
                                    break;
                                }

                                if (mDevice.sdCardStatus == -2)
                                {
                                    showToast(R.string.devinfo_not_TFcard2);
                                    break;
                                }

                                noTfCardNotice(R.string.no_video_data);
                                break;
                            }
                            default: {
                                showToast(ErrorCodeUtil.handlePlatResultCode(resultCode));
                                break;
                            }
                        }
                    }
                }
                break;
            }

            case getRecDayEventRefresh:
            {
                // Replies with a non-zero code are ignored here. HandleGetRecDay then stays set
                // until timeOutRunnable puts it back to idle after TIME_OUT.
                if (resultCode == 0)
                {
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s=" + HandleGetRecDay);
                    GetRecDayEventRefreshResult recordResult = (GetRecDayEventRefreshResult) result;
                    if (HandleGetRecDay == GET_ALL_REC)
                    {
                        dismissLoading();
                        List<StRecordInfo> stInfo = recordResult.stInfo;
                        List<CameraEvent> lists = new ArrayList<>();
                        // parser removes entries from stInfo itself: those with an empty or "0"
                        // timestamp, and those outside the searched day. A page that adds no
                        // record of this kind (alarms only, say) ends the paging further down.
                        parser(stInfo, lists, null);
                        // The page counts as the first one when the raw list was still empty
                        // before the records were added. endTime is read after sorting, so it is
                        // the end of the last record received so far.
                        boolean isInitEvent = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(lists);
                        sortCameraEvent(mNormalEventList);

                        long endTime = 0;
                        if (mNormalEventList.size() > 0)
                        {
                            endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }
                        // On the first page the records are shown at once. If any record exists,
                        // the next page is asked for from the latest end time. With no record at
                        // all, endTime stays 0 and the sequence ends idle without asking for
                        // alarms.
                        if (isInitEvent)  //第一次执行
                        {
                            dismissLoading();
                            setNormalEventList(lists, 0);
                            if (endTime > 0)
                            {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else
                            {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else if (stInfo == null || lists.isEmpty() || mSearchEndTime <= lists.get(lists.size() - 1).getStartTime())
                        {
                            // all records of the day received, continue with the alarm records
                            addNormalEventList(lists, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_ALARM;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                        } else
                        {
                            addNormalEventList(lists, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_REC;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                        }
                    } else if (HandleGetRecDay == GET_ALL_ALARM)
                    {
                        dismissLoading();
                        List<StRecordInfo> stInfo = recordResult.stInfo;
                        List<CameraEvent> lists = new ArrayList<>();
                        parser(stInfo, null, lists);
                        // Same paging as the record branch, but for alarms. The last page or an
                        // empty first page returns the state to GET_IDLE and cancels the timeout,
                        // which ends the full-day fetch.
                        boolean isInitEvent = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(lists);
                        sortCameraEvent(mAlarmEventList);

                        long endTime = 0;
                        if (mAlarmEventList.size() > 0)
                        {
                            endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }
                        if (isInitEvent)  //第一次执行
                        {
                            setAlarmEventList(lists, 0);
                            if (endTime > 0)
                            {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else
                            {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else if (stInfo == null || lists.isEmpty() || mSearchEndTime <= lists.get(lists.size() - 1).getStartTime())
                        {
                            HandleGetRecDay = GET_IDLE;
                            addAlarmEventList(lists, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                        } else
                        {
                            addAlarmEventList(lists, false);
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            HandleGetRecDay = GET_ALL_ALARM;
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        }

                    } else if (HandleGetRecDay == REFRESH_REC)
                    {
                        // Set to idle first, so a refresh that finds no new record ends here. New
                        // records chain an alarm refresh that starts from the scale's last alarm
                        // end time. Because of the search window in parser, a refresh adds only
                        // records of the selected day.
                        HandleGetRecDay = GET_IDLE;
                        List<StRecordInfo> stInfo = recordResult.stInfo;
                        List<CameraEvent> lists = new ArrayList<>();
                        parser(stInfo, lists, null);
                        if (lists.size() > 0)
                        {
                            mNormalEventList.addAll(lists);
                            sortCameraEvent(mNormalEventList);
                            addNormalEventList(lists, true);
                            HandleGetRecDay = REFRESH_ALARM;
                            mHandler.removeCallbacks(timeOutRunnable);
                            mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            long endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == REFRESH_ALARM)
                    {
                        HandleGetRecDay = GET_IDLE;
                        List<StRecordInfo> stInfo = recordResult.stInfo;
                        List<CameraEvent> lists = new ArrayList<>();
                        parser(stInfo, null, lists);
                        if (lists.size() > 0)
                        {
                            mAlarmEventList.addAll(lists);
                            sortCameraEvent(mAlarmEventList);
                            addAlarmEventList(lists, true);
                        }
                    }
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e=" + HandleGetRecDay);
                }
                break;
            }

            case deleteDeviceRecordFileByTime:
            {
                // On success, the deleted event is removed from the filtered lists, the raw lists
                // and the time scale. The alarm count is then shown again. A failure toast shows
                // the result code.
                dismissLoading();
                if (resultCode != 0)
                {
                    showToast(getString(R.string.delete_failed) + "，" + resultCode);
                } else if (mDeleteCameraEvent != null)
                {
                    mAlarmEvents.remove(mDeleteCameraEvent);
                    mNormalEvents.remove(mDeleteCameraEvent);
                    mAlarmEventList.remove(mDeleteCameraEvent);
                    mNormalEventList.remove(mDeleteCameraEvent);
                    deleteCameraEvent(mDeleteCameraEvent);
                    mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
                    mDataListAdapter.notifyDataSetChanged();
                    mDeleteCameraEvent = null;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void OnPlatformEvent(PlatResult result)
    {
        // Device status pushes and device-list reloads restart the wake loop for types 6 and 9,
        // but only while the activity is resumed and the device is not reported offline (status
        // 0).
        if (isFinishing()) return;
        final PlatResult.PlatCmd platcmd = result.getPlatCmd();
        switch (platcmd)
        {
            case NotifyDeviceStatus:
            {
                //更新设备状态
                NotifyDeviceStatusResult ndsr = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < ndsr.getDeviceStatusList().size(); i++)
                {
                    DeviceStatus status = (DeviceStatus) ndsr.getDeviceStatusList().get(i);

                    if (mDevice != null && status.deviceId.equals(mDevice.deviceUid))
                    {
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9)
                        {
                            if (isResume && status.deviceStatus != 0)
                            {
                                handleDoorbellWakeup();
                            }
                        }
                    }
                }
                break;
            }

            case getDeviceList:
            case getDeviceListEx:
            {
                // Replaces mDevice with the instance just loaded by the device manager, so later
                // status checks read fresh fields.
                Device device = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (device != null)
                {
                    if (device.deviceType == 6 || mDevice.deviceType == 9)
                    {
                        mDevice = device;
                        if (isResume && device.deviceStatus != 0)
                        {
                            handleDoorbellWakeup();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void noCloudStorageNotice(int msgId)
    {
        boolean isOwn = mDevice.isOwn;
        // Owners get a cancel button and an order button that opens the cloud storage purchase
        // screen. Other users get a single yes button. Every button closes this activity.
        DialogUtil.createDialog(this, -1, msgId, false, isOwn ? R.string.config_cancel : R.string.yes, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                TFPlayVerticalTimeLineActivity.this.finish();
            }
        }, -1, null, isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                EnableCloudActivityCM.startActivity(TFPlayVerticalTimeLineActivity.this, mPresenter.mDeviceId);
                TFPlayVerticalTimeLineActivity.this.finish();
            }
        });
    }

    public void noTfCardNotice(int msgId)
    {
        // Only the two notices below open a dialog, and both close the activity when confirmed.
        // Any other message id is shown as a toast.
        switch (msgId)
        {
            case R.string.no_sd_title://no tfCard
            {
                final AlertDialog noSdCardDialog = new AlertDialog.Builder(this, R.style.Dialog_FS).create();
                View view = LayoutInflater.from(TFPlayVerticalTimeLineActivity.this).inflate(R.layout.layout_no_sd_dialog, null);
                Button tvSure = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
                tvSure.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        noSdCardDialog.dismiss();
                        TFPlayVerticalTimeLineActivity.this.finish();
                    }
                });
                noSdCardDialog.setView(view);
                noSdCardDialog.show();
                break;
            }
            case R.string.no_cloud_and_sdcard_notice://no cloud video
            {
                DialogUtil.createDialog(this, -1, msgId, false,
                        -1, null,
                        -1, null,
                        R.string.yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                TFPlayVerticalTimeLineActivity.this.finish();
                            }
                        });
                break;
            }
            default:
            {
                showToast(getString(msgId));
            }
        }
    }

    /**
     * Removes from stInfos, in place, the entries without a usable timestamp and those that do not
     * overlap the searched day. When an entry is removed, i is stepped back so the entry that
     * moved into its slot is checked too. The remaining entries go to normalList when alarmType is
     * 0 and to alarmList otherwise. Either list may be null to skip that kind.
     */
    private void parser(List<StRecordInfo> stInfos, List<CameraEvent> normalList, List<CameraEvent> alarmList)
    {
        if (stInfos != null)
        {
            for (int i = 0; i < stInfos.size(); i++)
            {
                StRecordInfo stRecordInfo = stInfos.get(i);
                dbg.D("StRecordInfo", "gSt=" + stRecordInfo.startTimeStamp + ",gEt=" + stRecordInfo.endTimeStamp);
                if (TextUtils.isEmpty(stRecordInfo.startTimeStamp) || TextUtils.equals(stRecordInfo.startTimeStamp, "0")
                        || TextUtils.equals(stRecordInfo.endTimeStamp, "0") || TextUtils.isEmpty(stRecordInfo.endTimeStamp))
                {
                    stInfos.remove(stRecordInfo);
                    i--;
                    continue;
                }
                long gSt = Long.parseLong(stRecordInfo.startTimeStamp);
                long gEt = Long.parseLong(stRecordInfo.endTimeStamp);
                dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
                // An entry is kept only when it overlaps the half-open window. With a window of
                // 1000 to 87400, an entry from 900 to 1000 is dropped because 1000 >= 1000, while
                // one from 900 to 1001 is kept.
                if (mSearchStartTime >= gEt || mSearchEndTime <= gSt)
                {
                    stInfos.remove(stRecordInfo);
                    i--;
                    continue;
                }
                if (stRecordInfo.alarmType == 0)
                {
                    if (normalList != null)
                    {
                        NormalVideoEvent cameraEvent = new NormalVideoEvent(gSt, gEt);
                        normalList.add(cameraEvent);
                    }
                } else
                {
                    if (alarmList != null)
                    {
                        AlarmEvent cameraEvent = new AlarmEvent(gSt, gEt, stRecordInfo.alarmType, "");
                        alarmList.add(cameraEvent);
                    }
                }
            }
        }
    }

    /**
     * Sorts by CameraEvent's own compareTo. The paging code relies on the last element after this
     * sort to give the latest end time. Lists of zero or one element are left as they are.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> cameraEvents)
    {
        if (cameraEvents != null && cameraEvents.size() > 1)
        {
            Collections.sort(cameraEvents);
        }
    }


    /**
     * Builds the selectable days in ascending order, one DayTime per recorded day, each 86400 s
     * long. Today is appended unless a recorded day already ends after curTime. So the list is
     * never empty, and its last element is today or a later recorded day.
     */
    public List<DayTime> getDayTimeList(long curTime)
    {
        List<DayTime> dayTimeList = new ArrayList<>();
        // the current day is added last unless a recorded day already reaches it
        boolean isAddCurrentDay = true;
        DayTime dayTime;
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");

        if (!mForMonthList.isEmpty())
        {
            // monthTime is a yyyyMMdd string, so comparing it as a number sorts the days by date.
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>()
            {
                @Override
                public int compare(FileForMonth.ForMonth o1, FileForMonth.ForMonth o2)
                {
                    long createTime1 = Long.parseLong(o1.monthTime);
                    long createTime2 = Long.parseLong(o2.monthTime);
                    if (createTime1 < createTime2)
                    {
                        return -1;
                    }
                    if (createTime1 > createTime2)
                    {
                        return 1;
                    }
                    return 0;
                }
            });

            for (FileForMonth.ForMonth recordDay : mForMonthList)
            {
                long startTime = DateUtils.stringToTime("yyyyMMdd", recordDay.monthTime) / 1000L;
                long endTime = startTime + 86400L;
                if (endTime > curTime)
                {
                    isAddCurrentDay = false;
                }
                dayTime = new DayTime(startTime, endTime, mSimpleDateFormat.format(new Date(startTime * 1000L)));
                dayTimeList.add(dayTime);
            }
        }

        if (isAddCurrentDay)
        {
            // Cuts curTime down to the start of its day by formatting it as yyyy-MM-dd and parsing
            // it back, so today gets the same 86400 s bounds as the recorded days.
            long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(curTime * 1000L))) / 1000L;
            dayTimeList.add(new DayTime(currentDayStartTime, currentDayStartTime + 86400L,
                    mSimpleDateFormat.format(new Date(currentDayStartTime * 1000L))));
        }
        return dayTimeList;
    }

    /**
     * Stops playback and records the event into an mp4 whose name comes from getSaveName. A fresh
     * player is created in file mode 1, and the device is asked to stream from the event's start.
     * The player's TF_RECORD_FINISH callback clears isDownload and shows the saved path.
     */
    public void startDownload(CameraEvent cameraEvent)
    {
        stopPlay();

        String apath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath();
        String name = getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime());
        final String filePath = apath + File.separator + name + ".mp4";

        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        if (downloadMediaPlayer != null)
        {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack()
        {
            @Override
            public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate,
                                    int ch, int flag, int frameNo, String draw_text_info)
            {
                if (decType == DecType.TF_RECORD_FINISH)
                {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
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
        // The output path is set before the stream starts, so the first frames already go into the
        // file.
        downloadMediaPlayer.setFilePath(1, filePath, 0);

        iVideoPlay = new IVideoPlay()
        {
            @Override
            public void onVideoStream(String uid, AvFrame avFrame)
            {
                Log.d("onStreamCallback", "retVal=" + retVal);
                if (null != downloadMediaPlayer)
                    downloadMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 0); //传入每一帧数据进行解码
            }
        };

        int curTime = (int) (System.currentTimeMillis() / 1000L);
        int timeZone = mDevice.getPTimeZone();

        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), curTime, timeZone, iVideoPlay);
        // The third argument differs per use: playback passes 1, thumbnails pass 0 and downloads
        // pass 2.
        mDevice.getConnection().setLocalStoreCfg(0, (int) cameraEvent.getStartTime(), 2, 10, "", mDevice.getStreamPsw());
    }

    boolean isDownload;

    /**
     * Plays from startTime. Earlier playback is stopped, and a new decoder (file mode 2, with a
     * stream cache) and a new frame sink are set up. The device is then told to stream from that
     * time. beginPlay makes drivenScrollToTimePosition ignore reported times until one falls
     * inside mPlayCameraEvent.
     */
    public void startPlay(long startTime)
    {
        beginPlay = true;
        stopPlay();
        isStartPlay = true;

        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        if (startMediaPlayer != null)
        {
            startMediaPlayer.stop();
            startMediaPlayer.releasePort();
            startMediaPlayer = null;
        }
        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack()
        {
            @Override
            public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate,
                                    int ch, int flag, int frameNo, String draw_text_info)
            {
                Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
                if (DecType.YUV420 == decType)
                {
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                    if (mGlRenderer != null)
                    {
                        mGlRenderer.update(byteBuffer, width, height);
                    }
                } else if (DecType.AUDIO == decType)
                {
                    // The audio is copied into a new array before it is queued, so the message
                    // handled on the audio thread holds bytes of its own.
                    if (isHandleOpenAudio)
                    {
                        byte[] audioBuff = new byte[data.length];
                        System.arraycopy(data, 0, audioBuff, 0, data.length);
                        sAudioHandler.obtainMessage(0, audioBuff).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == decType)
                {
                    // Pairs with the -20 return of putFrame below. A full decoder cache pauses the
                    // device stream, and this callback resumes it once the cache has room, as long
                    // as playback has not been stopped.
                    if (isStartPlay)
                    {
                        Log.d("TF_CACHE_BUF", decType + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == decType)
                {
                    Log.d("P2pDownload_decCallBack", decType + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == decType)
                {
                    if (isStartPlay)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                showToast("Play end");
                            }
                        });
                    }
                }
            }
        });
        startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack()
        {
            @Override
            public void recCallBack(final RecEventType recEventType, final long time, long playid)
            {
                Log.d("recCallBack", "type=" + recEventType + ",data:" + time + "," + DateUtils.dateToStr(new Date(time * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                // Moves the playback time onto the UI thread, where it drives the scale, the list
                // marker and moveTime through drivenScrollToTimePosition.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (RecEventType.AVRetPlayRecTime == recEventType)
                        {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            drivenScrollToTimePosition(time);
                        }
                    }
                });
            }
        });

        startMediaPlayer.getPort();
        startMediaPlayer.setDecodeType(DecType.YUV420);
        startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 200 * 1024);

        startMediaPlayer.setFilePath(2, "", 0);
        startMediaPlayer.start(100);

        // The AudioTrack plays 8000 Hz mono 16-bit PCM in stream mode with the minimum buffer
        // size. The AudioHandler thread does the writes, so the decoder callback only posts a
        // message.
        if (!playInit)
        {
            playInit = true;
            int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
            sAudioTrack.play();
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
        }
        iVideoPlay = new IVideoPlay()
        {
            @Override
            public void onVideoStream(String uid, AvFrame avFrame)
            {
                Utils.analysisDataHeader(avFrame.data);
                int i = Utils.byteArrayToInt_Little(avFrame.data, 4);
                if (i == 0xD)   // frames are only decoded once the start frame has arrived
                {
                    isGetStartTag = true;
                }
                if (isGetStartTag)
                {
                    retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1); //传入每一帧数据进行解码
                    Log.d("onStreamCallback", "retVal=" + retVal);
                    if (retVal == -20)
                    {
                        // decoder cache is full, pause receiving the stream
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }
                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };

        int curTime = (int) (System.currentTimeMillis() / 1000L);
        int timeZone = mDevice.getPTimeZone();

        // Cleared before the stream is requested, so no frame is decoded before the start frame of
        // this stream arrives.
        isGetStartTag = false;
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), curTime, timeZone, iVideoPlay);
        mDevice.getConnection().setLocalStoreCfg(0, (int) startTime, 1, 0, "", mDevice.getStreamPsw());
    }

    /**
     * isStartPlay is cleared first, so decoder callbacks stop resuming the stream and stop showing
     * the end toast. The sink is removed and the device is told to stop streaming, but the
     * playback decoder is kept until the next startPlay or onDestroy.
     */
    public void stopPlay()
    {
        isStartPlay = false;
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        mDevice.getConnection().setLocalStoreStop(0);
    }

    /**
     * Captures a single picture at time into filePath. The player is created once and then pointed
     * at a new file (mode 0) on each call. Its TF_CAPTURE_FINISH callback refreshes the list.
     */
    public void thumbnail(int time, final String filePath)
    {
        stopPlay();

        mDevice.getConnection().removeIVideoPlay(iVideoPlay);

        if (thumbnailMediaPlayer == null)
        {
            thumbnailMediaPlayer = new GosMediaPlayer();
            thumbnailMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack()
            {
                @Override
                public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate,
                                        int ch, int flag, int frameNo, String draw_text_info)
                {
                    if (DecType.TF_CAPTURE_FINISH == decType)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Log.d("P2pDownload", "Pic save:" + filePath);
                                if (mDataListAdapter != null)
                                {
                                    mDataListAdapter.notifyDataSetChanged();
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
        iVideoPlay = new IVideoPlay()
        {
            @Override
            public void onVideoStream(String uid, AvFrame avFrame)
            {
                thumbnailMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1); //传入每一帧数据进行解码
            }
        };

        int curTime = (int) (System.currentTimeMillis() / 1000L);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), curTime, timeZone, iVideoPlay);

        mDevice.getConnection().setLocalStoreCfg(0, time, 0, 0, "", mDevice.getStreamPsw());
    }

    private void initCloudEventAndData()
    {
        LinearLayoutManager tineLinearLayoutManager = new LinearLayoutManager(this);
        tineLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A single tap shows or hides the overlay controls and the title together. Which way it
        // goes depends on whether the full-screen button is visible now.
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                int visibility = View.VISIBLE;
                if (mIbtnPlayScreen.getVisibility() == View.VISIBLE)
                {
                    visibility = View.INVISIBLE;
                }
                mIbtnPlayScreen.bringToFront();
                mIbtnPlayScreen.setVisibility(visibility);
                mVHalfBlack.setVisibility(visibility);
                mIbtnPlayAudio.setVisibility(visibility);
                mRlTitle.setVisibility(visibility);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                return false;
            }
        });
        // The colours are set on the shared EventType constants, so every time scale drawn
        // afterwards uses them.
        EventType.Normal.setColor(getResources().getColor(R.color.NormalEventColor));
        EventType.Motion.setColor(getResources().getColor(R.color.MotionEventColor));
        EventType.Human.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        EventType.Sound.setColor(getResources().getColor(R.color.SoundEventColor));

        EventType.Temp.setColor(getResources().getColor(R.color.TempEventColor));
        EventType.Cry.setColor(getResources().getColor(R.color.red));

        mRecyclerTimeScaleView.setOnTimeIndicateListener(new OnTimeIndicateListener()
        {
            @Override
            public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int currentIndicatePosition, long currentIndicateTime,
                                       long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent)
            {
                mSimpleDateFormat.applyPattern("HH:mm:ss");

                dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + currentIndicatePosition + ",currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration
                        + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);

                // A user drag stops the scale from following playback and shows the edit icon. If
                // an alarm event lies under the indicator, it is played (startEvent then scrolls
                // the scale to currentIndicateTime), and the list jumps to that event's row.
                // Otherwise a normal event there is played from the indicator time. Positions
                // without an event only update the time label.
                if (fromUser)
                {  //如果是用户主动滑动
                    mRecyclerTimeScaleView.stopDrivenScroll();
                    mIvEdit.setVisibility(View.VISIBLE);
                    if (alarmCameraEvent != null)
                    {   //如果存在事件
                        mRecyclerTimeScaleView.scrollToTimePosition(alarmCameraEvent.getStartTime());
                        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000L)));
                        startEvent(alarmCameraEvent, currentIndicateTime);
                        if (mPlayCameraEvent != null)
                        {
                            int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                            if (index >= 0)
                            {
                                // The row is index + 1, the same offset used everywhere the list
                                // follows playback.
                                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            }
                        }
                    } else
                    {
                        if (normalCameraEvent != null)
                        {
                            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                            startEvent(normalCameraEvent, currentIndicateTime);
                        } else
                        {
                            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                        }
                    }
                } else
                {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000L)));
                }
            }
        });
        mRecyclerTimeScaleView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        // The scale refreshes every 20 units of its own timer. It refreshes events only when the
        // selected day is the last entry of mDayTimeList, so older days are never polled. The
        // refresh starts from the last normal end time, or for types 6 and 9 from the last alarm
        // end time.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener()
        {
            @Override
            public void onTimedRefresh()
            {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (mDayTimeSelected != null && mDayTimeList != null && mDayTimeList.size() > 0)
                {
                    DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
                    if (dayTime.getEndTime() == mDayTimeSelected.getEndTime() && dayTime.getStartTime() == mDayTimeSelected.getStartTime())
                    {
                        long endTime;
                        if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
                        {
                            endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                        } else
                        {
                            endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                        }
                        dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);
                        refreshEvents((int) endTime);
                    }
                }
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();
    }

    /**
     * Moves the current-play mark from the previous event to this one and flags it as played. It
     * then restarts playback at startTime and lets the scale follow playback again. cameraEvent
     * must not be null.
     */
    private void startEvent(CameraEvent cameraEvent, long startTime)
    {
        if (mPlayCameraEvent != null)
        {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent + "," + startTime);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        mDataListAdapter.notifyDataSetChanged();
        startPlay(startTime);
        mRecyclerTimeScaleView.scrollToTimePosition(startTime);
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(startTime * 1000L)));
        mIvEdit.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.resumeDrivenScroll();
    }


    @Override
    protected void onDestroy()
    {
        // Teardown order: the platform callback, the device stream and the event listener go
        // first, so no reply reaches the players while they are released. The audio thread and
        // track, the toast handler and the preview thread follow, and the preview stream is closed
        // last.
        super.onDestroy();
        if (mSoundPool != null)
        {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        PlatModule.getModule().removeCallback(this);

        mDevice.getConnection().setLocalStoreStop(0);
        mDevice.getConnection().stopVideo(0, iVideoPlay);

        mDevice.getConnection().removeOnEventCallbackListener(this);

        if (downloadMediaPlayer != null)
        {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }

        if (thumbnailMediaPlayer != null)
        {
            thumbnailMediaPlayer.stop();
            thumbnailMediaPlayer.releasePort();
            thumbnailMediaPlayer = null;
        }

        if (startMediaPlayer != null)
        {
            startMediaPlayer.stop();
            startMediaPlayer.releasePort();
            startMediaPlayer = null;
        }

        if (mGlRenderer != null)
        {
            try
            {
                mGlRenderer.stopDisplay();
                mGlRenderer = null;
            } catch (Exception e)
            {
            }
        }

        if (sAudioHandler != null)
        {
            sAudioHandler.removeCallbacksAndMessages(null);
        }
        if (audioHandlerThread != null)
        {
            audioHandlerThread.quit();
        }
        if (sAudioTrack != null)
        {
            try
            {
                sAudioTrack.stop();
            } catch (Exception e)
            {
            }
            try
            {
                sAudioTrack.release();
            } catch (Exception e)
            {
            }
            sAudioTrack = null;
        }

        if (msgHandler != null)
        {
            msgHandler.removeCallbacksAndMessages(null);
        }

        if (mPreHandler != null)
        {
            // setWait(true) ends the while loop in PreHandler.handleMessage before its looper is
            // quit.
            mPreHandler.setWait(true);
            mPreHandlerThread.quit();
            mPreHandler.removeCallbacksAndMessages(null);
        }
        closeRecJpeg();
    }

    /**
     * Builds the file name for a download. For example, an event of 95 s on a device named Cam
     * gives "TF-Cam", then the time and date part from Pattern_HHmm_MM_dd_yyyy, then "-95S".
     */
    public String getSaveName(long time, long total)
    {
        return "TF-" + (mDevice != null ? mDevice.deviceName : getString(R.string.old_device)) + DateUtils.dateToStr(new Date(time * 1000L), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-"
                + total + "S";
    }

    /**
     * 点击多功能列表
     */
    @OnClick({R.id.iv_edit, R.id.tv_play_cut, R.id.tv_play_delete, R.id.tv_play_download, R.id.tv_play_take_photo,
            R.id.iv_filter, R.id.iv_file, R.id.iv_back, R.id.ibtn_play_screen, R.id.ibtn_play_audio})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ibtn_play_screen:
            {
                // Switches orientation by request. onConfigurationChanged then resizes the player
                // and hides or shows the content below it.
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            // In landscape, back returns to portrait first. Only in portrait does it close the
            // activity. onBackPressed does the same.
            case R.id.iv_back:
            {
                int orientation = this.getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    finish();
                }
                break;
            }
            case R.id.ibtn_play_audio:
            {
                if (isHandleOpenAudio)
                {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else
                {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            }
            case R.id.iv_edit:   //点击编辑
            {
                exitEdit();
                break;
            }
            case R.id.iv_file:  //点击文件
            {
                if (mIvEdit.getVisibility() == View.VISIBLE)
                {
                    exitEdit();
                }
                // Switches the list between rows beside the time scale and a three-column grid of
                // previews. A new adapter is built because onCreateViewHolder picks the item
                // layout from isShowTimeLine, so isShowTimeLine is flipped before the adapter is
                // created.
                if (isShowTimeLine)
                {
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);

                    isShowTimeLine = !isShowTimeLine;
                    mLrLinearLayoutManager = new GridLayoutManager(this, 3);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mPlayCameraEvent != null)
                    {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0)
                        {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
                else
                {
                    YoYo.with(Techniques.FadeInLeft).duration(300).playOn(mRecyclerTimeScaleView);
                    YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvIndicateTime);

                    mRecyclerTimeScaleView.setVisibility(View.VISIBLE);
                    mTvIndicateTime.setVisibility(View.VISIBLE);
                    isShowTimeLine = !isShowTimeLine;
                    mLrLinearLayoutManager = new LinearLayoutManager(this);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
                    if (mPlayCameraEvent != null)
                    {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0)
                        {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
                break;
            }
            case R.id.iv_filter: //点击过滤，选择日期时间
            {
                // Ignored until a day is loaded, and while the dialog is already open. The month
                // and year start from the selected day.
                if (mDayTimeSelected == null || isTimeDialogShow)
                {
                    return;
                }
                isTimeDialogShow = true;
                mTimeDialog = new Dialog(this, R.style.DialogTheme);
                View timeSelectView = View.inflate(this, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(timeSelectView);
                Window window = mTimeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                //设置当前月
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null)
                {
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000L);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;

                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
                mTvDateTimeSelect = (TextView) timeSelectView.findViewById(R.id.tv_data_time_select);
                RecyclerView rvTimeList = (RecyclerView) timeSelectView.findViewById(R.id.rv_time_list);
                rvTimeList.setLayoutManager(gridLayoutManager);
                mTimeAdapter = new TimeAdapter(this);
                rvTimeList.setAdapter(mTimeAdapter);
                setSelectMonthTime(mSelectYear, mSelectMonth);
                //设置事件
                timeSelectView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Month navigation wraps across years. Going back from month 1 gives month
                        // 12 of the previous year, and going forward from 12 gives month 1 of the
                        // next year.
                        if (mSelectMonth - 1 < 1)
                        {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else
                        {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                timeSelectView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mSelectMonth + 1 > 12)
                        {
                            mSelectMonth = 1;
                            mSelectYear++;
                        } else
                        {
                            mSelectMonth++;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                timeSelectView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mTimeDialog.dismiss();
                    }
                });
                timeSelectView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mTimeDialog.dismiss();
                        // A new day or filter is refused while a fetch or refresh is still
                        // running, since its replies would be merged into the newly cleared lists.
                        if (HandleGetRecDay != 0)
                        {
                            showToast(R.string.is_request);
                            return;
                        }

                        // The pending choice becomes the applied filter, and the visible lists and
                        // playback are reset. moveTime -1 stops onResume and the reconnect handler
                        // from restarting the old event. The tapped day is loaded, or the current
                        // day again when no day was tapped.
                        mSelectAlarmType.clear();
                        mSelectAlarmType.addAll(mSelectTypeList);
                        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));
                        mCameraEvents.clear();
                        mNormalEvents.clear();
                        mAlarmEvents.clear();
                        stopPlay();
                        moveTime = -1;
                        mDataListAdapter.notifyDataSetChanged();
                        mPlayCameraEvent = null;
                        mIvEdit.setVisibility(View.INVISIBLE);
                        mRecyclerTimeScaleView.resumeDrivenScroll();
                        if (selectDateBean != null)
                        {
                            setDayTime(selectDateBean.getDayTime());
                        } else
                        {
                            setDayTime(mDayTimeSelected);
                        }
                    }
                });
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });

                // mSelectTypeList is the dialog's working copy, started from the applied filter.
                // Cancelling leaves mSelectAlarmType unchanged.
                mSelectTypeList.clear();
                mSelectTypeList.addAll(mSelectAlarmType);

                RecyclerView rvTypeList = (RecyclerView) timeSelectView.findViewById(R.id.rv_type_list);
                final int BUTTON_HEIGHT = Utils.dp2px(this, 50.0F);
                ViewGroup.LayoutParams layoutParams = rvTypeList.getLayoutParams();
                // Rows times 50 dp, with the rows rounded up. Five supported types give 5 / 3 + 1
                // = 2 rows, so 100 dp.
                layoutParams.height = mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0);
                layoutParams.height *= (BUTTON_HEIGHT);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
                rvTypeList.setLayoutManager(layoutManager);
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                rvTypeList.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
            }
            case R.id.tv_play_take_photo:
            {
                // Snapshots need free space and running playback. A second tap within 100 ms only
                // shows a toast, and it also resets captureTime, so a fast series of taps keeps
                // being refused.
                if (!FileUtils.checkFreeSpace())
                {
                    ToastUtil.showToast(this, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                if (!isStartPlay)
                {
                    return;
                }
                if ((System.currentTimeMillis() - captureTime) < 100)
                {
                    ToastUtil.showToast(this, R.string.more_do, Toast.LENGTH_SHORT);
                    captureTime = System.currentTimeMillis();
                    return;
                }
                captureTime = System.currentTimeMillis();
                final String filePath = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                // Whether success or failure is reported depends on the file existing when capture
                // returns.
                startMediaPlayer.capture(filePath);
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                File file = new File(filePath);
                if (file.exists())
                {
                    FileUtils.scanFile(this, file.getAbsolutePath());
                    showToast(getString(R.string.save_pic_path) + file.getAbsolutePath());
                } else
                {
                    showToast(getString(R.string.message_save_failed));
                    if (file.exists())
                    {
                        file.delete();
                    }
                }
                break;
            }
            case R.id.tv_play_download:
            {
                if (mPlayCameraEvent != null)
                {
                    startDownload(mPlayCameraEvent);
                } else
                {
                    showToast(R.string.sure_download_file);
                }
                break;
            }
            case R.id.tv_play_cut:
            {
                if (!FileUtils.checkFreeSpace())
                {
                    ToastUtil.showToast(this, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Finds the event under the centre line: normal events for most devices, any event
                // for types 6 and 9. The same event is then looked up in the raw list, so that the
                // events directly after it can be merged into one cut range.
                CameraEvent centerIndicateCameraEvent = null;
                List<CameraEvent> centerIndicateCameraEventList = null;
                long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
                {
                    centerIndicateCameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                    centerIndicateCameraEventList = mNormalEventList;
                } else
                {
                    centerIndicateCameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, centerLineIndicateTime);
                    centerIndicateCameraEventList = mAlarmEventList;
                }
                if (centerIndicateCameraEvent != null)
                {
                    int index = centerIndicateCameraEventList.indexOf(centerIndicateCameraEvent);
                    if (index == -1)
                    {
                        return;
                    }
                    long startTime = centerIndicateCameraEvent.getStartTime();
                    long endTime = centerIndicateCameraEvent.getEndTime();
                    // extend the cut over directly following events
                    for (int i = index; i < centerIndicateCameraEventList.size(); i++)
                    {
                        CameraEvent cameraEvent = centerIndicateCameraEventList.get(i);
                        if (i == index)
                        {
                            endTime = cameraEvent.getEndTime();
                        } else
                        {
                            if (!((cameraEvent.getStartTime() - endTime == 0) || (cameraEvent.getStartTime() - endTime == 1)))
                            {
                                break;
                            }
                            endTime = cameraEvent.getEndTime();
                        }
                    }
                    // isGotoCut makes onPause keep the wake loop running while the cut screen is
                    // in front, and onResume clears it again.
                    isGotoCut = true;
                    String path = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath();
                    final String filePath = path + File.separator + System.currentTimeMillis() + ".jpg";
                    SaveVideoActivityCM.startActivity(this, mDevice.deviceUid, 0, 1, centerLineIndicateTime, startTime, endTime, null, true, filePath);
                } else if (!(mDevice.deviceType == 6 || mDevice.deviceType == 9))
                {
                    // With no event under the line, a refresh is tried, since the scale may not
                    // have the newest records yet.
                    showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                    refreshEvents((int) mRecyclerTimeScaleView.getLastNormalEventEndTime());
                } else
                {
                    showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                    refreshEvents((int) mRecyclerTimeScaleView.getLastAlarmEventEndTime());
                }
                break;
            }
            case R.id.tv_play_delete:
            {
                if (mPlayCameraEvent != null)
                {
                    // The event is remembered until the delete reply arrives. onDevEvent removes
                    // it from all lists only when the device reports success.
                    mDeleteCameraEvent = mPlayCameraEvent;
                    Utils.showDialog(this, getString(R.string.delete_video), getString(R.string.cancel),
                            getString(R.string.dialog_ok), new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    showLoaing();
                                    long[] times = {mDeleteCameraEvent.getStartTime(), mDeleteCameraEvent.getEndTime()};
                                    mDevice.getConnection().deleteDeviceRecordFileByTime(0, times);
                                }
                            }, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                }
                            });
                } else
                {
                    showToast(R.string.sure_delete_file);
                }
                break;
            }
        }
    }

    /**
     * Leaves edit mode: the list jumps back to the playing event's row, and the scale follows
     * playback again.
     */
    private void exitEdit()
    {
        mIvEdit.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null)
        {
            int index = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (index >= 0)
            {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
    }

    /**
     * The day tapped in the date dialog. The dismiss listener sets it back to null, and the
     * confirm button reads it to choose the day to load.
     */
    DateUtils.DateBean selectDateBean;

    /**
     * Fills the dialog grid for one month. Each date gets its own day bounds, unless mDayTimeList
     * has a day with the same date text; then that DayTime is used and the date is marked. The
     * inner loop sets the mark to false for non-matching days until a match sets it to true, so
     * this result replaces the mark set for the selected day above.
     */
    private void setSelectMonthTime(int selectYear, int selectMonth)
    {
        List<DateUtils.DateBean> calendar = DateUtils.getCalendar(selectYear, selectMonth);

        for (int i = 0; i < calendar.size(); i++)
        {
            DateUtils.DateBean dateBean = calendar.get(i);
            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null)
            {
                boolean equals = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(equals);
                dateBean.setSign(equals);
            }
            long dayCurrTime = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(dayCurrTime);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(dayCurrTime);
            dateBean.setDayTime(new DayTime(dailyStartTime / 1000L, dailyEndTime / 1000L, dateString));
            // days that have recordings are marked
            if (mDayTimeList != null)
            {
                for (int j = 0; j < mDayTimeList.size(); j++)
                {
                    DayTime dayTime = mDayTimeList.get(j);
                    if (TextUtils.equals(dateBean.getDateString(), dayTime.getFormatTime()))
                    {
                        dateBean.setDayTime(dayTime);
                        dateBean.setSign(true);
                        break;
                    } else
                    {
                        dateBean.setSign(false);
                    }
                }
            }
        }

        mTimeAdapter.setDates(calendar);
        mTimeAdapter.notifyDataSetChanged();
        // Pads the month to two digits: month 3 shows as "03", month 11 as "11".
        mTvDateTimeSelect.setText(selectYear + "-" + (selectMonth > 9 ? selectMonth : ("0" + selectMonth)));
    }

    @Override
    public void onBackPressed()
    {
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {//横屏
            showPortraitOrFullScreenView(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {//竖屏
            showPortraitOrFullScreenView(true);
        }
    }

    /**
     * Portrait restores the 9:16 player height and the content below it. Landscape gives the
     * player the whole height and hides the content. Both leave the overlay controls visible.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait)
    {
        if (isPortrait)
        {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Point realSize = Utils.getRealSize(this);
            if (mRlPlay == null)
            {
                return;
            }
            mRlPlay.getLayoutParams().height = (int) (realSize.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
        } else
        {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            if (mRlPlay == null)
            {
                return;
            }
            mRlPlay.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLlContent.setVisibility(View.GONE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the scale range and the date label at once, but asks for events only while connected.
     * Otherwise the reconnect handler calls this again with mDayTimeSelected once status 0
     * arrives.
     */
    private void setDayTime(DayTime dayTime)
    {
        mDayTimeSelected = dayTime;
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        if (mDevice.getConnection().isConnected())
        {
            selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        }
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));

    }

    boolean isShowTimeLine = true;

    /**
     * Relies on getDayTimeList never returning an empty list, and selects its last day. The
     * two-hour scale set here is replaced by the six-minute scale once moveToFirst has events to
     * show.
     */
    public void setDayTimeListView(List<DayTime> dayTimeList)
    {
        mDayTimeList = dayTimeList;
        DayTime dayTime = dayTimeList.get(dayTimeList.size() - 1);
        setDayTime(dayTime);
        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
    }

    /**
     * Supported filter codes, the applied filter and the dialog's pending filter. An empty applied
     * filter lets every event through.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectAlarmType = new ArrayList<>();
    List<Integer> mSelectTypeList = new ArrayList<>();

    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH>
    {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            final Integer type = mSupportTypeList.get(position);
            // Maps each code added in initEventAndData to its label. Code 0 has a label too,
            // although initEventAndData never adds it.
            switch (type)
            {
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 2:
                    holder.btn.setText(R.string.human_move);
                    break;
                case 4:
                    holder.btn.setText(R.string.audio_det);
                    break;
                case 1:
                    holder.btn.setText(R.string.motion_det);
                    break;
                case 7:
                    holder.btn.setText(R.string.temp_alarm);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 0:
                    holder.btn.setText(R.string.tf_record);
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
            }
            boolean contains = mSelectTypeList.contains(type);
            holder.btn.setSelected(contains);
            holder.btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // type is an Integer object, so remove takes it as a value to remove and not
                    // as a list index.
                    if (mSelectTypeList.contains(type))
                    {
                        mSelectTypeList.remove(type);
                    } else
                    {
                        mSelectTypeList.add(type);
                    }
                    mAlarmTypeAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return mSupportTypeList.size();
        }

        class VH extends RecyclerView.ViewHolder
        {
            Button btn;

            public VH(View itemView)
            {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    /**
     * Adds a page of normal events to the filtered lists and the scale. Only when the page comes
     * from a full-day fetch (isRefresh false) does the scale move to the newest event. A timed
     * refresh keeps the current view.
     */
    public void addNormalEventList(List<CameraEvent> cameraEventList, boolean isRefresh)
    {
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event:cameraEventList)
        {
            if (isSelectedType(event))
            {
                list.add(event);
            }
        }
        mNormalEvents.addAll(list);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.addCameraEvent(list, null);
        if (!isRefresh) {
            moveToFirst(mNormalEvents, false);
        }
    }

    /**
     * Same as addNormalEventList for alarms. It also updates the count and the list, and outside
     * refreshes scrolls the list to its first row and the scale to the newest alarm.
     */
    public void addAlarmEventList(List<CameraEvent> cameraEventList, boolean isRefresh)
    {
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event:cameraEventList)
        {
            if (isSelectedType(event))
            {
                list.add(event);
            }
        }
        mAlarmEvents.addAll(list);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(null, list);
        mDataListAdapter.notifyDataSetChanged();
        if (!isRefresh) {
            int index = 0;
            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    /**
     * Shows the first alarm page, which enables the file button. The alarms are given to the scale
     * with setAlarmEventList, while later pages use addCameraEvent. The code argument is not read.
     */
    public void setAlarmEventList(List<CameraEvent> cameraEventList, int code)
    {
        mIvFile.setEnabled(true);
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event:cameraEventList)
        {
            if (isSelectedType(event))
            {
                list.add(event);
            }
        }
        mAlarmEvents.addAll(list);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.setAlarmEventList(list);
        mDataListAdapter.notifyDataSetChanged();
        int index = 0;
        mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
        moveToFirst(mAlarmEvents, true);
    }

    public void setNormalEventList(List<CameraEvent> cameraEventList, int code)
    {
        mIvFile.setEnabled(true);
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event:cameraEventList)
        {
            if (isSelectedType(event))
            {
                list.add(event);
            }
        }
        mNormalEvents.addAll(list);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.setNormalEventList(list);
        moveToFirst(mNormalEvents, false);
    }

    /**
     * An event passes when no filter is applied, when its type number is selected, or when it is a
     * normal event. Normal events pass every filter.
     */
    boolean isSelectedType(CameraEvent cameraEvent)
    {
        if (mSelectAlarmType.isEmpty() || mSelectAlarmType.contains(cameraEvent.getEventTypeNum()) || cameraEvent.getEventType() == EventType.Normal)
        {
            return true;
        }
        return false;
    }

    /**
     * The lists passed in are sorted newest first by CloudComparator, so index 0 is the latest
     * start. For an alarm the scale goes to its start, for a normal event to its end, at the
     * six-minute scale.
     */
    public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarm)
    {
        if (cameraEvents != null && cameraEvents.size() > 0)
        {
            CameraEvent cameraEvent = cameraEvents.get(0);
            mPreviewIndicateTime = isAlarm ? cameraEvent.getStartTime() : cameraEvent.getEndTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(mPreviewIndicateTime);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mPreviewIndicateTime * 1000L)));
        }
    }

    public void deleteCameraEvent(CameraEvent cameraEvent)
    {
        mCameraEvents.remove(cameraEvent);
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
    }

    /**
     * Last playback time that was accepted by drivenScrollToTimePosition. onResume and the
     * reconnect handler restart playback from it, and the filter dialog sets it to -1.
     */
    long moveTime;
    boolean beginPlay;

    /**
     * Handles each play time the decoder reports. Times are ignored until the start frame arrives.
     * While beginPlay is set, they are also ignored until one falls inside the started event:
     * after startPlay(1030) on event 1000–1060, a report of 990 is skipped and 1031 clears
     * beginPlay. After that, an alarm event under the time becomes the current one, and the scale
     * follows.
     */
    public void drivenScrollToTimePosition(long time)
    {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + (System.currentTimeMillis() / 1000L) + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time="
                + DateUtils.stampToDate(time * 1000L, "yyyy-MM-dd HH:mm:ss")
                + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null)
        {
            if (!isGetStartTag)
            {
                return;
            }
            if (beginPlay && mPlayCameraEvent.getStartTime() <= time && mPlayCameraEvent.getEndTime() >= time)
            {
                beginPlay = false;
            }
            CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, time);
            if (!beginPlay && cameraEvent != null && mAlarmEvents.contains(cameraEvent))
            {
                if (mPlayCameraEvent != cameraEvent)
                {
                    mPlayCameraEvent.setCurrentPlay(false);
                    mPlayCameraEvent = cameraEvent;
                    mPlayCameraEvent.setCurrentPlay(true);
                    mPlayCameraEvent.setPlayed(true);
                    mDataListAdapter.notifyDataSetChanged();
                }
                // The list follows playback only outside edit mode, so it does not jump away from
                // rows the user is scrolling through.
                if (mIvEdit.getVisibility() != View.VISIBLE)
                {
                    if (mPlayCameraEvent != null)
                    {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0)
                        {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
            }
            if (!beginPlay)
            {
                moveTime = time;
                mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
                if (mRecyclerTimeScaleView.isDrivenScroll())
                {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time * 1000L)));
                }
            }
        }
    }

    /**
     * Registers videoPlay as the sink of the preview-picture stream. It is called from
     * initEventAndData and again after every reconnect.
     */
    private void openRecJpeg()
    {
        int curTime = (int) (System.currentTimeMillis() / 1000L);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), curTime, timeZone, videoPlay);
    }

    private void closeRecJpeg()
    {
        mDevice.getConnection().closeRecJpeg(0, videoPlay);
    }


    boolean isResume;
    boolean isGotoCut;

    @Override
    protected void onResume()
    {
        super.onResume();
        isResume = true;
        isGotoCut = false;
        // Playback that was stopped in onStop resumes where it was. handleDoorbellWakeup returns
        // at once for device types other than 6 and 9.
        if (mPlayCameraEvent != null)
        {
            if (moveTime > 0L)
            {
                startPlay(moveTime);
            }
        }

        handleDoorbellWakeup();
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (!isFinishing())
                    Utils.showNavigationBar(TFPlayVerticalTimeLineActivity.this, false);
            }
        }, 800);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        isResume = false;
        // The wake loop is stopped when leaving the screen, except when going to the cut screen.
        if (keepAliveDisposable != null && !isGotoCut)
        {
            keepAliveDisposable.dispose();
            keepAliveDisposable = null;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        stopPlay();
    }

    /**
     * Preview timestamp mapped to the time in milliseconds when it was last requested. sendGet and
     * removeFirst lock the PreHandler itself, and videoPlay also locks mPreHandler, so all three
     * use the same lock.
     */
    Map<Long, Long> waitGetPreMap = new HashMap<>();

    /**
     * Receives preview pictures. Each frame carries a 32-byte header with little-endian ints at
     * offsets 0, 4, 16, 24 and 28, followed by nDataSize bytes of JPEG. The picture is saved under
     * its timestamp, so DataListAdapter finds it by event start time, and the list is refreshed if
     * an alarm event starts at that timestamp.
     */
    IVideoPlay videoPlay = new IVideoPlay()
    {
        @Override
        public void onVideoStream(String uid, AvFrame avFrame)
        {
            if (avFrame == null || avFrame.data == null || avFrame.data.length < 32)
            {
                return;
            }
            int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
            int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
            int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
            int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
            int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ","
                    + "nTimestamp=" + nTimestamp + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
            // only frames of type 102 carry a preview picture
            if (nFrameType != 102)
            {
                return;
            }
            // The size must fit after the header: a 1032-byte frame allows nDataSize from 0 to
            // 1000.
            if (nDataSize < 0 || nDataSize > avFrame.data.length - 32)
            {
                return;
            }
            String microcosmPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg";
            File file = new File(microcosmPath);
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(file);
                fos.write(avFrame.data, 32, nDataSize);
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            } finally
            {
                if (fos != null)
                {
                    try
                    {
                        fos.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            if (isFinishing())
            {
                return;
            }
            try
            {
                synchronized (mPreHandler)
                {
                    // Once the picture has arrived, its timestamp can be requested again at once
                    // if the file goes missing, without waiting out the 7 s window.
                    waitGetPreMap.remove((long) nTimestamp);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (isFinishing())
                    {
                        return;
                    }
                    for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++)
                    {
                        if (!TextUtils.equals("" + mAlarmEvents.get(i).getStartTime(), "" + nTimestamp))
                        {
                            continue;
                        }
                        if (mDataListAdapter != null)
                        {
                            mDataListAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            });
        }
    };

    /**
     * Collects preview requests from list binding and sends them to the device in batches of up to
     * ten on its own thread. While isWait is true (list scrolling, or teardown), requests are
     * queued but not sent.
     */
    class PreHandler extends Handler
    {
        public PreHandler(Looper looper)
        {
            super(looper);
        }

        List<Long> infos = new ArrayList<>();
        LinkedList<Long> queue = new LinkedList<>();
        boolean isWait = false;

        /**
         * New requests go to the front, so rows bound most recently are fetched first, and a
         * queued timestamp is moved to the front. A timestamp requested less than 7000 ms ago is
         * skipped: one requested at t and again at t+3000 is ignored, and at t+8000 it is sent
         * again.
         */
        public void sendGet(CameraEvent cameraEvent)
        {
            synchronized (this)
            {
                Long ts = cameraEvent.getStartTime();
                if (queue.contains(ts))
                {
                    queue.remove(ts);
                }
                Long aLong = waitGetPreMap.get(ts);
                if (aLong != null && System.currentTimeMillis() - aLong < 1000 * 7)
                {
                    return;
                }
                waitGetPreMap.put(ts, System.currentTimeMillis());
                queue.addFirst(ts);
            }
            if (!isWait)
            {
                // The 100 ms delay lets rows bound at nearly the same moment join one batch.
                sendEmptyMessageDelayed(100, 100);
            }
        }

        /**
         * Takes up to ten timestamps from the front of the queue. Those whose file already exists
         * are skipped, and their pending entries are removed. Returns null when nothing is left to
         * request, which ends the send loop. The infos list is reused for every batch.
         */
        private int[] removeFirst()
        {
            synchronized (this)
            {
                infos.clear();
                for (int i = 0; queue.size() > 0 && i < 10; i++)
                {
                    Long first = queue.removeFirst();
                    String deviceUid = mDevice.deviceUid;
                    String microcosmPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceUid) + File.separator + first + ".jpg";
                    File file = new File(microcosmPath);
                    if (!file.exists())
                    {
                        infos.add(first);
                    } else
                    {
                        waitGetPreMap.remove(first);
                    }
                }
                if (infos.size() == 0)
                {
                    return null;
                } else
                {
                    int[] timestamps = new int[infos.size()];
                    for (int i = 0; i < infos.size(); i++)
                    {
                        timestamps[i] = (int) (long) infos.get(i);
                    }
                    return timestamps;
                }
            }
        }

        public void setWait(boolean isWait)
        {
            this.isWait = isWait;
            if (!this.isWait)
            {
                sendEmptyMessage(100);
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (isFinishing())
            {
                return;
            }
            // Keeps sending batches until the queue has nothing more to fetch or setWait(true)
            // stops it. Ten queued timestamps without files give one request of ten; fifteen give
            // a batch of ten and then one of five.
            while (!isWait)
            {
                int[] infos = removeFirst();
                if (infos == null)
                {
                    break;
                }

                mDevice.getConnection().getRecJpeg(0, infos, infos.length);
            }
        }
    }

    /**
     * After 20 s the wake loop stops retrying a device that still reports status 0.
     */
    Runnable keepAliveTimeOutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            isOfflineTimeOut = true;
        }
    };
    boolean isOfflineTimeOut;


    Disposable keepAliveDisposable;
    boolean isRequestGetMonth;

    /**
     * For types 6 and 9 only, replaces any running wake loop with a new one on a new thread. A
     * device that is offline with low-power mode on is left asleep. Otherwise the device is woken
     * every second until it reports status 1, or until it stays at status 0 past the 20 s timer.
     * Then it is connected, the month list is asked for once, and keep-alive is sent every 5 s
     * until it fails, the loop is disposed or the activity finishes.
     */
    private void handleDoorbellWakeup()
    {
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9)
        {
            if (keepAliveDisposable != null)
            {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(keepAliveTimeOutRunnable);
            isOfflineTimeOut = false;
            mHandler.postDelayed(keepAliveTimeOutRunnable, 20000);
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>()
            {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception
                {
                    // The low-power setting is read only while the device is offline.
                    // isPlatSleepSwitch is computed once, so a change made during the loop is not
                    // seen.
                    if (mDevice.deviceStatus == 0)
                    {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (result.code == 0)
                        {
                            if (result.devParams != null && result.devParams.size() > 0)
                            {
                                LowpowerModeSettingParam param = (LowpowerModeSettingParam) result.devParams.get(0);
                                mDevice.lowpowerSwitch = param.lowpowerSwitch;
                            }
                        }
                    }
                    boolean isPlatSleepSwitch = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;
                    showDeviceStatus();
                    while (!isPlatSleepSwitch && !isFinishing() && ((mDevice.deviceStatus != 0) || !isOfflineTimeOut) && !e.isDisposed())
                    {
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);    // wake up the device
                        SystemClock.sleep(1000);
                        QueryDeviceOnlineStatusResult result = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                        if (result.getResponseCode() == 0)
                        {
                            mDevice.deviceStatus = result.isOnline;
                            // Statuses 1 and 2 both count as online on the platform, but the loop
                            // connects only on status 1.
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        if (mDevice.deviceStatus == 1)
                        {
                            mDevice.doConnect();
                            showDeviceStatus();
                            if (!isFinishing() && !isRequestGetMonth)
                            {
                                isRequestGetMonth = true;
                                mDevice.getConnection().getFileForMonth(0, 0);
                            }
                            // keep the device awake while the page is open
                            while (!isFinishing() && !e.isDisposed())
                            {
                                KeepAliveResult aliveResult = mDevice.getConnection().keepAliveSyn(0);
                                dbg.D("handleDoorbellWakeup", "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + aliveResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                                if (aliveResult != null && aliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS)
                                {
                                    break;
                                }
                                SystemClock.sleep(5000);
                            }
                            dbg.D("handleDoorbellWakeup", "End deviceStatus=" + mDevice.deviceStatus + ",code=" + result.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        }
                    }
                    if (!e.isDisposed())
                    {
                        showDeviceStatus();
                    }
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Runs on the UI thread, so the wake loop can call it from its background thread. Offline with
     * low-power mode shows the sleeping text, offline alone shows the offline text. Any other
     * status hides the banner with a zoom-out, unless the banner is already INVISIBLE.
     */
    private void showDeviceStatus()
    {
        try
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!isFinishing() && mDevice != null)
                    {
                        if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1)
                        {
                            mTvToastDoor.setText(R.string.playing_sleeping);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                        } else if (mDevice.deviceStatus == 0)
                        {
                            mTvToastDoor.setText(R.string.device_offline);
                            mTvToastDoor.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.ZoomIn).duration(300).playOn(mTvToastDoor);
                        } else
                        {
                            if (mTvToastDoor.getVisibility() == View.INVISIBLE)
                            {
                                return;
                            }
                            YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener()
                            {
                                @Override
                                public void onAnimationStart(Animator animation)
                                {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation)
                                {
                                    if (mTvToastDoor != null)
                                    {
                                        mTvToastDoor.setVisibility(View.INVISIBLE);
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation)
                                {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation)
                                {

                                }
                            }).duration(300).playOn(mTvToastDoor);
                        }
                    }
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Orders events newest first by start time. compare(start 100, start 200) returns 1, so the
     * event starting at 200 sorts before the one at 100.
     */
    class CloudComparator implements Comparator<CameraEvent>
    {
        @Override
        public int compare(CameraEvent o1, CameraEvent o2)
        {
            long createTime1 = o1.getStartTime();
            long createTime2 = o2.getStartTime();
            if (createTime1 < createTime2)
            {
                return 1;
            } else if (createTime1 > createTime2)
            {
                return -1;
            } else
            {
                return 0;
            }
        }
    }

    /**
     * Lists the filtered alarm events from mAlarmEvents. Each row shows a duration, a type label,
     * a start time and a cached preview picture. When the picture is missing, PreHandler is asked
     * for it. Tapping a row plays its event from the start.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH>
    {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = null;
            if (isShowTimeLine)
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf, parent, false);
            }
            else
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf_, parent, false);
            }
            return new VH(view);
        }


        @Override
        public void onBindViewHolder(VH holder, int position)
        {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            // Minutes are not capped at 59: 125 s shows as 02'05" and 3725 s as 62'05".
            long timeLong = (cameraEvent.getEndTime() - cameraEvent.getStartTime());
            long min = timeLong / 60;
            long s = timeLong % 60;
            String minS = String.format("%02d", min);
            String ssS = String.format("%02d", s);
            holder.tvDuration.setText(minS + "'" + ssS +"\"");
            if ((cameraEvent instanceof AlarmEvent))
            {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(TFPlayVerticalTimeLineActivity.this, cameraEvent.getEventTypeNum()));
            } else
            {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000L));
            if (cameraEvent.isCurrentPlay())
            {
                holder.llContain.setSelected(true);
                holder.ivPlay.setImageResource(R.drawable.icon_pause_s3);
            } else
            {
                holder.ivPlay.setImageResource(R.drawable.icon_play_s3);
                holder.llContain.setSelected(false);
            }
            holder.llContain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });

            String microcosmPath = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            File microcosmResult = new File(microcosmPath);

            // The file name matches the one videoPlay writes, the event start time in seconds.
            if (microcosmResult.exists())
            {
                Glide.with(UlifeplusApp.app).load(microcosmPath).override(400, 200)
                        .placeholder(R.drawable.img_events_playback_default)
                        .transform(new BitmapTransformation[]{
                                new FitCenter(holder.ivPreview.getContext()),
                                new GlideRoundTransform(holder.ivPreview.getContext(), 5)
                        })
                        .error(R.drawable.img_events_playback_default).into(holder.ivPreview);
            } else
            {
                holder.ivPreview.setImageResource(R.drawable.img_events_playback_default);
                // request the preview picture from the device
                mPreHandler.sendGet(cameraEvent);
            }
        }



        @Override
        public int getItemCount()
        {
            return mAlarmEvents == null ? 0 : mAlarmEvents.size();
        }

        class VH extends RecyclerView.ViewHolder
        {
            ImageView ivPreview;
            View llContain;
            TextView tvDuration;
            CheckBox cbCheck;
            ImageView ivAlarmType;
            TextView tvAlarmType;
            TextView tvTime;

            ImageView ivPlay;

            VH(View view)
            {
                super(view);

                llContain = view.findViewById(R.id.ll_contain);
                ivPreview = view.findViewById(R.id.iv_preview);
                tvDuration = view.findViewById(R.id.tv_duration);
                cbCheck = view.findViewById(R.id.cb_check);
                ivAlarmType = view.findViewById(R.id.iv_alarm_type);
                tvAlarmType = view.findViewById(R.id.tv_alarm_type);
                tvTime = view.findViewById(R.id.tv_time);

                ivPlay = view.findViewById(R.id.iv_play);
            }
        }
    }

    /**
     * Grid of the dialog's days. A tap only marks the day and stores it in selectDateBean; nothing
     * is loaded until the dialog's confirm button.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder>
    {

        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context)
        {
            this.context = context;
        }


        public void setDates(List<DateUtils.DateBean> lists)
        {
            this.lists = lists;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            final DateUtils.DateBean dateBean = lists.get(position);
            // Dates whose getMonth() returns 1 use the normal text colour, and all others use the
            // hint colour. A selected date's text is then made white.
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));

            holder.tv.setText("" + dateBean.getWeek());
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected())
            {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.ll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (DateUtils.DateBean bean : lists)
                    {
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
        public int getItemCount()
        {
            return lists == null ? 0 : lists.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View itemView)
            {
                super(itemView);
                tv = (TextView) itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }

    }

    /**
     * Both are created once by the first startPlay and released in onDestroy. The decoder callback
     * posts audio to the handler, and the handler writes it to the track.
     */
    AudioTrack sAudioTrack;
    AudioHandler sAudioHandler;
    class AudioHandler extends Handler
    {
        public AudioHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * Writes on the audio thread, where a blocking stream-mode write holds up no decoder
         * callback. Buffers that arrive while the track is not playing are dropped.
         */
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            byte[] audiodata = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
            {
                sAudioTrack.write(audiodata, 0, audiodata.length);
            }
        }
    }
}
