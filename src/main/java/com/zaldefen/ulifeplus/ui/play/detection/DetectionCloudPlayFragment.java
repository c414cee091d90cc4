/*
 * Browses and plays one device's cloud-stored alarm clips for a chosen day. initEventAndData
 * checks cloud support, getCloudSetMenuInfo fetches the plan and builds the day list, and
 * getCloudOssInfo builds a storage client that signs clip and thumbnail URLs before loading the
 * newest day. selectDayGetAlarmViewList pages the clip list into cameraEventList (all supported
 * types, newest first) and mCameraEvents (filtered), which feed two lists and two timelines.
 * Playback starts at playFileList: CloudDownloadHandler downloads clips on its own thread into
 * downloadedPlayCameraEventQueue, and a blocking loop from initPlayerPlay1 or initPlayerPlay2
 * plays them one at a time. That queue's monitor is the lock shared by every wait and notifyAll.
 */
package com.zaldefen.ulifeplus.ui.play.detection;

import android.annotation.SuppressLint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.zaldefen.ulifeplus.data.cloud.result.GetCloudJdInfoResult;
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

public class DetectionCloudPlayFragment extends BaseFragment implements OnPlatformEventCallback {
    private String Tag = "DetectionCloudPlayFragment";
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_back)
    ImageButton mIbtnPlayBack;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_fast)
    ImageButton mIbtnPlayFast;
    @BindView(R.id.ibtn_landscape_back)
    ImageButton mIbtnLandscapeBack;
    @BindView(R.id.ibtn_landscape_download)
    ImageButton mIbtnLandscapeDownload;
    @BindView(R.id.ibtn_landscape_screenshot)
    ImageButton mIbtnLandscapeScreenshot;
    @BindView(R.id.ibtn_landscape_fast)
    ImageButton mIbtnLandscapeFast;
    @BindView(R.id.tv_landscape_timeline)
    View mTvLandscapeTimeline;
    @BindView(R.id.rl_timeline_landscape)
    View mRlTimelineLandscape;
    @BindView(R.id.tv_IndicateTime_landscape)
    TextView mTvIndicateTimeLandscape;
    @BindView(R.id.recyclerTimeScaleView_landscape)
    TimeScaleRecyclerView mRtsLandscape;
    @BindView(R.id.lr_data_list_landscape)
    LRecyclerView mLrDataListLandscape;
    @BindView(R.id.iv_edit_landscape)
    ImageView mIvEditLandscape;

    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.gl_surface_view)
    TextureView mSurfaceView;

    @BindView(R.id.tv_play_download)
    TextView mTvPlayDownload;
    @BindView(R.id.tv_play_take_photo)
    TextView mTvPlayTakePhoto;
    @BindView(R.id.tv_play_cut)
    TextView mTvPlayCut;
    @BindView(R.id.tv_play_delete)
    TextView mTvPlayDelete;
    @BindView(R.id.tv_title)
    TextView mTextTitle;
    @BindView(R.id.rl_title)
    View mRlTitle;
    @BindView(R.id.tv_sell)
    TextView mTvSell;
    @BindView(R.id.tv_no_cloud)
    TextView mTvNoCloud;
    @BindView(R.id.tv_no_cloud_notice)
    TextView mTvNoCloudNotice;
    @BindView(R.id.tv_sell_1)
    TextView mTvSell1;
    @BindView(R.id.tv_sell_0)
    TextView mTvSell0;
    @BindView(R.id.fl_no_sell)
    View mFlNoSell;
    @BindView(R.id.rl_no_cloud)
    View mRlNoCloud;
    @BindView(R.id.fl_empty_file)
    View mFlEmptyFile;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    @BindView(R.id.recyclerTimeScaleView)
    TimeScaleRecyclerView mRecyclerTimeScaleView;
    @BindView(R.id.tv_IndicateTime)
    TextView mTvIndicateTime;
    @BindView(R.id.iv_file)
    ImageView mIvFile;
    @BindView(R.id.iv_edit)
    ImageView mIvEdit;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.lr_data_list)
    LRecyclerView mLrDataList;
    @BindView(R.id.iv_back)
    ImageView mIvBackHor;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;

    @BindView(R.id.v_half_black)
    View mVHalfBlack;

    /**
     * GosMediaPlayer for the isUserPlayer1 path. It is created on the IO thread inside
     * initPlayerPlay1's subscribe, so it is null until that loop starts. It sends decoded YUV
     * frames to mGlRenderer and PCM audio to mAudioTrack, and takePhoto also captures still images
     * through it.
     */
    GosMediaPlayer mMediaPlayer;
    private LinearLayoutManager mLrLinearLayoutManager, mLrLinearLayoutManagerLandscape;
    private DataListAdapter mDataListAdapter;
    private LandscapeDataListAdapter mDataListAdapterLandscape;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapterLandscape;
    /**
     * True once the timelines have been moved to the first clip of the current list. addEventList
     * auto-scrolls only while this is false, so later pages do not pull the timeline back to the
     * start.
     */
    boolean isMove;
    /**
     * Disposed before a new day is loaded; the paging loop checks emitter.isDisposed() before each
     * request, so an older day's loop stops at its next page.
     */
    Disposable getListDisposable;//获取录像文件列表

    /**
     * Shared by the portrait and landscape lists. When the user starts dragging, the edit icons
     * become visible, and that visibility acts as the "user is browsing" flag. While mIvEdit is
     * visible, drivenScrollToTimePosition and the MediaPlayer loop leave the list position alone,
     * until exitEdit or a row click hides the icons again.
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
     * Shared by both timelines. All times here are epoch seconds and are multiplied by 1000 before
     * being wrapped in a Date for display.
     */
    OnTimeIndicateListener onTimeIndicateListener = new OnTimeIndicateListener() {
        @Override
        public void onTimeIndicate(boolean isFling, boolean isSystemCurrentTime, int position, long indicateTime, long
                scaleStartTime, long scaleTimeDuration, CameraEvent normalCameraEvent, CameraEvent alarmCameraEvent) {
            dbg.D("CloudPlayTimeLineActivity", "onTimeIndicate >> fromUser=" + isFling + ",isSystemCurrentTime=" + isSystemCurrentTime
                    + ",position=" + position + ",currentIndicateTime=" + indicateTime + "," + mSimpleDateFormat.format(new Date(indicateTime * 1000L))
                    + ",scaleStartTime=" + scaleStartTime + ",longScaleTimeDuration=" + scaleTimeDuration
                    + ",normalCameraEvent=" + normalCameraEvent + ",alarmCameraEvent=" + alarmCameraEvent);
            // After a user fling, driven scrolling is stopped so playback progress stops moving
            // the scale. The scale then snaps to the start of the clip under the indicator, or
            // stays at the indicated time when no clip is there. Both timelines get the same
            // treatment so the position carries over when the orientation changes.
            if (isFling) {
                mRecyclerTimeScaleView.stopDrivenScroll();
                mIvEdit.setVisibility(View.VISIBLE);
                if (normalCameraEvent != null) {
                    mRecyclerTimeScaleView.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
                    mRecyclerTimeScaleView.scrollToTimePosition(indicateTime);
                }
                mRtsLandscape.stopDrivenScroll();
                mIvEditLandscape.setVisibility(View.VISIBLE);

                if (normalCameraEvent != null) {
                    mRtsLandscape.scrollToTimePosition(normalCameraEvent.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(normalCameraEvent.getStartTime() * 1000L)));
                } else {
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
                    mRtsLandscape.scrollToTimePosition(indicateTime);
                }
            } else {
                mSimpleDateFormat.applyPattern("HH:mm:ss");
                mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
                mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(indicateTime * 1000)));
            }
            // Rows in the wrapped list adapter sit one position after their mCameraEvents index,
            // so index + 1 is used. If the event is not in the filtered list, indexOf gives -1,
            // the position becomes 0, and the list scrolls to its top.
            if (normalCameraEvent != null) {
                int index = mCameraEvents.indexOf(normalCameraEvent);
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    };
    /**
     * One formatter shared by many callers, switching between "HH:mm:ss" and "yyyy-MM-dd". Every
     * use applies its own pattern first, because the previous caller may have left the other one
     * in place.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * The portrait player height is the screen width times 9/16. For a width of 1080 px that is
     * 1080 * 0.5625 = 607.5, cast down to 607.
     */
    private final float SCREEN_RATIO = (float) 9 / 16;
    Dialog mTimeDialog;
    /**
     * Stops the filter button from opening a second dialog while one is showing; the dialog's
     * dismiss listener clears it.
     */
    boolean isTimeDialogShow;
    /**
     * mSelectYear and mSelectMonth hold the month shown in the filter calendar. The month is
     * 1-based (Calendar.MONTH + 1) and wraps between 1 and 12 in the previous and next handlers.
     */
    int mSelectYear;
    int mSelectMonth;
    TextView mTvDateTimeSelect;
    TimeAdapter mTimeAdapter;
    /**
     * Ascending by start time, so the last element is today; getCloudOssInfo picks that element
     * for the first load.
     */
    private List<DayTime> mDayTimeList;
    Device mDevice;
    String mDeviceId;
    GlRenderer mGlRenderer;
    PopupWindow popupWindow;

    /**
     * Besides returning the layout, this adds FLAG_KEEP_SCREEN_ON to the host activity's window
     * every time it is called.
     */
    @Override
    protected int getLayoutId() {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        return R.layout.fragment_live_cloud_play_vertical_timeline;
    }

    @Override
    protected void getIntentExtras(Bundle bundle) {
        // Every later device lookup, cache path and platform request uses this id.
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
    }

    @Override
    protected void initEventAndData() {
        verifyStoragePermissions();
        Point point = Utils.getRealSize(mActivity);
        mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

        // The shutter sound is loaded once; its id, soundCamShot, is played on each screenshot in
        // the GosMediaPlayer path and stopped when the fragment is destroyed.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(mActivity, R.raw.cam_shot, 1);

        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);

        // mSupportTypeList holds the alarm type codes that are accepted. Clips of any other type
        // are dropped in both list loaders, and the filter dialog shows one button per entry. For
        // example, motion plus PIR capability gives [1, 2]. deviceType 6 adds 12, 13 and 20, while
        // type 9 adds only 20, so 20 appears at most once.
        mSupportTypeList = new ArrayList<>();
        // 显示支持的报警类型
        if (mDevice != null) {
            mTextTitle.setText(mDevice.deviceName + "-" + getString(R.string.cloud_play_title));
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
        // Only the owner of the device sees the delete action.
        mTvPlayDelete.setVisibility(mDevice != null && mDevice.isOwn ? View.VISIBLE : View.GONE);
        mRlTitle.setVisibility(View.INVISIBLE);

        mIbtnPlayScreen.setVisibility(View.VISIBLE);
        mIbtnLandscapeScreenshot.setVisibility(View.INVISIBLE);
        mIbtnLandscapeDownload.setVisibility(View.INVISIBLE);
        mIbtnLandscapeBack.setVisibility(View.INVISIBLE);
        mIbtnLandscapeFast.setVisibility(View.INVISIBLE);
        mTvLandscapeTimeline.setVisibility(View.INVISIBLE);
        mRlTimelineLandscape.setVisibility(View.INVISIBLE);
        // mCameraEvents is still empty here, so the label starts at 0.
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mLrLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLrDataList.setLayoutManager(mLrLinearLayoutManager);
        mDataListAdapter = new DataListAdapter();
        // The LRecyclerViewAdapter wrapper has pull-to-refresh and load-more turned off, because
        // paging is driven by selectDayGetAlarmViewList rather than by scrolling.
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
        // Stays disabled until setEventList receives the first page of a day.
        mIvFile.setEnabled(false);
        // The order matters. initCloudEventAndData prepares the surfaces and timelines, and init
        // creates the player loop and the download thread. Only then does getCloudSetMenuInfo
        // start the requests, whose results post messages to mDownloadHandler.
        if (mDevice != null && mDevice.isSuportCloud) {
            PlatModule.getModule().addCallback(this);
            initCloudEventAndData();
            init();
            getCloudSetMenuInfo();
        } else {
            // With no cloud support, no player or download thread is created. mCameraEventSelected
            // stays null, so startPlay and stopPlay return false without touching either.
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

    /**
     * Picks the render target for the chosen player: a GLES 2 GLFrameSurface with GlRenderer for
     * GosMediaPlayer, or the TextureView for MediaPlayer. It also wires tap handling and the
     * timeline listeners.
     */
    private void initCloudEventAndData() {
        LinearLayoutManager forPlayLinearLayoutManager = new LinearLayoutManager(mActivity);
        forPlayLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.GONE);
            // The EGL client version must be set before setRenderer, otherwise the GL surface
            // would not use a GLES 2 context.
            mGlSurface.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurface);
            mGlSurface.setRenderer(mGlRenderer);
            mGlSurface.setEnableZoom(true);
            //设置GLSurfaceview的监听事件（双击、单击、滑动）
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
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                       float velocityY) {
                    return false;
                }
            });
        } else {
            mGlSurface.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    surfaceSingleTapConfirmed();
                }
            });
        }

        // EventType colours are set on the shared enum, so every timeline view that draws these
        // types uses them.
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
        // The portrait timeline fires onTimedRefresh on a timer. That runs doRefresh, which pulls
        // clips newer than the newest one known, but only once a day list and a selected day
        // exist.
        mRecyclerTimeScaleView.setAutoMoveToNextTime(false);
        mRecyclerTimeScaleView.setRefreshTime(20);
        mRecyclerTimeScaleView.setOnTimedRefreshListener(new OnTimedRefreshListener() {
            @Override
            public void onTimedRefresh() {
                dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> ");
                if (mDayTimeList != null && mDayTimeSelected != null) {
                    dbg.D("CloudPlayTimeLineActivity", "onTimedRefresh >> index=" + mDayTimeList.indexOf(mDayTimeSelected) + ",size=" + mDayTimeList.size() + ",day=" + mDayTimeSelected.getFormatTime());
                    doRefresh();
                }
            }
        });

        // The landscape timeline shares the indicate listener but has no timer; refreshed clips
        // reach it through addRefreshEventList.
        mRtsLandscape.setOnTimeIndicateListener(onTimeIndicateListener);
        mRtsLandscape.setAutoMoveToNextTime(false);
    }

    /**
     * In landscape, a tap first closes an open landscape timeline panel and does nothing else.
     * Otherwise it toggles the dim overlay; the title bar follows the overlay in landscape and
     * stays hidden in portrait. It always returns true so the tap is consumed.
     */
    boolean surfaceSingleTapConfirmed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && mRlTimelineLandscape.getVisibility() == View.VISIBLE) {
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

    @Override
    public void onNetConnectChanged(int msgwhat) {

    }

    @Override
    public void OnPlatformEvent(PlatResult result) {
        PlatResult.PlatCmd cmd = result.getPlatCmd();
        int code = result.getResponseCode();
        switch (cmd) {
            case queryOrder:
                if (code == 0) {
                    QueryOrderResult result1 = (QueryOrderResult) result;
                    "1".equals(result1.status);
                }
                break;
            case paymentFree:
                if (code == 0) {
                    code = result.getResponseCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Duration in milliseconds of the clip currently prepared in the MediaPlayer path.
     */
    int maxDuration;
    /**
     * PCM sink for GosMediaPlayer audio, configured as 8000 Hz, mono, 16-bit. Decoded audio is
     * written to it only while isAudioPlaying is true.
     */
    GAudioTrack mAudioTrack;
    private SoundPool mSoundPool;
    private int soundCamShot;
    /**
     * Root cache directory for downloaded clips, per user and device. getCameraEventCacheDir adds
     * one subdirectory per day.
     */
    String mPlayFileCacheDir;
    /**
     * Both fields are set to a clip's start time in seconds each time download(CameraEvent)
     * finishes without an IOException.
     */
    long mCameraEventRecTime;
    long mCameraEventRecStartTime;
    boolean isAudioPlaying;
    private Handler mHandler = new Handler();
    /**
     * mDownloadHandlerThread is the background looper that runs CloudDownloadHandler. Downloads
     * and mp4 conversions block this thread, never the UI.
     */
    HandlerThread mDownloadHandlerThread;
    CloudDownloadHandler mDownloadHandler;

    /**
     * Must run before any list arrives. It creates the cache directory path and the audio track,
     * subscribes the player loop (which blocks on an IO thread waiting for the queue), and starts
     * the download thread that fills that queue.
     */
    public void init() {
        mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceId);

        mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        if (isUserPlayer1) {
            initPlayerPlay1();
        } else {
            initPlayerPlay2();
        }
        mDownloadHandlerThread = new HandlerThread("cloud_download");
        mDownloadHandlerThread.start();
        mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());
    }

    final int PLAY_TIME = 100;
    /**
     * For the MediaPlayer path, ticks once per second while playing and turns the playback
     * position into a wall-clock time. Example: a clip starting at T with position 4500 ms gives T
     * + 4500/1000 + 1 = T + 5. The timeline moves only while that time lies inside the selected
     * day. When nothing is playing, no new tick is posted; onSeekComplete, startPlay and the loop
     * start it again.
     */
    Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PLAY_TIME) {
                if (mCameraEventSelected != null) {
                    if (mediaPlayer.isPlaying()) {
                        long time = mCameraEventSelected.getStartTime() + mediaPlayer.getCurrentPosition() / 1000 + 1;
                        dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                        if (selectStartTime <= time && selectEndTime >= time) {
                            drivenScrollToTimePosition(time);
                        }
                        // Removing pending ticks before posting the next keeps a single one-second
                        // chain even if another tick was sent meanwhile.
                        removeMessages(PLAY_TIME);
                        sendEmptyMessageDelayed(PLAY_TIME, 1000);
                    }
                    return;
                }
            }
        }
    };

    /**
     * Player loop for GosMediaPlayer. It runs on an RxJava IO thread and takes one downloaded clip
     * at a time from downloadedPlayCameraEventQueue. The decode callback renders frames and audio,
     * and the AVRetPlayRecFinish callback sets isAVRetPlayRecFinish and wakes the loop for the
     * next clip.
     */
    void initPlayerPlay1() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);
                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(DecType decType, byte[] data, int dataLen, int width, int height,
                                            int iFrame, int extramDt, int extramIndex, int timestamp, String devId) {
                        // Frames are drawn only while isPlaying is true, so pausing drops decoded
                        // frames instead of stopping the decoder. Audio likewise depends on
                        // isAudioPlaying.
                        if (DecType.YUV420 == decType && isPlaying) {
                            ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataLen);
                            if (mGlRenderer != null) {
                                mGlRenderer.update(buffer, width, height);
                            }
                        } else if (DecType.AUDIO == decType && isAudioPlaying) {
                            if (mAudioTrack != null) {
                                try {
                                    mAudioTrack.write(data, dataLen);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType recEventType, long data, long param2) {
                        switch (recEventType) {
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + recEventType + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    // View updates are posted to the UI thread because this
                                    // callback arrives on a decoder thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected == null) return;
                                            final long time = mCameraEventSelected.getStartTime() + data;
                                            dbg.D("CloudStoragePlay_recCallBack", "time=" + DateUtils.stampToDate(time * 1000, "yyyy-MM-dd HH:mm:ss") + ",selectTime=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            if (selectStartTime <= time && selectEndTime >= time) {
                                                drivenScrollToTimePosition(time);
                                            }
                                        }
                                    });
                                }
                                break;
                            case AVRetPlayRecFinish:
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + recEventType + ",data=" + data + ",flag=" + param2);
                                isAVRetPlayRecFinish = true;
                                // notifyAll is called while holding the queue's monitor, as Java
                                // requires; it wakes the play loop waiting on that same object.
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

            // Callbacks are detached before the decoder stops, so teardown triggers no further
            // frame or finish handling in the fragment.
            void releaseMediaPlayer() {
                if (mMediaPlayer != null) {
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
                while (mActivity != null && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        if (cameraEvent != null) {
                            Log.e(TAG, "subscribe: 一直在从队列中取数据= " + cameraEvent.getStartTextTime());
                            // The clip being played is also the one the download button saves.
                            mDownloadEventSelected = cameraEvent;
                            CloudPlayInfo fileInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String saveDir = fileInfo.getFilePath();
                            // If the file is missing, the polled clip is skipped and the thread
                            // falls through to wait for the next notify.
                            if (new File(saveDir).exists()) {
                                // The previous decode is stopped and the player restarted for
                                // every clip, so each file plays from a clean decoder state.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();
                                mMediaPlayer.start(0);
                                if (mActivity != null) {
                                    // Marks the new clip as current, clears the mark on the
                                    // previous one, refreshes both lists and moves the timelines
                                    // to the clip's start, all on the UI thread.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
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
                                // Cleared before decoding starts, so only this clip's finish
                                // callback lets the next poll through.
                                isAVRetPlayRecFinish = false;
                                mMediaPlayer.startDecH264(saveDir, false, 10);
                                // Waits for this clip. If a new download wakes the thread while
                                // the clip is still decoding, the next pass sees
                                // isAVRetPlayRecFinish false and waits again.
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached once the activity finishes or playDisposable is disposed and the loop
                // wakes to check; the player is released here on the IO thread.
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Android MediaPlayer used when isUserPlayer1 is false; it plays the .mp4 files that
     * CloudDownloadHandler converts. isPlayCompletion is true when no clip is in progress, and
     * isSurfaceCreated tracks the TextureView surface.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    boolean isPlayCompletion = true, isSurfaceCreated;

    /**
     * Player loop for the MediaPlayer path, with the same queue protocol as initPlayerPlay1.
     * Besides the queue and isPlaying, it also needs a finished previous clip (isPlayCompletion)
     * and a live surface (isSurfaceCreated). onCompletion and surface creation notify the queue
     * monitor to wake it.
     */
    void initPlayerPlay2() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            void createMediaPlayer() {
                mSurfaceView.setKeepScreenOn(true);
                mSurfaceView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        // A clip can be taken only after the surface exists, so the loop is woken
                        // here once the surface is attached.
                        Surface surface1 = new Surface(surface);
                        isSurfaceCreated = true;
                        mediaPlayer.setSurface(surface1);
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
                // The back and forward buttons pause and then seek; playback and the one-second
                // tick resume only once the seek has landed.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        mediaPlayer.start();
                        mMainHandler.sendEmptyMessage(PLAY_TIME);
                    }
                });
                // Lets the loop take the next clip and wakes it, which chains clips one after
                // another.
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
                mMainHandler.removeMessages(PLAY_TIME);
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            }

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                createMediaPlayer();
                while (mActivity != null && !mActivity.isFinishing() && !emitter.isDisposed()) {
                    // All four conditions must hold; a clip is polled only after they do, so no
                    // clip is lost while the surface is missing or playback is paused.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isPlayCompletion && isSurfaceCreated) {
                        final CameraEvent cameraEvent = downloadedPlayCameraEventQueue.poll();
                        dbg.D("CloudStoragePlay_recCallBack", "cameraEvent ::: " + cameraEvent);
                        if (cameraEvent != null) {
                            CloudPlayInfo fileInfo = (CloudPlayInfo) cameraEvent.getObj();
                            // Plays the .mp4 produced by CloudDownloadHandler's conversion, not
                            // the raw downloaded file.
                            String saveDir = fileInfo.getFilePath() + ".mp4";
                            File saveFile = new File(saveDir);
                            if (saveFile.exists()) {
                                try {
                                    // reset, setDataSource and prepare run synchronously on this
                                    // IO thread. If any of them throws, the already-polled clip is
                                    // dropped and the loop moves straight to the next check.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(saveDir);
                                    mediaPlayer.prepare();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                maxDuration = mediaPlayer.getDuration();
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCameraEventSelected != null) {
                                                mCameraEventSelected.setCurrentPlay(false);
                                                dbg.D("CloudStoragePlay_recCallBack", "pre event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            mCameraEventSelected = cameraEvent;
                                            mCameraEventSelected.setCurrentPlay(true);
                                            dbg.D("CloudStoragePlay_recCallBack", "cur event time=" + DateUtils.stampToDate(mCameraEventSelected.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                                            mCameraEventSelected.setPlayed(true);
                                            mDataListAdapter.notifyDataSetChanged();
                                            mDataListAdapterLandscape.notifyDataSetChanged();
                                            // The list follows the current clip only when the user
                                            // is not browsing, shown by the edit icon being
                                            // hidden.
                                            if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
                                                int indexOf = mCameraEvents.indexOf(mCameraEventSelected);
                                                if (indexOf >= 0) {
                                                    mLrLinearLayoutManager.scrollToPositionWithOffset(indexOf + 1, 0);
                                                    mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(indexOf + 1, 0);
                                                }
                                            }
                                        }
                                    });
                                }
                                // Set before start, so the loop will not take another clip until
                                // onCompletion sets it back.
                                isPlayCompletion = false;
                                mediaPlayer.start();
                                mMainHandler.removeMessages(PLAY_TIME);
                                mMainHandler.sendEmptyMessage(PLAY_TIME);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        if (mActivity != null) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                continue;
                            }
                        }
                    }
                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            dbg.D("CloudStoragePlay_recCallBack", "downloadedPlayCameraEventQueue.wait()");
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                releaseMediaPlayer();
                emitter.onNext(0);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The clip marked as current. It is set by row clicks, playFileList and the player loops, and
     * cleared when a new day loads or a filter is applied. startPlay, stopPlay and delete act on
     * it.
     */
    CameraEvent mCameraEventSelected;
    CameraEvent mDownloadEventSelected;
    /**
     * Clips that are downloaded (and converted, when needed) and waiting to play, in download
     * order. Its monitor is the single lock for wait and notifyAll among the download thread, the
     * player loop, the player callbacks and reset(). The concurrent queue lets isEmpty and poll
     * run outside that monitor.
     */
    ConcurrentLinkedQueue<CameraEvent> downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * The download thread pauses once the queue holds this many clips. Example: after the 10th
     * offer the size is 10 >= 10, so the thread waits until some notifyAll on the queue wakes it.
     */
    final int MAX_DOWNLOAD_SIZE = 10;

    /**
     * Fetches a clip into its filePath unless the file already exists, and reports whether the
     * final file exists afterwards. Data goes to a ".temp" file that is renamed only after the
     * stream ends, so an interrupted transfer never appears under the final name. Holding
     * cloudPlayInfo.lock keeps the download thread and the save button from fetching the same clip
     * at once; the second caller finds the file and skips the transfer. An IOException is logged
     * and the existence check decides the result.
     */
    private boolean download(CameraEvent cameraEvent) {
        Log.e(TAG, "download: cameraEvent= " + cameraEvent.getStartTextTime());
        CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
        String saveDir = cloudPlayInfo.getFilePath();
        File fileRec = new File(saveDir);

        InputStream inputStream = null;
        HttpURLConnection connection = null;
        FileOutputStream fileOutputStream = null;
        String url = cloudPlayInfo.getUrl();
        try {
            synchronized (cloudPlayInfo.lock) {
                if (!fileRec.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getKey()=" + cloudPlayInfo.getKey());
                    URL getUrl = new URL(url);
                    connection = (HttpURLConnection) getUrl.openConnection();
                    connection.setRequestMethod("GET");//设置请求方法为GET
                    // Both timeouts are 10 s; the read timeout applies to each blocking read, not
                    // to the whole transfer.
                    connection.setConnectTimeout(10 * 1000);//设置连接超时时间为10秒
                    connection.setReadTimeout(10 * 1000);
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    connection.connect();
                    inputStream = connection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // 先写入临时文件，下载完成后再重命名
                    File tempFile = new File(saveDir + ".temp");
                    fileOutputStream = new FileOutputStream(tempFile);
                    while ((len = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                    connection.disconnect();
                    fileOutputStream.close();
                    // Set to null after an explicit close, so the finally block does not close the
                    // stream again.
                    fileOutputStream = null;
                    tempFile.renameTo(fileRec);
                }
            }
            // Records the clip's start seconds in both fields; here they are only logged.
            mCameraEventRecStartTime = mCameraEventRecTime = cloudPlayInfo.getStartTime();
            SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dbg.D(Tag + "_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, mCameraEventRecTime=, " + mCameraEventRecTime + "," + logDateFormat.format(new Date(mCameraEventRecTime * 1000L)));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileRec.exists();
    }

    /**
     * SIZE is the page size requested from the server. SORT "desc" asks for newest first, which
     * matches CloudComparator's descending order.
     */
    final int SIZE = 300;
    final String SORT = "desc";
    /**
     * cameraEventList holds every supported-type clip of the selected day, newest first, whatever
     * the filter. mCameraEvents is the subset that passes the alarm-type filter and is what the
     * lists and timelines show. Download queuing and the save page index into cameraEventList.
     */
    List<CameraEvent> cameraEventList = new ArrayList<>();
    List<CameraEvent> mCameraEvents = new ArrayList<>();
    //代表当前选中的时间段内的视频
    long selectStartTime, selectEndTime;
    Disposable playDisposable;
    Disposable refreshDisposable;

    long cStartTime, cEndTime;
    /**
     * True while a full day load is running and after clearData; doRefresh does nothing and
     * discards its result while it is set.
     */
    boolean isRequestCouldList = true;

    /**
     * Pulls clips newer than the newest one known. Because cameraEventList is newest first,
     * element 0 has the latest end time; if the list is empty the query starts at the day start.
     * Example: the newest clip ends at E, so the request covers [E, selectEndTime]. Only the first
     * page of up to 300 is read.
     */
    void doRefresh() {
        if (isRequestCouldList) {
            return;
        }
        // Cancels a refresh still in flight so two results cannot be merged twice.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }

        final long startTime = cameraEventList.isEmpty() ? selectStartTime : cameraEventList.get(0).getEndTime();
        final long endTime = selectEndTime;
        refreshDisposable = Observable.create(new ObservableOnSubscribe<List<CameraEvent>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraEvent>> emitter) throws Exception {
                GetCloudPlayFileListResult playFileListByPage = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, 1, SORT);
                dbg.D(Tag, "REFRESH getPlayFileListByPage, " +
                        "st=" + startTime + ",et=" + endTime + ",code=" + playFileListByPage.getResponseCode() + ",requestPageNum=" + 1 + "," + playFileListByPage.getData());
                List<CameraEvent> cameraEventListTemp = new ArrayList<>();
                if (playFileListByPage.getResponseCode() == 0) {
                    List<CloudPlayInfo> cloudPlayInfos = playFileListByPage.getData();
                    CameraEvent cameraEventTemp;
                    for (int i = 0; cloudPlayInfos != null && i < cloudPlayInfos.size(); i++) {
                        CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(i);
                        if (!mSupportTypeList.contains(cloudPlayInfo.getAlarmType())) {
                            continue;
                        }
                        String key = cloudPlayInfo.getKey();
                        String bucket = cloudPlayInfo.getBucket();
                        String pickey = cloudPlayInfo.getPicKey();
                        String url = getCloudFileUrl(key, bucket);
                        String picUrl = getCloudFileUrl(pickey, bucket);
                        // The cache subdirectory is named after the date of startTime, the refresh
                        // window's start.
                        cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                        cloudPlayInfo.setUrl(url);
                        cloudPlayInfo.setPicUrl(picUrl);
                        cameraEventTemp = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                        cameraEventTemp.setObj(cloudPlayInfo);
                        cameraEventListTemp.add(cameraEventTemp);
                        dbg.D(Tag, cameraEventTemp.toString());
                    }
                }
                emitter.onNext(cameraEventListTemp);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<CameraEvent>>() {
            @Override
            public void accept(List<CameraEvent> cameraEventListTemp) throws Exception {
                dbg.D(Tag, "REFRESH getPlayFileListByPage END, st=" + startTime + ",code=" + cameraEventListTemp);
                // Dropped if another day was selected or a full load began while this request was
                // running.
                if (selectEndTime != endTime || isRequestCouldList) {
                    return;
                }
                // The new clips are sorted on their own for the UI update and also merged into the
                // full list, which is sorted again to keep it newest first.
                Collections.sort(cameraEventListTemp, new CloudComparator());
                cameraEventList.addAll(cameraEventListTemp);
                Collections.sort(cameraEventList, new CloudComparator());
                addRefreshEventList(cameraEventListTemp);
                // isReset stays true after reset() until the download thread handles its next
                // message. So refreshed clips join the download chain only while playback has been
                // started since the last reset.
                if (mDownloadHandler.isReset) return;
                // Walks from the oldest to the newest, so downloads run in time order. Example:
                // starts [200, 100] are sent as 100, then 200. The message what is the start time
                // cast to int; removeMessages first drops a pending message for the same clip.
                for (int i = cameraEventListTemp.size() - 1; i >= 0; i--) {
                    CameraEvent cameraEvent = cameraEventListTemp.get(i);
                    mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                    Message message = mDownloadHandler.obtainMessage();
                    message.obj = cameraEvent;
                    message.what = (int) cameraEvent.getStartTime();
                    mDownloadHandler.sendMessage(message);
                }
            }
        });
    }

    Disposable getCloudSetMenuInfoDisposable;
    CloudSetMenuInfo mCloudSetMenuInfo;

    boolean isCloudServiceValid;

    /**
     * Fetches the cloud plan. On success with a positive dateLife and both times present, it shows
     * the expiry dialog when status is "0" (otherwise it hides the notices), builds the day list
     * and requests storage credentials, which then load today. Code 1200 shows the expiration
     * dialog, code 1204 shows the not-purchased panels, and any other code produces a toast with
     * the code.
     */
    public void getCloudSetMenuInfo() {
        showLoaing();
        getCloudSetMenuInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                PlatResult cloudSetMenuInfo = PlatModule.getModule().getCloudSetMenuInfo(mDeviceId);
                emitter.onNext(cloudSetMenuInfo);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult result) throws Exception {
                // Results that arrive after the activity is gone or finishing are ignored.
                if (mActivity == null || mActivity.isFinishing()) return;
                GetCloudSetMenuInfoResult result2 = (GetCloudSetMenuInfoResult) result;
                int code = result2.getResponseCode();
                if (code == 0) {
                    mCloudSetMenuInfo = result2.data;
                    if (mCloudSetMenuInfo != null && mCloudSetMenuInfo.getDateLife() > 0 && !TextUtils.isEmpty(mCloudSetMenuInfo.getStartTime()) && !TextUtils.isEmpty(mCloudSetMenuInfo.getDataExpiredTime())) {
                        if (TextUtils.equals(mCloudSetMenuInfo.getStatus(), "0")) {
                            noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                        } else {
                            noCloudStorageNotice(100, 0);
                        }
                        isCloudServiceValid = true;
                        // The current time is passed in epoch seconds.
                        List<DayTime> dayTimeList = getDayTimeList(System.currentTimeMillis() / 1000L);
                        setDayTimeListView(dayTimeList);
                        getCloudOssInfo(false);
                    } else {
                        showToast(mActivity.getString(R.string.error_code_80001));
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                    clearData();
                    if (code == 1200) {
                        noCloudStorageNotice(101, R.string.cloud_play_expiration_of_cloud_storage_service_tip);
                    } else if (code == 1204) {
                        noCloudStorageNotice(102, R.string.cloud_play_not_purchase_cloud_service_tip);
                    } else {
                        code = result2.getResponseCode();
                        String noStr = mActivity.getString(R.string.get_cloudinfo_failed);
                        showToast(noStr + code);
                    }
                }
            }
        });
    }

    Disposable getCloudOssInfoDisposable;

    /**
     * The pending credential refresh. It is removed at the start of each call, so at most one is
     * scheduled.
     */
    Runnable refreshOss;

    /**
     * Fetches temporary storage credentials for the device's OSS_TYPE: 2 goes to getCloudAwsInfo,
     * 1 to getCloudOssInfo, 3 to getCloudLianTongInfo and 5 to getCloudJdInfo. It then builds the
     * matching client, re-signs all known URLs and reschedules itself. With isRefresh false it
     * also selects today, which starts the first day load.
     */
    public void getCloudOssInfo(final boolean isRefresh) {
        mMainHandler.removeCallbacks(refreshOss);
        getCloudOssInfoDisposable = Observable.create(new ObservableOnSubscribe<PlatResult>() {
            @Override
            public void subscribe(ObservableEmitter<PlatResult> emitter) throws Exception {
                if (mDevice.OSS_TYPE == 2) {
                    emitter.onNext(PlatModule.getModule().getCloudAwsInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 1) {
                    emitter.onNext(PlatModule.getModule().getCloudOssInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 3) {
                    emitter.onNext(PlatModule.getModule().getCloudLianTongInfo(mDeviceId));
                } else if (mDevice.OSS_TYPE == 5) {
                    emitter.onNext(PlatModule.getModule().getCloudJdInfo(mDeviceId));
                }
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<PlatResult>() {
            @Override
            public void accept(PlatResult result) throws Exception {
                if (mActivity != null && !mActivity.isFinishing()) {
                    int code = -1;
                    OssInfo ossInfo = null;
                    dismissLoading();
                    if (mDevice.OSS_TYPE == 2) {
                        GetCloudAwsInfoResult getCloudAwsInfoResult = (GetCloudAwsInfoResult) result;
                        code = getCloudAwsInfoResult.getResponseCode();
                        ossInfo = getCloudAwsInfoResult.data;
                    } else if (mDevice.OSS_TYPE == 1) {
                        GetCloudOssInfoResult getCloudOssInfoResult = (GetCloudOssInfoResult) result;
                        code = getCloudOssInfoResult.getResponseCode();
                        ossInfo = getCloudOssInfoResult.data;
                    } else if (mDevice.OSS_TYPE == 3) {
                        GetCloudLianTongInfoResult getCloudLianTongInfoResult = (GetCloudLianTongInfoResult) result;
                        code = getCloudLianTongInfoResult.getResponseCode();
                        ossInfo = getCloudLianTongInfoResult.data;
                    } else if (mDevice.OSS_TYPE == 5) {
                        GetCloudJdInfoResult getCloudJdInfoResult = (GetCloudJdInfoResult) result;
                        code = getCloudJdInfoResult.getResponseCode();
                        ossInfo = getCloudJdInfoResult.data;
                    }
                    dbg.D(Tag, "OnPlatformEvent >>> isRefresh=" + isRefresh + ", hasOssInfo=" + (ossInfo != null));
                    // A client is built only when the request succeeded and returned credentials;
                    // otherwise a toast shows the code, which stays -1 if no type matched.
                    if (code == 0 && ossInfo != null) {
                        if (mDevice.OSS_TYPE == 2) {
                            AwsInfo awsInfo = (AwsInfo) ossInfo;
                            BasicSessionCredentials credentials = new BasicSessionCredentials(awsInfo.getKey(), awsInfo.getSecret(), awsInfo.getToken());
                            //使用从接口获取的临时AWS密钥创建AmazonS3Client
                            mS3Client = new AmazonS3Client(credentials);
                            mS3Client.setRegion(Region.getRegion(awsInfo.endPoint));
                            updateOssData();
                            if (!isRefresh) {
                                // The day list is ascending, so the last entry is today.
                                setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                            }
                        } else if (mDevice.OSS_TYPE == 1) {
                            OSSLog.disableLog();
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                                    ossInfo.getKey(), ossInfo.getSecret(), ossInfo.getToken());
                            // For type 1 the OSS SDK client uses 10 s timeouts, up to 5 concurrent
                            // requests and up to 5 retries.
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(10 * 1000); // 连接超时
                            conf.setSocketTimeout(10 * 1000); // socket超时
                            conf.setMaxConcurrentRequest(5); // 最大并发请求数
                            conf.setMaxErrorRetry(5); // 失败后最大重试次数
                            mOssClient = new OSSClient(mActivity.getApplicationContext(), ossInfo.getEndPoint(), credentialProvider, conf);
                            updateOssData();
                            if (!isRefresh) {
                                setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                            }
                        } else if (mDevice.OSS_TYPE == 3 || mDevice.OSS_TYPE == 5) {
                            mS3Client = Utils.getLianTongOssClient(ossInfo);
                            updateOssData();
                            if (!isRefresh) {
                                setDayTime(mDayTimeList.get(mDayTimeList.size() - 1));
                            }
                        }
                        // 在临时凭证过期前刷新，最短间隔3分钟
                        long delay = ossInfo.getDurationSeconds() * 1000 * 5 / 6;
                        delay = delay < 180000L ? 180000L : delay;
                        mMainHandler.postDelayed(refreshOss = new Runnable() {
                            @Override
                            public void run() {
                                getCloudOssInfo(true);
                            }
                        }, delay);
                    } else {
                        dismissLoading();
                        String noStr = mActivity.getResources().getString(R.string.get_oss_failed);
                        showToast(noStr + "," + code);
                    }
                }
            }
        });
    }

    /**
     * Re-signs the video and thumbnail URL of every known clip with the current client, so
     * downloads and thumbnails after a credential refresh use fresh links. File paths are left
     * unchanged.
     */
    void updateOssData() {
        for (int i = 0; cameraEventList != null && i < cameraEventList.size(); i++) {
            CameraEvent cameraEvent = cameraEventList.get(i);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            String key = cloudPlayInfo.getKey();
            String bucket = cloudPlayInfo.getBucket();
            String pickey = cloudPlayInfo.getPicKey();
            String url = getCloudFileUrl(key, bucket);
            String picUrl = getCloudFileUrl(pickey, bucket);
            cloudPlayInfo.setUrl(url);
            cloudPlayInfo.setPicUrl(picUrl);
        }
    }

    /**
     * Loads every clip of one day, page by page, on an IO thread. Page 1 replaces the shown list
     * through setEventList. Later pages are merged, shown through addEventList, and queued for
     * download if playback is active. The loop stops on an empty page, an error code or disposal.
     * Afterwards the loading flag is cleared, errors or the empty view are shown, and the timed
     * refresh starts.
     */
    public void selectDayGetAlarmViewList(final long startTime, final long endTime) {
        // Resets the download chain first. Pending downloads and queued clips from the previous
        // day are discarded, and a download already running is dropped when it finishes.
        mDownloadHandler.reset();
        if (getListDisposable != null && !getListDisposable.isDisposed()) {
            getListDisposable.dispose();
            getListDisposable = null;
        }
        cameraEventList.clear();
        selectStartTime = startTime;
        selectEndTime = endTime;
        isRequestCouldList = true;
        showLoaing();
        getListDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int requestPageNum = 1;
                int code = 0;
                while (true) {
                    // Checked before each page, so disposing getListDisposable stops the loop at
                    // the next page boundary.
                    if (emitter.isDisposed()) {
                        break;
                    }
                    GetCloudPlayFileListResult playFileListByPage = PlatModule.getModule().getPlayFileListByPage(mDeviceId, startTime, endTime, SIZE, requestPageNum, SORT);
                    code = playFileListByPage.getResponseCode();
                    dbg.D(Tag, "getPlayFileListByPage, " +
                            "st=" + startTime + ",et=" + endTime + ",code=" + code + ",requestPageNum=" + requestPageNum + "," + playFileListByPage.getData());
                    if (code == 0) {
                        List<CloudPlayInfo> cloudPlayInfos = playFileListByPage.getData();
                        final List<CameraEvent> cameraEvents = new ArrayList<>();
                        CameraEvent cameraEventTemp;
                        for (int i = 0; cloudPlayInfos != null && i < cloudPlayInfos.size(); i++) {
                            CloudPlayInfo cloudPlayInfo = cloudPlayInfos.get(i);
                            if (!mSupportTypeList.contains(cloudPlayInfo.getAlarmType())) {
                                continue;
                            }
                            String key = cloudPlayInfo.getKey();
                            String bucket = cloudPlayInfo.getBucket();
                            String pickey = cloudPlayInfo.getPicKey();
                            String url = getCloudFileUrl(key, bucket);
                            String picUrl = getCloudFileUrl(pickey, bucket);
                            cloudPlayInfo.setFilePath(getCameraEventCacheDir(startTime) + File.separator + cloudPlayInfo.getStartTime());
                            cloudPlayInfo.setUrl(url);
                            cloudPlayInfo.setPicUrl(picUrl);
                            cameraEventTemp = new AlarmVideoEvent(cloudPlayInfo.getStartTime(), cloudPlayInfo.getEndTime(), cloudPlayInfo.getAlarmType());
                            cameraEventTemp.setObj(cloudPlayInfo);
                            cameraEvents.add(cameraEventTemp);
                            dbg.D(Tag, cameraEventTemp.toString());
                        }
                        if (mActivity != null) {
                            // The first page is not queued for download; playback of it starts
                            // only through playFileList, from a row click or startPlay.
                            if (requestPageNum == 1) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Skips the update when another day has been selected
                                        // since this request started.
                                        if (selectStartTime != startTime) return;
                                        if (!emitter.isDisposed()) {
                                            dismissLoading();
                                            cameraEventList.clear();
                                            Collections.sort(cameraEvents, new CloudComparator());
                                            cameraEventList.addAll(cameraEvents);
                                            // The old selection belonged to the previous list, so
                                            // it is cleared along with the list.
                                            mCameraEventSelected = null;
                                            setEventList(cameraEvents, 0);
                                        }
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (selectStartTime != startTime) return;
                                        if (!emitter.isDisposed()) {
                                            Collections.sort(cameraEvents, new CloudComparator());
                                            cameraEventList.addAll(cameraEvents);
                                            Collections.sort(cameraEventList, new CloudComparator());
                                            addEventList(cameraEvents);
                                            if (mDownloadHandler.isReset) return;
                                            for (int i = cameraEvents.size() - 1; i >= 0; i--) {
                                                CameraEvent cameraEvent = cameraEvents.get(i);
                                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                                Message message = mDownloadHandler.obtainMessage();
                                                message.obj = cameraEvent;
                                                message.what = (int) cameraEvent.getStartTime();
                                                mDownloadHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                        // Paging ends on an empty raw page, counted before the type filter.
                        // Example: 650 clips come back as pages of 300, 300 and 50, then page 4 is
                        // empty and the loop breaks.
                        if (cloudPlayInfos == null || cloudPlayInfos.size() == 0) {
                            break;
                        } else {
                            requestPageNum++;
                        }
                    } else {
                        break;
                    }
                }
                SystemClock.sleep(500);
                emitter.onNext(code);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer code) throws Exception {
                // Cleared even if the activity is gone, so doRefresh is no longer blocked.
                isRequestCouldList = false;
                dbg.D(Tag, "getPlayFileListByPage END, st=" + startTime + ",code=" + code);
                if (mActivity == null || mActivity.isFinishing()) return;
                dismissLoading();
                if (code != 0) {
                    showToast(mActivity.getString(R.string.request_failed) + ",code = " + code);
                } else {
                    loadEventListFinish();
                }
                if (mRecyclerTimeScaleView != null) {
                    mRecyclerTimeScaleView.startTimedRefresh();
                }
            }
        });
    }

    /**
     * Builds the selectable days, each running from local midnight to midnight plus 86400 s, found
     * by formatting and reparsing "yyyy-MM-dd". days counts the calendar days from the service
     * start day to today, both included, and at most dateLife + 1 of them are kept. Example: a
     * start 10 days ago with dateLife 7 gives days = 11 and min(11, 8) = 8, so today and the 7
     * days before it. The list is sorted ascending.
     */
    private List<DayTime> getDayTimeList(long currentTime) {
        List<DayTime> list = new ArrayList<>();
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        dbg.D(Tag, "getDayTimeList >>> mCloudSetMenuInfo=" + mCloudSetMenuInfo);
        long currentDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(currentTime * 1000))) / 1000;
        long serviceDayStartTime = DateUtils.stringToTime("yyyy-MM-dd", mSimpleDateFormat.format(new Date(mCloudSetMenuInfo.getServiceStartTime() * 1000))) / 1000;
        dbg.D(Tag, "getDayTimeList >>> currentDayStartTime=" + currentDayStartTime);
        dbg.D(Tag, "getDayTimeList >>> serviceDayStartTime=" + serviceDayStartTime);
        int days = (int) ((currentDayStartTime - serviceDayStartTime) / (3600 * 24)) + 1;
        dbg.D(Tag, "getDayTimeList >>> days=" + days);
        dbg.D(Tag, "getDayTimeList >>> Math.min(days, mCloudSetMenuInfo.getDateLife())=" + Math.min(days, mCloudSetMenuInfo.getDateLife()));
        for (int i = 0; i < Math.min(days, mCloudSetMenuInfo.getDateLife() + 1); i++) {
            long dayStartTime = currentDayStartTime - i * (24 * 3600);
            long dayEndTime = dayStartTime + (24 * 3600);
            list.add(new DayTime(dayStartTime, dayEndTime, mSimpleDateFormat.format(dayStartTime * 1000)));
        }
        Collections.sort(list, new Comparator<DayTime>() {
            @Override
            public int compare(DayTime o1, DayTime o2) {
                Long a = o1.getStartTime(), b = o2.getStartTime();
                return a.compareTo(b);
            }
        });
        return list;
    }

    /**
     * True when GosMediaPlayer has no clip in progress, so the play loop may start the next one.
     */
    boolean isAVRetPlayRecFinish;
    /**
     * Picks the GosMediaPlayer/GL path when true and the MediaPlayer/TextureView path with mp4
     * conversion when false. Only its declaration assigns it.
     */
    boolean isUserPlayer1 = true;

    /**
     * Starts playback from the given clip. It turns audio on if the user left it on, stops any
     * MediaPlayer clip, resets the download chain, marks the player free and queues downloads from
     * this clip toward the newest. cameraEventList is newest first, so counting the index down to
     * 0 moves forward in time. Example: for [C, B, A] with B clicked (index 1), B is queued, then
     * C.
     */
    public void playFileList(CameraEvent cameraEvent) {
        dbg.D(Tag, "getPlayFileList >>> startTime=" + cameraEvent.getStartTime() + " >>> endTime=" + cameraEvent.getEndTime());
        mIbtnPlay.setSelected(true);
        if (handleOpenAudio && !isAudioPlaying) {
            try {
                if (isUserPlayer1) {
                    mAudioTrack.play();
                } else {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }
                isAudioPlaying = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!isUserPlayer1) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // Marks the MediaPlayer free so the loop can take the new clip as soon as it is
            // queued.
            isPlayCompletion = true;
        }
        isPlaying = true;
        mDownloadHandler.reset();
        isAVRetPlayRecFinish = true;
        mCameraEventSelected = cameraEvent;
        // If storage is full, it returns after the reset, so nothing is queued and nothing plays.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.space_full), Toast.LENGTH_SHORT);
            return;
        }
        int index = cameraEventList.indexOf(cameraEvent);
        Log.e(TAG, "playFileList: index= " + index);
        // An index of -1, for a clip not in cameraEventList, skips the loop, so nothing is queued.
        for (int i = index; i >= 0; i--) {
            CameraEvent cameraEvent1 = cameraEventList.get(i);
            Message message = mDownloadHandler.obtainMessage();
            message.what = (int) cameraEvent1.getStartTime();
            message.obj = cameraEvent1;
            mDownloadHandler.sendMessage(message);
        }
    }

    /**
     * Saves the clip now playing into the record directory as an .mp4. download(CameraEvent) runs
     * on an IO thread to make sure the raw file exists. A separate GosMediaPlayer then converts
     * it, and its record-finish callback adds the file to the media store, shows the path and
     * releases that player. If the download fails, the port is released and a toast is shown.
     */
    void download() {
        if (mDownloadEventSelected != null) {
            final CameraEvent cameraEvent = mDownloadEventSelected;
            final String saveDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + getSaveName(cameraEvent.getStartTime(), cameraEvent.getEndTime() - cameraEvent.getStartTime()) + ".mp4";

            final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
            mediaPlayer.getPort();
            mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType recEventType, long data, long param2) {
                    dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + data + ";flag=" + param2);
                    switch (recEventType) {
                        case AVRetPlayRecRecordFinish:
                            if (mActivity != null) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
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
                        default:
                            break;
                    }
                }
            });

            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                    emitter.onNext(download(cameraEvent) ? 0 : -1);
                    emitter.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer code) throws Exception {
                    if (code == -1) {
                        mediaPlayer.releasePort();
                        showToast(R.string.message_save_failed);
                        return;
                    }
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    String srcDir = cloudPlayInfo.getFilePath();
                    mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                    mediaPlayer.startDecH264(srcDir, false, 0);
                    mediaPlayer.start(0);
                }
            });
        } else {
            showToast(R.string.sure_download_file);
        }
    }

    /**
     * Builds the file name "CLOUD-" + device name + start time in Pattern_HHmm_MM_dd_yyyy + "-" +
     * length + "S". Example: device "Cam", a clip starting at 08:05:09 and lasting 30 s gives
     * "CLOUD-Cam-080509-MM-dd-yyyy-30S" with the date fields filled in.
     */
    String getSaveName(long eventTime, long timeLen) {
        String deviceName = mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device);
        String name = "CLOUD-" + deviceName + DateUtils.dateToStr(new Date(eventTime * 1000), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + timeLen + "S";
        return name;
    }

    /**
     * The leading '-' is not a pattern letter, so SimpleDateFormat copies it as a literal
     * separator.
     */
    final String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";

    OSSClient mOssClient;
    AmazonS3Client mS3Client;

    /**
     * Presigns a GET URL for an object in the bucket, depending on OSS_TYPE. Type 1 uses the OSS
     * client with an expiry of 30 * 24 * 3600 = 2,592,000 s. Types 2, 3 and 5 use the S3 client
     * with an expiry one hour from now. It returns null for type 1 without a client, when signing
     * throws the caught exception, or for any other type.
     */
    String getCloudFileUrl(String key, String bucket) {
        if (mDevice.OSS_TYPE == 1) {
            if (mOssClient != null) {
                try {
                    long expiredTime = 30 * 24 * 3600;
                    String signedUrl = mOssClient.presignConstrainedObjectURL(bucket, key, expiredTime);
                    return signedUrl;
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            }
        } else if (mDevice.OSS_TYPE == 2) {
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("AWS_GET_URL", "getUrl url=" + url.getPath());
                return url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("AWS_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        } else if (mDevice.OSS_TYPE == 3 || mDevice.OSS_TYPE == 5) {
            try {
                java.util.Date expiration = new java.util.Date();
                long msec = expiration.getTime();
                msec += 1000 * 60 * 60; // 1 hour.
                expiration.setTime(msec);
                GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(bucket, key).withMethod(HttpMethod.GET).withExpiration(expiration);
                URL url = mS3Client.generatePresignedUrl(generatePresignedUrlRequest);
                dbg.D("Liantong_GET_URL", "getUrl url=" + url.getPath());
                return url.toString();
            } catch (AmazonServiceException exception) {
                System.err.println(exception.getErrorMessage());
                dbg.D("Liantong_GET_URL", "getUrl ex=" + exception.getErrorMessage());
            }
        }
        return null;
    }

    /**
     * Returns mPlayFileCacheDir/yyyy-MM-dd for the given epoch seconds and creates the directory
     * if it is missing.
     */
    String getCameraEventCacheDir(long eventTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(eventTime * 1000);
        String datetime = simpleDateFormat.format(date);
        String csvFileDir = mPlayFileCacheDir + File.separator + datetime;
        File csvFileDirF = new File(csvFileDir);
        if (!csvFileDirF.exists() || !csvFileDirF.isDirectory()) {
            csvFileDirF.mkdirs();
        }
        return csvFileDir;
    }

    void showLongToast(CharSequence msg) {
        if (mActivity == null) return;
        ToastUtil.showToast(mActivity, msg, Toast.LENGTH_LONG);
    }

    /**
     * Resumes the selected clip. It returns false when there is no selection or playback is
     * already on, and true otherwise. In the GosMediaPlayer path it calls playFileList again,
     * which restarts that clip's download and playback. In the MediaPlayer path it resumes the
     * prepared clip and restarts the tick. onResume and onVisible call it.
     */
    public boolean startPlay() {
        if (mCameraEventSelected != null) {
            if (isPlaying) return false;
            if (isUserPlayer1) {
                if (handleOpenAudio && !isAudioPlaying) {
                    try {
                        mAudioTrack.play();
                        isAudioPlaying = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                playFileList(mCameraEventSelected);
            } else {
                if (handleOpenAudio && !isAudioPlaying) {
                    try {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        isAudioPlaying = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (!mediaPlayer.isPlaying()) {
                    isPlaying = true;
                    mIbtnPlay.setSelected(true);
                    mediaPlayer.start();
                    mMainHandler.sendEmptyMessage(PLAY_TIME);
                }
            }
            return true;
        }
        return false;
    }

    boolean isPlaying;

    /**
     * Pauses playback; it returns false when nothing is selected or playback is already off. In
     * the GosMediaPlayer path the decoder keeps running, but clearing isPlaying stops frames being
     * drawn and stops the loop from taking new clips. In the MediaPlayer path the player is
     * paused.
     */
    boolean stopPlay() {
        if (mCameraEventSelected != null) {
            if (!isPlaying) return false;
            if (isUserPlayer1) {
                if (isAudioPlaying) {
                    try {
                        mAudioTrack.pause();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                isAudioPlaying = false;
                isPlaying = false;
            } else {
                try {
                    mediaPlayer.pause();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isAudioPlaying = false;
                isPlaying = false;
            }
            if (mIbtnPlay != null) {
                mIbtnPlay.setSelected(false);
            }
            return true;
        }
        return false;
    }

    /**
     * handleOpenAudio is the user's audio choice, which persists across clips. isAudioPlaying says
     * whether audio output is active now. The start paths turn audio on only when the choice is on
     * and output is off.
     */
    boolean handleOpenAudio = true;

    /**
     * Turns audio on and records the choice. The GosMediaPlayer path resumes the AudioTrack; the
     * MediaPlayer path restores full volume on the music stream.
     */
    void startAudio() {
        if (isUserPlayer1) {
            if (!isAudioPlaying) {
                try {
                    mAudioTrack.play();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        } else {
            if (!isAudioPlaying) {
                try {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(1.0f, 1.0f);
                    mediaPlayer.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isAudioPlaying = true;
            }
            handleOpenAudio = true;
        }
    }

    /**
     * Turns audio off and records the choice. The MediaPlayer path mutes by setting the volume to
     * 0, so the video keeps playing.
     */
    void stopAudio() {
        if (isUserPlayer1) {
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        } else {
            if (isAudioPlaying) {
                try {
                    mediaPlayer.setVolume(0, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                isAudioPlaying = false;
            }
            handleOpenAudio = false;
        }
    }

    /**
     * Time in ms of the last screenshot, used for the 100 ms repeat guard in onClick.
     */
    long captureTime;
    boolean isSupportRecord = true;

    /**
     * Captures the current GosMediaPlayer frame to a new snapshot path on a worker thread and then
     * adds it to the media store. The toast with the path is shown right away on the calling
     * thread, without waiting for the capture.
     */
    void takePhoto() {
        final String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mMediaPlayer.capture(picPath);
                if (mActivity != null && !mActivity.isFinishing()) {
                    FileUtils.scanFile(mActivity, picPath);
                }
            }
        }).start();
        showToast(mActivity.getString(R.string.save_pic_path) + picPath);

    }

    /**
     * Opens the save page for the selected clip plus up to two newer clips. In the newest-first
     * list these are indices idx, idx-1 and idx-2. Example: idx 5 gives 5, 4 and 3; idx 1 gives 1
     * and 0, and then index -1 stops the loop. st is the selected clip's start and et the end of
     * the last clip added; the clip infos are passed as JSON together with a timestamped .jpg
     * path.
     */
    void startSaveVideoPage(CameraEvent currentSelect) {
        if (currentSelect == null || !cameraEventList.contains(currentSelect)) {
            showToast(mActivity.getString(R.string.no_video_data));
            return;
        }
        dbg.D(Tag, "startSaveVideoPage >> st = " + DateUtils.stampToDate(currentSelect.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
        int currentSelectIndex = cameraEventList.indexOf(currentSelect);

        List<CloudPlayInfo> cloudPlayInfos = new ArrayList<>();
        CloudPlayInfo cloudPlayInfo;
        long st = currentSelect.getStartTime(), et = currentSelect.getEndTime();
        CameraEvent cameraEvent;
        for (int i = 0; i <= 2; i++) {
            int index = currentSelectIndex - i;
            if (index >= 0) {
                cameraEvent = cameraEventList.get(index);
                cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                cloudPlayInfos.add(cloudPlayInfo);
                et = cloudPlayInfo.getEndTime();
            } else {
                break;
            }
        }
        Gson gson = new Gson();
        String fileList = gson.toJson(cloudPlayInfos);
        String savePath = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceId).getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        SaveVideoActivityCM.startActivity(mActivity, mDeviceId, 0, 0, st, 0L, et, fileList, isSupportRecord, savePath);
    }

    //删除
    void delete() {
        // Asks for confirmation, then deletes the selected clip's key on the server from an IO
        // thread. On success the clip leaves the full list, its pending download message (what =
        // start time) is removed, and it leaves the filtered list and both timelines. On failure a
        // toast shows the response code.
        if (mCameraEventSelected != null) {
            final String msg = mActivity.getString(R.string.delete_video);
            final CameraEvent cameraEvent = mCameraEventSelected;
            Utils.showDialog(mActivity, msg, mActivity.getString(R.string.cancel), mActivity.getString(R.string.dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Observable.create(new ObservableOnSubscribe<ClearMutipleCloudResult>() {
                        @Override
                        public void subscribe(ObservableEmitter<ClearMutipleCloudResult> emitter) throws Exception {
                            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                            String key = cloudPlayInfo.getKey();
                            List<String> list = new ArrayList<String>();
                            list.add(key);
                            ClearMutipleCloudResult synResult = PlatModule.getModule().clearMultipleCloudSyn(mDeviceId, list);
                            emitter.onNext(synResult);
                            emitter.onComplete();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ClearMutipleCloudResult>() {
                        @Override
                        public void accept(ClearMutipleCloudResult result) throws Exception {
                            if (mActivity == null) return;
                            if (result.getResponseCode() == 0) {
                                cameraEventList.remove(cameraEvent);
                                mDownloadHandler.removeMessages((int) cameraEvent.getStartTime());
                                deleteCameraEvent(cameraEvent);
                            } else {
                                showToast(mActivity.getString(R.string.delete_failed) + "，" + result.getResponseCode());
                            }
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else {
            showToast(R.string.sure_delete_file);
        }
    }

    /**
     * Resets the day and list state. Setting isRequestCouldList keeps doRefresh idle until a new
     * full load finishes.
     */
    void clearData() {
        mDayTimeSelected = null;
        cameraEventList.clear();
        mCameraEvents.clear();
        selectStartTime = selectEndTime = 0;
        mCameraEventSelected = null;
        isRequestCouldList = true;
    }

    /**
     * Only stores the list; the timed refresh guard, the filter calendar and getCloudOssInfo read
     * it later.
     */
    void setDayTimeListView(List<DayTime> dayTimeList) {
        mDayTimeList = dayTimeList;

    }

    DayTime mDayTimeSelected;

    /**
     * Points both timelines at the day's range, starts the paged clip load and shows the day in
     * mTvTime.
     */
    void setDayTime(DayTime dayTime) {
        mDayTimeSelected = dayTime;
        mRtsLandscape.setTimeTxtColor(getResources().getColor(R.color.white));
        mRtsLandscape.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mRecyclerTimeScaleView.setTime(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        selectDayGetAlarmViewList(mDayTimeSelected.getStartTime(), mDayTimeSelected.getEndTime());
        mSimpleDateFormat.applyPattern("yyyy-MM-dd");
        mTvTime.setText(mSimpleDateFormat.format(new Date(mDayTimeSelected.getStartTime() * 1000L)));
    }

    @Override
    protected void lazyLoadData() {

    }

    public void showCameraEventThumbnail(CameraEvent cameraEvent) {
    }

    /**
     * Filters a later page by the alarm-type filter, appends it to mCameraEvents (pages come
     * newest first, so these are older clips) and adds it to both timelines. The first non-empty
     * batch after an empty start moves the timelines to the first clip.
     */
    void addEventList(List<CameraEvent> cameraEvents) {
        List<CameraEvent> cameraEventsTemp = new ArrayList<>();
        CameraEvent cameraEvent;
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventsTemp.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(cameraEventsTemp);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEventsTemp, null);
        mRtsLandscape.addCameraEvent(cameraEventsTemp, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        if (!isMove) {
            isMove = !mCameraEvents.isEmpty();
            moveToFirst(mCameraEvents);
        }
    }

    /**
     * Shows the empty-day view when nothing passes the filter.
     */
    void loadEventListFinish() {
        mFlEmptyFile.setVisibility(mCameraEvents.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    public void addRefreshEventList(List<CameraEvent> cameraEvents) {
        //过滤掉非该消息类型
        List<CameraEvent> cameraEventsTemp = new ArrayList<>();
        CameraEvent cameraEvent;
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventsTemp.add(cameraEvent);
            }
        }
        // Refreshed clips are newer than everything loaded, so they go to the front. Example: [B,
        // A] plus [D, C] becomes [D, C, B, A]. The timeline position is not moved.
        mCameraEvents.addAll(0, cameraEventsTemp);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.addCameraEvent(cameraEventsTemp, null);
        mRtsLandscape.addCameraEvent(cameraEventsTemp, null);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        loadEventListFinish();
    }

    /**
     * An empty list means no filter, so every type passes.
     */
    List<Integer> mSelectedAlarmType = new ArrayList<>();//多选框选中的报警类型

    /**
     * Example: with filter [1], a clip of type 1 passes and one of type 4 is rejected; with an
     * empty filter both pass.
     */
    boolean isSelectedType(CameraEvent cameraEvent) {
        return mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum());
    }

    /**
     * Replaces the shown list with the filtered first page, enables the file button, scrolls both
     * lists to the first row (wrapped position 1) and moves the timelines to the first clip.
     */
    public void setEventList(List<CameraEvent> cameraEvents, int nowHour) {
        mIvFile.setEnabled(true);
        mCameraEvents.clear();
        CameraEvent cameraEvent;
        List<CameraEvent> cameraEventsTemp = new ArrayList<>();
        for (int i = 0; i < cameraEvents.size(); i++) {
            cameraEvent = cameraEvents.get(i);
            if (isSelectedType(cameraEvent)) {
                cameraEventsTemp.add(cameraEvent);
            }
        }
        mCameraEvents.addAll(cameraEventsTemp);
        mTvTotal.setText(String.format(getString(R.string.today_total), mCameraEvents.size()));
        mRecyclerTimeScaleView.setEventList(cameraEventsTemp, null);
        mRtsLandscape.setEventList(cameraEventsTemp, null);
        mDataListAdapter.notifyDataSetChanged();
        mLrLinearLayoutManager.scrollToPositionWithOffset(1, 0);
        mDataListAdapterLandscape.notifyDataSetChanged();
        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(1, 0);
        isMove = !mCameraEvents.isEmpty();
        moveToFirst(mCameraEvents);
    }

    /**
     * Element 0 is the newest clip, since the lists are kept newest first. Both timelines switch
     * to the six-minute scale, resume driven scrolling and jump to that clip's start, and both
     * labels show its time.
     */
    public void moveToFirst(List<CameraEvent> cameraEvents) {
        if (cameraEvents != null && cameraEvents.size() > 0) {
            long firstX = cameraEvents.get(0).getStartTime();
            mRecyclerTimeScaleView.setTimeScale(TimeScale.SixMinute);
            mRecyclerTimeScaleView.resumeDrivenScroll();
            mRecyclerTimeScaleView.scrollToTimePosition(firstX);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setVisibility(View.VISIBLE);
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(firstX * 1000L)));
            mRtsLandscape.setTimeScale(TimeScale.SixMinute);
            mRtsLandscape.resumeDrivenScroll();
            mRtsLandscape.scrollToTimePosition(firstX);
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTimeLandscape.setVisibility(View.VISIBLE);
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(firstX * 1000L)));
        }
    }

    /**
     * Removes the clip from the filtered list, both lists and both timelines; cameraEventList is
     * handled by the caller.
     */
    public void deleteCameraEvent(CameraEvent cameraEvent) {
        mCameraEvents.remove(cameraEvent);
        mDataListAdapter.notifyDataSetChanged();
        mDataListAdapterLandscape.notifyDataSetChanged();
        mRecyclerTimeScaleView.deleteEvent(cameraEvent);
        mRtsLandscape.deleteEvent(cameraEvent);
    }

    /**
     * Status 100 hides the no-cloud panels. Status 101 hides them and shows a dialog; owners get
     * an extra button that opens the purchase page, non-owners only a dismiss button. Status 102
     * shows the panels. Any other value changes nothing.
     */
    public void noCloudStorageNotice(int cloudServiceStatus, int textRes) {
        if (cloudServiceStatus == 100) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
        } else if (cloudServiceStatus == 101) {
            mRlNoCloud.setVisibility(View.INVISIBLE);
            mFlNoSell.setVisibility(View.INVISIBLE);
            Device device = DeviceManager.getInstance().findDeviceById(mDeviceId);
            boolean isOwn = device != null ? device.isOwn : false;
            DialogUtil.createDialog(mActivity, -1, textRes, false,
                    isOwn ? R.string.config_cancel : R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, -1, null, isOwn ? R.string.setting_order_now : -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EnableCloudActivityCM.startActivity(mActivity, mDeviceId);
                        }
                    });
        } else if (cloudServiceStatus == 102) {
            mRlNoCloud.setVisibility(View.VISIBLE);
            mFlNoSell.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves both timelines to a playback time in epoch seconds and hides the progress bar, since a
     * position has arrived. Unless the user is browsing (edit icon visible), it also updates both
     * labels and scrolls both lists to the current clip.
     */
    public void drivenScrollToTimePosition(long time) {
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + time + " >>> curTime=" + System.currentTimeMillis() / 1000);
        long time2 = time * 1000;
        dbg.D("CloudPlayTimeLineActivity", "drivenScrollToTimePosition >>> time=" + DateUtils.stampToDate(time2, "yyyy-MM-dd HH:mm:ss") + " >>> curTime=" + DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        mPbCloudPlay.setVisibility(View.INVISIBLE);
        mRecyclerTimeScaleView.drivenScrollToTimePosition(time);
        mRtsLandscape.drivenScrollToTimePosition(time);
        if (mCameraEventSelected != null && mIvEdit.getVisibility() != View.VISIBLE) {
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(time2)));
            mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(time2)));

            int index = mCameraEvents.indexOf(mCameraEventSelected);
            if (index >= 0) {
                mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
            }
        }
    }

    /**
     * Single click entry for all bound views, dispatched by view id.
     */
    @OnClick({R.id.ibtn_play_screen, R.id.tv_play_download, R.id.tv_landscape_timeline,
            R.id.ibtn_landscape_download, R.id.iv_select_tf, R.id.ibtn_play_audio,
            R.id.ibtn_play, R.id.ibtn_play_fast, R.id.tv_play_take_photo, R.id.ibtn_landscape_screenshot,
            R.id.iv_setting, R.id.iv_file, R.id.iv_edit, R.id.iv_edit_landscape, R.id.iv_filter,
            R.id.ibtn_landscape_back, R.id.ibtn_play_back, R.id.ibtn_landscape_fast,
            R.id.tv_sell, R.id.tv_sell_1, R.id.tv_play_cut, R.id.tv_play_delete, R.id.iv_back,
            2131363108, 2131364815})
    public void onClick(View view) {
        String devId = mDeviceId;
        switch (view.getId()) {
            case R.id.iv_edit:
            case R.id.iv_edit_landscape:
                exitEdit();
                break;
            case R.id.tv_play_cut://切片
                // The clip under the portrait timeline's centre line becomes the starting point of
                // the save page.
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                long currentIndicateTime = mRecyclerTimeScaleView.getCenterLineIndicateTime();
                CameraEvent currentSelect = mRecyclerTimeScaleView.getCameraEventByTime(EventType.Normal, currentIndicateTime);
                startSaveVideoPage(currentSelect);
                break;
            case R.id.tv_play_download:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                download();
                break;
            case R.id.ibtn_landscape_download:
                if (!FileUtils.checkFreeSpace()) {
                    ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                    return;
                }
                download();
                break;
            case R.id.ibtn_play_screen:
                int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//强制为横屏
                }
                break;
            case R.id.ibtn_play_audio:
                // Toggles based on the user's choice (handleOpenAudio), not on whether audio is
                // sounding at this moment.
                if (handleOpenAudio) {
                    stopAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_off);
                } else {
                    startAudio();
                    mIbtnPlayAudio.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            case R.id.ibtn_play://视频下载播放
                if (isPlaying) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            // In the MediaPlayer path this rewinds 3000 ms, clamped at 0; for example 2000 ms goes
            // to 0. The player pauses, seeks, and resumes in onSeekComplete. The GosMediaPlayer
            // path only shows a toast.
            case R.id.ibtn_play_back:
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        currentPosition = Math.max(currentPosition - 3000, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(currentPosition);
                    }
                }
                break;
            // In the MediaPlayer path this skips forward 3000 ms, clamped at the duration; for
            // example 9000 of 10000 ms goes to 10000. The player pauses and then seeks.
            case R.id.ibtn_play_fast:
            case R.id.ibtn_landscape_fast:
                if (isUserPlayer1) {
                    showToast("fast");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int maxDuration = mediaPlayer.getDuration();
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        currentPosition = Math.min(currentPosition + 3000, maxDuration);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(currentPosition);
                    }
                }
                break;
            case R.id.tv_play_take_photo:
            case R.id.ibtn_landscape_screenshot:
                // Works only while playing. A tap within 100 ms of the previous one shows a toast
                // and restarts the 100 ms window instead of capturing.
                if (isPlaying) {
                    if (!FileUtils.checkFreeSpace()) {
                        ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (System.currentTimeMillis() - captureTime < 100) {
                        ToastUtil.showToast(mActivity, R.string.more_do, Toast.LENGTH_SHORT);
                        captureTime = System.currentTimeMillis();
                        return;
                    }
                    if (isUserPlayer1) {
                        takePhoto();
                        mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                        captureTime = System.currentTimeMillis();
                    } else {
                        // The MediaPlayer path reads the TextureView as a bitmap at the video's
                        // size and writes it as a PNG on a worker thread. PNG is lossless, so the
                        // quality value 90 has no effect.
                        String picPath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mDeviceId);
                        int videoHeight = mediaPlayer.getVideoHeight();
                        int videoWidth = mediaPlayer.getVideoWidth();
                        final Bitmap bitmap = mSurfaceView.getBitmap(videoWidth, videoHeight);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File file = null;
                                try {
                                    file = new File(picPath);
                                    if (file.exists()) {
                                        file.delete();
                                    } else {
                                        file.createNewFile();
                                    }
                                    FileOutputStream outStream = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                                    outStream.flush();
                                    outStream.close();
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
            case R.id.iv_select_tf:
                ((DetectionToolActivity) mActivity).switchFragment(2);
                break;
            case R.id.iv_setting:
                DevSettingActivityCM.startActivity(mActivity, devId);
                break;
            case R.id.iv_back:
                int origin = getResources().getConfiguration().orientation;     //获取屏幕方向
                if (origin == Configuration.ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
                }
                break;
            // Switches between timeline-plus-list mode and a three-column grid without the
            // timeline. A new adapter is created each time because DataListAdapter chooses its row
            // layout from isShowTimeLine only when view holders are created. Afterwards the list
            // scrolls back to the current clip.
            case R.id.iv_file:
                if (mIvEdit.getVisibility() == View.VISIBLE) exitEdit();
                if (isShowTimeLine) {
                    mRecyclerTimeScaleView.setVisibility(View.GONE);
                    mTvIndicateTime.setVisibility(View.GONE);
                    isShowTimeLine = !isShowTimeLine;
                    int spanCount = 3;
                    mLrLinearLayoutManager = new GridLayoutManager(mActivity, spanCount);
                    mLrDataList.setLayoutManager(mLrLinearLayoutManager);
                    mDataListAdapter = new DataListAdapter();
                    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataListAdapter);
                    mLrDataList.setAdapter(mLRecyclerViewAdapter);
                    mLrDataList.setPullRefreshEnabled(false);
                    mLrDataList.setLoadMoreEnabled(false);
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
                }

                if (mCameraEventSelected != null) {
                    int index = mCameraEvents.indexOf(mCameraEventSelected);
                    if (index >= 0) {
                        mLrLinearLayoutManager.scrollToPositionWithOffset(index + 1, 0);
                        mLrLinearLayoutManagerLandscape.scrollToPositionWithOffset(index + 1, 0);
                    }
                }
                break;
            case R.id.iv_filter://筛选
                //显示筛选条件
                if (mDayTimeSelected == null) return;
                // The dialog combines a month calendar for picking a day with a grid of alarm-type
                // toggles.
                if (isTimeDialogShow) return;
                isTimeDialogShow = true;

                mTimeDialog = new Dialog(mActivity, R.style.DialogTheme);
                @SuppressLint("InflateParams")
                View picInfoLayout = View.inflate(mActivity, R.layout.layout_time_select, null);
                mTimeDialog.setContentView(picInfoLayout);
                Window window = mTimeDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.anim_menu_bottombar);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                Calendar calendar = Calendar.getInstance();
                if (mDayTimeSelected != null) {
                    calendar.setTimeInMillis(mDayTimeSelected.getStartTime() * 1000L);
                }
                mSelectYear = calendar.get(Calendar.YEAR);
                mSelectMonth = calendar.get(Calendar.MONTH) + 1;
                GridLayoutManager manager = new GridLayoutManager(mActivity, 7);
                mTvDateTimeSelect = picInfoLayout.findViewById(R.id.tv_data_time_select);
                RecyclerView recyclerView = picInfoLayout.findViewById(R.id.rv_time_list);//获取控件ID
                recyclerView.setLayoutManager(manager);
                mTimeAdapter = new TimeAdapter(mActivity);
                recyclerView.setAdapter(mTimeAdapter);
                setSelectMonthTime(mSelectYear, mSelectMonth);
                picInfoLayout.findViewById(R.id.iv_data_pre_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Going back from January shows December of the previous year; the next
                        // handler wraps the other way.
                        if (mSelectMonth - 1 < 1) {
                            mSelectMonth = 12;
                            mSelectYear--;
                        } else {
                            mSelectMonth--;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                picInfoLayout.findViewById(R.id.iv_data_next_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mSelectMonth + 1 > 12) {
                            mSelectMonth = 1;
                            mSelectYear++;
                        } else {
                            mSelectMonth++;
                        }
                        setSelectMonthTime(mSelectYear, mSelectMonth);
                    }
                });
                picInfoLayout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTimeDialog.dismiss();
                    }
                });
                picInfoLayout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Applies the edited filter and clears the shown list and selection. It
                        // then reloads the day tapped in the calendar, or the current day, so the
                        // new filter is applied to a fresh server list.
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
                // Forgets any day tapped but not confirmed and allows the dialog to open again.
                mTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        selectDateBean = null;
                        isTimeDialogShow = false;
                    }
                });
                // mSelectedTypeList is a working copy of the filter; mSelectedAlarmType changes
                // only when the dialog is confirmed.
                mSelectedTypeList.clear();
                mSelectedTypeList.addAll(mSelectedAlarmType);
                RecyclerView recyclerViewMsg = picInfoLayout.findViewById(R.id.rv_type_list);//获取控件ID
                int itemHeight = Utils.dp2px(mActivity, 50);
                ViewGroup.LayoutParams layoutParams = recyclerViewMsg.getLayoutParams();
                layoutParams = recyclerViewMsg.getLayoutParams();
                // The grid height is the number of rows times 50 dp, with rows rounded up.
                // Example: 5 types give 5/3 + 1 = 2 rows, so 100 dp.
                layoutParams.height = (mSupportTypeList.size() / 3 + (mSupportTypeList.size() % 3 > 0 ? 1 : 0)) * itemHeight;
                recyclerViewMsg.setLayoutManager(new GridLayoutManager(mActivity, 3));
                mAlarmTypeAdapter = new AlarmTypeAdapter();
                recyclerViewMsg.setAdapter(mAlarmTypeAdapter);
                mTimeDialog.show();
                break;
            case R.id.tv_landscape_timeline:
                // Opening the landscape timeline hides the title bar and the dim overlay that a
                // tap would otherwise toggle.
                mRlTimelineLandscape.setVisibility(View.VISIBLE);
                mRlTitle.setVisibility(View.INVISIBLE);
                mVHalfBlack.setVisibility(View.INVISIBLE);
                break;
            case R.id.ibtn_landscape_back:
                if (isUserPlayer1) {
                    showToast("back");
                } else {
                    if (mediaPlayer.isPlaying()) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        currentPosition = Math.max(currentPosition - 3000, 0);
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(currentPosition);
                    }
                }
                break;
            case R.id.tv_sell://点击购买云存
            case R.id.tv_sell_1:
                EnableCloudActivityCM.startActivity(mActivity, devId);
                break;
            case R.id.tv_play_delete:
                //云存删除
                delete();
                break;
        }
    }

    /**
     * Leaves browsing mode: hides the edit icons, scrolls both lists back to the current clip and
     * resumes driven scrolling, so playback moves the timelines again.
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
     * Month grid for the filter dialog. Beans whose getMonth() is 1 get the normal text colour and
     * the others the hint colour. The selected bean gets the dot background and white text, and
     * isSign shows the small marker. Tapping a cell makes it the single selection, stores it in
     * selectDateBean and sets the label to the first seven characters of its date string, the
     * "yyyy-MM" part of "yyyy-MM-dd".
     */
    public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {
        private Context context;
        private List<DateUtils.DateBean> lists;

        public TimeAdapter(Context mContext) {
            this.context = mContext;
        }

        public void setDates(List<DateUtils.DateBean> lists) {
            this.lists = lists;
        }

        @Override
        public TimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_times, parent, false);
            return new TimeAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TimeAdapter.ViewHolder holder, int position) {
            final DateUtils.DateBean dateBean = lists.get(position);
            holder.tv.setTextColor(dateBean.getMonth() == 1 ? context.getResources().getColor(R.color.textColor) :
                    context.getResources().getColor(R.color.textHintColor));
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
            View viewHas, ll;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_number);
                viewHas = itemView.findViewById(R.id.view_has);
                ll = itemView.findViewById(R.id.ll);
            }
        }
    }

    /**
     * mSupportTypeList holds the type codes offered, fixed in initEventAndData. mSelectedTypeList
     * holds the dialog's working selection.
     */
    List<Integer> mSupportTypeList = new ArrayList<>();
    List<Integer> mSelectedTypeList = new ArrayList<>();

    /**
     * One toggle button per supported type, labelled by its code. item is an Integer, so
     * remove(item) calls List.remove(Object) and deletes that value rather than the element at
     * that index.
     */
    class AlarmTypeAdapter extends RecyclerView.Adapter<AlarmTypeAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_item, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            Integer item = mSupportTypeList.get(position);
            switch (item) {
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
            holder.btn.setSelected(mSelectedTypeList.contains(item));
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击后按钮改变
                    if (mSelectedTypeList.contains(item)) {
                        mSelectedTypeList.remove(item);
                    } else {
                        mSelectedTypeList.add(item);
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

            public VH(@NonNull View itemView) {
                super(itemView);
                btn = itemView.findViewById(R.id.btn);
            }
        }
    }

    AlarmTypeAdapter mAlarmTypeAdapter;
    /**
     * The calendar day tapped in the open dialog; it is null when none is tapped and is cleared on
     * dismiss.
     */
    DateUtils.DateBean selectDateBean;

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the selected clip when the fragment comes back; with no selection this does
        // nothing.
        startPlay();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 800);
    }

    /**
     * 按月显示日期
     *
     * @param year
     * @param month
     */
    private void setSelectMonthTime(int year, int month) {
        List<DateUtils.DateBean> dateBeans = DateUtils.getCalendar(year, month);
        for (int i = 0; i < dateBeans.size(); i++) {
            DateUtils.DateBean dateBean = dateBeans.get(i);
            String dataStr = dateBean.getDateString();
            if (mDayTimeSelected != null) {
                boolean equals = TextUtils.equals(dataStr, mDayTimeSelected.getFormatTime());
                dateBean.setSelected(equals);
                dateBean.setSign(equals);
            }
            long dayStartTime = DateUtils.stringToTime("yyyy-MM-dd", dataStr);
            Long startTime = CalendarAdjust.getDailyStartTime(dayStartTime);
            Long endTime = CalendarAdjust.getDailyEndTime(dayStartTime);
            dateBean.setDayTime(new DayTime(startTime / 1000, endTime / 1000, dataStr));
            // After this loop, isSign is true only for days in the cloud day list, which overrides
            // the mark set above from the selection.
            for (int j = 0; mDayTimeList != null && j < mDayTimeList.size(); j++) {
                DayTime dayTime = mDayTimeList.get(j);
                String dateString = dateBean.getDateString();
                if (TextUtils.equals(dateString, dayTime.getFormatTime())) {
                    dateBean.setDayTime(dayTime);
                    dateBean.setSign(true);
                    break;
                } else {
                    dateBean.setSign(false);
                }
            }
        }
        mTimeAdapter.setDates(dateBeans);
        mTimeAdapter.notifyDataSetChanged();
        String month2 = month > 9 ? month + "" : "0" + month;
        mTvDateTimeSelect.setText(String.valueOf(year + "-" + month2));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback whenever the fragment stops.
        stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shutter sound and clears the main-thread handler when the fragment is
        // destroyed.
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
        if (isUserPlayer1) {
            mGlSurface.setVisibility(View.INVISIBLE);
        } else {
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        //注销监听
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
        if (playDisposable != null && !playDisposable.isDisposed()) {
            playDisposable.dispose();
            playDisposable = null;
        }
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        try {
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
        try {
            mAudioTrack.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mAudioTrack.release();
        } catch (Exception e) {
            e.printStackTrace();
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

    public void onBackPressed() {
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
    }

    /**
     * Portrait restores the 16:9 player, the system bars and the content area. Landscape makes the
     * player fill the screen and shows the landscape controls. Both branches return early when
     * mRlPlay is null, after the window flags have already been changed.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            mIbtnPlayScreen.setImageResource(R.drawable.icon_big_screen);
            Utils.full(mActivity, false);
            Utils.showNavigationBar(mActivity, true);

            Point point = Utils.getRealSize(mActivity);
            if (mRlPlay == null) return;
            mRlPlay.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);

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

            if (mRlPlay == null) return;
            mRlPlay.getLayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;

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

    /**
     * Row adapter over mCameraEvents. Duration is shown as mm'ss"; for example 125 s becomes
     * 02'05". The current clip is highlighted with a pause icon, and the thumbnail loads from the
     * presigned picUrl with a placeholder on error. Tapping a row makes it current, plays from it
     * through playFileList, snaps both timelines to its start and leaves browsing mode.
     */
    class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The layout depends on the list mode at creation time, which is why the grid toggle
            // installs a new adapter.
            View inflate = isShowTimeLine ?
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item, parent, false) :
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            CameraEvent cameraEvent = mCameraEvents.get(position);
            long duration = cameraEvent.getEndTime() - cameraEvent.getStartTime();
            long duration_m = duration / 60;
            long duration_s = duration % 60;
            holder.tvDuration.setText(String.format("%02d", duration_m) + "'" + String.format("%02d", duration_s) + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default).transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)).error(R.drawable.img_events_playback_default).into(holder.ivPreview);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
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

            public VH(@NonNull View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Same binding and click behaviour as DataListAdapter, using the landscape row layout for the
     * landscape list.
     */
    class LandscapeDataListAdapter extends RecyclerView.Adapter<LandscapeDataListAdapter.VH> {
        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_list_item_landscape, parent, false);
            return new VH(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            CameraEvent cameraEvent = mCameraEvents.get(position);
            long duration = cameraEvent.getEndTime() - cameraEvent.getStartTime();
            long duration_m = duration / 60;
            long duration_s = duration % 60;
            holder.tvDuration.setText(String.format("%02d", duration_m) + "'" + String.format("%02d", duration_s) + "\"");
            holder.tvAlarmType.setText(ParseUtil.parsePushMessageAlarmType(mActivity, cameraEvent.getEventTypeNum()));
            mSimpleDateFormat.applyPattern("HH:mm:ss");
            holder.tvTime.setText(mSimpleDateFormat.format(cameraEvent.getStartTime() * 1000));
            holder.llContain.setSelected(cameraEvent.isCurrentPlay());
            holder.iv.setImageResource(cameraEvent.isCurrentPlay() ? R.drawable.icon_pause_s3 : R.drawable.icon_play_s3);
            CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
            Glide.with(UlifeplusApp.app).load(cloudPlayInfo.getPicUrl()).override(400, 200).placeholder(R.drawable.img_events_playback_default).transform(new FitCenter(holder.ivPreview.getContext()), new GlideRoundTransform(holder.ivPreview.getContext(), 5)).error(R.drawable.img_events_playback_default).into(holder.ivPreview);
            holder.llContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                    mTvIndicateTime.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
                    mIvEdit.setVisibility(View.INVISIBLE);
                    mRecyclerTimeScaleView.resumeDrivenScroll();
                    mDataListAdapterLandscape.notifyDataSetChanged();
                    mRtsLandscape.scrollToTimePosition(mCameraEventSelected.getStartTime());
                    mSimpleDateFormat.applyPattern("HH:mm:ss");
                    mTvIndicateTimeLandscape.setText(mSimpleDateFormat.format(new Date(mCameraEventSelected.getStartTime() * 1000L)));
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

            public VH(@NonNull View itemView) {
                super(itemView);
                llContain = itemView.findViewById(R.id.ll_contain);
                ivPreview = itemView.findViewById(R.id.iv_preview);
                tvDuration = itemView.findViewById(R.id.tv_duration);
                cbCheck = itemView.findViewById(R.id.cb_check);
                ivAlarmType = itemView.findViewById(R.id.iv_alarm_type);
                tvAlarmType = itemView.findViewById(R.id.tv_alarm_type);
                tvTime = itemView.findViewById(R.id.tv_time);
                iv = itemView.findViewById(R.id.iv);
            }
        }
    }

    /**
     * Orders clips newest first by start time; for example starts 100 and 200 sort to [200, 100].
     * It compares directly instead of subtracting, so no long difference is narrowed to an int.
     */
    class CloudComparator implements Comparator<CameraEvent> {
        @Override
        public int compare(CameraEvent c1, CameraEvent c2) {
            long bv1 = c1.getStartTime();
            long bv2 = c2.getStartTime();
            if (bv1 < bv2) {
                return 1;
            } else if (bv1 > bv2) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Runs on mDownloadHandlerThread and handles one message per clip, with what = start seconds
     * cast to int, so removeMessages(what) can drop a pending duplicate. isReset is set by reset()
     * and cleared when a message begins. After each download it decides whether the result is
     * still wanted, and the list loaders read it to decide whether to keep queuing.
     */
    class CloudDownloadHandler extends Handler {
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "handleMessage: msg.what= " + msg.what);
            CameraEvent cameraEvent = (CameraEvent) msg.obj;
            if (cameraEvent == null) return;
            isReset = false;
            // Clips outside the active alarm-type filter are not downloaded.
            if (mSelectedAlarmType.isEmpty() || mSelectedAlarmType.contains(cameraEvent.getEventTypeNum())) {
                boolean download = download(cameraEvent);
                Log.e(TAG, "handleMessage: download= " + download + " cameraEvent= " + cameraEvent.getStartTextTime());
                // The MediaPlayer path needs an .mp4, so a separate GosMediaPlayer re-records the
                // raw file. The semaphore blocks this thread until the record-finish callback
                // releases it, so the clip is queued only after the mp4 is complete.
                if (!isUserPlayer1 && download) {
                    final Semaphore semaphore = new Semaphore(0);
                    final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType recEventType, long data, long param2) {
                            dbg.d(Tag, "recCallBack >>> type = " + recEventType + ";data=" + data + ";flag=" + param2);
                            switch (recEventType) {
                                case AVRetPlayRecRecordFinish:
                                    mediaPlayer.stopDecH264();
                                    mediaPlayer.stop();
                                    mediaPlayer.releasePort();
                                    semaphore.release();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    CloudPlayInfo cloudPlayInfo = (CloudPlayInfo) cameraEvent.getObj();
                    //短视频格式转换为mp4
                    String saveDir = cloudPlayInfo.getFilePath() + ".mp4";
                    mediaPlayer.setH264FileRecParam(true, saveDir, 0, -1);
                    String srcDir = cloudPlayInfo.getFilePath();
                    mediaPlayer.startDecH264(srcDir, false, 0);
                    mediaPlayer.start(0);
                    try {
                        semaphore.acquire();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    dbg.d(Tag, "download parser >>> saveDir = " + saveDir);
                }
                dbg.D("CloudStoragePlay_download", "stTime=" + DateUtils.stampToDate(cameraEvent.getStartTime() * 1000, "yyyy-MM-dd HH:mm:ss"));
                // Under the queue monitor, a download started before a reset is discarded.
                // Otherwise the clip is offered and the player is woken. At 10 or more queued
                // clips the thread waits, and any notifyAll on the queue (a player finish, surface
                // creation, reset) lets the next message run without checking the size again.
                synchronized (downloadedPlayCameraEventQueue) {
                    if (isReset) return;
                    if (download) {
                        downloadedPlayCameraEventQueue.offer(cameraEvent);
                        downloadedPlayCameraEventQueue.notifyAll();
                    }
                    Log.e(TAG, "handleMessage: downloadedPlayCameraEventQueue.size= " + downloadedPlayCameraEventQueue.size());
                    if (downloadedPlayCameraEventQueue.size() >= MAX_DOWNLOAD_SIZE) {
                        Log.e(TAG, "handleMessage: 超出下载范围");
                        try {
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Called on the UI thread. It drops pending download messages, marks the chain reset,
         * empties the queue and wakes both the download thread, if it is waiting for space, and
         * the player loop. A download already running still finishes, but its result is dropped
         * because isReset stays true until the next message starts.
         */
        public void reset() {
            removeCallbacksAndMessages(null);
            isReset = true;
            synchronized (downloadedPlayCameraEventQueue) {
                downloadedPlayCameraEventQueue.clear();
                downloadedPlayCameraEventQueue.notifyAll();
            }
            Log.e(TAG, "reset: downloadedPlayCameraEventQueue length= " + downloadedPlayCameraEventQueue.size());
        }
    }

    /**
     * True in timeline-plus-list mode and false in grid mode; DataListAdapter reads it when
     * creating rows.
     */
    boolean isShowTimeLine = true;
}
