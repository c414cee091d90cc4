/*
 * Plays back recordings stored on a device's TF card and lets the user browse, filter, cut,
 * download, delete and snapshot them. A month-list reply builds a list of days and selects the
 * latest one. For that day, getRecDayEventRefresh is paged through the onDevEvent state machine
 * driven by HandleGetRecDay. The filtered events fill two time-scale views (portrait and
 * landscape) and two lists backed by mAlarmEvents. Playback streams device frames into a
 * GosMediaPlayer, which renders YUV through a GlRenderer and PCM through an AudioTrack. Thumbnails
 * are requested in batches by PreHandler and written to files by thumbVideoPlay. getIntentExtras
 * must set mDevice before initEventAndData runs, because initEventAndData dereferences it.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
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

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

public class VisualTFPlayFragment extends BaseFragment implements OnDevEventCallback, OnPlatformEventCallback {

    /**
     * Values of HandleGetRecDay, which names the getRecDayEventRefresh request now outstanding so
     * that onDevEvent knows how to read the reply. GET_ALL_REC and GET_ALL_ALARM page through a
     * whole selected day. REFRESH_REC and REFRESH_ALARM fetch only events newer than the
     * timeline's last one, for the timed refresh. GET_IDLE (0) means nothing is pending.
     */
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;
    @BindView(R.id.fl_no_sd)
    View mFlNoSd;
    @BindView(R.id.rl_no_tf)
    View mRlNoTf;
    @BindView(R.id.tv_no_tf)
    TextView tvNoTf;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;

    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    /**
     * What msgHandler carries. A connect result posts each code five seconds later, and a
     * successful connect removes both codes first, so a drop that recovers within five seconds
     * shows no toast.
     */
    private static final int CONNECT_LOST_TOAST = 10001;
    private static final int CONNECT_ERROR_TOAST = 10002;
    /**
     * 获取文件列表失败
     */
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    /**
     * 文件列表为空
     */
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    /**
     * 没有SD卡
     */
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * Last playback position in seconds, written by drivenScrollToTimePosition from the player's
     * time reports. Resume, reconnect and the play button restart at this position only when it is
     * positive. Confirming the filter dialog sets it to -1, so nothing resumes after a new search.
     */
    long moveTime;
    /**
     * Bounds, in seconds, of the day being searched. parser keeps only records that overlap them,
     * and a paging loop ends once a page's last event starts at or after mSearchEndTime.
     */
    long mSearchStartTime;
    long mSearchEndTime;
    Device mDevice;
    String mDeviceID;
    /**
     * Carries the 20-second request timeout, the month-list retry and the keep-alive timeout.
     * onDestroy removes all its callbacks.
     */
    Handler mHandler = new Handler();
    /**
     * SimpleDateFormat pattern that getSaveName applies to a recording's start time, giving hour,
     * minute and second, then month, day and year, each part led by a dash.
     */
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * The event currently marked as playing. Download and delete act on this event, and the list
     * rows show it as selected.
     */
    CameraEvent mPlayCameraEvent;
    CameraEvent mDeleteCameraEvent;
    List<DayTime> mDayTimeList;
    DayTime mDayTimeSelected;
    DayTime mPlayDayTime;
    /**
     * Gate for feeding frames to the player. It is cleared by every startPlay, and it turns true
     * once a frame whose little-endian int at offset 4 equals 13 arrives. Until then frames are
     * dropped and drivenScrollToTimePosition ignores time reports.
     */
    boolean isGetStartTag;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    LinearLayoutManager mLrLinearLayoutManager;
    /**
     * Set by startPlay and cleared once a reported play time falls inside mPlayCameraEvent. While
     * it is true, time reports change neither the selected event nor the timeline, so positions
     * reported before the stream reaches the chosen event do not move anything.
     */
    boolean beginPlay;
    Dialog mTimeDialog;
    DateUtils.DateBean selectDateBean;
    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;
    AlarmTypeAdapter mAlarmTypeAdapter;
    DataListAdapter mDataListAdapter;
    /**
     * Set by keepAliveTimeOutRunnable 20 seconds after handleDoorbellWakeup starts. The wake loop
     * stops retrying once this is true and the device still reports status 0.
     */
    boolean isOfflineTimeOut;
    /**
     * Background thread and handler that send thumbnail requests, so that the file checks and
     * device calls stay off the UI thread. initEventAndData creates them before any list adapter
     * can bind a row and call sendGet.
     */
    HandlerThread mPreHandlerThread;
    PreHandler mPreHandler;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    LandscapeDataListAdapter mDataListAdapterLandscape;
    GlRenderer mGlRenderer;
    private SoundPool mSoundPool;
    private int soundCamShot;
    PopupWindow popupWindow;
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;
    /**
     * True when the hardware type contains "5201". Together with device types 6 and 9, this
     * decides whether a day is searched by alarms only (types 6 or 9 without 5201) or by records
     * and then alarms.
     */
    private boolean device5201 = false;

    /**
     * Height-to-width ratio of the portrait player. For example, a screen 1080 pixels wide gives
     * (int)(1080 * 0.5625) = 607 pixels of height.
     */
    protected final float SCREEN_RATIO = 0.5625f;
    /**
     * Shows the delayed connect toasts on the looper of the thread that built the fragment.
     * onDestroy clears its pending messages.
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
    /**
     * Event lists after the type filter, each kept sorted newest first by CloudComparator.
     * mCameraEvents holds both kinds, mNormalEvents holds records and mAlarmEvents holds alarms.
     * Both list adapters read their rows from mAlarmEvents.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    List<CameraEvent> mNormalEvents = new ArrayList<>();
    List<CameraEvent> mAlarmEvents = new ArrayList<>();
    /**
     * Shared debounce state for every DisQuiverClickListener. currentTime is the elapsed-realtime
     * stamp of the last tap, and intervalTime is the 1000 ms window.
     */
    private long currentTime = 0;
    private final long intervalTime = 1000;

    /**
     * Shared by the portrait and landscape lists. Dragging a list shows the edit icons, which stop
     * the playing event from auto-scrolling into view. Any state other than idle pauses thumbnail
     * fetching, and going idle resumes it.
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
            //滑动时暂停获取缩略图
            mPreHandler.setWait(newState != RecyclerView.SCROLL_STATE_IDLE);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
        }
    };

    @Override
    protected int getLayoutId() {
        // The keep-screen-on flag is added here, when the base class asks for the layout, so the
        // screen stays lit while this fragment's view exists.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_tf_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        Intent intent = mActivity.getIntent();
        // -1 when the extra is absent.
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);

        String deviceId = intent.getStringExtra("EXTRA_DEVICE_ID");
        // The loaded day and event lists are dropped only when a different device is opened, so
        // reopening the same device keeps them.
        if (!TextUtils.equals(deviceId, mDeviceID))
            clearData();
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
        mDeviceID = deviceId;

    }

    /**
     * Resets search results and isRequestGetMonth, so the next wake or connect asks for the month
     * list again. The filter selections and mForMonthList are left as they are.
     */
    void clearData() {
        mDayTimeList = null;
        mDayTimeSelected = null;
        isRequestGetMonth = false;
        mCameraEvents.clear();
        mNormalEvents.clear();
        mAlarmEvents.clear();

        mNormalEventList.clear();
        mAlarmEventList.clear();
    }

    long cStartTime;
    long cEndTime;

    @Override
    protected void initEventAndData() {
        // Portrait player height comes from the real screen width times SCREEN_RATIO.
        // onConfigurationChanged recomputes it when the screen returns to portrait.
        verifyStoragePermissions();
        Point point = Utils.getRealSize(mActivity);
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());
        // Opens the thumbnail channel before the lists exist, so the JPEG frames requested later
        // by PreHandler reach thumbVideoPlay.
        openRecJpeg();
        // SoundPool for the shutter sound that plays on each snapshot. onDestroy stops and
        // releases it.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
            device5201 = mDevice.deviceHdType.contains("5201");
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
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);
        //横屏
        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);


        // mDevice must be non-null here, so getIntentExtras has to find the device id. Only
        // TF-capable devices register for device and platform callbacks and set up the timeline
        // and player surface.
        if (mDevice.isSupportTF) {
            PlatModule.getModule().addCallback(this);
            mIvFile.setEnabled(false);
            initCloudEventAndData();
            mDevice.getConnection().addOnEventCallbackListener(this);
            // Status 1 asks for the month list at once. Any other status only shows the status
            // banner, and handleDoorbellWakeup asks for the month list once the device reports
            // status 1.
            if (mDevice.deviceStatus == 1) {
                showLoaing();
                mDevice.getConnection().getFileForMonth(0, 0);
            } else {
                showDeviceStatus();
            }
            // Fills mSupportTypeList with the alarm codes the filter dialog offers, in button
            // order. The codes are compared with each event's type number in isSelectedType. Types
            // 6 and 9 cannot both hold, so code 20 is added at most once.
            DevCap devCap = mDevice.getDevCap();
            if (devCap.hasMotionDetection)
                mSupportTypeList.add(1);
            if (devCap.hasVoiceDetection)
                mSupportTypeList.add(4);
            if (devCap.smartMotionDetection > 0)
                mSupportTypeList.add(66);
            if (devCap.hasPir)//PIR
                mSupportTypeList.add(2);
            if (mDevice.deviceType == 6) {
                mSupportTypeList.add(12);
                mSupportTypeList.add(13);
                mSupportTypeList.add(20);
            }
            if (mDevice.deviceType == 9) {
                mSupportTypeList.add(20);
            }
            if (devCap.hasTemp)//温度
                mSupportTypeList.add(7);
            if (devCap.isSupportCryAlarm)//哭声
                mSupportTypeList.add(65);
        } else {
            // Without TF support, the not-supported text is shown in both empty-state views and
            // the snapshot and cut buttons are disabled. No device request is made.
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
     * 选择日期进行获取
     *
     * @param st
     * @param et
     */
    public void selectDayGetAlarmViewList(long st, long et) {
        // Restarts the 20-second timeout that resets GET_ALL_* states. It then clears the raw and
        // combined lists, records the day bounds that parser filters against and starts the first
        // page at the day's start. The filtered mNormalEvents and mAlarmEvents are not cleared
        // here.
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, TIME_OUT);
        mCameraEvents.clear();

        showLoaing();
        this.mSearchStartTime = st;
        this.mSearchEndTime = et;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        // Alarm-only search with query flag 1. The GET_ALL_ALARM branch of onDevEvent ends the
        // search without ever asking for records.
        if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {//门铃和电池门铃，获取需要拆分
            HandleGetRecDay = GET_ALL_ALARM;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
        } else {
            // Records first, with query flag 0. The GET_ALL_REC branch moves on to alarms from
            // mSearchStartTime when the records are done.
            HandleGetRecDay = GET_ALL_REC;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        }
    }

    /**
     * Asks for events newer than st only when no other event request is pending, and returns
     * whether one was sent. Callers pass the end time of the timeline's last event, cast to int
     * seconds.
     */
    public boolean refreshEvents(int st) {
        if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {//门铃和电池门铃，获取需要拆分
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = REFRESH_ALARM;
                if (mDevice != null)
                    mDevice.getConnection().getRecDayEventRefresh(0, st, 1, 0);
                return true;
            }
        } else {
            if (HandleGetRecDay == 0) {
                HandleGetRecDay = REFRESH_REC;
                if (mDevice != null)
                    mDevice.getConnection().getRecDayEventRefresh(0, st, 0, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * 注册设备事件的回调接口
     *
     * @param resultTag 请求命令对应标签（客户端请求命令时为对应命令设置的标签）
     * @param result    返回的事件参数
     */
    @Override
    public void onDevEvent(String resultTag, DevResult result) {
        // Replies come from the device connection, one per request. The cases change views, lists
        // and HandleGetRecDay, so the loading states and timeouts started by the request methods
        // are settled here.
        DevResult.DevCmd cmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (cmd) {
            case connect://设备连接结果回调
                // Status 1 shows the connect-error toast now and schedules it again after five
                // seconds unless one is pending. Status 11 schedules the connect-lost toast.
                // Status 0 cancels both pending toasts and resumes the interrupted work.
                ConnectResult connectResult = (ConnectResult) result;
                if (connectResult.getConnectStatus() == 1) {
                    showToast(getResources().getString(R.string.connect_error));
                    if (!msgHandler.hasMessages(CONNECT_ERROR_TOAST))
                        msgHandler.sendEmptyMessageDelayed(CONNECT_ERROR_TOAST, 5 * 1000);
                } else if (connectResult.getConnectStatus() == 11) {
                    if (!msgHandler.hasMessages(CONNECT_LOST_TOAST))
                        msgHandler.sendEmptyMessageDelayed(CONNECT_LOST_TOAST, 5 * 1000);
                } else if (connectResult.getConnectStatus() == 0) {
                    if (msgHandler.hasMessages(CONNECT_LOST_TOAST))
                        msgHandler.removeMessages(CONNECT_LOST_TOAST);
                    if (msgHandler.hasMessages(CONNECT_ERROR_TOAST))
                        msgHandler.removeMessages(CONNECT_ERROR_TOAST);
                    // After a reconnect, paging continues from the end of the last raw event, so
                    // pages already received are not fetched again. For example, if the last raw
                    // alarm ends at second T, the next query starts at T. With no raw events yet,
                    // setDayTime restarts the whole day.
                    if (mDayTimeSelected != null) {
                        if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {//如果是门铃
                            long sst = 0;
                            if (mAlarmEventList.size() > 0) {
                                sst = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                            }
                            if (sst > 0) {
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 1, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else
                                setDayTime(mDayTimeSelected);
                        } else {

                            long sst = 0;
                            if (mNormalEventList.size() > 0) {
                                sst = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                            }
                            if (sst > 0) {
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 0, 0);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                            } else
                                setDayTime(mDayTimeSelected);
                        }
                    }
                    // Playback restarts at moveTime only while the fragment is resumed and visible
                    // and an event was playing. The thumbnail channel is reopened because the
                    // connection was lost.
                    if (isResume && mPlayCameraEvent != null && moveTime > 0 && isVisible) {
                        startPlay(moveTime);
                        openRecJpeg();
                    }
                }
                break;
            case getFileForMonth:
                final GetFileForMonthResult r = (GetFileForMonthResult) result;
                // On success, the no-card and empty views are hidden and mForMonthList is replaced
                // by the reply. Days are then built up to the current time, and setDayTimeListView
                // selects the last one.
                if (responseCode == 0) {
                    mFlNoSd.setVisibility(View.INVISIBLE);
                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                    isRequestGetMonth = true;
                    dismissLoading();
                    List<FileForMonth.ForMonth> list = r.fileForMoth.mothFile;
                    mForMonthList.clear();
                    if (list != null && !list.isEmpty()) {
                        mForMonthList.addAll(list);
                    }
                    List<DayTime> forMonths = getDayTimeList((System.currentTimeMillis() / 1000));
                    setDayTimeListView(forMonths);

                } else {
                    // isGetMonthRetryEnable starts true and is only ever set false, so each
                    // fragment retries a failed month request at most once, after 500 ms. The
                    // first failure returns early and keeps the loading indicator and
                    // isRequestGetMonth unchanged.
                    if (isGetMonthRetryEnable) {
                        isGetMonthRetryEnable = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mActivity.isFinishing() && mDevice != null)
                                    mDevice.getConnection().getFileForMonth(0, 0);
                            }
                        }, 500);
                        return;
                    }
                    isRequestGetMonth = false;
                    dismissLoading();
                    switch (result.getResponseCode()) {
                        case -1:
                        // For -1 and the no-card code, the view shown depends on
                        // mDevice.sdCardStatus. A value of -1 shows the not-TF-card view, -2 shows
                        // a toast with every overlay hidden, and any other value shows the
                        // empty-file view.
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
                        case FILE_LIST_IS_EMPTY_RESP_CODE:
                            noTfCardNotice(R.string.no_video_data);
                            mFlNoSd.setVisibility(View.INVISIBLE);
                            mFlEmptyFile.setVisibility(View.VISIBLE);
                            break;
                        case GET_FILE_LIST_FAILED_RESP_CODE:
                            showToast("File list failed");
                            break;
                        default:
                            showToast(ErrorCodeUtil.handlePlatResultCode(responseCode));
                            break;
                    }

                }
                break;
            //获取回放
            case getRecDayEventRefresh:
                if (responseCode == 0) {
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s=" + HandleGetRecDay);
                    GetRecDayEventRefreshResult refreshResult = (GetRecDayEventRefreshResult) result;
                    List<StRecordInfo> stInfo = refreshResult.stInfo;
                    // isChange is read before this page is appended. parser has already dropped
                    // out-of-range records from stInfo, so its size counts only the records kept.
                    // sst is the end of the last raw record after sorting, and it is where the
                    // next page starts.
                    if (HandleGetRecDay == GET_ALL_REC) {
                        dismissLoading();
                        boolean isChange;
                        List<CameraEvent> list = new ArrayList<>();
                        parser(stInfo, list, null);
                        //检查的是完整数据，应该把之前的数据加进来
                        isChange = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(list);
                        sortCameraEvent(mNormalEventList);
                        long sst = 0;
                        if (mNormalEventList.size() > 0) {
                            sst = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }
                        // isChange is true only for the first page of this search, because the raw
                        // list was empty before it. A first page with records asks for the next
                        // page; an empty first page goes on to the alarm query. On
                        // later pages the search ends when the page is empty after filtering, or
                        // when its last event starts at or after mSearchEndTime. The alarm search
                        // then starts again from mSearchStartTime; otherwise the next page is
                        // requested.
                        if (isChange) {
                            dismissLoading();
                            // The first page replaces the timelines' record list through
                            // setNormalEventList. Later pages are appended through
                            // addNormalEventList.
                            setNormalEventList(list, 0);
                            if (sst > 0) {//还有数据
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 0, 0);
                            } else {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            }
                        } else {
                            //判断是否已经结束
                            if (stInfo == null || stInfo.size() == 0 || list.isEmpty() || mSearchEndTime <= list.get(list.size() - 1).getStartTime()) {
                                //结束
                                addNormalEventList(list, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                //开始另外一个接口
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            } else {
                                addNormalEventList(list, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 0, 0);
                            }
                        }
                    } else if (HandleGetRecDay == GET_ALL_ALARM) {
                        // The alarm pass mirrors the record pass, except that it ends the whole
                        // search. HandleGetRecDay returns to idle and the timeout is removed,
                        // which lets the filter dialog's confirm button start a new search.
                        dismissLoading();
                        boolean isChange;
                        List<CameraEvent> list = new ArrayList<>();
                        parser(stInfo, null, list);
                        isChange = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(list);
                        sortCameraEvent(mAlarmEventList);
                        long sst = 0;
                        if (mAlarmEventList.size() > 0) {
                            sst = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }
                        if (isChange) {
                            // The first alarm page replaces the timelines' alarm list, updates the
                            // count and scrolls the list to its top.
                            setAlarmEventList(list, 0);
                            if (sst > 0) {//还有数据
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 1, 0);
                            } else {
                                HandleGetRecDay = 0;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else {
                            //判断是否已经结束
                            if (stInfo == null || stInfo.size() == 0 || list.isEmpty() || mSearchEndTime <= list.get(list.size() - 1).getStartTime()) {
                                //结束
                                HandleGetRecDay = 0;
                                addAlarmEventList(list, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                            } else {
                                addAlarmEventList(list, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) sst, 1, 0);
                            }
                        }
                    } else if (HandleGetRecDay == REFRESH_REC) {
                        // A refresh reply sets the state back to idle first. A non-empty page of
                        // new records chains an alarm refresh from the timeline's last alarm end.
                        // An empty page leaves the state idle, so the next timed refresh can run.
                        HandleGetRecDay = 0;
                        List<CameraEvent> list = new ArrayList<>();
                        parser(stInfo, list, null);
                        if (list.size() > 0) {
                            mNormalEventList.addAll(list);
                            sortCameraEvent(mNormalEventList);
                            addNormalEventList(list, true);
                            HandleGetRecDay = REFRESH_ALARM;
                            long endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == REFRESH_ALARM) {
                        HandleGetRecDay = 0;
                        List<CameraEvent> list = new ArrayList<>();
                        parser(stInfo, null, list);
                        if (list.size() > 0) {
                            mAlarmEventList.addAll(list);
                            sortCameraEvent(mAlarmEventList);
                            addAlarmEventList(list, true);
                        }
                    }
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e=" + HandleGetRecDay);
                } else if (HandleGetRecDay == REFRESH_REC || HandleGetRecDay == REFRESH_ALARM) {
                    HandleGetRecDay = GET_IDLE;
                }
                break;
            case deleteDeviceRecordFileByTime:
                // Only a failure is handled here, with a toast that appends the response code.
                if (responseCode != 0) {
                    showToast(getString(R.string.delete_failed) + "，" + responseCode);
                }
                break;
        }

    }


    @Override
    public void OnPlatformEvent(PlatResult platResult) {
        // Platform events can arrive after the activity starts finishing, so they are ignored
        // then.
        if (mActivity.isFinishing())
            return;
        PlatResult.PlatCmd cmd = platResult.getPlatCmd();
        switch (cmd) {
            case getDeviceList://获取设备列表结果通知
            case getDeviceListEx:
                // A device-list reply replaces mDevice with the manager's current object when the
                // condition holds. If the fragment is resumed and the new status is not 0,
                // handleDoorbellWakeup starts a fresh wake and keep-alive task.
                Device device = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (device != null && mDevice.isSupportTF && (device.deviceType == 6 || mDevice.deviceType == 9)) {
                    mDevice = device;
                    if (isResume && device.deviceStatus != 0) {
                        handleDoorbellWakeup();
                    }
                    showDeviceStatus();
                }
                break;
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) platResult;
                // Only status entries for this device's uid are acted on. Each matching entry may
                // restart the wake task and refreshes the status banner.
                for (int i = 0; i < notifyDeviceStatusResult.getDeviceStatusList().size(); i++) {
                    DeviceStatus deviceStatus = (DeviceStatus) notifyDeviceStatusResult.getDeviceStatusList().get(i);
                    if (mDevice != null && mDevice.isSupportTF && deviceStatus.deviceId.equals(mDevice.deviceUid) && (mDevice.deviceType == 6 || mDevice.deviceType == 9)) {
                        if (isResume && deviceStatus.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
        }
    }

    /**
     * 根据不同类型的sd卡状态展示不同的提示
     *
     * @param msgId SD卡状态类型
     */
    public void noTfCardNotice(int msgId) {
        // Picks the presentation by string id: one id gets a single-button dialog, another gets a
        // custom full-screen dialog, and any other id is shown as a toast.
        if (msgId == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(mActivity, -1, msgId, false, -1, null, -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
        } else if (msgId == R.string.no_sd_title) {
            final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_sd_dialog, null);
            Button btn = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    noSdCardDialog.dismiss();
                }
            });
            noSdCardDialog.setView(view);
            noSdCardDialog.show();
        } else {
            showToast(getString(msgId));
        }
    }

    /**
     * Splits device records into records (alarmType 0) and alarms (any other type), each added
     * only when its target list is non-null. Records with an empty or "0" timestamp, or without
     * overlap with the search day, are removed from stInfo itself, and i-- keeps the next element
     * from being skipped.
     */
    private void parser(List<StRecordInfo> stInfo, List<CameraEvent> normalEventList, List<CameraEvent> alarmEventList) {
        for (int i = 0; stInfo != null && i < stInfo.size(); i++) {
            StRecordInfo r = stInfo.get(i);
            dbg.D("StRecordInfo", "gSt=" + r.startTimeStamp + ",gEt=" + r.endTimeStamp);
            long st, et;
            if (TextUtils.isEmpty(r.startTimeStamp) || TextUtils.equals(r.startTimeStamp, "0")
                    || TextUtils.equals(r.endTimeStamp, "0") || TextUtils.isEmpty(r.endTimeStamp)) {
                stInfo.remove(r);
                i--;
                continue;
            }
            st = Long.parseLong(r.startTimeStamp);
            et = Long.parseLong(r.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            // Overlap test with exclusive ends. For example, with a search window of [1000,
            // 87400), a record from 900 to 1100 is kept, while one from 87400 to 87500 is removed.
            if (this.mSearchStartTime < et && this.mSearchEndTime > st)
                if (r.alarmType == 0) {//正常录像

                    if (normalEventList != null)
                        normalEventList.add(new NormalVideoEvent(st, et));
                } else {
                    if (alarmEventList != null)
                        alarmEventList.add(new AlarmEvent(st, et, r.alarmType, ""));
                }
            else {
                stInfo.remove(r);
                i--;
            }
        }
    }

    /**
     * Sorts by CameraEvent's natural order. Lists with fewer than two items are left unsorted.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> l) {
        if (l != null && l.size() > 1)
            Collections.sort(l);
    }

    /**
     * Builds one DayTime per listed day, in ascending order, each spanning 86400 seconds from that
     * day's start. Today is appended only when no listed day ends after time. setDayTimeListView
     * selects the last entry, so the newest day is shown. The result is never empty: an empty
     * month list still adds today.
     */
    public List<DayTime> getDayTimeList(long time) {
        List<DayTime> dayTimeList = new ArrayList<>();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        boolean addToday = true;
        if (!mForMonthList.isEmpty()) {
            // monthTime strings are compared as numbers. Each is read as yyyyMMdd digits below, so
            // numeric order matches date order.
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth lhs, FileForMonth.ForMonth rhs) {
                    long l_t = Long.parseLong(lhs.monthTime);
                    long r_t = Long.parseLong(rhs.monthTime);
                    if (l_t < r_t)
                        return -1;
                    else return l_t > r_t ? 1 : 0;
                }
            });

            for (FileForMonth.ForMonth f : mForMonthList) {
                long st = DateUtils.stringToTime("yyyyMMdd", f.monthTime) / 1000;
                long et = st + 60 * 60 * 24;
                dayTimeList.add(new DayTime(st, et, mSimpleDateFormat.format(st * 1000)));
                if (et > time) {
                    addToday = false;
                }
            }
        }
        if (addToday) {//添加当天
            // Formatting time as yyyy-MM-dd and parsing it back gives the start of the current
            // day.
            long st = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(time * 1000))) / 1000;
            long et = st + 60 * 60 * 24;
            dayTimeList.add(new DayTime(st, et, mSimpleDateFormat.format(st * 1000)));
        }
        return dayTimeList;
    }

    /**
     * Saves the given event to an mp4 in the record directory. Playback is stopped and any earlier
     * download player is released first, because the download uses its own stream and player. The
     * player writes frames to fileName, and its TF_RECORD_FINISH callback reports success on the
     * UI thread.
     */
    public void startDownload(CameraEvent mPlayCameraEvent) {
        stopPlay();
        final String fileName = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath() + File.separator + getSaveName(mPlayCameraEvent.getStartTime(), mPlayCameraEvent.getEndTime() - mPlayCameraEvent.getStartTime()) + ".mp4";
        mDevice.getConnection().removeIVideoPlay(downloadVideoPlay);
        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data,
                                    int dataSize, int width, int height,
                                    int rate, int ch, int frameNo, int status, String aiInfo) {
                if (type == DecType.TF_RECORD_FINISH) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownload = false;
                            Log.d("P2pDownload", "filePath:" + fileName);
                            showToast("Download success, " + fileName);
                        }
                    });
                }

            }
        });
        // The port is taken, the player started and the output path set before startVideo, so the
        // first frames have somewhere to go.
        downloadMediaPlayer.getPort();

        downloadMediaPlayer.start(100);
        downloadMediaPlayer.setFilePath(1, fileName, 0);

        downloadVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String devUid, AvFrame frame) {
                Log.d("onStreamCallback", "retVal=" + retVal);
                if (downloadMediaPlayer != null)
                    downloadMediaPlayer.putFrame(frame.data, frame.dataLen, 0);
            }
        };
        int curTime = (int) (System.currentTimeMillis() / 1000);
        int timezone = mDevice.getPTimeZone();
        // Starts the device stream on the download listener, then asks the device to send stored
        // video from the event's start time.
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), curTime, timezone, downloadVideoPlay);
        int startTime = (int) mPlayCameraEvent.getStartTime();
        int endTime = (int) mPlayCameraEvent.getEndTime();
        mDevice.getConnection().setLocalStoreCfg(0, startTime, 2, 10, "", mDevice.getStreamPsw());
    }

    /**
     * Player and stream listener for playback. startPlay replaces both each time, and stopPlay
     * releases the player.
     */
    GosMediaPlayer startMediaPlayer;
    IVideoPlay playVideoPlay;


    /**
     * Player and stream listener for downloads, kept separate from playback so a download does not
     * share the playback player.
     */
    GosMediaPlayer downloadMediaPlayer;
    IVideoPlay downloadVideoPlay;
    boolean isDownload;

    /**
     * The AudioTrack and its writer thread are created once, on the first startPlay, and reused by
     * later plays. onDestroy releases them.
     */
    boolean playInit;
    AudioTrack sAudioTrack;

    HandlerThread audioHandlerThread;
    AudioHandler sAudioHandler;

    /**
     * Writes decoded PCM on its own thread, so a blocking AudioTrack.write does not stall the
     * decoder callback. Data is dropped when the track is not playing.
     */
    class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte bytes[] = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                sAudioTrack.write(bytes, 0, bytes.length);
            }
        }
    }

    long retVal;

    /**
     * Restarts playback at moveTime, given in seconds. stopPlay runs first so the old listener and
     * player are gone before new ones are set. Decoded YUV frames go to the renderer, and audio
     * goes to the audio thread only while isHandleOpenAudio is true. The player's buffer events
     * and putFrame results pause and resume the device stream.
     */
    public void startPlay(final long moveTime) {
        beginPlay = true;
        stopPlay();
        mIbtnPlay.setSelected(true);
        isStartPlay = true;
        mDevice.getConnection().removeIVideoPlay(playVideoPlay);
        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int ch, int frameNo, int status, String aiInfo) {
                Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                if (DecType.YUV420 == type) {
                    ByteBuffer l_buf = ByteBuffer.wrap(data);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(l_buf, width, height);
                    }
                } else if (DecType.AUDIO == type && isHandleOpenAudio) {
                    // The handler receives its own copy of the PCM bytes, since it writes them
                    // later on another thread.
                    byte[] bs = new byte[data.length];
                    System.arraycopy(data, 0, bs, 0, data.length);
                    sAudioHandler.obtainMessage(0, bs).sendToTarget();
                } else if (DecType.TF_CACHE_BUF_IDLE == type && isStartPlay) {
                    Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                    // The player reports free cache, so the device stream is resumed. This pairs
                    // with the pause at retVal == -20 below.
                    mDevice.getConnection().pasueRecvStream(0, false);
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_RECORD_FINISH == type && isStartPlay) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("Play end");
                        }
                    });
                }
            }
        });
        startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {

            @Override
            public void recCallBack(final RecEventType type, final long data, long reserved) {
                Log.d("recCallBack", "type=" + type + ",data:" + data + "," + DateUtils.dateToStr(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // AVRetPlayRecTime carries the current play time in seconds. Passed on the
                        // UI thread, it moves the timelines and the selected event.
                        if (RecEventType.AVRetPlayRecTime == type) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            drivenScrollToTimePosition(data);
                        }
                    }
                });
            }
        });

        startMediaPlayer.getPort();
        startMediaPlayer.setDecodeType(DecType.YUV420);
        startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 200, 204800);
        startMediaPlayer.setFilePath(2, "", 0);
        startMediaPlayer.start(100);

        if (!playInit) {
            playInit = true;
            // 8000 Hz, mono, 16-bit PCM in stream mode, using the minimum buffer size for that
            // format.
            int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            sAudioTrack.play();
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
        }
        playVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String devUid, AvFrame frame) {
                Utils.analysisDataHeader(frame.data);
                // Frames arriving before this marker are dropped, because isGetStartTag stays
                // false until it is seen.
                if (Utils.byteArrayToInt_Little(frame.data, 4) == 13) {
                    isGetStartTag = true;
                }
                if (isGetStartTag) {
                    retVal = startMediaPlayer.putFrame(frame.data, frame.dataLen, 1);
                    Log.d("onStreamCallback", "retVal=" + retVal);
                    // A putFrame result of -20 pauses the device stream until the player reports
                    // TF_CACHE_BUF_IDLE.
                    if (retVal == -20) {
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }
                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };
        // Reset before the new stream starts, so frames left over from an earlier request are not
        // fed to the new player.
        isGetStartTag = false;
        int curTime = (int) (System.currentTimeMillis() / 1000);
        int timezone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), curTime, timezone, playVideoPlay);
        // startVideo opens the stream on the playback listener, then the device is asked to play
        // stored video from moveTime.
        mDevice.getConnection().setLocalStoreCfg(0, (int) moveTime, 1, 0, "", mDevice.getStreamPsw());
    }

    /**
     * Removes the playback listener before stopping the device's stored playback and releasing the
     * player, so no frame reaches a released player. mDevice must be non-null.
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
     * Sets up the GL ES 2 renderer, the tap behaviour on the video and both timelines. Only the
     * portrait timeline gets timed refresh.
     */
    private void initCloudEventAndData() {
        //设置时间轴
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGlSurface.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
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
                // In landscape with the timeline panel open, a tap only hides the panel. Otherwise
                // a tap toggles the dim overlay, and the title follows it in landscape but stays
                // hidden in portrait.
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
        });
        // Sets the colours shared by every timeline that uses these EventType values.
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
        //不自动滑动到最后
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        //定时刷新获取新事件
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // Refreshes only while the selected day is the last entry of mDayTimeList, the
                // newest day, since only that day can gain new events. The continuation point is
                // the end of the timeline's last alarm for alarm-only devices and of its last
                // record otherwise.
                if (mDayTimeSelected != null && !(mDayTimeList == null || mDayTimeList.isEmpty())) {
                    //当前是否在请求今天的
                    DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
                    if (dayTime.getEndTime() == mDayTimeSelected.getEndTime() && dayTime.getStartTime() == mDayTimeSelected.getStartTime()) {
                        long endTime;
                        if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {
                            endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                        } else {
                            endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                        }

                        dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);
                        refreshEvents((int) endTime);
                    }
                }
            }
        });
        mRecyclerTimeScaleView.startTimedRefresh();

        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                dbg.D("CloudPlayTimeLineActivity", "onScrollStateChanged >> newState = " + newState);
            }
        });
        //不自动滑动到最后
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * Set when the cut screen opens. While it is true, onPause keeps the keep-alive task running,
     * and onResume clears it.
     */
    boolean isGotoCut;
    boolean isGetMonthRetryEnable = true;

    /**
     * Makes cameraEvent the playing one: moves the current-play flag, marks the event as played,
     * restarts playback at t and centres both timelines on t. The edit icons are hidden and driven
     * scrolling resumes, so the timelines follow playback again.
     */
    private void startEvent(CameraEvent cameraEvent, long t) {
        if (mPlayCameraEvent != null) {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent + "," + t);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        mDataListAdapter.notifyDataSetChanged();
        startPlay(t);
        mRecyclerTimeScaleView.scrollToTimePosition(t);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(t * 1000)));
        mIvEdit.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRtsLandscape.scrollToTimePosition(t);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(t * 1000)));
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Releases everything in dependency order. Device streams and callbacks stop first, then the
     * players and renderer. The audio thread quits before the AudioTrack is released. The
     * thumbnail loop is paused before its thread quits, and the thumbnail channel is closed last.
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
            } catch (Exception ignore) {
            }
        }

        if (sAudioHandler != null)
            sAudioHandler.removeCallbacksAndMessages(null);
        if (audioHandlerThread != null)
            audioHandlerThread.quit();
        if (sAudioTrack != null) {
            try {
                sAudioTrack.stop();
            } catch (Exception ignore) {
            }
            try {
                sAudioTrack.release();
            } catch (Exception ignore) {
            }
            sAudioTrack = null;
        }
        if (msgHandler != null)
            msgHandler.removeCallbacksAndMessages(null);
        if (mPreHandler != null) {
            // setWait(true) makes a running handleMessage loop exit before the looper quits.
            mPreHandler.setWait(true);
            mPreHandlerThread.quit();
            mPreHandler.removeCallbacksAndMessages(null);
        }
        closeRecJpeg();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds "TF-" plus the device name, the formatted start time, a dash, the duration in seconds
     * and "S". For example, a 65-second event ends in "-65S". Without a device, a fixed string
     * stands in for the name.
     */
    public String getSaveName(long startTime, long time) {
        return "TF-" + ((mDevice != null) ? mDevice.deviceName : getString(R.string.old_device)) + DateUtils.dateToStr(new Date(startTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + time + "S";
    }

    static final int GET_IDLE = 0;
    int HandleGetRecDay = GET_IDLE;
    /**
     * 20 seconds, used for the event-request timeout and the wake timeout.
     */
    final int TIME_OUT = 20 * 1000;
    /**
     * Resets only GET_ALL_* states, with a toast. Refresh states are left for the failure branch
     * of onDevEvent to clear.
     */
    Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (HandleGetRecDay == GET_ALL_REC || HandleGetRecDay == GET_ALL_ALARM) {
                HandleGetRecDay = GET_IDLE;
                showToast(R.string.request_time_out);
            }
        }
    };

    @OnClick({R.id.tv_play_cut, R.id.tv_play_take_photo, R.id.tv_play_delete, R.id.tv_play_download, R.id.ibtn_play,
            R.id.iv_edit, R.id.iv_file, R.id.v_half_black, R.id.iv_back, R.id.ibtn_play_audio, R.id.ibtn_play_screen, R.id.iv_select_cloud, R.id.ibtn_landscape_screenshot,
            R.id.iv_filter, R.id.tv_landscape_timeline, R.id.ibtn_play_back, R.id.ibtn_play_fast, R.id.ibtn_landscape_back,
            R.id.ibtn_landscape_download, R.id.ibtn_landscape_fast})
    public void onClick(View view) {
        // ButterKnife routes every listed view id here.
        switch (view.getId()) {
            case R.id.iv_select_cloud:
                ((VisualActivity) mActivity).switchFragment(1);
                break;
            case R.id.tv_landscape_timeline:
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Snapshot needs free space and active playback. A tap within 100 ms of the
                // previous one is refused and restarts the 100 ms window. The file is checked
                // right after capture, and a found file is added to the media scanner.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                if (isStartPlay) {
                    if (System.currentTimeMillis() - captureTime < 100) {
                        ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                        captureTime = System.currentTimeMillis();
                        return;
                    }
                    captureTime = System.currentTimeMillis();
                    String path = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                    startMediaPlayer.capture(path);
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    File file = new File(path);
                    if (file.exists()) {
                        FileUtils.scanFile(mActivity, file.getAbsolutePath());
                        showToast(getString(R.string.save_pic_path) + file.getAbsolutePath());
                    } else {
                        showToast(getString(R.string.message_save_failed));
                        if (file.exists())
                            file.delete();
                    }
                }
                break;
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                // Cut takes the event under the centre line: any event type for alarm-only
                // devices, otherwise a record. The clip then runs on through segments that follow
                // it with no gap or a one-second gap. For example, segments 100–160, 161–220 and
                // 230–300, starting from the first, give st=100 and et=220.
                long centerLineIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent cameraEvent;
                List<CameraEvent> list;
                if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {
                    cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, centerLineIndicateTime);
                    list = mAlarmEventList;
                } else {
                    cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, centerLineIndicateTime);
                    list = mNormalEventList;
                }
                if (cameraEvent != null) {
                    int indexCameraEvent = list.indexOf(cameraEvent);
                    if (indexCameraEvent == -1)
                        return;
                    long st = cameraEvent.getStartTime();
                    long et = cameraEvent.getEndTime();
                    //合并后面连续的录像段
                    for (int i = indexCameraEvent; i < list.size(); i++) {
                        CameraEvent event = list.get(i);
                        if (i == indexCameraEvent) {
                            et = event.getEndTime();
                        } else {
                            if (event.getStartTime() - et == 0 || event.getStartTime() - et == 1) {
                                et = event.getEndTime();
                            } else
                                break;
                        }
                    }
                    // Marks the cut screen as open, so onPause keeps the device awake while it is
                    // in front. Its cover image goes to the record directory under a name made
                    // from the current milliseconds.
                    isGotoCut = true;
                    String coverPath = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    SaveVideoActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 1, centerLineIndicateTime, st, et, null, true, coverPath);
                } else {
                    // With no event under the centre line, a toast explains that nothing can be
                    // cut and newer events are requested.
                    showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                    long end;
                    if ((mDevice.deviceType == 6 || mDevice.deviceType == 9) && !device5201) {
                        end = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                    } else {
                        end = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                    }
                    refreshEvents((int) end);
                }
                break;
            case R.id.tv_play_delete:
                if (mPlayCameraEvent != null) {
                    // The event is copied when the dialog opens, so confirming deletes that event
                    // even if playback has moved on. The device is sent its start and end seconds.
                    mDeleteCameraEvent = mPlayCameraEvent;
                    Utils.showDialog(mActivity, getString(R.string.delete_video)
                            , getString(R.string.cancel), getString(R.string.dialog_ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoaing();
                                    long[] timeSegmentstTamp = new long[2];
                                    timeSegmentstTamp[0] = mDeleteCameraEvent.getStartTime();
                                    timeSegmentstTamp[1] = mDeleteCameraEvent.getEndTime();
                                    mDevice.getConnection().deleteDeviceRecordFileByTime(0, timeSegmentstTamp);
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
            case R.id.ibtn_play:
                // Acts only after an event has been chosen and a position reported, and toggles
                // between startPlay and stopPlay.
                if (mPlayCameraEvent != null && moveTime > 0) {
                    if (!isStartPlay) {
                        startPlay(moveTime);
                    } else {
                        stopPlay();
                    }
                }
                break;
            case R.id.iv_edit:
                exitEdit();
                break;
            case R.id.iv_file:
                // Toggles between the timeline with a one-column list and a three-column grid
                // without timeline. A new adapter is built each time because onCreateViewHolder
                // picks the row layout from isShowTimeLine, which is flipped before the adapter is
                // made. The playing event is then scrolled back into view at its index plus one.
                if (mIvEdit.getVisibility() == View.VISIBLE) {//处理编辑状态
                    exitEdit();
                }
                //进行时间轴切换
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
                    if (mPlayCameraEvent != null) {
                        int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                        //上次事件的位置
                        if (indexCameraEvent >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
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
                    if (mPlayCameraEvent != null) {
                        int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                        //上次事件的位置
                        if (indexCameraEvent >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                        }
                    }

                }
                break;

            /**
             * 筛选
             */
            case R.id.iv_filter:

                // Opens the filter dialog only when a day is selected and no dialog is showing. It
                // shows a month grid that starts at the selected day's month, and the alarm types
                // from mSupportTypeList.
                if (mDayTimeSelected != null && !isTimeDialogShow) {

                    isTimeDialogShow = true;
                    mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                    View dialogView = View.inflate(mActivity, R.layout.layout_time_select, null);
                    mTimeDialog.setContentView(dialogView);
                    Window window = mTimeDialog.getWindow();
                    window.setGravity(Gravity.BOTTOM);
                    //设置动画
                    window.setWindowAnimations(R.style.anim_menu_bottombar);
                    //设置填充屏幕
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Calendar calendar = Calendar.getInstance();
                    if (this.mDayTimeSelected != null)
                        calendar.setTimeInMillis(this.mDayTimeSelected.getStartTime() * 1000);
                    mSelectYear = calendar.get(Calendar.YEAR);
                    mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                    GridLayoutManager manager = new GridLayoutManager(mActivity, 7);
                    mTvDateTimeSelect = (TextView) dialogView.findViewById(R.id.tv_data_time_select);
                    RecyclerView rvTimeList = (RecyclerView) dialogView.findViewById(R.id.rv_time_list);
                    rvTimeList.setLayoutManager(manager);
                    mTimeAdapter = new TimeAdapter(mActivity);
                    rvTimeList.setAdapter(mTimeAdapter);
                    setSelectMonthTime(mSelectYear, mSelectMonth);
                    dialogView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Month stepping wraps across the year: going back from month 1 gives
                            // month 12 of the year before, and going forward from month 12 gives
                            // month 1 of the year after.
                            if (mSelectMonth - 1 < 1) {
                                mSelectMonth = Calendar.DECEMBER + 1;
                                mSelectYear--;
                            } else {
                                mSelectMonth--;
                            }
                            setSelectMonthTime(mSelectYear, mSelectMonth);
                        }
                    });
                    dialogView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mSelectMonth + 1 > 12) {
                                mSelectMonth = Calendar.JANUARY + 1;
                                mSelectYear++;
                            } else {
                                mSelectMonth++;
                            }
                            setSelectMonthTime(mSelectYear, mSelectMonth);
                        }
                    });
                    dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTimeDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTimeDialog.dismiss();
                            //判断是否在请求事件
                            if (HandleGetRecDay != GET_IDLE) {//正在请求中
                                showToast(R.string.is_request);
                                return;
                            }
                            // Applies the working type selection. It then clears the filtered
                            // lists, stops playback and searches again on the tapped day, or on
                            // the current day if no day was tapped.
                            mSelectAlarmType.clear();
                            mSelectAlarmType.addAll(mSelectTypeList);
                            mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));
                            mCameraEvents.clear();
                            mNormalEvents.clear();
                            mAlarmEvents.clear();
                            stopPlay();
                            moveTime = -1;
                            mDataListAdapter.notifyDataSetChanged();
                            mDataListAdapterLandscape.notifyDataSetChanged();
                            mPlayCameraEvent = null;
                            mIvEdit.setVisibility(View.INVISIBLE);
                            mRecyclerTimeScaleView.resumeDrivenScroll();
                            mIvEditLandscape.setVisibility(View.INVISIBLE);
                            mRtsLandscape.resumeDrivenScroll();
                            if (selectDateBean != null)
                                setDayTime(selectDateBean.getDayTime());
                            else {
                                setDayTime(mDayTimeSelected);
                            }
                        }
                    });
                    mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            selectDateBean = null;
                            isTimeDialogShow = false;
                        }
                    });
                    // The dialog edits a copy of the applied selection, so cancelling discards the
                    // toggled types.
                    mSelectTypeList.clear();
                    mSelectTypeList.addAll(mSelectAlarmType);
                    RecyclerView rvTypeList = (RecyclerView) dialogView.findViewById(R.id.rv_type_list);
                    int h = Utils.dp2px(mActivity, 50f);
                    ViewGroup.LayoutParams layoutParams = rvTypeList.getLayoutParams();
                    // One 50 dp row per three types, rounded up. For example, 7 types give 3 rows,
                    // or 150 dp.
                    rvTypeList.getLayoutParams().height = (mSupportTypeList.size() / 3 + ((mSupportTypeList.size() % 3) > 0 ? 1 : 0)) * h;
                    rvTypeList.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    mAlarmTypeAdapter = new AlarmTypeAdapter();
                    rvTypeList.setAdapter(mAlarmTypeAdapter);
                    mTimeDialog.show();

                }
                break;
            case R.id.ibtn_play_audio:
                // The audio button only gates forwarding PCM to the audio thread. The AudioTrack
                // keeps playing.
                if (isHandleOpenAudio) {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.ibtn_play_screen:
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.iv_back:
                // Back from landscape returns to portrait, and back from portrait finishes the
                // activity.
                int orientation2 = getResources().getConfiguration().orientation;
                if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation2 == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.finish();
                }
                break;
        }
    }

    /**
     * Leaves edit mode: hides both edit icons, scrolls the playing alarm back into view in both
     * lists and lets both timelines follow playback again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
            //上次事件的位置
            if (indexCameraEvent >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }

    /**
     * Builds the calendar cells for one month. A cell is selected when its date string equals the
     * selected day's formatted time. Each cell first gets that day's bounds, and when mDayTimeList
     * is set the mark is recomputed: it is true only if the date matches an entry, whose DayTime
     * then replaces the built one. The header shows year and zero-padded month, so month 3 becomes
     * "03".
     */
    private void setSelectMonthTime(int mSelectYear, int mSelectMonth) {
        List<DateUtils.DateBean> dates = DateUtils.getCalendar(mSelectYear, mSelectMonth);
        for (int i = 0; i < dates.size(); i++) {
            DateUtils.DateBean date = dates.get(i);
            String dayTimeFormatTime = date.getDateString();
            if (mDayTimeSelected != null) {
                boolean isSelectedDay = TextUtils.equals(dayTimeFormatTime, mDayTimeSelected.getFormatTime());
                date.setSelected(isSelectedDay);
                date.setSign(isSelectedDay);
            }
            long currentTime = DateUtils.stringToTime("yyyy-MM-dd", dayTimeFormatTime);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(currentTime);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(currentTime);
            DayTime dayTime = new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dayTimeFormatTime);
            date.setDayTime(dayTime);
            if (mDayTimeList != null) {
                for (int j = 0; j < mDayTimeList.size(); j++) {
                    DayTime signDayTime = mDayTimeList.get(j);
                    String dayTimeFormatTime2 = signDayTime.getFormatTime();
                    if (!TextUtils.equals(date.getDateString(), dayTimeFormatTime2)) {
                        date.setSign(false);
                        continue;
                    }
                    date.setDayTime(signDayTime);
                    date.setSign(true);
                    break;
                }
            }
        }
        mTimeAdapter.setDates(dates);
        mTimeAdapter.notifyDataSetChanged();
        mTvDateTimeSelect.setText(mSelectYear + "-" + (mSelectMonth > 9 ? mSelectMonth : "0" + mSelectMonth));
    }

    /**
     * Only turns landscape back to portrait; whether back also leaves the screen is decided
     * elsewhere.
     */
    public void onBackPressed() {
        int orientation2 = getResources().getConfiguration().orientation;
        if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Runs when the activity handles rotation itself; the layout switch happens in
     * showPortraitOrFullScreenView.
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
     * 横竖屏切换
     */
    protected void showPortraitOrFullScreenView(boolean isPortraitScreen) {
        // Portrait restores the sized player, the content column and the full-screen button, and
        // hides the landscape-only controls. Landscape goes full screen with the navigation bar
        // hidden, the player filling its parent, the content column gone and the title, screenshot
        // button and timeline button shown. Both branches return early if the views are not bound.
        if (isPortraitScreen) {
            //显示全屏按钮
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);

            // 取消全屏
            Utils.full(mActivity, false);

            //显示虚拟导航按键(需放在取消全屏后)
            Utils.showNavigationBar(mActivity, true);

            Point point = Utils.getRealSize(mActivity);
            if (null == mRlPlay) {
                return;
            }
            //获取竖屏时播放布局的高度
            mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);

            mRlTitle.setVisibility(View.INVISIBLE);
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        } else {
            //显示小屏按钮
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);

            // 全屏
            Utils.full(mActivity, true);

            //隐藏虚拟导航按键
            Utils.showNavigationBar(mActivity, false);

            // 设置布局params
            if (null == mRlPlay) {
                return;
            }

            mRlPlay.getLayoutParams().height = (ViewGroup.LayoutParams.MATCH_PARENT);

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
     * Selects a day: sets both timelines to its range and shows its date. Events are requested
     * only while the device is connected. Otherwise the reconnect branch of onDevEvent calls this
     * again. dayTimeSelected must be non-null.
     */
    private void setDayTime(DayTime dayTimeSelected) {
        this.mDayTimeSelected = dayTimeSelected;
        this.mRecyclerTimeScaleView.setTime(dayTimeSelected.getStartTime(), this.mDayTimeSelected.getEndTime());
        this.mRtsLandscape.setTime(this.mDayTimeSelected.getStartTime(), this.mDayTimeSelected.getEndTime());
        if (this.mDevice.getConnection().isConnected()) {
            selectDayGetAlarmViewList(this.mDayTimeSelected.getStartTime(), this.mDayTimeSelected.getEndTime());
        }
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(this.mDayTimeSelected.getStartTime() * 1000)));
    }

    /**
     * Selects the last day in the list, which getDayTimeList never leaves empty. Both timelines
     * start at the two-hour scale at the day's start. setDayTime runs first, so mDayTimeSelected
     * is set before it is read here.
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;
        setDayTime(dayTimeList.get(dayTimeList.size() - 1));
        this.mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(this.mDayTimeSelected.getStartTime());
        this.mRtsLandscape.setTimeScale(TimeScale.TwoHour);
        mRtsLandscape.scrollToTimePosition(this.mDayTimeSelected.getStartTime());
    }

    /**
     * Appends a later page of records that pass the filter to the filtered lists and both
     * timelines. On a search page, as opposed to a refresh, with nothing playing, the view jumps
     * to the newest record's end.
     */
    public void addNormalEventList(List<CameraEvent> normalEventList, boolean isRefresh) {
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event : normalEventList) {
            if (isSelectedType(event)) {
                list.add(event);
            }
        }
        mNormalEvents.addAll(list);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.addCameraEvent(list, null);
        mRtsLandscape.addCameraEvent(list, null);
        if (!isRefresh) {
            if (!isStartPlay) {
                moveToFirst(mNormalEvents, false);
            }
        }
    }

    /**
     * Appends alarms that pass the filter and updates the count and both lists. Outside edit mode,
     * the playing event is kept in view. On a search page with nothing playing, the lists scroll
     * to the top and the timelines to the newest alarm.
     */
    public void addAlarmEventList(List<CameraEvent> alarmEventList, boolean isRefresh) {
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event : alarmEventList) {
            if (isSelectedType(event)) {
                list.add(event);
            }
        }
        mAlarmEvents.addAll(list);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(null, list);
        mRtsLandscape.addCameraEvent(null, list);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (mIvEdit.getVisibility() != View.VISIBLE) {//正常模式才能滑动，否则在编辑模式会定位到最后
            if (mPlayCameraEvent != null) {
                int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                //上次事件的位置
                if (indexCameraEvent >= 0) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                }
            }
        }
        if (!isRefresh && !isStartPlay) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    /**
     * First alarm page of a search. It replaces the timelines' alarm list instead of appending to
     * it, and enables the view toggle. The empty view is shown only when the raw lists for records
     * and alarms are both empty.
     */
    public void setAlarmEventList(List<CameraEvent> alarmEventList, int type) {
        mIvFile.setEnabled(true);
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event : alarmEventList) {
            if (isSelectedType(event)) {
                list.add(event);
            }
        }
        mAlarmEvents.addAll(list);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.setAlarmEventList(list);
        mRtsLandscape.setAlarmEventList(list);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
        if (!isStartPlay) {
            moveToFirst(mAlarmEvents, true);
        }
        mFlEmptyFile.setVisibility(!(mAlarmEventList.isEmpty() && mNormalEventList.isEmpty()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * First record page of a search. It replaces the timelines' record list and, unlike
     * setAlarmEventList, moves to the newest record even while playing.
     */
    public void setNormalEventList(List<CameraEvent> normalEventList, int type) {
        mIvFile.setEnabled(true);
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event : normalEventList) {
            if (isSelectedType(event)) {
                list.add(event);
            }
        }
        mNormalEvents.addAll(list);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(list);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.setNormalEventList(list);
        mRtsLandscape.setNormalEventList(list);
        moveToFirst(mNormalEvents, false);
        mFlEmptyFile.setVisibility(!mNormalEventList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * An empty selection lets every event through, and records pass whatever types are selected.
     */
    boolean isSelectedType(CameraEvent event) {
        return mSelectAlarmType.isEmpty() || mSelectAlarmType.contains(event.getEventTypeNum()) || event.getEventType() == EventType.Normal;
    }

    /**
     * Index 0 is the newest event, because these lists are sorted by CloudComparator. Alarms are
     * shown at their start and records at their end. Both timelines switch to the six-minute scale
     * centred there.
     */
    public void moveToFirst(List<CameraEvent> cameraEvents, boolean isAlarm) {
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
     * Removes the event from the combined list and both timelines; mAlarmEvents and mNormalEvents
     * keep it.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        this.mCameraEvents.remove(cameraEvent);
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * Receives the player's play time t in seconds on the UI thread. Nothing moves until the start
     * tag arrives, and then nothing until t enters the chosen event. After that, the alarm under
     * t, if any, becomes the playing one, moveTime follows t, and the time labels update only
     * while the timeline is not being dragged.
     */
    public void drivenScrollToTimePosition(long t) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + t + " >>> curTime=" + System.currentTimeMillis() / 1000 + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(t * 1000, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (mPbCloudPlay != null)
            mPbCloudPlay.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            if (!isGetStartTag)
                return;
            if (beginPlay && mPlayCameraEvent.getStartTime() <= t && mPlayCameraEvent.getEndTime() >= t) {
                beginPlay = false;
            }
            CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, t);
            if (!beginPlay && cameraEvent != null && mAlarmEvents.contains(cameraEvent)) {
                if (mPlayCameraEvent != cameraEvent) {
                    mPlayCameraEvent.setCurrentPlay(false);
                    mPlayCameraEvent = cameraEvent;
                    cameraEvent.setCurrentPlay(true);
                    mPlayCameraEvent.setPlayed(true);
                    mDataListAdapter.notifyDataSetChanged();
                    mDataListAdapterLandscape.notifyDataSetChanged();
                }
                if (mIvEdit.getVisibility() != View.VISIBLE) {//正常模式才能滑动，否则在编辑模式会定位到最后
                    if (mPlayCameraEvent != null) {
                        int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                        //上次事件的位置
                        if (indexCameraEvent >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                        }
                    }
                }

            }
            if (!beginPlay) {
                moveTime = t;
                mRecyclerTimeScaleView.drivenScrollToTimePosition(t);
                if (mRecyclerTimeScaleView.isDrivenScroll()) {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(t * 1000)));
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(t * 1000)));
                }
            }
        }
    }

    /**
     * Opens the device's thumbnail channel on thumbVideoPlay. mDevice must be non-null.
     */
    private void openRecJpeg() {
        int curTime = (int) (System.currentTimeMillis() / 1000);
        int timezone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), curTime, timezone, thumbVideoPlay);
    }

    private void closeRecJpeg() {
        if (mDevice != null && mDevice.getConnection() != null) {
            mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
        }
    }

    /**
     * Receives thumbnail JPEGs. Each frame carries a 32-byte header of little-endian ints, with
     * type at offset 4, timestamp at 16 and payload size at 28. Only type 102 with a size that
     * fits is saved, as <timestamp>.jpg, so DataListAdapter finds it by the event's start second.
     * For example, a 1032-byte frame may carry up to 1000 payload bytes.
     */
    IVideoPlay thumbVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String devUid, AvFrame frame) {
            if (frame == null || frame.data == null || frame.data.length < 32)
                return;
            int nFrameNo = Packet.byteArrayToInt_Little(frame.data, 0);//帧号
            int nFrameType = Packet.byteArrayToInt_Little(frame.data, 4);//帧类型
            int nTimestamp = Packet.byteArrayToInt_Little(frame.data, 16);//时间
            int nReserved = Packet.byteArrayToInt_Little(frame.data, 24);//保留位
            int nDataSize = Packet.byteArrayToInt_Little(frame.data, 28);//数据长度
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nTimestamp=" + nTimestamp + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
            if (nFrameType != 102)
                return;
            if (nDataSize < 0 || nDataSize > frame.data.length - 32)
                return;
            FileOutputStream stream = null;
            String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg";
            File file = new File(path);
            try {
                stream = new FileOutputStream(file);
                stream.write(frame.data, 32, nDataSize);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mActivity.isFinishing())
                return;
            try {
                // Same lock as PreHandler's synchronized methods, which also read and write
                // waitGetPreMap.
                synchronized (mPreHandler) {
                    waitGetPreMap.remove((long) nTimestamp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing())
                        return;
                    // Redraws the lists only when the thumbnail belongs to an alarm they show.
                    for (int i = 0; mAlarmEvents != null && i < mAlarmEvents.size(); i++) {
                        if (TextUtils.equals(mAlarmEvents.get(i).getStartTime() + "", nTimestamp + "")) {
                            if (mDataListAdapter != null)
                                mDataListAdapter.notifyDataSetChanged();
                            if (mDataListAdapterLandscape != null)
                                mDataListAdapterLandscape.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            });
        }
    };
    /**
     * Event start second mapped to the millisecond time of its last thumbnail request. Used for
     * the 7-second request throttle, and cleared once the file exists.
     */
    Map<Long, Long> waitGetPreMap = new HashMap<>();

    /**
     * Sends thumbnail requests from a last-in, first-out queue of event start seconds, so the rows
     * bound most recently are fetched first. Each request carries at most 10 ids, and ids whose
     * file already exists are dropped.
     */
    class PreHandler extends Handler {
        List<Long> infos = new ArrayList<>();
        boolean isWait = false;
        LinkedList<Long> queue = new LinkedList<>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * Moves the start second to the front of the queue. If it was requested less than 7
         * seconds ago, it is only removed from the queue and not re-added. For example, binds at 0
         * s and 3 s send one request, and a bind at 8 s requests it again. While not paused, each
         * call posts message 100 after 100 ms, and extra messages find the queue empty.
         */
        public void sendGet(CameraEvent cameraEvent) {
            synchronized (this) {
                Long startTime = cameraEvent.getStartTime();
                if (queue.contains(startTime)) {
                    queue.remove(startTime);
                }
                Long aLong = waitGetPreMap.get(startTime);
                if (aLong != null && System.currentTimeMillis() - aLong < 7 * 1000) {
                    return;
                }
                waitGetPreMap.put(startTime, System.currentTimeMillis());
                queue.addFirst(startTime);
            }
            if (!isWait) {
                sendEmptyMessageDelayed(100, 100);
            }
        }

        /**
         * Takes up to 10 start seconds from the front under the lock and skips those whose file
         * already exists. It returns them as int seconds, or null when none remain.
         */
        private int[] removeFirst() {
            //去掉已经存在的
            synchronized (this) {
                infos.clear();
                int count = 0;
                while (queue.size() > 0 && count < 10) {
                    count++;
                    Long l = queue.removeFirst();
                    String deviceId = mDevice.deviceUid;
                    String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceId) + File.separator + l + ".jpg";
                    if (!new File(path).exists()) {
                        infos.add(l);
                    } else {
                        waitGetPreMap.remove(l);
                    }
                }
                if (infos.size() == 0) {
                    return null;
                } else {
                    int[] ids = new int[infos.size()];
                    for (int i = 0; i < infos.size(); i++) {
                        ids[i] = (int) (infos.get(i) + 0);
                    }
                    return ids;
                }
            }
        }

        /**
         * Resuming sends a message at once so the queued requests go out.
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
            if (mActivity.isFinishing())
                return;
            // Sends batches until paused or until removeFirst returns null. isWait is re-read on
            // every pass, so a scroll or onDestroy stops the loop between batches.
            while (!isWait) {
                int[] ids = removeFirst();
                if (ids != null) {
                    mDevice.getConnection().getRecJpeg(0, ids, ids.length);
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible, TF-capable fragment resumes. It clears the cut flag, restarts playback
        // where it stopped, restarts the wake task and refreshes the status banner.
        if (isVisible)
            if (mDevice.isSupportTF) {
                isResume = true;
                isGotoCut = false;
                if (mPlayCameraEvent != null && moveTime > 0)
                    startPlay(moveTime);
                handleDoorbellWakeup();
                showDeviceStatus();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback, and stops keep-alive unless the cut screen is in front.
        if (isVisible)
            if (mDevice.isSupportTF) {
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
        if (isVisible && mDevice.isSupportTF) {
            stopPlay();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Shows the video surface, resumes playback at moveTime if an event was playing and
        // reopens the thumbnail channel. onInvisible undoes these steps.
        mGlSurface.setVisibility(View.VISIBLE);
        if (mPlayCameraEvent != null && moveTime > 0)
            startPlay(moveTime);
        if (mDevice.isSupportTF) {
            openRecJpeg();
        }
    }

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
     * Debounces clicks with the fragment-wide currentTime, so a tap on any row counts against the
     * same 1000 ms window. Each blocked tap restarts the window. For example, taps at 0, 600 and
     * 1300 ms run only the first, because the third comes 700 ms after the blocked second.
     */
    private abstract class DisQuiverClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (SystemClock.elapsedRealtime() - currentTime < intervalTime) {
                currentTime = SystemClock.elapsedRealtime();
                return;
            }
            currentTime = SystemClock.elapsedRealtime();
            realClick(v);
        }

        public abstract void realClick(View v);
    }

    /**
     * Only device types 6 and 9 take part. Any earlier task is disposed, and a 20-second timer
     * arms isOfflineTimeOut. A new thread then refreshes lowpowerSwitch while offline and stays
     * idle if the device is offline with that switch at 1. Otherwise it repeatedly wakes the
     * device, waits 3 s and queries its status. On status 1 it connects, requests the month list
     * once and sends a keep-alive every 8 s until one fails or the task is disposed.
     */
    private void handleDoorbellWakeup() {
        //门铃处理唤醒
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(keepAliveTimeOutRunnable);
            isOfflineTimeOut = false;
            mHandler.postDelayed(keepAliveTimeOutRunnable, TIME_OUT);
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    if (mDevice.deviceStatus == 0) {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (result.code == 0 && result.devParams != null && result.devParams.size() > 0) {
                            LowpowerModeSettingParam lowpowerModeSettingParam = (LowpowerModeSettingParam) result.devParams.get(0);
                            mDevice.lowpowerSwitch = lowpowerModeSettingParam.lowpowerSwitch;
                        }
                    }
                    boolean isDeviceSleep = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;
                    showDeviceStatus();
                    // Retries continue while the device reports a status other than 0, or while
                    // the 20 s timer has not fired. A device still at status 0 after the timer
                    // stops the loop.
                    while (!isDeviceSleep && !mActivity.isFinishing() && (mDevice.deviceStatus != 0 || !isOfflineTimeOut) && !e.isDisposed()) {
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                        SystemClock.sleep(3000);
                        QueryDeviceOnlineStatusResult onlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                        if (onlineStatusResult.getResponseCode() == 0) {
                            mDevice.deviceStatus = onlineStatusResult.isOnline;
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + onlineStatusResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        if (mDevice.deviceStatus == 1) {//同步设备为在线，再连接设备
                            mDevice.doConnect();
                            showDeviceStatus();
                            if (!mActivity.isFinishing() && !isRequestGetMonth) {
                                isRequestGetMonth = true;
                                mDevice.getConnection().getFileForMonth(0, 0);
                            }
                            //唤醒成功后，开始每8秒定时保活
                            while (!mActivity.isFinishing() && !e.isDisposed()) {
                                KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                                dbg.D("handleDoorbellWakeup", "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + keepAliveResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                                if (keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                    break;
                                }
                                SystemClock.sleep(8000);
                            }
                            dbg.D("handleDoorbellWakeup", "End deviceStatus=" + mDevice.deviceStatus + ",code=" + onlineStatusResult.getResponseCode() + ",isDisposed=" + e.isDisposed() + "," + e);
                        }
                    }
                    if (!e.isDisposed())
                        showDeviceStatus();
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * True between onResume and onPause of a visible, TF-capable fragment. Reconnects and platform
     * events restart playback or the wake task only while it is true.
     */
    boolean isResume;

    /**
     * Can be called from the wake thread, since all view work is posted to the UI thread. Status 0
     * with lowpowerSwitch 1 shows the sleeping banner. Status 0 alone shows the offline banner and
     * overlay. Any other status hides the overlay and zooms the banner out unless it is already
     * hidden.
     */
    private void showDeviceStatus() {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity.isFinishing() || mDevice == null)
                        return;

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
                        if (mTvToastDoor.getVisibility() == View.INVISIBLE)
                            return;
                        YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (mTvToastDoor != null)
                                    mTvToastDoor.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).duration(300).playOn(mTvToastDoor);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Runnable keepAliveTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };
    /**
     * The running wake and keep-alive task. onPause and handleDoorbellWakeup dispose it, which
     * ends its loops at their next check.
     */
    Disposable keepAliveDisposable;//保活任务
    /**
     * True once a month list request has been sent by the wake task or has succeeded. It stops the
     * wake loop from asking again after each reconnect, and a failure or clearData resets it.
     */
    boolean isRequestGetMonth;
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * Also read by DataListAdapter.onCreateViewHolder to choose the row layout.
     */
    boolean isShowTimeLine = true;
    boolean isHandleOpenAudio = true;
    /**
     * mSupportTypeList holds the codes the filter offers, mSelectAlarmType the applied selection
     * read by isSelectedType, and mSelectTypeList the dialog's working copy.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectAlarmType = new ArrayList<>();
    List<Integer> mSelectTypeList = new ArrayList<>();
    boolean isStartPlay;
    long captureTime;

    /**
     * 事件列表
     **/
    List<CameraEvent> mNormalEventList = new ArrayList<>();
    /**
     * Raw, unfiltered events from every page of the current search. Paging and reconnects continue
     * from their last end time, cut merges segments from them, and the empty view checks them.
     */
    List<CameraEvent> mAlarmEventList = new ArrayList<>();
    long mPreviewIndicateTime;
    /**
     * Shared formatter for the UI-thread code. Each user calls applyPattern first because others
     * change the pattern, and the time-indicate log line formats with whatever pattern was applied
     * last.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    boolean isTimeDialogShow;
    int mSelectYear;
    int mSelectMonth;
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime, long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position + ",currentIndicateTime=" + currentIndicateTime + "," +
                    mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            if (fromUser) {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000)));
                    startEvent(alarmCameraEvent, currentIndicateTime);
                    if (mPlayCameraEvent != null) {
                        int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                        //上次事件的位置
                        if (indexCameraEvent >= 0)
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                    }
                } else if (normalCameraEvent != null) {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    startEvent(normalCameraEvent, currentIndicateTime);
                } else {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null) {
                    mRtsLandscape.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000)));
                    startEvent(alarmCameraEvent, currentIndicateTime);
                    if (mPlayCameraEvent != null) {
                        int indexCameraEvent = mAlarmEvents.indexOf(mPlayCameraEvent);
                        //上次事件的位置
                        if (indexCameraEvent >= 0)
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexCameraEvent + 1, 0);
                    }
                } else if (normalCameraEvent != null) {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    startEvent(normalCameraEvent, currentIndicateTime);
                } else {
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
            } else {
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
            }
        }
    };

    /**
     * Rows come from mAlarmEvents, and the layout is fixed by isShowTimeLine when the adapter
     * creates its holders. Duration is shown as minutes'seconds", so 125 seconds shows as 02'05".
     * A missing thumbnail file shows the default image and queues a request through PreHandler.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = isShowTimeLine ? LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_tf_, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            long v = et - st;
            long m = v / 60;
            long s = v % 60;
            holder.tvDuration.setText(String.format("%02d", m) + "'" + String.format("%02d", s) + "\"");
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new DisQuiverClickListener() {
                @Override
                public void realClick(View v) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });
            String deviceId = mDevice.deviceUid;
            String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceId) + File.separator + cameraEvent.getStartTime() + ".jpg";
            if (new File(path).exists()) {
                Glide.with(UlifeplusApp.app)
                        .load(path)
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
                ivPreview = (ImageView) inflate.findViewById(R.id.iv_preview);
                tvDuration = (TextView) inflate.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) inflate.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) inflate.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) inflate.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) inflate.findViewById(R.id.tv_time);
                ivPlay = (ImageView) inflate.findViewById(R.id.iv_play);
            }
        }
    }

    /**
     * Landscape twin of DataListAdapter over the same mAlarmEvents, with one row layout.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final CameraEvent cameraEvent = mAlarmEvents.get(position);
            long st = cameraEvent.getStartTime();
            long et = cameraEvent.getEndTime();
            long v = et - st;
            long m = v / 60;
            long s = v % 60;
            holder.tvDuration.setText(String.format("%02d", m) + "'" + String.format("%02d", s) + "\"");
            if (cameraEvent instanceof AlarmEvent) {
                holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new DisQuiverClickListener() {
                @Override
                public void realClick(View v) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });
            String deviceId = mDevice.deviceUid;
            String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceId) + File.separator + cameraEvent.getStartTime() + ".jpg";
            if (new File(path).exists()) {
                Glide.with(UlifeplusApp.app)
                        .load(path)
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
                ivPreview = (ImageView) inflate.findViewById(R.id.iv_preview);
                tvDuration = (TextView) inflate.findViewById(R.id.tv_duration);
                cbCheck = (CheckBox) inflate.findViewById(R.id.cb_check);
                ivAlarmType = (ImageView) inflate.findViewById(R.id.iv_alarm_type);
                tvAlarmType = (TextView) inflate.findViewById(R.id.tv_alarm_type);
                tvTime = (TextView) inflate.findViewById(R.id.tv_time);
                ivPlay = (ImageView) inflate.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Calendar grid for the filter dialog. A cell is marked when its day has recordings and filled
     * when selected. A tap clears every selection, selects that cell and records it in
     * selectDateBean, which the confirm button searches. The header takes the first seven
     * characters of the date string.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private List<DateUtils.DateBean> lists;
        private Context context;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> dateBeans) {
            lists = dateBeans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cloud_times, viewGroup, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final DateUtils.DateBean dateBean = lists.get(i);
            // Cells whose getMonth() is 1 get the normal text colour, and all others get the hint
            // colour.
            viewHolder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) : context.getResources().getColor(R.color.textHintColor));
            viewHolder.tv.setText("" + dateBean.getWeek());
            viewHolder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            viewHolder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                viewHolder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

            TextView tv;
            View viewHas;
            View ll;

            public ViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.item_number);
                viewHas = view.findViewById(R.id.view_has);
                ll = view.findViewById(R.id.ll);
            }
        }
    }

    /**
     * One toggle button per code in mSupportTypeList, labelled by a switch over the code. Toggling
     * edits mSelectTypeList only, and the dialog's confirm button applies it.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(inflate);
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
                case 0x0C:
                    holder.btn.setText(R.string.visit_come);
                    break;
                case 0x0D:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 20://低电量
                    holder.btn.setText(R.string.battery_low_);
                    break;

            }
            holder.btn.setSelected(mSelectTypeList.contains(type));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // type is an Integer, so remove(Object) removes the value instead of treating
                    // it as an index.
                    if (mSelectTypeList.contains(type))
                        mSelectTypeList.remove(type);
                    else
                        mSelectTypeList.add(type);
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
     * Orders events by start time, newest first. For example, starts 100 and 200 sort as 200, then
     * 100. moveToFirst relies on this when it reads index 0.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent lhs, CameraEvent rhs) {
            long st = lhs.getStartTime();
            long et = rhs.getStartTime();
            if (st < et)
                return 1;
            else if (st > et)
                return -1;
            else
                return 0;
        }
    }


}
