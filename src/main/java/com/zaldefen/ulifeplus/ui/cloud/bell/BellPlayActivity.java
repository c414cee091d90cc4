/*
 * Plays one recorded device event in one of two ways. Cloud clips and memory-card clips on
 * ordinary devices are played as an MP4 file by the platform MediaPlayer on a TextureView, with a
 * seek bar and a polling timer. Package (multi-video) devices instead stream playback frames over
 * the device connection into a native decoder. Its YUV output goes to an OpenGL surface and its
 * PCM audio goes through a handler thread to an AudioTrack. getIntentExtras and initEventAndData
 * choose the path from backPlayMode and isPackageDevice, and doorbell types 6 and 9 first run a
 * background wake-and-keep-alive loop. onDestroy tears both paths down through stopStream.
 */
package com.zaldefen.ulifeplus.ui.cloud.bell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.obravia.platform.api.result.QueryDeviceOnlineStatusResult;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.result.KeepAliveResult;
import com.zaldefen.lan.result.BaseResult;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatModule;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.utils.CloudFileDownloadTask;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.DialogUtil;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.ScreenUtil;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.GosCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Listens for the TextureView's surface so the MP4 path can bind a Surface once the view is ready;
 * the stream path renders through mGlSurface instead.
 */
public class BellPlayActivity extends BaseActivity<BellPlayPresenter> implements BellPlayContract.View, TextureView.SurfaceTextureListener {
    @BindView(R.id.back_img)
    public ImageView mBackImg;
    @BindView(R.id.right_img)
    public ImageView mRightImg;
    @BindView(R.id.videoView)
    public GosCloudVideoView mCloudVideoView;
    @BindView(R.id.pb_loading)
    public ProgressBar mPbLoading;
    @BindView(R.id.fl_videoViewRooter)
    public FrameLayout mFlVideoViewRooter;
    @BindView(R.id.ll_main)
    public LinearLayout mLlMain;
    @BindView(R.id.ll_download)
    public LinearLayout mLlDownload;
    @BindView(R.id.ll_replay)
    public LinearLayout mLlReplay;
    @BindView(R.id.rl_video)
    public RelativeLayout mRlVideo;
    /**
     * Render target of the MP4 MediaPlayer path; snapshots also read their bitmap from it.
     */
    @BindView(R.id.textureView)
    public TextureView mTextureView;
    @BindView(R.id.ll_texture_bottom)
    public LinearLayout mLlTextureBottom;
    @BindView(R.id.tv_current_time)
    public TextView mTvCurrentTime;
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_total_time)
    public TextView mTvTotalTime;
    @BindView(R.id.tool_bar)
    public Toolbar mToolBar;
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_play_audio_stream)
    ImageButton mIbtnPlayAudioStream;
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    /**
     * Render target for decoded YUV frames on the stream path, configured in initGl.
     */
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * Play/pause button of the stream path; its icon follows isStartPlay, icon_bf while playing
     * and icon_zt when paused or finished.
     */
    @BindView(R.id.iv_bf_zt)
    ImageView mIvBf;
    @BindView(R.id.iv_ht)
    ImageView mIvHt;
    @BindView(R.id.iv_qj)
    ImageView mIvQj;

    @BindView(R.id.iv_play)
    public ImageView mIvPlay;
    @BindView(R.id.iv_fullscreen)
    public ImageButton mIvFullscreen;
    @BindView(R.id.v_half_black)
    View mVHalfBlack;
    @BindView(R.id.ll_hor)
    LinearLayout mLlHor;

    /**
     * Set by the first onSurfaceTextureAvailable; later calls only rebind the new surface and
     * resume the player instead of looking for the cached file again.
     */
    boolean isAvailable = false;
    /**
     * Path of the MP4 being played, empty until showReplay or play sets it; replay, the cut toast
     * and the delete in onDestroy all use it.
     */
    String filePath = "";
    Device mDevice;
    final int MESSAGE_CENTER = 1;
    /**
     * Polling period in milliseconds of setTimeRun.
     */
    final int delayTime = 250;
    protected final int DELAY_TIME = 10000;
    boolean isRetry = true;
    /**
     * Created only in initPlayView, so it stays null on the multi-video path; onPause, onResume
     * and onDestroy check for null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture; released and set to null in
     * onSurfaceTextureDestroyed, and rebuilt on the next availability.
     */
    private Surface surface;
    /**
     * Event window from the intent. The stream path narrows both values to int and sends end minus
     * start as the length, and the cloud path looks for a cached file named after the start value
     * plus ".mp4".
     */
    long mCameraEventStartTime;
    long mCameraEventEndTime;

    /**
     * When false, decoded audio frames are dropped in the decode callback instead of being queued;
     * the ibtn_play_audio_stream button toggles it.
     */
    boolean isHandleOpenAudio = true;

    protected SoundPool mSoundPool;
    protected int soundCamShot;
    /**
     * Any value other than 0 takes the card path in initEventAndData, and values other than 0 or 1
     * leave the title prefix empty.
     */
    int backPlayMode = 1; // 1 sdcard, 0 云存储

    boolean isCanClick = true;
    boolean isClick = false;
    /**
     * MESSAGE_TYPE extra; value 1 makes delete use the presenter's search window instead of the
     * event times.
     */
    int type;
    int screenState;

    int PORT_SCREEN = 0;
    int LAND_SCREEN = 1;
    /**
     * Last putFrame result; -20 pauses receiving on the connection until the decoder reports
     * TF_CACHE_BUF_IDLE, which resumes it.
     */
    long retVal;

    /**
     * Clip length in ms from MediaPlayer.getDuration, also the seek bar maximum; kept across
     * instance-state save and restore.
     */
    int duration;
    int totalTime = 0;
    int currentTime = 0;
    /**
     * Set by playComplete so setTimeRun pins the bar to the end; play clears it when a file
     * starts.
     */
    boolean isFinish = false;
    private SimpleDateFormat simpleDateFormat;
    private final String VIDEO_BASE_URI = "content://media/external/video/media";
    int position;
    String strDuration;
    CloudFileDownloadTask cloudFileDownloadTask;
    boolean isPostTimeRun = false;
    /**
     * Second-of-minute of the last snapshot, -1 before the first one; CaptureRunnable compares it
     * with fileCount to add a suffix to names taken in the same second.
     */
    private long captureSecond = -1;
    int fileCount;
    /**
     * Whether the player may run after a seek or on resume; play sets it and playComplete clears
     * it, so a finished clip is not restarted by those paths.
     */
    boolean isOnResumePlay = true;
    /**
     * Set once play accepts a path. Besides letting calVideoView read the real video size, it ends
     * every wait loop in handleDoorbellWakeup.
     */
    boolean isDownloadSuccess = false;
    /**
     * Set by the cut button; when true, onDestroy does not pass filePath to the presenter's
     * deleteFile.
     */
    public boolean isSave = false;
    boolean isNeedPartionIndex = false;

    IVideoPlay iVideoPlay;
    /**
     * Native decoder of the stream path, replaced on every startPlay after the old one is detached
     * from its callbacks, stopped and has its port released.
     */
    GosMediaPlayer startMediaPlayer;
    /**
     * Audio path built once under playInit: each decoded PCM array is copied, posted to
     * sAudioHandler on its own thread and written to sAudioTrack at 8000 Hz mono 16-bit.
     */
    HandlerThread audioHandlerThread;
    AudioHandler sAudioHandler;
    AudioTrack sAudioTrack;
    boolean playInit;
    /**
     * Reset on each startPlay; incoming frames are dropped until one whose header type is 13
     * arrives, then every frame is fed to the decoder.
     */
    boolean isGetStartTag;
    /**
     * True while stream playback runs; the decoder's idle and finish events are acted on only
     * while it is true.
     */
    boolean isStartPlay;
    /**
     * -1 when the intent has no PARTION_INDEX; any other value selects streamPlay and is passed to
     * setLocalStoreCfg for package devices.
     */
    int partionIndex = -1;
    /**
     * Copied from isPackageDevice in initEventAndData; it decides the stream layout, onRestart and
     * onStop behaviour, and the stored password lookup.
     */
    boolean isMultiVideoPlay = false;
    CloudPlayInfo cloudPlayInfo;
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");

    int originWidth;
    int originHeight;

    final int streamPlay = 1; //流媒体播放
    final int filePlay = 2; //文件播放
    int currentPlayType = filePlay;
    final int RECORD_PLAY_CTL_FORWARD = 0;     ///< 快进播放
    final int RECORD_PLAY_CTL_BACKWARD = 1;    ///< 快退播放
    final int RECORD_PLAY_CTL_PAUSE = 2;       ///< 暂停播放
    final int RECORD_PLAY_CTL_PLAY = 3;
    /**
     * Speed argument for every playRecordCtl call; this class never changes it, so each call sends
     * 3.
     */
    int speed = 3;
    List<AvFrame> avFrameList = new ArrayList<>();
    /**
     * Handle of the wake/keep-alive loop; disposing it ends the loop at its next check, since
     * every loop condition tests isDisposed.
     */
    Disposable keepAliveDisposable;
    /**
     * Receives YUV frames on the decoder's callback; stopStream sets it to null, and the callback
     * checks for null before use.
     */
    GlRenderer mGlRenderer;
    public MediaPlayer mediaPlayer;

    /**
     * Both runnables are removed from mHandler in onDestroy so neither touches views after
     * teardown.
     */
    Runnable hideTextureBottomRun = new Runnable() {
        @Override
        public void run() {
            mLlTextureBottom.setVisibility(View.GONE);
        }
    };

    Runnable hideButton = new Runnable() {
        @Override
        public void run() {
            setButtonVisible(View.INVISIBLE);
        }
    };

    /**
     * Starts BellPlayActivityCM for a result with request code 101 and adds PARTION_INDEX, which
     * makes getIntentExtras switch to stream playback.
     */
    public static void startActivityFromMultiPlay(Activity activity, String deviceID, int decChn, long
            startTime, long endTime, int backPlayMode, int partionIndex) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("PARTION_INDEX", partionIndex);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The launcher overloads differ only in the extras they set; missing extras fall back to the
     * defaults in getIntentExtras: mode 1, start 0, end 20, type 0, partition -1.
     */
    public static void startActivity(Activity activity, String deviceID, int decChn, long startTime, long endTime, int backPlayMode) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        activity.startActivityForResult(intent, 101);
    }

    public static void startActivity(Activity activity, CloudPlayInfo cloudPlayInfo, int backPlayMode) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("CLOUD_PLAY_INFO", cloudPlayInfo);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        activity.startActivityForResult(intent, 101);
    }

    public static void startActivity(Activity activity, String deviceID, int decChn, long startTime, int type) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * The Context overload uses startActivity, so no result comes back to the caller, unlike the
     * Activity overloads that use request code 101.
     */
    public static void startActivity(Context activity, String deviceID, int decChn, long startTime, int type) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String deviceID, int decChn, long startTime, long endTime, int backPlayMode, int type) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        intent.putExtra("MESSAGE_TYPE", type);
        activity.startActivityForResult(intent, 101);
    }

    public static void startActivity(Activity activity, String deviceID, int decChn, long startTime, long endTime) {
        Intent intent = new Intent(activity, BellPlayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        intent.putExtra("EXTRA_DEC_CHN", decChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Copies the launch extras into fields and passes backPlayMode and the partition to the
     * presenter, so mPresenter must exist before this runs.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1); // 1 sdcard, 0 云存储
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        // A missing end time defaults to 20 rather than to the start time, so the window length
        // used later is 20 minus the start.
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        type = intent.getIntExtra("MESSAGE_TYPE", 0);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1); // 1 sdcard, 0 云存储
        mPresenter.backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1); // 1 sdcard, 0 云存储

        partionIndex = intent.getIntExtra("PARTION_INDEX", -1);
        // Any partition index other than -1 switches the play type to streamPlay.
        if (partionIndex != -1) {
            currentPlayType = streamPlay;
            mPresenter.setPartionIndex(partionIndex);
        }
    }

    /**
     * Keeps the seek position and duration so a recreated activity can rebuild the seek bar; the
     * player's own state is not put in the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        position = mSeekBar.getProgress();

        outState.putInt("progress", position);
        outState.putInt("duration", duration);
    }

    /**
     * Restores only the seek bar's maximum and progress from the saved duration and position.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        duration = savedInstanceState.getInt("duration");
        position = savedInstanceState.getInt("progress");
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
    }

    /**
     * Order matters: the device lookup must succeed first, then the presenter, sound pool and GL
     * surface are set up, and only then is the cloud or card loading started.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        verifyStoragePermissions();
        mDevice = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        // An unknown device ID finishes the activity and skips the rest of this method.
        if (mDevice == null) {
            finish();
            return;
        } else {
            isMultiVideoPlay = mDevice.isPackageDevice;
            // Title prefix is the cloud label for mode 0, the card label for mode 1, or empty
            // otherwise, followed by "_" and the device name.
            String t = backPlayMode == 0 ? getResources().getString(R.string.cloud_storage) : backPlayMode == 1 ? getResources().getString(R.string.devinfo_TF_card) : "";
            setTitles(t + "_" + mDevice.deviceName);
        }
        // Low free space only shows a toast; loading continues.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(this, getString(R.string.space_full), 0);
        }
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        mIbtnPlayAudio.setSelected(true);
        mPresenter.init();
        // Sound pool allows up to 10 streams; it holds the shutter sound played for snapshots.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        mPbLoading.setVisibility(View.VISIBLE);
        // The GL surface is set up in every mode, though only the stream path feeds it frames.
        initGl();

        // In cloud mode a cached file named after the start time is played once the texture is
        // available, in onSurfaceTextureAvailable, so the cloud request here is made only when
        // that file is missing.
        if (backPlayMode == 0) {
            initPlayView();
            //判断文件是否存在
            File videoFile = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);
            String fileName = videoFile.getAbsolutePath() + File.separator + mCameraEventStartTime + ".mp4";
            File file = new File(fileName);
            if (!file.exists()) {
                loadCloudVideo();
            }
        } else {
            loadTFVideo();
        }


    }

    /**
     * Creates the MediaPlayer and wires the TextureView and seek bar to it; it must run before
     * playMedia, which relies on mMediaPlayer being non-null.
     */
    public void initPlayView() {
        mMediaPlayer = new MediaPlayer();
        mTextureView.setKeepScreenOn(true);//屏幕常亮
        mTextureView.setSurfaceTextureListener(BellPlayActivity.this);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // Pausing when the drag starts and seeking once on release means dragging does not
            // seek continuously; progress is in ms, matching seekTo.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mMediaPlayer.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                mMediaPlayer.seekTo(progress);
                // A finished clip stays paused after a seek because playComplete cleared
                // isOnResumePlay.
                if (isOnResumePlay) {
                    mMediaPlayer.start();
                }
            }
        });
        mTextureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the bottom bar between visible and gone.
                int visibility = mLlTextureBottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;

                setTextureViewButtonVisible(visibility);
            }
        });
    }

    public void setTextureViewButtonVisible(int visibility) {

        mLlTextureBottom.setVisibility(visibility);
    }

    /**
     * Gives the presenter the event window and asks it for cloud storage info; playback starts
     * later, when a path reaches play.
     */
    public void loadCloudVideo() {
        mPresenter.setSearchTime(mCameraEventStartTime, mCameraEventEndTime);
        mPresenter.getCloudOssInfo();
    }

    /**
     * Chooses the card playback engine. Package devices force landscape, show the GL layout and
     * start the stream decoder at once. Other devices get the MediaPlayer layout and ask for the
     * card alarm list, directly or, for types 6 and 9, after the wake loop connects.
     */
    @Override
    public void loadTFVideo() {

        if (isMultiVideoPlay) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mLlBottom.setVisibility(View.GONE);
            mRlPlay.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.GONE);
            // The screen button shows a download icon here; in onClick that button starts a
            // download for user type 33 or package devices instead of rotating.
            if (33 != UlifeplusApp.userType) {

                if (mDevice != null && mDevice.isPackageDevice) {
                    mIbtnPlayScreen.setImageResource(R.drawable.icon_small_download);
                }
            } else {
                mIbtnPlayScreen.setImageResource(R.drawable.icon_small_download);
            }

            mPresenter.initMedia();
            startPlay();
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
            mRlPlay.setVisibility(View.GONE);
            mRlVideo.setVisibility(View.VISIBLE);
            initPlayView();
            mPresenter.initMedia();
            // Device types 6 and 9 need the wake loop, which requests the alarm list itself once
            // the local connection is up.
            if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
                handleDoorbellWakeup();
            } else {

                mPresenter.getTFCardAlarmList(mCameraEventStartTime);
            }
        }
    }

    /**
     * Restarts stream playback from scratch. It replaces the decoder and its callbacks, creates
     * the audio path once, swaps the frame listener on the connection, then starts video and sends
     * the event window with setLocalStoreCfg. iv_bf_zt after a finish and onRestart both replay by
     * calling it again.
     */
    @Override
    public void startPlay() {
        isStartPlay = true;
        mIvBf.setImageResource(R.drawable.icon_bf);

        // Callbacks are cleared before stop so the old decoder does not call into this activity
        // while it is being released.
        if (startMediaPlayer != null) {
            startMediaPlayer.setOnDecCallBack(null);  //先移除回调
            startMediaPlayer.setOnRecCallBack(null);
            startMediaPlayer.stop();  //先stop
            startMediaPlayer.releasePort();  //再释放空间
        }
        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            // Runs on the decoder's thread, so UI changes go through runOnUiThread and audio is
            // handed to the audio handler thread.
            @Override
            public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height, int rate, int
                    ch, int flag, int frameNo, String aiInfo) {
                if (type != DecType.TF_CACHE_BUF_IDLE) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                }
                if (DecType.YUV420 == type) {
                    // YUV data is wrapped without copying and handed straight to the renderer
                    // along with the frame size.
                    ByteBuffer bf = ByteBuffer.wrap(data);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(bf, width, height);
                    }
                } else if (DecType.AUDIO == type && isHandleOpenAudio) {
                    // The PCM bytes are copied so the queued message owns its own array when the
                    // audio thread writes it later.
                    byte[] b = new byte[data.length];
                    System.arraycopy(data, 0, b, 0, data.length);
                    sAudioHandler.obtainMessage(0, b).sendToTarget();
                } else if (DecType.TF_CACHE_BUF_IDLE == type) {
                    if (isStartPlay) {
                        Log.d("TF_CACHE_BUF", type + ":" + dataSize);
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == type) {
                    Log.d("P2pDownload_decCallBack", type + ":" + dataSize);
                } else if (DecType.TF_PLAYBACK_FINISH == type) {
                    if (isStartPlay) {
                        dbg.d("dectypeltf", "bellplay,TF_PLAYBACK_FINISH");
                        if (mDevice.isPackageDevice) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isPlayFinish = true;
                                    isStartPlay = false;
                                    mIvBf.setImageResource(R.drawable.icon_zt);
                                    showToast(R.string.play_finished);
                                }
                            });
                        }
                    }
                } else if (DecType.TF_RECORD_FINISH == type) {
                    if (isStartPlay) {
                        dbg.d("dectypeltf", "bellplay,TF_RECORD_FINISH");
                        if (!mDevice.isPackageDevice) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isPlayFinish = true;
                                    isStartPlay = false;
                                    mIvBf.setImageResource(R.drawable.icon_zt);
                                    showToast(R.string.play_finished);
                                }
                            });
                        }
                    }
                }
            }
        });

        startMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
            // Only the playback-time event changes the UI, by hiding the loading bar; the log
            // multiplies data by 1000 to format it as a Date.
            @Override
            public void recCallBack(final RecEventType type, final long data, long dataSize) {
                Log.d("recCallBack", "type=" + type + ",data:" + data + "," + DateUtils.dateToStr(new Date(data * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RecEventType.AVRetPlayRecTime == type) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            mPbCloudPlay.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Decoder setup runs in this order: claim a port, choose YUV420 output, size the stream
        // cache, set file-play mode with an empty path, then start.
        startMediaPlayer.getPort();
        startMediaPlayer.setDecodeType(DecType.YUV420);
        startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 100, 200 * 1024);
        startMediaPlayer.setFilePath(filePlay, "", 0);
        startMediaPlayer.start(100);

        // playInit keeps one AudioTrack and handler thread across repeated startPlay calls;
        // stopStream releases them only at destroy.
        if (!playInit) {
            playInit = true;
            // Buffer size is the platform minimum for 8000 Hz mono 16-bit PCM, the same format the
            // track is built with.
            int i = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, i,
                    AudioTrack.MODE_STREAM);
            sAudioTrack.play();

            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
        }
        // The previous listener is removed first so frames are not delivered to two listeners
        // after a restart.
        if (iVideoPlay != null) {
            mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        }
        iVideoPlay = new IVideoPlay() {

            // Reads the frame type from the little-endian int at byte offset 8 of the frame data.
            @Override
            public void onVideoStream(String deviceUid, AvFrame avFrame) {

                Utils.analysisDataHeader(avFrame.data);
                Packet.byteArrayToInt_Little(avFrame.data, 24);
                int type = Utils.byteArrayToInt_Little(avFrame.data, 8);

                // 收到起始标记后才开始送帧解码
                if (type == 13) {
                    isGetStartTag = true;
                }
                if (isGetStartTag) {
                    retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1);
                    Log.d("onStreamCallback", "retVal=" + retVal + ",iVideoPlay" + "=" + iVideoPlay + ",startMediaPlayer:" + startMediaPlayer);
                    Log.d("onStreamCallback", "BellPlayActivity:" + BellPlayActivity.this);
                    // A -20 result pauses receiving, and the decoder's TF_CACHE_BUF_IDLE callback
                    // resumes it, so the two form a back-pressure loop between connection and
                    // decoder.
                    if (retVal == -20) {
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }
                    // Each accepted frame posts a UI task that hides the loading bar.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPbCloudPlay.setVisibility(View.GONE);
                        }
                    });
                }
                Log.d("onStream_StartTag", "isGetStartTag=" + isGetStartTag);
            }

        };
        // Reset before startVideo so frames of the new session wait for their own start tag.
        isGetStartTag = false;
        // Current time in whole seconds since the epoch and the device time zone are sent with
        // startVideo.
        int curTime = (int) (System.currentTimeMillis() / 1000);
        int pTimeZone = mDevice.getPTimeZone();
        String pwd = "";
        // Package devices use a password stored in preferences under a key built from the device
        // uid; other devices use the stream password.
        if (isMultiVideoPlay) {
            pwd = SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "");
        } else {
            pwd = mDevice.getStreamPsw();
        }
        mDevice.getConnection().startVideo(mPresenter.mDevChn, 3, pwd, curTime, pTimeZone, iVideoPlay);
        // The window is sent as the start value and end minus start, both narrowed to int; for
        // example, start 1000 and end 1020 send a length of 20. Package devices also send the
        // partition index.
        if (mDevice.isPackageDevice) {
            mDevice.getConnection().setLocalStoreCfg(mPresenter.mDevChn, (int) mCameraEventStartTime,
                    1, (int) (mCameraEventEndTime - mCameraEventStartTime), "", pwd, partionIndex);
        } else {
            mDevice.getConnection().setLocalStoreCfg(mPresenter.mDevChn, (int) mCameraEventStartTime,
                    1, (int) (mCameraEventEndTime - mCameraEventStartTime), "", pwd);
        }
    }

    /**
     * Detaches the frame listener and stops the card stream but keeps the decoder and audio path
     * for the next startPlay; onStop calls it for multi-video playback.
     */
    public void stopPlay() {
        isStartPlay = false;
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        mDevice.getConnection().setLocalStoreStop(mPresenter.mDevChn);
    }

    /**
     * Configures an OpenGL ES 2 surface with zoom; a confirmed single tap toggles the stream
     * controls, and double taps and flings cause no action.
     */
    public void initGl() {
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
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // The screen button's current visibility decides which way all the controls are
                // toggled.
                int visibility = mIbtnPlayScreen.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                setButtonVisible(visibility);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
    }

    /**
     * Shows or hides the overlay controls together; the horizontal back bar follows the request
     * only in landscape and is always gone in portrait.
     */
    public void setButtonVisible(int visibility) {
        // Raises the screen button above its siblings so the GL surface does not cover it.
        mIbtnPlayScreen.bringToFront();
        mIbtnPlayScreen.setVisibility(visibility);
        mVHalfBlack.setVisibility(visibility);
        mIbtnPlayAudioStream.setVisibility(visibility);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLlHor.setVisibility(visibility);
        } else {
            mLlHor.setVisibility(View.GONE);
        }
        mIvHt.setVisibility(visibility);
        mIvBf.setVisibility(visibility);
        mIvQj.setVisibility(visibility);
    }


    /**
     * Runs on a new thread. It refreshes the low-power flag of an offline device, then shows a tip
     * and stops if low power is on or the device is offline. Otherwise it repeatedly wakes the
     * device, polls its status, connects locally, requests the card alarm list once and sends
     * keep-alives. Disposal, a played file or a finishing activity ends it.
     */
    private void handleDoorbellWakeup() {

        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            // Any earlier loop is disposed so only one runs at a time.
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {

                    //判断是否低功耗开关打开
                    if (mDevice.deviceStatus == 0) {
                        // Only a zero result code with a non-empty list updates the flag, and only
                        // the first parameter is read.
                        DevParamResult devParamResult = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (devParamResult.code == 0) {
                            if (devParamResult.devParams != null && devParamResult.devParams.size() > 0) {
                                LowpowerModeSettingParam param2 = (LowpowerModeSettingParam) devParamResult.devParams.get(0);
                                mDevice.lowpowerSwitch = param2.lowpowerSwitch;
                            }
                        }
                    }
                    boolean isLowpowerSwitchOpen = false;
                    // Low power counts only while the device is offline, status 0.
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
                        isLowpowerSwitchOpen = true;
                    }
                    if (isLowpowerSwitchOpen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTipDialog(BellPlayActivity.this, null, getResources().getString(R.string.low_power_not_see));
                            }
                        });
                        // The tip is posted, then a short pause, then the emitter completes;
                        // subscribe() with no arguments ignores the emitted value.
                        SystemClock.sleep(100);
                        e.onNext(0);
                        e.onComplete();
                        return;
                    }

                    if (mDevice.deviceStatus == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTipDialog(BellPlayActivity.this, null, getResources().getString(R.string.offline_not_see));
                            }
                        });
                        SystemClock.sleep(100);
                        e.onNext(0);
                        e.onComplete();
                    } else {
                        // count allows three wake rounds while status reads 0, and any non-zero
                        // status resets it to 3. The loop runs while the device is online or
                        // rounds remain. For example, three offline rounds take count from 3 to 2,
                        // 1 and 0, and the loop ends.
                        int count = 3;
                        boolean hasSearchTFList = false;
                        while ((mDevice.deviceStatus != 0 || count > 0) && !e.isDisposed() && !isDownloadSuccess && !isFinishing()) {
                            if (mDevice.deviceStatus == 0) {
                                count--;
                            }
                            // Sends a wake request, then waits 1 s before asking for the online
                            // status.
                            PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                            SystemClock.sleep(1000);
                            QueryDeviceOnlineStatusResult queryDeviceOnlineStatusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                            if (queryDeviceOnlineStatusResult.getResponseCode() == 0) {
                                // Status 1 or 2 counts as online on the platform, but only status
                                // 1 leads to the local connect below.
                                mDevice.deviceStatus = queryDeviceOnlineStatusResult.isOnline;
                                mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                                if (mDevice.deviceStatus != 0) {
                                    count = 3;
                                }
                            }
                            dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" +
                                    queryDeviceOnlineStatusResult.getResponseCode() +
                                    ",isDisposed=" + e.isDisposed() + "," + e + "isDownloadSuccess=" + isDownloadSuccess);
                            if (mDevice.deviceStatus == 1) {
                                mDevice.doConnect(); //唤醒后开始本地连接
                                Connection mConn = mDevice.getConnection();
                                // Waits up to 20 checks of 500 ms, at most 10 s, for the local
                                // connection.
                                int connectCount = 0;
                                boolean isNeedSleep = false;
                                while ((!e.isDisposed() && !isDownloadSuccess && !isFinishing()) && connectCount < 20) {
                                    dbg.D("handleDoorbellWakeup", "isConnected : " + mConn.isConnected() + ",count = " + connectCount);
                                    if (mConn.isConnected()) {
                                        break;
                                    }
                                    connectCount++;
                                    SystemClock.sleep(500);
                                    isNeedSleep = true;
                                }
                                if (mConn.isConnected()) {
                                    //连接成功
                                    if (!hasSearchTFList) {
                                        // The extra 500 ms wait applies only when the connection
                                        // was not ready at the first check.
                                        if (isNeedSleep) {
                                            SystemClock.sleep(500); //等待设备连接成功
                                        }
                                        // The alarm list request runs on the UI thread and is made
                                        // once per loop run, guarded by hasSearchTFList.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPresenter.getTFCardAlarmList(mCameraEventStartTime);
                                            }
                                        });
                                        hasSearchTFList = true;
                                        SystemClock.sleep(10);
                                    }
                                    // Sends a keep-alive every 5 s. A null result counts as
                                    // success, and a non-success code breaks out so the outer loop
                                    // wakes the device again.
                                    while ((!e.isDisposed() && !isDownloadSuccess && !isFinishing())) {
                                        KeepAliveResult result = mDevice.getConnection().keepAliveSyn(0);
                                        if (result != null) {

                                            if (result.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                                //不成功，直接退出保活
                                                break;
                                            }
                                        }
                                        SystemClock.sleep(5000); //每5s保活一次
                                    }
                                }
                            }
                        }
                        // If the loop ended with the device still offline, the offline tip is
                        // shown.
                        if (mDevice.deviceStatus == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.showTipDialog(BellPlayActivity.this, null, getResources().getString(R.string.offline_not_see));
                                }
                            });
                            SystemClock.sleep(100);
                        }
                        e.onNext(0);
                        e.onComplete();
                    }
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Sizes the video container. Before a file plays it uses the w_450px height; afterwards it
     * reads width, height and duration from the file and scales the height to the screen width.
     * For example, 1920x1080 on a 1080-pixel-wide screen gives 1080 × 1080 / 1920 = 607.5, stored
     * as 607.
     */
    public void calVideoView(RelativeLayout rlVideo) {
        //如果拿不到视频的宽高就使用默认的宽高
        if (!isDownloadSuccess) {
            ViewGroup.LayoutParams layoutParams = rlVideo.getLayoutParams();
            int dimension = (int) getResources().getDimension(R.dimen.w_450px);
            layoutParams.height = dimension;
            rlVideo.setLayoutParams(layoutParams);
            return;
        }
        final File file = new File(filePath);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // strDuration is kept here for initTime.
            strDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthLength = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//获取视频原始宽
            String heightLength = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//获取视频原始高
            float ws = ScreenUtil.getScreenWidth(this);//获取屏幕宽
            ScreenUtil.getScreenHeight(this);
            float w = Float.parseFloat(widthLength);
            float hh = Float.parseFloat(heightLength);
            float scaleHeight = hh * (ws / w);
            dbg.d("bellplayscaleHeight", scaleHeight + "");
            // A computed height of zero falls back to the w_450px dimension.
            scaleHeight = scaleHeight == 0 ? getResources().getDimension(R.dimen.w_450px) : scaleHeight;
            ViewGroup.LayoutParams params = rlVideo.getLayoutParams();
            params.width = (int) ws;
            params.height = (int) scaleHeight;
            rlVideo.setLayoutParams(params);
        } catch (Exception e) {
            // On any failure the file is deleted and a toast shown; a MATCH_PARENT height (-1) is
            // replaced by w_450px so the container does not fill the screen.
            e.printStackTrace();
            file.delete();
            showToast(R.string.play_fail);
            ViewGroup.LayoutParams params = rlVideo.getLayoutParams();
            if (params.height == -1) {
                int dimension = (int) getResources().getDimension(R.dimen.w_450px);
                params.height = dimension;
                rlVideo.setLayoutParams(params);
            }
        }
    }

    /**
     * Turns strDuration in ms into whole seconds shown as mm:ss, e.g. 125400 ms gives 125 s and
     * "02:05"; minutes do not wrap at 60, so 3725 s shows "62:05".
     */
    public void initTime() {
        if (strDuration != null) {
            totalTime = Integer.parseInt(strDuration) / 1000;
            mTvTotalTime.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bell_play_activity;
    }


    /**
     * One handler for every button. Several actions act on the MediaPlayer for the file path and
     * on the device connection through playRecordCtl for the stream path.
     */
    @OnClick({R.id.back_img, R.id.ll_hor, R.id.iv_cloud_play,
            R.id.iv_download, R.id.right_img, R.id.iv_delete, R.id.ll_replay, R.id.ibtn_play_screen, R.id.ibtn_play_audio,
            R.id.iv_qj, R.id.iv_bf_zt, R.id.iv_ht, R.id.iv_play_take_photo, R.id.iv_play_cut, R.id.ibtn_play_audio_stream,
            R.id.iv_fullscreen, R.id.iv_replay
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            // The landscape back bar behaves like the back key, which for non-package devices
            // first returns to portrait.
            case R.id.ll_hor: {
                onBackPressed();
                break;
            }
            case R.id.iv_download: {
                mPresenter.showDownloadSuccess();
                break;
            }
            // Opens live view for the same device and closes this screen.
            case R.id.right_img:
                PlayActivityCM.startActivity(this, mPresenter.mDeviceId, 0);
                finish();
                break;
            case R.id.iv_cloud_play: {
                play(filePath);
                break;
            }
            case R.id.iv_delete: {
                // Deletion needs confirmation. Type 1 deletes by the presenter's search window and
                // other types by the event times; deleteSuccess then closes the screen with
                // RESULT_OK.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.delete_confirm);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoaing();
                        long[] time = new long[2];
                        if (type == 1) {
                            time[0] = mPresenter.mSearchStartTime;
                            time[1] = mPresenter.mSearchEndTime;
                        } else {
                            time[0] = mCameraEventStartTime;
                            time[1] = mCameraEventEndTime;
                        }
                        mPresenter.deleteFile(time);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 关闭 Dialog
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            }
            case R.id.iv_play_cut: {
                // The cut button only marks the current file to be kept, through isSave, and shows
                // its path; nothing is copied here.
                if (!TextUtils.isEmpty(filePath)) {

                    isSave = true;
                    showToast(getString(R.string.save_video_path) + filePath);
                }
                break;
            }
            case R.id.iv_play_take_photo: {

                // The snapshot plays the shutter sound, grabs the TextureView bitmap at the
                // video's own size, and writes it on a new thread through CaptureRunnable.
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1f);
                int height = mMediaPlayer.getVideoHeight();
                int width = mMediaPlayer.getVideoWidth();
                Bitmap bitmap = mTextureView.getBitmap(width, height);
                new Thread(new CaptureRunnable(bitmap)).start();
                break;
            }
            case R.id.ll_replay:
                mLlReplay.setVisibility(View.GONE);
                play(filePath);
                break;
            case R.id.iv_ht: {
                // Backward, forward, pause and play are remote commands on the device connection,
                // so they affect only stream playback.
                mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, RECORD_PLAY_CTL_BACKWARD, speed);
                break;
            }
            case R.id.iv_bf_zt: {
                // After a finish, a press restarts the whole stream with startPlay; otherwise it
                // toggles pause and play on the device and flips the icon and isStartPlay to
                // match.
                if (isPlayFinish) {
                    isPlayFinish = false;
                    startPlay();
                } else {
                    if (isStartPlay) {
                        isStartPlay = false;
                        mIvBf.setImageResource(R.drawable.icon_zt);
                        mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, RECORD_PLAY_CTL_PAUSE, speed);
                    } else {
                        mIvBf.setImageResource(R.drawable.icon_bf);
                        isStartPlay = true;
                        mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, RECORD_PLAY_CTL_PLAY, speed);
                    }
                }


                break;
            }
            case R.id.iv_qj: {
                mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, RECORD_PLAY_CTL_FORWARD, speed);
                break;
            }
            case R.id.iv_fullscreen:
            case R.id.ibtn_play_screen: {
                // For user type 33 or package devices, both screen buttons download the event
                // window, passed as start and length; other devices toggle between portrait and
                // landscape.
                if (33 == UlifeplusApp.userType || mDevice != null && mDevice.isPackageDevice) {
                    mPresenter.startDownLoadVideo(mCameraEventStartTime, mCameraEventEndTime-mCameraEventStartTime);
                } else {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //之前是大屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientation == Configuration.ORIENTATION_PORTRAIT) { //之前是小屏幕
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                break;
            }
            case R.id.ibtn_play_audio_stream: {
                // This only gates the queuing of decoded audio; audio already queued is still
                // written to the track.
                if (isHandleOpenAudio) {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudioStream.setImageResource(R.drawable.icon_audio_off);
                } else {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudioStream.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            }
            case R.id.ibtn_play_audio: {
                // Mutes by setting the volume to 0 without pausing; the button's selected state
                // stands for the sound being on.
                if (mMediaPlayer != null) {
                    if (mIbtnPlayAudio.isSelected()) {

                        mMediaPlayer.setVolume(0, 0);
                        mIbtnPlayAudio.setSelected(false);
                    } else {
                        mMediaPlayer.setVolume(1, 1);
                        mIbtnPlayAudio.setSelected(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads the frame closest to the VideoView's position, converted from ms to µs by × 1000,
     * saves it as a quality-100 JPEG at the snapshot path and registers it with the gallery. It
     * returns null when no frame could be read, and returns the bitmap even if saving failed.
     */
    public Bitmap getCurrentVideoBitmap(String videoPath, VideoView playerView) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime(playerView.getCurrentPosition() * 1000, MediaMetadataRetriever.OPTION_CLOSEST);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
        if (bitmap == null) {
            return null;
        }

        try {
            String imagePath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);
            File f = new File(imagePath);
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            savePic(f);
            dbg.d("bellplayactivity", "capture " + " " + imagePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Inserts the image into MediaStore, then asks for a media scan. On KitKat and above this uses
     * MediaScannerConnection; below it, a broadcast scans either the external storage root for a
     * directory or the single file.
     */
    public void savePic(File f) {
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    f.getAbsolutePath(), f.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, null, null);
        } else {
            Intent intent;
            if (f.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media",
                        "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(f);
                intent.setData(uri);
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Inserts a video row built by getVideoContentValues and broadcasts a scan request for the
     * returned URI.
     */
    public void saveVideo(File file) {
        ContentResolver localContentResolver = this.getContentResolver();
        ContentValues localContentValues = getVideoContentValues(file, System.currentTimeMillis());
        Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri));
    }

    public ContentValues getVideoContentValues(File paramFile, long paramLong) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, paramLong);
        // DATE_TAKEN stays in ms while the modified and added columns take seconds, e.g. 12345 ms
        // becomes 12.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, paramLong / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, paramLong / 1000);
        values.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return values;
    }

    /**
     * Reads width, height and duration from the file and builds MediaStore values, with the
     * resolution as "WxH", e.g. "1280x720". It then inserts them at the external video URI and
     * copies the bytes into the new entry through writeFile. parseInt throws if any of the three
     * keys is missing.
     */
    private void insertVideo(String file, Context context) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(file);
        int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        Long timestamp = System.currentTimeMillis();
        File temp = new File(file);
        String nameNew = temp.getName();
        String displayName = temp.getName();
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, nameNew);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timestamp / 1000);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.ALBUM, file);
        values.put(MediaStore.Video.Media.WIDTH, w);
        values.put(MediaStore.Video.Media.HEIGHT, h);
        values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(w) + "x" + Integer.toString(h));
        values.put(MediaStore.Video.Media.SIZE, new File(file).length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        ContentResolver resolver = context.getContentResolver();
        Uri uriTarget = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);

        writeFile(file, values, resolver, uriTarget);
    }

    /**
     * Streams the file into the MediaStore entry with Okio, then writes IS_PENDING 0 and updates
     * the row so the item is no longer marked pending; only IOException is caught.
     */
    private void writeFile(String mFile, ContentValues forMac4, ContentResolver mContentResolver, Uri mediaID) {
        try (
                OutputStream out = mContentResolver.openOutputStream(mediaID, "rw");
        ) {
            Sink sink = Okio.sink(out);
            BufferedSource bufferedSource = Okio.buffer(Okio.source(new File(mFile)));
            bufferedSource.readAll(sink);
            forMac4.put(MediaStore.Video.Media.IS_PENDING, 0);
            mContentResolver.update(mediaID, forMac4, null, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor c = getContentResolver().query(mediaID, null, null, null);
                if (c != null) {

                    c.getCount();
                    c.close();
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the player and, for package devices, sends a pause to the device and shows the paused
     * icon; onResume restarts only the MediaPlayer, not the device stream.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        //暂停回放
        if (mDevice != null && mDevice.isPackageDevice) {
            isStartPlay = false;
            mIvBf.setImageResource(R.drawable.icon_zt);
            mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, RECORD_PLAY_CTL_PAUSE, speed);
        }
    }

    /**
     * Entry point for playing a file. An empty path only shows a toast. Otherwise it marks
     * success, which also ends the wake loop, stores the path, resets the position to 0 and runs
     * playMedia, where a failure only shows a toast.
     */
    @Override
    public void play(final String path) {
        if (TextUtils.isEmpty(path)) {
            showToast(R.string.failed_get_video);
            return;
        }
        isDownloadSuccess = true;
        isFinish = false;
        isOnResumePlay = true;
        filePath = path;
        position = 0;
        try {
            playMedia();
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.play_fail);
        }

        mPbLoading.setVisibility(View.GONE);

    }

    /**
     * Shows the replay button and clears isOnResumePlay so neither resume nor seek release
     * restarts the finished clip.
     */
    private void playComplete() {
        mLlReplay.setVisibility(View.VISIBLE);
        isFinish = true;
        isOnResumePlay = false;
    }


    /**
     * Saves the TextureView's current bitmap as PNG to the snapshot path; a null bitmap ends in
     * the NullPointerException catch, and nothing is registered with the gallery.
     */
    public void getBitmap(TextureView vv) {
        String imagePath;
        Bitmap bitmap;
        bitmap = vv.getBitmap();
        imagePath = FileUtils.getSnapshotPath(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);

        File f = new File(imagePath);
        try {
            FileOutputStream fos = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();

            dbg.d("bellplayactivity", "capture " + " " + imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    boolean is4VideoView;

    /**
     * Multi-video playback restarts the stream from scratch on return, pairing with stopPlay in
     * onStop.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isMultiVideoPlay) {
            startPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isMultiVideoPlay) {
            stopPlay();
        }
    }

    /**
     * Unless isSave is set, passes filePath to the presenter's deleteFile, stops the presenter's
     * stream, then releases local resources, removes pending runnables and releases the
     * MediaPlayer before the superclass runs.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            if (!isSave) {
                mPresenter.deleteFile(filePath);
            }
            mPresenter.stopStream();
        }
        stopStream();
        mHandler.removeCallbacks(setTimeRun);
        mHandler.removeCallbacks(hideTextureBottomRun);
        mHandler.removeCallbacks(hideButton);
        if (this.mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Releases the resources of both paths; each step checks for null, so it works whichever path
     * ran. Errors from stopping the renderer and the AudioTrack are swallowed.
     */
    public void stopStream() {
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        if (mDevice != null) {
            // Store-stop and stopVideo are sent whenever the device is known, even if no stream
            // was started.
            mDevice.getConnection().setLocalStoreStop(mPresenter.mDevChn);
            mDevice.getConnection().stopVideo(mPresenter.mDevChn, iVideoPlay);
        }
        if (startMediaPlayer != null) {
            startMediaPlayer.setOnRecCallBack(null);
            startMediaPlayer.setOnDecCallBack(null);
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
        // Pending audio messages are dropped before the handler thread's looper quits and the
        // track is stopped and released.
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
    }

    /**
     * Dismisses the loading dialog; only a successful delete returns RESULT_OK to the caller and
     * closes the screen.
     */
    @Override
    public void deleteSuccess(boolean b) {
        dismissLoading();
        if (b) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Both dialogs close the activity when confirmed. The no-cloud-and-card string gets a standard
     * dialog, and any other id shows a custom no-card layout that does not use redId.
     */
    @Override
    public void noTfCardNotice(int redId) {

        if (redId == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(BellPlayActivity.this,
                    -1,
                    redId,
                    false,
                    -1,
                    null,
                    -1,
                    null,
                    R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
        } else {
            final androidx.appcompat.app.AlertDialog noSdCardDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();

            View noSdcardView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
            Button noSdCardSureBtn = (Button) noSdcardView.findViewById(R.id.tv_no_sd_sure_btn);

            noSdCardSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noSdCardDialog.dismiss();
                    finish();
                }
            });
            noSdCardDialog.setView(noSdcardView);
            noSdCardDialog.show();
        }
    }

    /**
     * Hides the loading spinner and tells the user there is no data.
     */
    @Override
    public void dissMissRotate() {
        mPbLoading.setVisibility(View.GONE);
        showToast(R.string.no_data);
    }

    /**
     * Applies the layout for the new orientation and marks both screen buttons selected in
     * landscape and unselected in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showPortraitOrFullScreenView(false);
            mIbtnPlayScreen.setSelected(true);
            mIvFullscreen.setSelected(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitOrFullScreenView(true);
            mIbtnPlayScreen.setSelected(false);
            mIvFullscreen.setSelected(false);
        }
    }

    /**
     * Resumes the MediaPlayer only if playback was not finished, using the flag playComplete
     * clears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null && isOnResumePlay) {
            mMediaPlayer.start();
        }
    }

    /**
     * Hands out the cloud video view as the player object the contract asks for.
     */
    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mCloudVideoView;
    }

    /**
     * Package devices close at once; other devices leave landscape first, and only a back press in
     * portrait closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mDevice.isPackageDevice) {
            finish();
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Portrait shows the system bars and toolbar and sizes the container, with a fixed w_500px
     * height for stream play and a file-based size for MP4. Landscape hides the bars and toolbar
     * and sets the container to MATCH_PARENT.
     */
    protected void showPortraitOrFullScreenView(boolean isPortraitScreen) {
        if (isPortraitScreen) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Utils.getRealSize(this);
            if (mRlVideo == null) {
                return;
            }
            if (isMultiVideoPlay) {
                mLlHor.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
                layoutParams.width = (int) (float) ScreenUtil.getScreenWidth(this);
                int dimension = (int) getResources().getDimension(R.dimen.w_500px);
                layoutParams.height = dimension;
                mRlPlay.setLayoutParams(layoutParams);
            } else {
                calVideoView(mRlVideo);
            }
            mToolBar.setVisibility(View.VISIBLE);
        } else {
            Utils.full(this, true);
            Utils.showNavigationBar(this, false);
            if (isMultiVideoPlay) {
                mLlHor.setVisibility(View.VISIBLE);
                mLlBottom.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (mRlVideo == null) {
                    return;
                }
                ViewGroup.LayoutParams params = mRlVideo.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Every 250 ms, updates the seek bar and current time from the player in whole seconds, e.g.
     * 7340 ms shows 7 s with progress 7000. It stops rescheduling once the time reaches the
     * duration or the clip has finished, and does nothing after destroy.
     */
    Runnable setTimeRun = new Runnable() {
        @Override
        public void run() {
            try {
                if (isDestroyed()) {
                    return;
                }

                int ctp = mMediaPlayer.getCurrentPosition();
                if (isFinish) {
                    mTvCurrentTime.setText(DateUtils.getTime(duration / 1000));
                    mSeekBar.setProgress(duration);
                } else {
                    long curTime = ctp / 1000;
                    dbg.d("BellPlayActivity", "curTime=" + curTime);
                    if (curTime >= (duration / 1000)) {
                        long temp = duration / 1000;
                        mSeekBar.setProgress(duration);
                        mTvCurrentTime.setText(DateUtils.getTime(temp));
                    } else {
                        // Progress is set from the truncated seconds, so the bar moves in 1000 ms
                        // steps.
                        mSeekBar.setProgress((int) curTime * 1000);
                        mTvCurrentTime.setText(DateUtils.getTime(curTime));
                        mHandler.postDelayed(this, delayTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Only stores the path; playback starts when play is called, for example from the cloud-play
     * or replay button.
     */
    @Override
    public void showReplay(String filePath) {
        this.filePath = filePath;
    }


    /**
     * The first availability plays the cached event file if it exists; later ones, after the
     * texture was destroyed, bind the new surface and restart the player.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        this.surface = new Surface(surfaceTexture);

        try {
            if (!isAvailable) {
                isAvailable = true;
                File videoFile = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId);
                String fileName = videoFile.getAbsolutePath() + File.separator + mCameraEventStartTime + ".mp4";
                File file = new File(fileName);
                if (file.exists()) {
                    play(fileName);
                }
            } else {
                // Here the player already has a data source, so it only needs the new surface
                // before start.
                mMediaPlayer.setSurface(surface);
                mMediaPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface built on this texture is released with it; returning true lets the view
        // release the SurfaceTexture. A new one is bound in onSurfaceTextureAvailable.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Needs mMediaPlayer from initPlayView. reset lets the same player load a new file, and
     * prepare is synchronous, so this blocks until the file is ready. It then sets the duration,
     * seek bar range, any saved position and the completion listener.
     */
    public void playMedia() throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        mMediaPlayer.reset();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setDataSource(filePath);
        mMediaPlayer.setSurface(surface);
        mMediaPlayer.prepare();
        mMediaPlayer.start();
        cancelTimer();
        // Any earlier timer is cancelled first so only one setTimeRun is pending.
        mHandler.postDelayed(setTimeRun, delayTime);
        //获取视频时长
        duration = mMediaPlayer.getDuration();
        mTvTotalTime.setText(DateUtils.getTime(duration / 1000));
        //设置进度条最大值
        mSeekBar.setMax(duration);

        //恢复之前的播放位置
        if (position != 0) {
            // A non-zero position seeks the player and updates the bar and time label to match.
            mMediaPlayer.seekTo(position);
            mSeekBar.setProgress(position);
            int ctp = mMediaPlayer.getCurrentPosition();
            mTvCurrentTime.setText(DateUtils.getTime(ctp / 1000));
        }

        //监听播放完成
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Completion only updates the UI through playComplete; the two getter calls have no
            // effect on the result.
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mMediaPlayer.getCurrentPosition();
                mMediaPlayer.getDuration();
                //视频播放结束 相关UI操作
                playComplete();
            }
        });
    }


    /**
     * Removes any pending setTimeRun so the progress polling stops.
     */
    public void cancelTimer() {
        mHandler.removeCallbacks(setTimeRun);
    }

    /**
     * Runs on the audio thread's looper and writes each PCM array to the AudioTrack, dropping it
     * when the track is not in the playing state.
     */
    class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] obj = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                AudioTrack track = sAudioTrack;
                byte[] b = obj;
                track.write(b, 0, b.length);
            }
        }
    }

    /**
     * Set when the decoder reports the end of playback; the next iv_bf_zt press clears it and
     * restarts with startPlay instead of toggling pause.
     */
    boolean isPlayFinish = false;

    /**
     * Writes a snapshot bitmap to the picture directory under a timestamp name, recycles it,
     * registers the file with the gallery and shows the path on the UI thread.
     */
    private class CaptureRunnable implements Runnable {
        String picPath;
        boolean isSuccess = false;
        Bitmap bitmap;

        public CaptureRunnable(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            if (bitmap != null) {
                FileOutputStream fos = null;
                Calendar calendar = Calendar.getInstance();
                final int second = calendar.get(Calendar.SECOND);
                String userName = UlifeplusApp.app.userInfo.userName;
                // 同一秒内多次截图时在文件名后追加序号
                if (second == captureSecond) {

                    // Three shots within second 15 produce name.jpg, name_1.jpg and name_2.jpg; a
                    // different second resets the counter to 0.
                    fileCount++;
                    picPath = FileUtils.getPicDir(userName, mPresenter.mDeviceId) + File.separator + simpleDateFormat.format(new Date(System.currentTimeMillis())) + "_" + fileCount + ".jpg";
                } else {
                    fileCount = 0;
                    picPath = FileUtils.getPicDir(userName, mPresenter.mDeviceId) + File.separator + simpleDateFormat.format(new Date(System.currentTimeMillis())) + ".jpg";
                }
                // Stores this shot's second so the next shot can detect a repeat.
                captureSecond = second;
                try {
                    File file = new File(picPath);

                    // An existing file is deleted and then recreated by the output stream;
                    // otherwise it is created first.
                    if (file.exists()) {
                        file.delete();
                    } else {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                    fos.close();
                    isSuccess = true;
                    // The bitmap is recycled only after a successful write; on failure the catch
                    // logs the error and no toast is shown.
                    bitmap.recycle();
                    bitmap = null;
                    savePic(file);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                showToast(getString(R.string.save_pic_path) + picPath);
                            }
                        }
                    });
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }


    }
}
