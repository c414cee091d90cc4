/*
 * Plays back recordings stored on a device's memory card. It asks the device connection which days
 * have files, pages through each day's normal and alarm records, and shows them on a portrait
 * timeline, a landscape timeline and two alarm lists. Device results arrive in onDevEvent, where
 * the HandleGetRecDay state decides whether a page belongs to a full-day load or a timed refresh,
 * and whether another page or the alarm pass follows. Picking a point on a timeline or a list row
 * goes through startEvent to startPlay, which feeds a device stream into a GosMediaPlayer; its
 * decoder callbacks drive the GL renderer, an AudioTrack on its own thread, stream pause and
 * resume, and the timeline position. Row thumbnails are requested in batches by PreHandler on a
 * background thread and saved to files by thumbVideoPlay. For device types 6 and 9, a background
 * loop wakes the device, connects and keeps it alive, and platform status events update the
 * offline or sleeping banner.
 */
package com.zaldefen.ulifeplus.ui.play.baby;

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
import com.zaldefen.ulifeplus.utils.LogUtil;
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

public class LiveTFBabyFragment extends BaseFragment implements OnDevEventCallback,
        OnPlatformEventCallback {

    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.tv_no_sd)
    TextView mTvNoSd;
    @BindView(R.id.fl_no_sd)
    View mFlNoSd;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.tv_no_tf)
    TextView tvNoTf;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.fl_dev_offline)
    View mFlDevOffline;
    @BindView(R.id.rl_no_tf)
    View mRlNoTf;
    @BindView(R.id.tv_toast_door)
    TextView mTvToastDoor;
    /**
     * Player for the shutter sound. soundCamShot holds the id returned by load, which onClick uses
     * to play it and onDestroy uses to stop it.
     */
    private SoundPool mSoundPool;
    private int soundCamShot; //截屏音


    /**
     * mTimeSelect, mTimeDay and the other dialog views below are looked up in showTimeDialog when
     * the dialog is first built, so they stay null until then.
     */
    RelativeLayout mTimeSelect;
    LinearLayout mTimeDay;
    /**
     * Main-thread handler for the 20-second request timeout, the keep-alive timer and the
     * month-list retry; onDestroy clears all of its callbacks.
     */
    Handler mHandler = new Handler();
    /**
     * One formatter is shared by many methods that switch its pattern between "HH:mm:ss" and
     * "yyyy-MM-dd". That is why each caller applies its own pattern right before formatting
     * instead of relying on the one last set.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    LinearLayoutManager mLrLinearLayoutManager;
    PopupWindow popupWindow;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Last playback position in seconds, copied from the player's time reports in
     * drivenScrollToTimePosition. The play button, onResume, onVisible and a reconnect restart
     * from it only when it is above zero. Confirming the date dialog sets it to -1, so nothing
     * resumes into the old day.
     */
    long moveTime;
    /**
     * Player and stream callback used only by startDownload; a new download releases the previous
     * pair before making its own.
     */
    GosMediaPlayer downloadMediaPlayer;
    IVideoPlay downloadVideoPlay;
    /**
     * Height-to-width ratio of the portrait player (9/16). A 1080-pixel-wide screen gives
     * (int)(1080 * 0.5625) = 607 pixels of height.
     */
    protected final float SCREEN_RATIO = 0.5625F;
    LinearLayoutManager mLrLinearLayoutManagerLandscape;
    LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    DayTime mPlayDayTime;
    /**
     * 从其他界面传进来的播放时间
     */
    private long autoBackPlayTime = -1;
    private boolean isAutoSelected = false;
    /**
     * True when the device's hardware type contains "5201". For device types 6 and 9 it makes day
     * loads, refreshes and the cut button use normal records instead of alarm records.
     */
    private boolean device5201 = false;
    /**
     * Day currently shown on both timelines. It is null until the month list arrives, and
     * showTimeDialog and the timed refresh do nothing while it is null.
     */
    DayTime mDayTimeSelected;
    Dialog mTimeDialog;
    Device mDevice;
    String mDeviceID;
    /**
     * mCameraEvents holds every shown event, and mNormalEvents and mAlarmEvents hold the filtered
     * events of each kind. All three are kept newest-first by CloudComparator, and mAlarmEvents is
     * the data of both list adapters.
     */
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    List<CameraEvent> mNormalEvents = new ArrayList<>();// 普通录像
    List<CameraEvent> mAlarmEvents = new ArrayList<>();// 报警录像
    TextView mTvDateTimeSelect;
    TextView mTvDate;
    /**
     * Renderer attached to mGlSurface in initCloudEventAndData. Decoded YUV frames from startPlay
     * are pushed into it, and onDestroy stops and clears it.
     */
    GlRenderer mGlRenderer;
    /**
     * 音频
     */
    AudioTrack sAudioTrack;
    /**
     * Handler on the "audio" thread that writes decoded PCM into sAudioTrack; startPlay creates
     * both on the first play.
     */
    AudioHandler sAudioHandler;
    /**
     * Mute switch toggled by the audio button. While it is false, decoded audio frames are dropped
     * before they reach sAudioHandler.
     */
    boolean isHandleOpenAudio = true;
    /**
     * Time in ms of the last screenshot tap, used to reject taps that come less than 100 ms apart.
     */
    long captureTime;

    /**
     * Elapsed-realtime ms of the last list-row tap. It is a single fragment field, so every
     * DisQuiverClickListener instance shares one 1000 ms window.
     */
    private long currentTime = 0;
    private final long intervalTime = 1000;
    /**
     * Shows the delayed connection toasts posted from onDevEvent. A connect status of 0 removes
     * both message codes, so a reconnect within the 5-second delay cancels the pending toast.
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
     * Shared by the portrait and landscape lists.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            dbg.D("onScrollStateChanged", "newState=" + newState);
            // State 1 is SCROLL_STATE_DRAGGING. A user drag shows the edit icons, and while they
            // are visible the other methods stop scrolling the lists to the playing item.
            if (newState == 1) {
                mIvEdit.setVisibility(View.VISIBLE);
                mIvEditLandscape.setVisibility(View.VISIBLE);
            }
            // Thumbnail requests are held while a list moves. They are released when it goes idle,
            // because setWait(false) posts message 100, which drains the queue.
            mPreHandler.setWait(newState == RecyclerView.SCROLL_STATE_IDLE ? false : true);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            dbg.D("onScrollStateChanged", "dx=" + dx + ",dy=" + dy);
        }
    };
    /**
     * Year and month shown in the date dialog, with months 1 to 12. The arrow buttons wrap them,
     * so stepping back from month 1 gives month 12 of the previous year.
     */
    int mSelectYear;
    int mSelectMonth;
    RecyclerView mRvTimeList;
    TimeAdapter mTimeAdapter;
    RecyclerView rvTypeList;
    /**
     * 记录 开始和结束时间 ，以秒为单位
     */
    long mSearchStartTime, mSearchEndTime;
    /**
     * Milliseconds after which an unanswered full-day load is abandoned by timeOutRunnable.
     */
    final int TIME_OUT = 20 * 1000;
    Runnable timeOutRunnable = new Runnable() {

        @Override
        public void run() {
            // Only the two full-day load states are reset here; a pending REFRESH_REC or
            // REFRESH_ALARM is left as it is.
            if (HandleGetRecDay == GET_ALL_REC || HandleGetRecDay == GET_ALL_ALARM) {
                HandleGetRecDay = GET_IDLE;
                showToast(R.string.request_time_out);
                dismissLoading();
            }
        }
    };

    /**
     * True while the timeline is visible and the list is linear. False selects the three-column
     * grid and, in DataListAdapter, the alternative row layout.
     */
    boolean isShowTimeLine = true;
    /**
     * Every record parsed for the selected day, unfiltered and in CameraEvent's natural order. The
     * last entry's end time is the cursor for the next page request, and the cut button picks its
     * clips from these lists.
     */
    List<CameraEvent> mNormalEventList = new ArrayList<>();
    List<CameraEvent> mAlarmEventList = new ArrayList<>();
    /**
     * Days with files from the last successful month-list response; getDayTimeList sorts it in
     * place.
     */
    private List<FileForMonth.ForMonth> mForMonthList = new ArrayList<>();
    /**
     * Response codes of a failed getFileForMonth that onDevEvent answers with their own messages.
     */
    private static final int FILE_LIST_IS_EMPTY_RESP_CODE = 2;
    private static final int GET_FILE_LIST_FAILED_RESP_CODE = 1;
    private static final int HAS_NO_TF_CARD_RESP_CODE = 3;
    /**
     * Set when a month list has been received or requested by the wake-up loop, so that loop asks
     * for it only while the flag is clear. It is cleared on failure and by clearData.
     */
    boolean isRequestGetMonth;
    /**
     * Which day-record request is outstanding. GET_IDLE means none, GET_ALL_REC and GET_ALL_ALARM
     * mean a full day is being paged in, and REFRESH_REC and REFRESH_ALARM mean a timed top-up is
     * in progress. onDevEvent reads it to route each getRecDayEventRefresh page, and refreshes and
     * date confirmation start only from GET_IDLE.
     */
    int HandleGetRecDay = GET_IDLE;
    static final int GET_IDLE = 0;
    static final int GET_ALL_REC = 1;
    static final int GET_ALL_ALARM = 2;
    static final int REFRESH_REC = 3;
    static final int REFRESH_ALARM = 4;
    /**
     * Set just before the date dialog closes and reopens the connection. The next connect status 0
     * then reloads the chosen day instead of resuming the paging of the old one.
     */
    private boolean disConnectByUser;
    private static final int CONNECT_LOST_TOAST = 10001;
    private static final int CONNECT_ERROR_TOAST = 10002;
    /**
     * Pattern for the time part of saved file names; the leading hyphen and the separators are
     * literal text in SimpleDateFormat.
     */
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";
    /**
     * mSupportTypeList holds the alarm type codes this device offers. mSelectTypeList holds the
     * dialog's unconfirmed choice, and mSelectAlarmType holds the confirmed filter that
     * isSelectedType applies; an empty filter shows every type.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectAlarmType = new ArrayList<>();
    List<Integer> mSelectTypeList = new ArrayList<>();
    AlarmTypeAdapter mAlarmTypeAdapter;
    /**
     * Time the timelines were last moved to by moveToFirst.
     */
    long mPreviewIndicateTime;
    /**
     * Event highlighted as playing. Its current-play flag stays the only one set, because
     * startEvent and drivenScrollToTimePosition clear the old event's flag before marking the new
     * one.
     */
    CameraEvent mPlayCameraEvent;
    /**
     * Copy of the playing event taken when the delete dialog opens, so the confirm action deletes
     * that event even if playback has moved on.
     */
    CameraEvent mDeleteCameraEvent;
    /**
     * True from startPlay until stopPlay. It gates screenshots, the jump to the newest event when
     * pages arrive, and the handling of decoder buffer and end events.
     */
    boolean isStartPlay;

    IVideoPlay playVideoPlay;
    GosMediaPlayer startMediaPlayer;
    /**
     * Background threads for audio output and thumbnail batching; onDestroy quits both.
     */
    HandlerThread audioHandlerThread;
    HandlerThread mPreHandlerThread;
    /**
     * Day tapped in the date grid but not yet confirmed. The dismiss listener clears it, and
     * tv_sure falls back to mDayTimeSelected when it is null.
     */
    DateUtils.DateBean selectDateBean;
    PreHandler mPreHandler;
    /**
     * Start time in seconds of each thumbnail already requested, mapped to the ms clock time of
     * that request. PreHandler.sendGet uses it to skip repeats within 7 seconds, and
     * thumbVideoPlay and removeFirst remove entries once a file exists. Access goes through the
     * mPreHandler monitor.
     */
    Map<Long, Long> waitGetPreMap = new HashMap<>();
    /**
     * Days offered on the timeline and marked in the date grid, built by getDayTimeList. After a
     * month-list response, its last entry becomes the selected day.
     */
    List<DayTime> mDayTimeList;
    /**
     * Receives the frames opened by openRecJpeg and saves each thumbnail as <start time>.jpg in
     * the device's preview folder, where the list adapters look for it.
     */
    IVideoPlay thumbVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String id, AvFrame avFrame) {
            // The frame starts with a header of little-endian ints: frame number at byte 0, type
            // at 4, timestamp at 16, a reserved field at 24 and payload size at 28. The payload
            // follows from byte 32.
            int nFrameNo = Packet.byteArrayToInt_Little(avFrame.data, 0);
            final int nFrameType = Packet.byteArrayToInt_Little(avFrame.data, 4);
            final int nTimestamp = Packet.byteArrayToInt_Little(avFrame.data, 16);
            int nReserved = Packet.byteArrayToInt_Little(avFrame.data, 24);
            int nDataSize = Packet.byteArrayToInt_Little(avFrame.data, 28);
            dbg.D("onVideoStream", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType
                    + ",nTimestamp=" + nTimestamp + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);
            switch (nFrameType) {
                case 102:
                    // Frames of type 102 are written out as files named by the header timestamp.
                    // This is the same name the adapters build from an event's start time.
                    String path2 = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + nTimestamp + ".jpg";
                    File file = new File(path2);
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(file);
                        fos.write(avFrame.data, 32, nDataSize);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    try {
                        // Locks the same object as PreHandler.sendGet and removeFirst, so the
                        // request record is removed without racing the queue bookkeeping on the
                        // thumbnail thread.
                        synchronized (mPreHandler) {
                            waitGetPreMap.remove((long) nTimestamp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both lists are redrawn on the UI thread only when an alarm event starts at
                    // this timestamp, so the adapters load the new file through Glide.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity.isFinishing()) {
                                return;
                            }
                            if (mAlarmEvents == null) {
                                return;
                            }
                            for (int i = 0; i < mAlarmEvents.size(); i++) {
                                CameraEvent assistanceEvent1 = mAlarmEvents.get(i);
                                if (TextUtils.equals(assistanceEvent1.getStartTime() + "", nTimestamp + "")) {
                                    if (mDataListAdapter != null)
                                        mDataListAdapter.notifyDataSetChanged();
                                    if (mDataListAdapterLandscape != null)
                                        mDataListAdapterLandscape.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        // Keeps the screen on while this fragment's window is showing; it is set as part of the
        // layout setup.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.fragment_live_tf_baby;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        Intent intent = mActivity.getIntent();
        autoBackPlayTime = intent.getLongExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1);
        String deviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // Cached day and event lists belong to one device, so they are cleared when the intent
        // names a different device. TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(deviceID, mDeviceID)) {
            clearData();
        }
        mDevice = DeviceManager.getInstance().findDeviceById(deviceID);
        mDeviceID = deviceID;
    }

    /**
     * Drops the day and event state but leaves the timeline views and adapters as they are; the
     * next month-list response rebuilds them.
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

    /**
     * Runs once the views are bound. It sizes the player, starts the thumbnail thread and builds
     * both lists. For card-capable devices it also registers for device and platform events, asks
     * for the month list if the device is online, and collects the alarm types offered in the
     * filter.
     */
    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point size = Utils.getRealSize(mActivity);
        ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
        layoutParams.height = (int) (size.x * SCREEN_RATIO);
        // The thumbnail thread and its handler are created before openRecJpeg, because
        // thumbVideoPlay locks on mPreHandler when thumbnails arrive.
        mPreHandlerThread = new HandlerThread("Pre_Thread");
        mPreHandlerThread.start();
        mPreHandler = new PreHandler(mPreHandlerThread.getLooper());
        openRecJpeg();
        // Up to 10 simultaneous streams on the music stream; the third argument is the source
        // quality.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.TF_card_play_title));
            device5201 = mDevice.deviceHdType.contains("5201");
        }
        mRlTitle.setVisibility(View.INVISIBLE);
        // The alarm count starts at zero and is rewritten each time alarm events are added.
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), 0));
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        // Each list adapter is wrapped in an LRecyclerViewAdapter. The positions passed to
        // scrollToPositionWithOffset elsewhere are the mAlarmEvents index plus one.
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

        mLrLinearLayoutManagerLandscape = new LinearLayoutManager(mActivity);
        mLrDataListLandscape.setLayoutManager(mLrLinearLayoutManagerLandscape);
        mDataListAdapterLandscape = new LandscapeDataListAdapter();
        mLRecyclerViewAdapterLandscape = new LRecyclerViewAdapter(mDataListAdapterLandscape);
        mLrDataListLandscape.setAdapter(mLRecyclerViewAdapterLandscape);
        mLrDataListLandscape.setPullRefreshEnabled(false);
        mLrDataListLandscape.setLoadMoreEnabled(false);
        mLrDataListLandscape.setOnScrollListener(onScrollListener);
        // The file button stays disabled until the first list of events is set.
        if (mDevice.isSupportTF) {
            PlatModule.getModule().addCallback(this);
            mIvFile.setEnabled(false);
            initCloudEventAndData();
            mDevice.getConnection().addOnEventCallbackListener(this);
            // Status 1 asks for the month list at once. Any other status only updates the banner,
            // and the wake-up loop requests the list after it connects.
            if (mDevice.deviceStatus == 1) {
                showLoaing();
                mDevice.getConnection().getFileForMonth(0, 0);
            } else {
                showDeviceStatus();
            }
            DevCap devCap = mDevice.getDevCap();
            // Filter codes are added in the order below, which is also their order in the dialog.
            // Device type 6 adds 12, 13 and 20, and type 9 adds 20.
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
            // Without card support, the no-card panels are shown and snapshot and cut are
            // disabled. No callbacks are registered, so no device events reach this fragment.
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
     * Starts a full load of one day. It restarts the 20-second timeout, clears the shown and paged
     * lists, records the search window in seconds and asks for the first page. Devices of type 6
     * or 9 without the 5201 hardware begin with the alarm pass (third argument 1). All others
     * begin with normal records (argument 0), which onDevEvent may follow with an alarm pass.
     */
    public void selectDayGetAlarmViewList(long startTime, long endTime) {
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, TIME_OUT);
        mCameraEvents.clear();
        showLoaing();
        mSearchStartTime = startTime;
        mSearchEndTime = endTime;
        mNormalEventList.clear();
        mAlarmEventList.clear();
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (device5201) {
                HandleGetRecDay = GET_ALL_REC;
                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
            } else {
                HandleGetRecDay = GET_ALL_ALARM;
                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
            }
        } else {
            HandleGetRecDay = GET_ALL_REC;
            mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 0, 0);
        }
    }

    /**
     * Asks for records starting at startTime for the timed refresh and the cut button, choosing
     * normal or alarm records the same way selectDayGetAlarmViewList does. It returns false and
     * sends nothing while another request is outstanding, so a refresh does not overlap a load;
     * the state it sets is cleared when the response arrives.
     */
    public boolean refreshEvents(int startTime) {
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (device5201) {
                if (HandleGetRecDay == GET_IDLE) {
                    HandleGetRecDay = REFRESH_REC;
                    if (mDevice != null) {
                        mDevice.getConnection().getRecDayEventRefresh(0, startTime, 0, 0);
                    }
                    return true;
                }
            } else {
                if (HandleGetRecDay == GET_IDLE) {
                    HandleGetRecDay = REFRESH_ALARM;
                    if (mDevice != null) {
                        mDevice.getConnection().getRecDayEventRefresh(0, startTime, 1, 0);
                    }
                    return true;
                }
            }
        } else {
            if (HandleGetRecDay == GET_IDLE) {
                HandleGetRecDay = REFRESH_REC;
                if (mDevice != null) {
                    mDevice.getConnection().getRecDayEventRefresh(0, startTime, 0, 0);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Handles results from the device connection: connect status, the month list, pages of day
     * records and delete results. The month-list branch leads to setDayTimeListView, and each
     * record page is routed by HandleGetRecDay into the event lists and the next request.
     */
    @Override
    public void onDevEvent(String devID, DevResult result) {
        DevResult.DevCmd cmd = result.getDevCmd();
        int responseCode = result.getResponseCode();
        switch (cmd) {
            case connect: {
                ConnectResult connectResult = (ConnectResult) result;
                // Status 1 shows the error toast now and posts a second one after 5 seconds,
                // unless one is already pending.
                if (connectResult.getConnectStatus() == 1) {
                    showToast(getResources().getString(R.string.connect_error));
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
                    // A reconnect started by the date dialog reloads the chosen day from scratch
                    // and reopens the thumbnail stream.
                    if (disConnectByUser) {
                        setDayTime(mDayTimeSelected);
                        disConnectByUser = false;
                        openRecJpeg();
                    } else if (mDayTimeSelected != null) {
                        long endTime = 0;
                        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                            if (device5201) {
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
                            } else {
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
                            }
                        } else {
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
                    // Playback restarts from the last reported position only when the screen is
                    // resumed and visible and an event had been playing.
                    if (isResume && mPlayCameraEvent != null && moveTime > 0 && isVisible) {
                        startPlay(moveTime);
                        openRecJpeg();
                    }
                }
            }
            break;
            case getFileForMonth:
                final GetFileForMonthResult getFileForMonthResult = (GetFileForMonthResult) result;
                int code = getFileForMonthResult.getResponseCode();
                if (code == 0) {
                    LogUtil.D(TAG, "getFileForMonthResult = " + getFileForMonthResult.fileForMoth.toString());
                    mFlNoSd.setVisibility(View.INVISIBLE);
                    mFlEmptyFile.setVisibility(View.INVISIBLE);
                    isRequestGetMonth = true;

                    dismissLoading();
                    List<FileForMonth.ForMonth> fileIndexses = getFileForMonthResult.fileForMoth.mothFile;
                    // The list is replaced rather than merged, so days from an earlier response do
                    // not linger.
                    mForMonthList.clear();
                    if (null != fileIndexses && !fileIndexses.isEmpty()) {
                        mForMonthList.addAll(fileIndexses);
                    }
                    // Passing the current time in seconds lets getDayTimeList add today when no
                    // listed day reaches it; the last day of the result becomes the selected day.
                    setDayTimeListView(getDayTimeList(System.currentTimeMillis() / 1000));
                } else {
                    // The first failure in the fragment's lifetime is retried once after 500 ms
                    // without any message. The flag is not set back, so later failures go straight
                    // to the handling below.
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
                        return;
                    }
                    isRequestGetMonth = false;
                    dismissLoading();
                    int resultCode = result.getResponseCode();
                    switch (resultCode) {
                        case GET_FILE_LIST_FAILED_RESP_CODE:
                            showToast("File list failed");
                            return;
                        case HAS_NO_TF_CARD_RESP_CODE:
                        case -1:
                            // For the no-card codes, sdCardStatus -1 shows the no-card panels, -2
                            // hides every panel and shows a toast, and any other value shows the
                            // empty-file panel with a no-video toast.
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
                            return;
                        case FILE_LIST_IS_EMPTY_RESP_CODE:
                            noTfCardNotice(R.string.no_video_data);
                            mFlNoSd.setVisibility(View.INVISIBLE);
                            mFlEmptyFile.setVisibility(View.VISIBLE);
                            return;
                        default:
                            // Other codes are turned into a message by ErrorCodeUtil.
                            showToast(ErrorCodeUtil.handlePlatResultCode(code));
                            break;
                    }
                }
                break;
            // Each page is parsed into a fresh eventList, and parser drops records outside the
            // search window.
            case getRecDayEventRefresh:
                if (responseCode == 0) {
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay s=" + HandleGetRecDay);
                    GetRecDayEventRefreshResult recDayEventRefreshResult = (GetRecDayEventRefreshResult) result;
                    List<StRecordInfo> stInfo = recDayEventRefreshResult.stInfo;
                    List<CameraEvent> eventList = new ArrayList<>();
                    long endTime = 0;
                    if (HandleGetRecDay == GET_ALL_REC) {
                        dismissLoading();
                        parser(stInfo, eventList, null);
                        // isFirst is read before the page is added, so it tells the first page of
                        // this pass apart from later ones.
                        boolean isFirst = mNormalEventList.isEmpty();
                        mNormalEventList.addAll(eventList);
                        sortCameraEvent(mNormalEventList);
                        if (mNormalEventList.size() > 0) {
                            endTime = mNormalEventList.get(mNormalEventList.size() - 1).getEndTime();
                        }
                        // The first page replaces the timeline's normal events. If any record was
                        // loaded, the next page is requested from the end of the last one;
                        // otherwise the load stops in GET_IDLE.
                        if (isFirst) {
                            dismissLoading();
                            setNormalEventList(eventList, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else {
                            // A later page continues only while it is non-empty and its last event
                            // still starts before the search end. For a day 0 to 86400, a page
                            // whose last event starts at 86000 asks for more from the current end
                            // time. A page with nothing new ends the normal pass and starts the
                            // alarm pass from the day start.
                            if (stInfo != null && stInfo.size() != 0 && !eventList.isEmpty() && mSearchEndTime > eventList
                                    .get(eventList.size() - 1).getStartTime()) {
                                addNormalEventList(eventList, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_REC;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 0, 0);
                            } else {
                                addNormalEventList(eventList, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) mSearchStartTime, 1, 0);
                            }
                        }
                    } else if (HandleGetRecDay == GET_ALL_ALARM) {
                        dismissLoading();
                        parser(stInfo, null, eventList);
                        boolean isFirst = mAlarmEventList.isEmpty();
                        mAlarmEventList.addAll(eventList);
                        sortCameraEvent(mAlarmEventList);
                        if (mAlarmEventList.size() > 0) {
                            endTime = mAlarmEventList.get(mAlarmEventList.size() - 1).getEndTime();
                        }
                        if (isFirst) {
                            setAlarmEventList(eventList, 0);
                            if (endTime > 0) {
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = GET_IDLE;
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        } else {
                            if (stInfo != null && stInfo.size() != 0 && !eventList.isEmpty() && mSearchEndTime > eventList
                                    .get(eventList.size() - 1).getStartTime()) {
                                addAlarmEventList(eventList, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                                mHandler.postDelayed(timeOutRunnable, TIME_OUT);
                                HandleGetRecDay = GET_ALL_ALARM;
                                mDevice.getConnection().getRecDayEventRefresh(0, (int) endTime, 1, 0);
                            } else {
                                HandleGetRecDay = GET_IDLE;
                                addAlarmEventList(eventList, false);
                                mHandler.removeCallbacks(timeOutRunnable);
                            }
                        }
                    } else if (HandleGetRecDay == REFRESH_REC) {
                        HandleGetRecDay = GET_IDLE;
                        parser(stInfo, eventList, null);
                        if (eventList.size() > 0) {
                            mNormalEventList.addAll(eventList);
                            sortCameraEvent(mNormalEventList);
                            addNormalEventList(eventList, true);
                            HandleGetRecDay = REFRESH_ALARM;
                            long lastTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                            mDevice.getConnection().getRecDayEventRefresh(0, (int) lastTime, 1, 0);
                        }
                    } else if (HandleGetRecDay == REFRESH_ALARM) {
                        HandleGetRecDay = GET_IDLE;
                        parser(stInfo, null, eventList);
                        if (eventList.size() > 0) {
                            mAlarmEventList.addAll(eventList);
                            sortCameraEvent(mAlarmEventList);
                            addAlarmEventList(eventList, true);
                        }
                    }
                    dbg.D("getRecDayEventRefresh", "HandleGetRecDay e=" + HandleGetRecDay);
                }
                break;
            // Only failures are reported; a success changes no list here.
            case deleteDeviceRecordFileByTime:
                if (responseCode != 0) {
                    showToast(getString(R.string.delete_failed) + "，" + responseCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Platform events are ignored once the activity is finishing. For a status notice or
     * device-list update about this device, the wake-up loop is restarted if the screen is resumed
     * and the status is not 0, and the banner is refreshed.
     */
    @Override
    public void OnPlatformEvent(PlatResult result) {
        if (mActivity.isFinishing()) {
            return;
        }
        PlatResult.PlatCmd platCmd = result.getPlatCmd();
        switch (platCmd) {
            case NotifyDeviceStatus:
                NotifyDeviceStatusResult notifyDeviceStatusResult = (NotifyDeviceStatusResult) result;
                for (int i = 0; i < notifyDeviceStatusResult.getDeviceStatusList().size(); i++) {
                    DeviceStatus deviceStatus = notifyDeviceStatusResult.getDeviceStatusList().get(i);
                    if (mDevice != null && mDevice.isSupportTF &&
                            deviceStatus.deviceId.equals(mDevice.deviceUid) && (mDevice.deviceType == 6 || mDevice.deviceType == 9)) {
                        if (isResume && deviceStatus.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
            case getDeviceList:
            case getDeviceListEx:
                Device deviceUpdate = DeviceManager.getInstance().findDeviceById(mDevice.deviceUid);
                if (deviceUpdate != null) {
                    if (mDevice.isSupportTF && (deviceUpdate.deviceType == 6 || mDevice.deviceType == 9)) {
                        // mDevice is replaced by the updated object, so later status checks read
                        // its new fields.
                        mDevice = deviceUpdate;
                        if (isResume && deviceUpdate.deviceStatus != 0) {
                            handleDoorbellWakeup();
                        }
                        showDeviceStatus();
                    }
                }
                break;
        }
    }

    /**
     * Two message ids get dialogs: no_sd_title a custom dialog with one confirm button, and
     * no_cloud_and_sdcard_notice a dialog built by DialogUtil. Any other id is shown as a toast.
     */
    public void noTfCardNotice(int resId) {
        switch (resId) {
            case R.string.no_sd_title:
                final AlertDialog noSdCardDialog = new AlertDialog.Builder(mActivity, R.style.Dialog_FS).create();
                View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_sd_dialog, null);
                Button noSdBtn = (Button) view.findViewById(R.id.tv_no_sd_sure_btn);
                noSdBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSdCardDialog.dismiss();
                    }
                });
                noSdCardDialog.setView(view);
                noSdCardDialog.show();
                break;

            case R.string.no_cloud_and_sdcard_notice:
                DialogUtil.createDialog(mActivity, -1, resId, false, -1, null, -1, null,
                        R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                break;
            default:
                showToast(getString(resId));
                break;
        }
    }

    /**
     * 过滤并分类设备返回的文件
     */
    private void parser(List<StRecordInfo> stInfos, List<CameraEvent> eventNormal, List<CameraEvent> eventAlarm) {
        // Walks stInfos in place. Records with an empty or "0" start or end timestamp, and records
        // that do not overlap the search window, are removed, and i is stepped back so the next
        // record, now at the same index, is not skipped. alarmType 0 becomes a NormalVideoEvent
        // and any other value an AlarmEvent; a null target list drops that kind.
        for (int i = 0; stInfos != null && i < stInfos.size(); i++) {
            StRecordInfo stRecordInfo = stInfos.get(i);
            dbg.D("StRecordInfo", "gSt=" + stRecordInfo.startTimeStamp + ",gEt=" + stRecordInfo.endTimeStamp);
            if (TextUtils.isEmpty(stRecordInfo.startTimeStamp) || TextUtils.equals(stRecordInfo.startTimeStamp, "0")
                    || TextUtils.equals(stRecordInfo.endTimeStamp, "0") || TextUtils.isEmpty(stRecordInfo.endTimeStamp)) {
                stInfos.remove(stRecordInfo);
                i--;
                continue;
            }
            long gSt = Long.parseLong(stRecordInfo.startTimeStamp);
            long gEt = Long.parseLong(stRecordInfo.endTimeStamp);
            dbg.D("StRecordInfo", "st =" + mSearchStartTime + ",et =" + mSearchEndTime);
            // The overlap test is strict. For a window of 1000 to 87400, a record from 900 to 1000
            // is dropped because 1000 is not greater than the window start, while a record from
            // 900 to 1001 is kept.
            if (mSearchStartTime < gEt && mSearchEndTime > gSt) {
                if (stRecordInfo.alarmType == 0) {//普通录像
                    if (eventNormal != null) {
                        eventNormal.add(new NormalVideoEvent(gSt, gEt));
                    }
                } else {//报警列表
                    if (eventAlarm != null) {
                        eventAlarm.add(new AlarmEvent(gSt, gEt, stRecordInfo.alarmType, ""));
                    }
                }
            } else {
                stInfos.remove(stRecordInfo);
                i--;
            }
        }
    }

    /**
     * Sorts by CameraEvent's own compareTo; lists of zero or one element are left untouched.
     */
    private <T extends Comparable<? super T>> void sortCameraEvent(List<T> vlist) {
        if (vlist != null && vlist.size() > 1) {
            Collections.sort(vlist);
        }
    }

    /**
     * Builds one DayTime per listed day, each 86400 seconds long from its parsed yyyyMMdd start,
     * in date order. If no listed day ends after time, a DayTime for the day containing time is
     * appended last. For example, with time 1,090,000 and a single day starting at 1,000,000
     * (ending 1,086,400), today is added. The result is never empty.
     */
    public List<DayTime> getDayTimeList(long time) {
        List<DayTime> dayTimes = new ArrayList<>();
        // The shared formatter is switched here because the labels below need yyyy-MM-dd.
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        boolean isNeedToday = true;
        if (!mForMonthList.isEmpty()) {

            // monthTime is compared as a number, which orders yyyyMMdd strings by date.
            Collections.sort(mForMonthList, new Comparator<FileForMonth.ForMonth>() {
                @Override
                public int compare(FileForMonth.ForMonth forMonth, FileForMonth.ForMonth t1) {
                    long monthTime1 = Long.parseLong(forMonth.monthTime);
                    long monthTime2 = Long.parseLong(t1.monthTime);
                    if (monthTime1 < monthTime2) {
                        return -1;
                    } else if (monthTime1 > monthTime2) {
                        return 1;
                    }
                    return 0;
                }
            });
            for (FileForMonth.ForMonth forMonth : mForMonthList) {
                long startTime = DateUtils.stringToTime("yyyyMMdd", forMonth.monthTime) / 1000;
                long endTime = startTime + 24 * 60 * 60;
                if (endTime > time) {
                    isNeedToday = false;
                }
                DayTime dayTime = new DayTime(startTime, endTime, mSimpleDateFormat.format(startTime * 1000));
                dayTimes.add(dayTime);
            }
        }
        // Formatting time as yyyy-MM-dd and parsing it back truncates it to the start of its day.
        if (isNeedToday) {
            // 添加今天时间段到UI
            long startTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(time * 1000))) / 1000;
            long endTime = startTime + 24 * 60 * 60;
            DayTime dayTime = new DayTime(startTime, endTime, mSimpleDateFormat.format(startTime * 1000));
            dayTimes.add(dayTime);
        }
        return dayTimes;
    }

    /**
     * Saves one event as an MP4. Playback is stopped, a separate GosMediaPlayer is set to write
     * the file, and stream frames go straight into it until the decoder reports TF_RECORD_FINISH,
     * which clears isDownload and shows the path.
     */
    public void startDownload(CameraEvent cameraEvent) {
        stopPlay();
        File dirDownLoad = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid);
        // The name comes from getSaveName with the event's length in seconds, placed in the
        // per-user, per-device record folder.
        final String filePath = dirDownLoad.getAbsolutePath() + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";
        // The previous download's callback and player are released first, so the earlier writer
        // stops receiving frames.
        mDevice.getConnection().removeIVideoPlay(downloadVideoPlay);
        if (downloadMediaPlayer != null) {
            downloadMediaPlayer.stop();
            downloadMediaPlayer.releasePort();
            downloadMediaPlayer = null;
        }
        downloadMediaPlayer = new GosMediaPlayer();
        downloadMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] data, int len, int width, int height, int rate, int timestamp, int codeType, int reserved, String aiInfo) {
                if (decType == DecType.TF_RECORD_FINISH) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownload = false;
                            android.util.Log.d("P2pDownload", "filePath:" + filePath);
                            showToast("Download success, " + filePath);
                        }
                    });
                }
            }
        });
        // Port, start and file path are set before startVideo below begins feeding frames.
        downloadMediaPlayer.getPort();
        downloadMediaPlayer.start(100);
        downloadMediaPlayer.setFilePath(1, filePath, 0);
        downloadVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String id, AvFrame avFrame) {
                android.util.Log.d("onStreamCallback", "retVal=" + retVal);
                if (downloadMediaPlayer != null) {
                    downloadMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 0);
                }
            }
        };
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), startTime, timeZone, downloadVideoPlay);
        int nStartTime = (int) cameraEvent.getStartTime();
        int nStopTime = (int) cameraEvent.getEndTime();
        // The device is asked for stored data from the event's start time, and the frames arrive
        // through downloadVideoPlay.
        mDevice.getConnection().setLocalStoreCfg(0, nStartTime, 2, 10, "", mDevice.getStreamPsw());
    }

    /**
     * isDownload is cleared when a download finishes. isResume mirrors onResume and onPause and
     * gates playback restarts.
     */
    boolean isDownload;
    boolean isResume;
    long retVal;

    /**
     * Starts card playback at time (seconds). The old session is torn down, a new GosMediaPlayer
     * decodes to YUV420, and a new stream callback feeds it. In the decoder callbacks, UI work is
     * posted to the UI thread, audio goes to the audio thread, and buffer events pause or resume
     * the device stream.
     */
    public void startPlay(long time) {
        // beginPlay stays true until the player reports a time inside the playing event, so
        // drivenScrollToTimePosition ignores reports from before playback reaches it.
        beginPlay = true;
        stopPlay();
        mIbtnPlay.setSelected(true);
        isStartPlay = true;
        // The old callback is detached before the new one is made, so frames of the previous
        // session do not reach the new player.
        mDevice.getConnection().removeIVideoPlay(playVideoPlay);
        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType decType, byte[] data, int len, int width, int height, int rate, int timestamp, int codeType, int reserved, String aiInfo) {
                android.util.Log.d("P2pDownload_decCallBack", decType + ":" + len);
                // Decoded video goes to the GL renderer; the wrapped buffer shares the decoder's
                // array.
                if (DecType.YUV420 == decType) {
                    ByteBuffer buf = ByteBuffer.wrap(data);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(buf, width, height);//显示视频
                    }
                } else if (DecType.AUDIO == decType) {
                    // A copy is posted, so the audio thread works on its own bytes.
                    if (isHandleOpenAudio) {
                        byte[] bufAudio = new byte[data.length];
                        System.arraycopy(data, 0, bufAudio, 0, data.length);
                        sAudioHandler.obtainMessage(0, bufAudio).sendToTarget();//播放音频
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == decType) {
                    if (isStartPlay) {
                        android.util.Log.d("TF_CACHE_BUF", decType + ":" + len);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == decType) {
                    android.util.Log.d("P2pDownload_decCallBack", decType + ":" + len);
                } else if (DecType.TF_RECORD_FINISH == decType) {
                    if (isStartPlay) {//视频播放结束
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
        // Time reports are handed to drivenScrollToTimePosition on the UI thread; AVRetPlayRecTime
        // carries the play position in seconds.
        startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            @Override
            public void recCallBack(RecEventType recEventType, long data, long v1) {
                android.util.Log.d("recCallBack", "type=" + recEventType + ",data:" + data + "," + DateUtils.dateToStr(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RecEventType.AVRetPlayRecTime == recEventType) {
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
        startMediaPlayer.start(100);//开启视频播放
        // The AudioTrack and its thread are made on the first play only and reused by later
        // sessions; onDestroy releases them.
        if (!playInit) {
            playInit = true;
            // The track plays 8000 Hz mono 16-bit PCM and uses the minimum buffer size AudioTrack
            // reports for that format.
            int min = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    8000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    min,
                    AudioTrack.MODE_STREAM
            );
            sAudioTrack.play();
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
        }
        playVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String id, AvFrame avFrame) {
                Utils.analysisDataHeader(avFrame.data);
                int type = Utils.byteArrayToInt_Little(avFrame.data, 4);
                // Frames are discarded until one with type 13 arrives; after that every frame is
                // passed to the player.
                if (type == 13) {
                    isGetStartTag = true;
                }
                if (isGetStartTag) {
                    retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1);
                    android.util.Log.d("onStreamCallback", "retVal=" + retVal);
                    // A return of -20 pauses the device stream, and the TF_CACHE_BUF_IDLE callback
                    // resumes it.
                    if (retVal == -20) {
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }
                }
                android.util.Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }
        };
        // Reset before startVideo, so the new stream waits for its own type-13 frame.
        isGetStartTag = false;
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int timeZone = mDevice.getPTimeZone();
        // The stream is opened first, and then setLocalStoreCfg tells the device to read stored
        // data from the requested time.
        mDevice.getConnection().startVideo(0, 3, mDevice.getStreamPsw(), startTime, timeZone, playVideoPlay);
        mDevice.getConnection().setLocalStoreCfg(0, (int) time, 1, 0, "", mDevice.getStreamPsw());

    }

    boolean playInit;
    boolean isGetStartTag;
    boolean beginPlay;

    /**
     * Ends the current session. It detaches the stream callback, tells the device to stop reading
     * stored data and frees the player. The AudioTrack and renderer are kept for the next
     * startPlay.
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
     * Prepares the playback views. It sets up the GL surface with a version-2 context and zoom,
     * the tap gesture that shows or hides the overlays, the event colours, and both timelines with
     * the shared indicate listener. Only the portrait timeline runs the timed refresh.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mGlSurface.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // In landscape, a visible timeline panel is hidden first and the tap ends there.
                // Otherwise the dimming layer toggles; the title follows it in landscape and stays
                // hidden in portrait.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
                    mRlTimelineLandscape.setVisibility(View.INVISIBLE);
                    return true;
                }
                boolean show = mVHalfBlack.getVisibility() == View.VISIBLE;
                mVHalfBlack.bringToFront();
                mVHalfBlack.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mRlTitle.bringToFront();
                    mRlTitle.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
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

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, final float velocityY) {
                return false;
            }
        });

        // The colours are set on the EventType enum constants, which both timelines share.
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
        // Sets the interval at which the timeline calls the timed-refresh listener below.
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                // A refresh is requested only when the selected day equals the last day in
                // mDayTimeList. It starts at the end of the last event of the kind this device's
                // load uses.
                if (mDayTimeSelected != null) {
                    if (mDayTimeList != null && !mDayTimeList.isEmpty()) {
                        DayTime dayTime = mDayTimeList.get(mDayTimeList.size() - 1);
                        if (dayTime.getEndTime() == mDayTimeSelected.getEndTime() && dayTime.getStartTime() == mDayTimeSelected.getStartTime()) {
                            long endTime = 0;
                            if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                                if (device5201) {
                                    endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                                } else {
                                    endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                                }
                            } else {
                                endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                            }
                            dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> endTime=" + endTime);
                            // refreshEvents sends nothing while a load or refresh is outstanding.
                            refreshEvents((int) endTime);
                        }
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
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * Called by both timelines when the centre line moves. A user move stops the following of
     * playback, shows the edit icons and starts playing. Inside an alarm event the line snaps to
     * its start and the list scrolls to it; inside a normal record playback starts at the
     * indicated time; on a gap only the time label changes. A move made by the view itself only
     * updates the labels.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean fromUser, boolean isSystemCurrentTime, int position, long currentIndicateTime
                , long scaleStartTime, long longScaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + fromUser + ",isSystemCurrentTime=" + isSystemCurrentTime + ",position=" + position +
                    ",currentIndicateTime=" + currentIndicateTime + "," + mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)) + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + longScaleTimeDuration +
                    ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            if (fromUser) {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000)));
                    startEvent(alarmCameraEvent, currentIndicateTime);
                    if (mPlayCameraEvent != null) {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0) {
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                } else if (normalCameraEvent != null) {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                    startEvent(normalCameraEvent, currentIndicateTime);
                } else {
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                }
                // The same steps are repeated for the landscape timeline, so both timelines stay
                // in step.
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                if (alarmCameraEvent != null) {
                    mRtsLandscape.scrollToTimePosition(alarmCameraEvent.getStartTime());
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(alarmCameraEvent.getStartTime() * 1000)));
                    startEvent(alarmCameraEvent, currentIndicateTime);
                    if (mPlayCameraEvent != null) {
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0) {
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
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
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(currentIndicateTime * 1000)));
            }
        }
    };
    /**
     * Makes cameraEvent the playing event and plays from startTime. The current-play flag moves to
     * it, both adapters are redrawn, and both timelines are scrolled there and set back to
     * following playback, with the edit icons hidden.
     */
    private void startEvent(CameraEvent cameraEvent, long startTime) {
        if (mPlayCameraEvent != null) {
            mPlayCameraEvent.setCurrentPlay(false);
        }
        dbg.D("CloudPlayTimeLineActivity", "startEvent : " + cameraEvent +","+startTime);
        mPlayCameraEvent = cameraEvent;
        mPlayCameraEvent.setCurrentPlay(true);
        mPlayCameraEvent.setPlayed(true);
        mDataListAdapter.notifyDataSetChanged();
        startPlay(startTime);
        mRecyclerTimeScaleView.scrollToTimePosition(startTime);
        mSimpleDateFormat.applyPattern("HH:mm:ss");
        mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));
        mIvEdit.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mSimpleDateFormat.applyPattern("HH:mm:ss");

        mDataListAdapterLandscape.notifyDataSetChanged();
        mRtsLandscape.scrollToTimePosition(startTime);
        mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(startTime * 1000)));
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        mRtsLandscape.resumeDrivenScroll();
    }


    /**
     * Releases resources in order: the device stream, callbacks and event listener first, then the
     * players, renderer, audio thread and track, and finally the handlers and the thumbnail
     * stream.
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
        // setWait(true) is set before quitting, so a running drain loop stops requesting
        // thumbnails, and pending messages are dropped.
        if (mPreHandler != null) {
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
     * Builds a file name from "TF-", the device name (or a fallback string when there is no
     * device), the start time in the -HHmmss-MM-dd-yyyy pattern, and the duration. A 90-second
     * clip ends in "-90S".
     */
    public String getSaveName(long time, long duration) {
        StringBuilder sb = new StringBuilder();
        sb.append("TF-").append(mDevice != null ? mDevice.deviceName : getString(R.string.old_device))
                .append(DateUtils.dateToStr(new Date(time * 1000),
                        new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy))).append("-")
                .append(duration).append("S");
        return sb.toString();
    }

    /**
     * One handler for all the buttons, switching on the view id.
     */
    @OnClick({2131362621, 2131362619, 2131362617, 2131364559, 2131362626, 2131362627, 2131362618, 2131362616,
            2131364693, 2131364686, 2131362622, 2131362628, 2131362958, 2131364815, 2131364687, 2131364688, 2131363016,
            2131363014, 2131363002, 2131363099, 2131363102})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_landscape_screenshot:
            case R.id.tv_play_take_photo:
                // Both snapshot buttons check free space first.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                if (isStartPlay) {
                    // Only while playing. A tap within 100 ms of the previous tap is refused, and
                    // each refused tap restarts the 100 ms window.
                    if (System.currentTimeMillis() - captureTime < 100) {
                        ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                        captureTime = System.currentTimeMillis();
                        return;
                    }
                    captureTime = System.currentTimeMillis();
                    String path = FileUtils.getSnapshotPath(UserInfo.getUserName(), mDevice.deviceUid);
                    // The player writes the current frame to path. The file check right after
                    // decides the toast, and a found file is passed to the media scanner.
                    startMediaPlayer.capture(path);
                    mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                    File file = new File(path);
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

            case R.id.ibtn_play:
                // The play button toggles only once a position has been reported for an event;
                // before that it does nothing.
                if (mPlayCameraEvent != null) {
                    if (moveTime > 0) {
                        if (!isStartPlay) {
                            startPlay(moveTime);
                        } else {
                            stopPlay();
                        }
                    }
                }
                break;
            // Toggles the mute flag read by the decoder callback, and the icon shows the new
            // state.
            case R.id.ibtn_play_audio:
                if (isHandleOpenAudio) {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            // The screen button flips the requested orientation; the views are rearranged when the
            // new orientation reaches onConfigurationChanged.
            case R.id.ibtn_play_screen: {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            // Back in landscape returns to portrait; in portrait it closes the activity.
            case R.id.iv_back: {
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.finish();
                }
                break;
            }
            case R.id.iv_edit:
                exitEdit();
                break;
            case R.id.tv_time:
                showTimeDialog(true);
            case R.id.iv_filter:
                showTimeDialog(false);
                break;
            case R.id.iv_select_cloud:
                ((LiveAiBabyActivity) mActivity).switchFragment(1);
                break;
            // Switches between the timeline with a linear list and a three-column grid without the
            // timeline. The adapter is rebuilt after isShowTimeLine flips, because DataListAdapter
            // picks its row layout from that flag when it creates holders. The playing alarm is
            // then scrolled back into view.
            case R.id.iv_file:
                if (mIvEdit.getVisibility() == View.VISIBLE) {
                    exitEdit();
                }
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
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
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
                        int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                        if (index >= 0) {
                            mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                        }
                    }
                }
                break;
            case R.id.tv_landscape_timeline:
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            // Cut uses the event under the portrait timeline's centre line, taken from the same
            // kind of list this device loads.
            case R.id.tv_play_cut:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                long currentcIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent centerLineCameraEvent;
                List<CameraEvent> events;
                if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                    if (device5201) {
                        centerLineCameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, currentcIndicateTime);
                        events = mNormalEventList;
                    } else {
                        centerLineCameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, currentcIndicateTime);
                        events = mAlarmEventList;
                    }
                } else {
                    centerLineCameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, currentcIndicateTime);
                    events = mNormalEventList;
                }
                if (centerLineCameraEvent != null) {
                    int startIndex = events.indexOf(centerLineCameraEvent);
                    if (startIndex == -1) {
                        return;
                    }
                    // The clip runs from that event's start to the end of the last of up to three
                    // consecutive events, stopping at the end of the list. Starting from index 4
                    // of six events, the end is that of index 5; of ten events, that of index 6.
                    long startTime = centerLineCameraEvent.getStartTime();
                    long endTime = centerLineCameraEvent.getEndTime();
                    for (int i = startIndex; i <= startIndex + 2; i++) {
                        if (i == events.size()) {
                            break;
                        }
                        CameraEvent cameraEvent = events.get(i);
                        endTime = cameraEvent.getEndTime();
                    }
                    // isGotoCut keeps onPause from stopping the wake-up loop while the save screen
                    // is open; onResume clears it.
                    isGotoCut = true;
                    File dirDownLoad = FileUtils.getRecordDir(UserInfo.getUserName(), mDevice.deviceUid);
                    String savePath = dirDownLoad.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    SaveVideoActivityCM.startActivity(mActivity, mDevice.deviceUid, 0, 1, currentcIndicateTime, startTime, endTime, null, true, savePath);
                } else {
                    // With no event under the line, a refresh is requested from the end of the
                    // last event, so newer records can appear.
                    showToast(getString(R.string.cloud_play_cannot_cutvideo_tip));
                    long endTime = 0;
                    if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                        if (device5201) {
                            endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                        } else {
                            endTime = mRecyclerTimeScaleView.getLastAlarmEventEndTime();
                        }
                    } else {
                        endTime = mRecyclerTimeScaleView.getLastNormalEventEndTime();
                    }
                    refreshEvents((int) endTime);
                }
                break;
            case R.id.tv_play_delete:
                if (mPlayCameraEvent != null) {
                    mDeleteCameraEvent = mPlayCameraEvent;
                    // The confirm action sends the stored event's start and end to the device;
                    // onDevEvent reports only a failure.
                    Utils.showDialog(mActivity, getString(R.string.delete_video), getString(R.string.cancel), getString(R.string.dialog_ok),
                            view1 -> {
                                showLoaing();
                                long[] times = new long[2];
                                times[0] = mDeleteCameraEvent.getStartTime();
                                times[1] = mDeleteCameraEvent.getEndTime();
                                mDevice.getConnection().deleteDeviceRecordFileByTime(0, times);
                            }, view1 -> {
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
            default:
                break;
        }
    }

    /**
     * Blocks a second dialog while one is showing; the dismiss listener clears it.
     */
    boolean isTimeDialogShow;

    /**
     * Opens the bottom dialog for either the date grid (isSelectDate) or the type filter. The
     * dialog is built on first use and kept; later calls only switch which part is visible.
     * Confirming clears the events and playback, reconnects the device and loads the chosen day.
     */
    private void showTimeDialog(boolean isSelectDate) {
        if (mDayTimeSelected == null || isTimeDialogShow) {
            return;
        }
        isTimeDialogShow = true;
        // Reuse skips rebuilding, so the grid and mSelectTypeList keep their state from the last
        // time the dialog was open.
        if (mTimeDialog != null) {
            if (isSelectDate) {
                mTvDate.setText(R.string.string_date_select);
                mRvTimeList.setVisibility(View.VISIBLE);
                mTimeSelect.setVisibility(View.VISIBLE);
                mTimeDay.setVisibility(View.VISIBLE);
                rvTypeList.setVisibility(View.GONE);
            } else {
                mTvDate.setText(R.string.filter);
                mRvTimeList.setVisibility(View.GONE);
                mTimeSelect.setVisibility(View.GONE);
                mTimeDay.setVisibility(View.GONE);
                rvTypeList.setVisibility(View.VISIBLE);
            }
            mTimeDialog.show();
            return;
        }
        mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
        View contentView = View.inflate(mActivity, R.layout.layout_time_select, null);
        mTimeDialog.setContentView(contentView);
        Window dialogWindow = mTimeDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.anim_menu_bottombar);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Calendar calendar = Calendar.getInstance();
        // The grid opens on the month of the selected day. Calendar months count from 0, hence the
        // + 1.
        if (mDayTimeSelected != null) {
            calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000l);
        }
        mSelectYear = calendar.get(Calendar.YEAR);
        mSelectMonth = calendar.get(Calendar.MONTH) + 1;
        TextView tv_alarm_title = contentView.findViewById(R.id.tv_alarm_title);
        tv_alarm_title.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        mTvDateTimeSelect = (TextView) contentView.findViewById(R.id.tv_data_time_select);
        mTvDate = (TextView) contentView.findViewById(R.id.tv_date_filter);
        mTimeSelect = (RelativeLayout) contentView.findViewById(R.id.rl_time_select);
        mTimeDay = (LinearLayout) contentView.findViewById(R.id.ll_time_day);
        mRvTimeList = (RecyclerView) contentView.findViewById(R.id.rv_time_list);
        mRvTimeList.setLayoutManager(gridLayoutManager);
        mTimeAdapter = new TimeAdapter(mActivity);
        mRvTimeList.setAdapter(mTimeAdapter);
        setSelectMonthTime(mSelectYear, mSelectMonth);

        contentView.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectMonth - 1 < 1) {
                    mSelectMonth = 12;
                    mSelectYear--;
                } else {
                    mSelectMonth--;
                }
                setSelectMonthTime(mSelectYear, mSelectMonth);
            }
        });
        contentView.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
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
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
            }
        });
        // Confirm is refused while any day-record request is outstanding. Otherwise the confirmed
        // filter is copied, the lists, playback and edit state are reset, and the connection is
        // closed and reopened with disConnectByUser set, so the connect callback reloads the day
        // chosen here.
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeDialog.dismiss();
                if (HandleGetRecDay != GET_IDLE) {
                    showToast(R.string.is_request);
                    return;
                }
                showLoaing();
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
                disConnectByUser = true;
                mIvEditLandscape.setVisibility(View.INVISIBLE);
                mRtsLandscape.resumeDrivenScroll();
                mDevice.getConnection().closeConnect();
                mDevice.getConnection().connect(0);

                // setDayTime stores the chosen day; its own load starts only if the connection
                // already reports connected.
                if (selectDateBean != null) {
                    setDayTime(selectDateBean.getDayTime());
                } else {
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

        // The working filter starts as a copy of the confirmed one, so toggles take effect only on
        // confirm.
        mSelectTypeList.clear();
        mSelectTypeList.addAll(mSelectAlarmType);
        rvTypeList = (RecyclerView) contentView.findViewById(R.id.rv_type_list);
        int height = Utils.dp2px(mActivity, 50);
        ViewGroup.LayoutParams layoutParams = rvTypeList.getLayoutParams();
        // One 50 dp row per three types, rounded up: 7 types give 2 + 1 = 3 rows, or 150 dp.
        layoutParams.height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * height;
        GridLayoutManager typeLayoutManager = new GridLayoutManager(mActivity, 3);
        rvTypeList.setLayoutManager(typeLayoutManager);
        mAlarmTypeAdapter = new AlarmTypeAdapter();
        rvTypeList.setAdapter(mAlarmTypeAdapter);
        if (isSelectDate) {
            mTvDate.setText(R.string.string_date_select);
            rvTypeList.setVisibility(View.GONE);
        } else {
            mTvDate.setText(R.string.filter);
            mRvTimeList.setVisibility(View.GONE);
            mTimeSelect.setVisibility(View.GONE);
            mTimeDay.setVisibility(View.GONE);
        }
        mTimeDialog.show();
    }

    /**
     * Leaves edit mode. It hides the icons, scrolls both lists to the playing alarm, and lets both
     * timelines follow playback again.
     */
    private void exitEdit() {
        mIvEdit.setVisibility(View.INVISIBLE);
        mIvEditLandscape.setVisibility(View.INVISIBLE);
        if (mPlayCameraEvent != null) {
            int index = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
        mRecyclerTimeScaleView.resumeDrivenScroll();
        mRtsLandscape.resumeDrivenScroll();
    }


    /**
     * Fills the date grid for one month. It marks the selected day and gives each cell a DayTime
     * from local day start to day end in seconds. Where mDayTimeList has that date, it swaps in
     * the listed DayTime and sets the cell's dot.
     */
    private void setSelectMonthTime(int year, int month) {

        List<DateUtils.DateBean> list = DateUtils.getCalendar(year, month);
        for (int i = 0; i < list.size(); i++) {
            DateUtils.DateBean dateBean = list.get(i);
            String dateString = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                boolean isSelected = TextUtils.equals(dateString, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(isSelected);
                dateBean.setSign(isSelected);
            }
            long stringToTime = DateUtils.stringToTime("yyyy-MM-dd", dateString);
            Long dailyStartTime = CalendarAdjust.getDailyStartTime(stringToTime);
            Long dailyEndTime = CalendarAdjust.getDailyEndTime(stringToTime);
            DayTime dayTime = new DayTime(dailyStartTime / 1000, dailyEndTime / 1000, dateString);
            dateBean.setDayTime(dayTime);
            // A match breaks the loop with the dot on, and each miss before it clears the dot, so
            // only dates found in mDayTimeList keep it.
            if (mDayTimeList != null) {
                for (int j = 0; j < mDayTimeList.size(); j++) {
                    DayTime time = mDayTimeList.get(j);
                    if (TextUtils.equals(dateBean.getDateString(), time.getFormatTime())) {
                        dateBean.setDayTime(time);
                        dateBean.setSign(true);
                        break;
                    } else {
                        dateBean.setSign(false);
                    }
                }
            }
        }
        mTimeAdapter.setDates(list);
        mTimeAdapter.notifyDataSetChanged();
        // Months below 10 get a leading zero, so month 3 shows as "03".
        mTvDateTimeSelect.setText(year + "-" + (month > 9 ? month : ("0" + month)));
    }

    /**
     * Grid of date cells for the date dialog. A tap only records selectDateBean and moves the
     * highlight; tv_sure applies it.
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context context) {
            this.context = context;
        }

        public void setDates(List<DateUtils.DateBean> addressList) {
            this.lists = addressList;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cloud_times, parent, false);
            return new TimeAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            DateUtils.DateBean dateBean = lists.get(position);
            // Cells whose getMonth() returns 1 get the normal text colour and other cells the hint
            // colour. A selected cell is drawn with the dot background and white text.
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor)
                    : context.getResources().getColor(R.color.textHintColor));
            holder.tv.setText(dateBean.getWeek() + "");
            holder.tv.setBackground(dateBean.isSelected() ? context.getResources().getDrawable(R.drawable.shape_cloud_play_dot) : null);
            holder.viewHas.setVisibility(dateBean.isSign() ? View.VISIBLE : View.INVISIBLE);
            if (dateBean.isSelected()) {
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (DateUtils.DateBean bean : lists) {
                        bean.setSelected(false);
                    }
                    dateBean.setSelected(true);
                    selectDateBean = dateBean;
                    // The first seven characters of the yyyy-MM-dd string give the year and month
                    // for the header.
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
                tv = (TextView) itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }

    DataListAdapter mDataListAdapter;
    LandscapeDataListAdapter mDataListAdapterLandscape;

    /**
     * Only turns a landscape screen back to portrait; it does not report whether the press was
     * used.
     */
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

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
     * @param isPortrait true 竖屏 ；false 全屏
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        // Portrait restores the 16:9 player height and the content below it. Full screen makes the
        // player fill its parent and shows the landscape controls. Both branches return early if
        // mRlPlay is not bound.
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);
            Point size = Utils.getRealSize(mActivity);
            if (mRlPlay == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = (int) (size.x * SCREEN_RATIO);
            mLlContent.setVisibility(View.VISIBLE);
            mIbtnPlayScreen.setVisibility(View.VISIBLE);
            mVHalfBlack.setVisibility(View.VISIBLE);
            mIbtnPlayAudio.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.INVISIBLE);
            mRlTimelineLandscape.setVisibility(View.INVISIBLE);
            mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
            mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        } else {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_small_screen);
            Utils.full(mActivity, true);
            Utils.showNavigationBar(mActivity, false);
            if (mRlPlay == null) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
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
     * Selects a day: both timelines span it, a load starts if the connection is up, and the date
     * label shows it. dayTime must not be null.
     */
    private void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        if (mDevice.getConnection().isConnected()) {
            selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        }
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000)));
    }


    /**
     * Selects the last day in dayTimeList, which must not be empty, and sets both timelines to the
     * two-hour scale at its start.
     */
    public void setDayTimeListView(List<DayTime> dayTimeList) {
        this.mDayTimeList = dayTimeList;
        setDayTime(dayTimeList.get(dayTimeList.size() - 1));
        mRecyclerTimeScaleView.setTimeScale(TimeScale.TwoHour);
        mRecyclerTimeScaleView.scrollToTimePosition(mDayTimeSelected.getStartTime());
        mRtsLandscape.setTimeScale(TimeScale.TwoHour);
        mRtsLandscape.scrollToTimePosition(mDayTimeSelected.getStartTime());
    }

    /**
     * Appends normal records that pass the filter to the shown lists and timelines. realTime marks
     * a refresh, which leaves the playhead alone; a load page moves the timelines to the newest
     * record unless playback is running.
     */
    public void addNormalEventList(List<CameraEvent> normalEventList, boolean realTime) {
        List<CameraEvent> normals = new ArrayList<>();
        for (CameraEvent event : normalEventList) {
            if (isSelectedType(event)) {
                normals.add(event);
            }
        }
        mNormalEvents.addAll(normals);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(normals);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.addCameraEvent(normals, null);
        mRtsLandscape.addCameraEvent(normals, null);
        if (!realTime && !isStartPlay) {
            moveToFirst(mNormalEvents, false);
        }
    }

    /**
     * Works like addNormalEventList for alarms and also updates the count and the list adapters.
     * Outside edit mode, the lists scroll to the playing event.
     */
    public void addAlarmEventList(List<CameraEvent> alarmEventList, boolean realTime) {
        List<CameraEvent> alarms = new ArrayList<>();
        for (CameraEvent event : alarmEventList) {
            if (isSelectedType(event)) {
                alarms.add(event);
            }
        }
        mAlarmEvents.addAll(alarms);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(alarms);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(null, alarms);
        mRtsLandscape.addCameraEvent(null, alarms);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (mIvEdit.getVisibility() != View.VISIBLE && mPlayCameraEvent != null) {
            int index = mAlarmEvents.indexOf(mPlayCameraEvent);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
        if (!realTime && !isStartPlay) {
            mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
            mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
            moveToFirst(mAlarmEvents, true);
        }
    }

    /**
     * Replaces the timelines' alarm set with the first page and enables the file button. The empty
     * panel shows only when neither unfiltered list has records.
     */
    public void setAlarmEventList(List<CameraEvent> alarmEventList, int totalFile) {
        mIvFile.setEnabled(true);
        List<CameraEvent> alarms = new ArrayList<>();
        for (CameraEvent event : alarmEventList) {
            if (isSelectedType(event)) {
                alarms.add(event);
            }
        }
        mAlarmEvents.addAll(alarms);
        Collections.sort(mAlarmEvents, new CloudComparator());
        mCameraEvents.addAll(alarms);
        Collections.sort(mCameraEvents, new CloudComparator());
        mTvTotal.setText(String.format(getString(R.string.today_total_alarm), mAlarmEvents.size()));
        mRecyclerTimeScaleView.setAlarmEventList(alarms);
        mRtsLandscape.setAlarmEventList(alarms);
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
     * Replaces the timelines' normal set with the first page and moves to the newest record even
     * during playback. Here the empty panel depends only on the normal list.
     */
    public void setNormalEventList(List<CameraEvent> normalEventList, int totalFile) {
        mIvFile.setEnabled(true);
        List<CameraEvent> normals = new ArrayList<>();
        for (CameraEvent event : normalEventList) {
            if (isSelectedType(event)) {
                normals.add(event);
            }
        }
        mNormalEvents.addAll(normals);
        Collections.sort(mNormalEvents, new CloudComparator());
        mCameraEvents.addAll(normals);
        Collections.sort(mCameraEvents, new CloudComparator());
        mRecyclerTimeScaleView.setNormalEventList(normals);
        mRtsLandscape.setNormalEventList(normals);
        moveToFirst(mNormalEvents, false);
        mFlEmptyFile.setVisibility(mNormalEventList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * An event passes when no type is chosen, when its type number is chosen, or when it is a
     * normal record, so the filter only hides alarms.
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        return mSelectAlarmType.isEmpty() || mSelectAlarmType.contains(cameraEvent.getEventTypeNum())
                || cameraEvent.getEventType() == EventType.Normal;
    }

    /**
     * Points both timelines at the newest event under a six-minute scale. It uses the start of an
     * alarm or the end of a normal record, taken from index 0 of a newest-first list. A null or
     * empty list changes nothing.
     */
    public void moveToFirst(List<CameraEvent> list, boolean alarm) {
        if (list != null && list.size() > 0) {
            CameraEvent cameraEvent = list.get(0);
            mPreviewIndicateTime = alarm ? cameraEvent.getStartTime() : cameraEvent.getEndTime();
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
     * Removes an event from the combined list and both timelines; the per-kind lists are left as
     * they are.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * Handles each play-time report (seconds) on the UI thread. It hides the loading bar and
     * ignores reports while no event is selected or before the stream's start frame. For example,
     * with an event from 1000 to 1060, a report of 950 right after startPlay changes nothing. A
     * report of 1005 clears beginPlay; from then on the highlight follows alarm events under the
     * reported time, moveTime becomes 1005, and the portrait timeline is driven there.
     */
    public void drivenScrollToTimePosition(long time) {
        dbg.D("CloudPlayTimeLineActivity",
                "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000 + ",isGetStartTag=" + isGetStartTag + mPlayCameraEvent);
        long sptime = time * 1000;
        dbg.D("CloudPlayTimeLineActivity",
                "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(sptime, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        if (mPbCloudPlay != null) {
            mPbCloudPlay.setVisibility(View.INVISIBLE);
        }
        if (mPlayCameraEvent == null || !isGetStartTag) {
            return;
        }
        if (beginPlay && (mPlayCameraEvent.getStartTime() <= time && mPlayCameraEvent.getEndTime() >= time)) {
            beginPlay = false;
        }
        // The event under the played time is looked up on the portrait timeline, and only alarm
        // events in mAlarmEvents move the highlight.
        CameraEvent cameraEvent = mRecyclerTimeScaleView.getCameraEventByTime(null, time);
        if (!beginPlay && cameraEvent != null && mAlarmEvents.contains(cameraEvent)) {
            if (mPlayCameraEvent != cameraEvent) {
                mPlayCameraEvent.setCurrentPlay(false);
                mPlayCameraEvent = cameraEvent;
                mPlayCameraEvent.setCurrentPlay(true);
                mPlayCameraEvent.setPlayed(true);
                mDataListAdapter.notifyDataSetChanged();
                mDataListAdapterLandscape.notifyDataSetChanged();
            }
            if (mIvEdit.getVisibility() != View.VISIBLE && mPlayCameraEvent != null) {
                int index = mAlarmEvents.indexOf(mPlayCameraEvent);
                if (index >= 0) {
                    mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                }
            }
        }
        if (!beginPlay) {
            moveTime = time;
            mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
            if (mRecyclerTimeScaleView.isDrivenScroll()) {
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                // The labels change only while the timeline reports isDrivenScroll.
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(sptime)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(sptime)));
            }
        }
    }

    /**
     * Set when the cut screen opens, so onPause leaves the wake-up loop running.
     */
    boolean isGotoCut;

    /**
     * Opens the thumbnail stream with the current time and the device time zone; its frames go to
     * thumbVideoPlay.
     */
    private void openRecJpeg() {
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int timeZone = mDevice.getPTimeZone();
        mDevice.getConnection().openRecJpeg(0, mDevice.getStreamPsw(), startTime, timeZone, thumbVideoPlay);
    }

    private void closeRecJpeg() {
        if (mDevice != null && mDevice.getConnection() != null) {
            mDevice.getConnection().closeRecJpeg(0, thumbVideoPlay);
        }
    }

    /**
     * When visible and card-capable, marks the screen resumed, clears the cut flag, restarts
     * playback from moveTime and restarts the wake-up loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            if (mDevice.isSupportTF) {
                isResume = true;
                isGotoCut = false;
                if (mPlayCameraEvent != null) {
                    if (moveTime > 0) {
                        startPlay(moveTime);
                    }
                }
                handleDoorbellWakeup();
                showDeviceStatus();
            }
        }
    }

    /**
     * Stops playback and, unless the cut screen was opened, ends the wake-up loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            if (mDevice.isSupportTF) {
                isResume = false;
                stopPlay();
                if (keepAliveDisposable != null && !isGotoCut) {
                    keepAliveDisposable.dispose();
                    keepAliveDisposable = null;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isVisible) {
            if (mDevice.isSupportTF) {
                stopPlay();
            }
        }
    }


    /**
     * Becoming visible shows the surface, resumes playback and reopens the thumbnail stream;
     * onInvisible undoes both.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mGlSurface.setVisibility(View.VISIBLE);
        if (mPlayCameraEvent != null) {
            if (moveTime > 0) {
                startPlay(moveTime);
            }
        }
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

    /**
     * Portrait list of mAlarmEvents rows showing duration, type, start time and thumbnail. A tap
     * plays the event from its start.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (isShowTimeLine) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.data_list_item_tf, parent, false);
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.data_list_item_tf_, parent, false);
            }
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            CameraEvent cameraEvent = mAlarmEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            // Duration in minutes and seconds, zero-padded: 125 s shows as 02'05".
            long duration = endTime - startTime;
            long min = duration / 60;
            long sencond = duration % 60;
            String stMin = String.format("%02d", min);
            String stSencond = String.format("%02d", sencond);
            holder.tvDuration.setText(stMin + "'" + stSencond + "\"");
            // AlarmEvent rows show the type name from ParseUtil, and anything else shows the
            // card-record label.
            if (cameraEvent instanceof AlarmEvent) {
                int alarmType = cameraEvent.getEventTypeNum();
                String msg = ParseUtil.parsePushMessageAlarmType(mActivity, alarmType);
                holder.tvAlarmType.setText(msg);
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            // DisQuiverClickListener ignores taps that come within a second of the previous one.
            holder.llContain.setOnClickListener(new DisQuiverClickListener() {
                @Override
                public void realClick(View view) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });
            // The thumbnail file is named by the event start time, matching what thumbVideoPlay
            // writes. If the file is absent, the default image is shown and the start time is
            // queued for a request.
            String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            File file = new File(path);
            if (file.exists()) {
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
     * Same as DataListAdapter, with the landscape row layout and no grid variant.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            CameraEvent cameraEvent = mAlarmEvents.get(position);
            long startTime = cameraEvent.getStartTime();
            long endTime = cameraEvent.getEndTime();
            long duration = endTime - startTime;
            long min = duration / 60;
            long sencond = duration % 60;
            String stMin = String.format("%02d", min);
            String stSencond = String.format("%02d", sencond);
            holder.tvDuration.setText(stMin + "'" + stSencond + "\"");
            if (cameraEvent instanceof AlarmEvent) {
                int alarmType = cameraEvent.getEventTypeNum();
                String msg = ParseUtil.parsePushMessageAlarmType(mActivity, alarmType);
                holder.tvAlarmType.setText(msg);
            } else {
                holder.tvAlarmType.setText(R.string.tf_record);
            }
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.ivPlay.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            holder.llContain.setOnClickListener(new DisQuiverClickListener() {
                @Override
                public void realClick(View view) {
                    startEvent(cameraEvent, cameraEvent.getStartTime());
                }
            });
            String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, mDevice.deviceUid) + File.separator + cameraEvent.getStartTime() + ".jpg";
            File file = new File(path);
            if (file.exists()) {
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

    /**
     * Passes a tap on to realClick only if at least 1000 ms have passed since the previous tap. A
     * rejected tap also restarts the window, so after the first tap, steady tapping every 500 ms
     * is never passed on.
     */
    private abstract class DisQuiverClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {
            long currentPressedTime = SystemClock.elapsedRealtime();
            if (currentPressedTime - currentTime < intervalTime) {
                currentTime = SystemClock.elapsedRealtime();
                return;
            }
            currentTime = SystemClock.elapsedRealtime();
            realClick(view);
        }

        public abstract void realClick(View view);
    }

    /**
     * Runs on the audio thread. Data is written only while the track is playing, so frames that
     * arrive after a stop are dropped.
     */
    class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] data = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {//播放
                sAudioTrack.write(data, 0, data.length);
            }
        }
    }

    /**
     * Batches thumbnail requests on the Pre_Thread looper. The adapters call sendGet while binding
     * rows, and handleMessage drains the queue in batches of up to ten through getRecJpeg unless
     * scrolling has set isWait.
     */
    class PreHandler extends Handler {
        boolean isWait = false;
        /**
         * queue holds start times, newest request first; infos is scratch space for removeFirst.
         */
        LinkedList<Long> queue = new LinkedList<>();
        List<Long> infos = new ArrayList<>();

        public PreHandler(Looper looper) {
            super(looper);
        }

        /**
         * Queues an event's start time at the front, so rows bound last are fetched first. A time
         * requested less than 7000 ms ago is not requested again; if it is still queued, it just
         * moves to the front. For example, a request at t = 0 repeated at t = 3000 ms returns
         * early, while at t = 8000 ms it is recorded and queued again.
         */
        public void sendGet(CameraEvent cameraEvent) {
            synchronized (this) {
                Long startTime = cameraEvent.getStartTime();
                boolean queued = queue.contains(startTime);
                if (queued) {
                    queue.remove(startTime);
                }
                Long aLong = waitGetPreMap.get(startTime);
                if (aLong != null) {
                    long l = System.currentTimeMillis() - aLong;
                    if (l < 7000) {
                        if (queued) {
                            queue.addFirst(startTime);
                        }
                        return;
                    }
                }
                waitGetPreMap.put(startTime, System.currentTimeMillis());
                queue.addFirst(startTime);
            }
            // The drain is posted 100 ms later unless scrolling holds it. Several posts may be
            // pending, and each one drains whatever is left.
            if (!isWait) {
                sendEmptyMessageDelayed(100, 100);
            }
        }

        /**
         * Takes up to ten start times from the front; those whose file already exists are dropped
         * from the queue and the request map. Returns the rest as ints, or null if none remain.
         * With twelve queued and none on disk, one call returns ten and the next returns two. A
         * batch made only of existing files also returns null, which ends the drain with the
         * remainder still queued.
         */
        private int[] removeFirst() {
            synchronized (this) {
                infos.clear();
                int index = 0;
                while (queue.size() > 0 && index < 10) {
                    Long startTime = queue.removeFirst();
                    String deviceUid = mDevice.deviceUid;
                    String path = FileUtils.getTfPreviewPicPath(UlifeplusApp.app.userInfo.userName, deviceUid) + File.separator + startTime + ".jpg";
                    File file = new File(path);
                    if (!file.exists()) {
                        infos.add(startTime);
                    } else {
                        waitGetPreMap.remove(startTime);
                    }
                    index++;
                }
                if (infos.size() == 0) {
                    return null;
                }
                int[] ints = new int[infos.size()];
                for (int i = 0; i < infos.size(); i++) {
                    ints[i] = infos.get(i).intValue();
                }
                return ints;
            }
        }

        /**
         * Releasing the hold posts an immediate drain.
         */
        public void setWait(boolean wait) {
            this.isWait = wait;
            if (!wait) {
                sendEmptyMessage(100);
            }
        }

        /**
         * Requests batches until the queue is empty or a scroll sets isWait. isWait is read before
         * each batch, so a scroll stops the loop after the current batch.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.isFinishing()) {
                return;
            }
            while (true) {
                if (!isWait) {
                    int[] ints = removeFirst();
                    if (ints == null) {
                        break;
                    }
                    mDevice.getConnection().getRecJpeg(0, ints, ints.length);
                    continue;
                }
                break;
            }
        }
    }

    /**
     * Filter buttons for mSupportTypeList. Each tap toggles its code in mSelectTypeList, which
     * takes effect when the dialog is confirmed.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_item, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Integer i = mSupportTypeList.get(position);
            switch (i) {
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
                case 65:
                    holder.btn.setText(R.string.cry_s_alarm);
                    break;
                case 66:
                    holder.btn.setText(R.string.alarm_type_pir_video_motion);
                    break;
                case 13:
                    holder.btn.setText(R.string.iot_alarm_door_break_select);
                    break;
                case 12:
                    holder.btn.setText(R.string.visit_come);
                    break;
            }
            holder.btn.setSelected(mSelectTypeList.contains(i));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mSelectTypeList.contains(i)) {
                        // i is an Integer, so remove(Object) drops that value rather than the item
                        // at that index.
                        mSelectTypeList.remove(i);
                    } else {
                        mSelectTypeList.add(i);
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
     * Orders events by start time, latest first: starts 200 and 100 compare as -1, which puts 200
     * ahead.
     */
    class CloudComparator implements Comparator<CameraEvent> {

        @Override
        public int compare(CameraEvent cameraEvent, CameraEvent t1) {
            long startTime1 = cameraEvent.getStartTime();
            long startTime2 = t1.getStartTime();
            if (startTime1 < startTime2) {
                return 1;
            } else if (startTime1 > startTime2) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Subscription of the wake-up loop; disposing it makes the loop stop at its next disposed
     * check.
     */
    Disposable keepAliveDisposable;

    /**
     * Fires 20 s after the loop starts; from then on, an offline status (0) ends the wake-up
     * attempts.
     */
    Runnable keepAliveTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            isOfflineTimeOut = true;
        }
    };

    boolean isOfflineTimeOut;

    /**
     * For device types 6 and 9, restarts a background loop on a new thread. The loop wakes the
     * device, waits for it to come online, connects, asks for the month list if not yet recorded,
     * and sends keep-alives every 8 seconds until one fails, then starts over. Any earlier loop is
     * disposed and the 20-second offline timer is restarted first.
     */
    private void handleDoorbellWakeup() {
        //低电门铃 休眠
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            mHandler.removeCallbacks(keepAliveTimeOutRunnable);
            isOfflineTimeOut = false;
            mHandler.postDelayed(keepAliveTimeOutRunnable, 20 * 1000);
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    // For an offline device, the cap48 parameter is read to refresh
                    // lowpowerSwitch. Offline with the switch at 1 counts as sleeping and skips
                    // the loop.
                    if (mDevice.deviceStatus == 0) {
                        DevParamResult result = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (result.code == 0) {
                            if (result.devParams != null && result.devParams.size() > 0) {
                                LowpowerModeSettingParam lowpowerModeSettingParam = (LowpowerModeSettingParam) result.devParams.get(0);
                                mDevice.lowpowerSwitch = lowpowerModeSettingParam.lowpowerSwitch;
                            }
                        }
                    }
                    boolean isSleeping = mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1;
                    showDeviceStatus();
                    while (!isSleeping && !mActivity.isFinishing()) {
                        // An offline status after the timer fires ends the loop. Each pass sleeps
                        // 3 s, so about six or seven wake attempts fit before the timer.
                        if (mDevice.deviceStatus == 0 && isOfflineTimeOut) {
                            break;
                        }
                        if (emitter.isDisposed()) {
                            break;
                        }
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                        SystemClock.sleep(3 * 1000);
                        QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);

                        if (queryDeviceOnlineStatusResult.getResponseCode() == 0) {

                            // Statuses 1 and 2 count as online for setPlatDevOnline, but only
                            // status 1 goes on to connecting.
                            mDevice.deviceStatus = queryDeviceOnlineStatusResult.isOnline;
                            boolean deviceStatus = mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2;
                            mDevice.setPlatDevOnline(deviceStatus);
                        }
                        dbg.D("handleDoorbellWakeup",
                                "deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                        if (mDevice.deviceStatus != 1) {
                            continue;
                        }
                        mDevice.doConnect();
                        showDeviceStatus();
                        // isRequestGetMonth stops the month list from being requested again while
                        // a request or a received list is recorded.
                        if (!mActivity.isFinishing() && !isRequestGetMonth) {
                            isRequestGetMonth = true;
                            mDevice.getConnection().getFileForMonth(0, 0);
                        }
                        // Keep-alive runs every 8 s until a non-success result, disposal or
                        // activity finish; then the outer loop wakes the device again.
                        while (true) {
                            if (mActivity.isFinishing()) {
                                break;
                            }
                            if (emitter.isDisposed()) {
                                break;
                            }
                            KeepAliveResult keepAliveResult = mDevice.getConnection().keepAliveSyn(0);
                            dbg.D("handleDoorbellWakeup",
                                    "Wakeup deviceStatus=" + mDevice.deviceStatus + ",code=" + keepAliveResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                            if (keepAliveResult != null && keepAliveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                break;
                            }
                            SystemClock.sleep(8 * 1000);
                        }
                        dbg.D("handleDoorbellWakeup",
                                "End deviceStatus=" + mDevice.deviceStatus + ",code=" + queryDeviceOnlineStatusResult.getResponseCode() + ",isDisposed=" + emitter.isDisposed() + "," + emitter);
                    }
                    // The banner is updated once more unless a newer call has disposed this loop.
                    if (!emitter.isDisposed()) {
                        showDeviceStatus();
                    }
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Shows the device state on the UI thread. Offline with low-power switch 1 shows the sleeping
     * text, any other offline state shows the offline text and panel, and an online device hides
     * the panel and fades out the text if it is showing.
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
                        // Returning here avoids replaying the fade-out on text that is already
                        // hidden.
                        if (mTvToastDoor.getVisibility() == View.INVISIBLE) {
                            return;
                        }
                        YoYo.with(Techniques.ZoomOut).withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (mTvToastDoor != null) {
                                    mTvToastDoor.setVisibility(View.INVISIBLE);
                                }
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

    /**
     * No deferred loading is done; loads start from initEventAndData and device events.
     */
    @Override
    protected void lazyLoadData() {

    }

    /**
     * Allows one silent retry of a failed month-list request.
     */
    boolean isGetMonthRetryEnable = true;
}
