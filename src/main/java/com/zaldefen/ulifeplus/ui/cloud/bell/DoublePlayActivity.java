/*
 * Plays back a device's recordings on two channels, using one of two paths. In the file path, used
 * for cloud mode (backPlayMode 0) and for non-package devices on TF mode, two MediaPlayers each
 * play a local MP4 onto their own TextureView, and play(path, channel) starts each one once the
 * presenter or a texture listener has a file. In the stream path, used when the device is a
 * package device (isMultiVideoPlay), startPlay opens a device stream and feeds its frames into a
 * GosMediaPlayer. That player sends YUV frames to a GL renderer and PCM audio to an AudioTrack
 * through a background handler thread. Lifecycle callbacks pause, stop, restart and release both
 * paths, and onDestroy deletes the played files unless the user chose to keep them.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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

import okio.Okio;
import okio.Sink;

import ulife.zaldefen.com.loglib.dbg;

/**
 * Description: 双路录像播放界面
 */
public class DoublePlayActivity extends BaseActivity<DoublePlayPresenter>implements DoublePlayContract.View {
    public static String TAG = "DoublePlayActivity";

    CloudFileDownloadTask cloudFileDownloadTask;

    /**
     * Handed out through getGosCloudMediaPlayer.
     */
    @BindView(R.id.videoView)
     public GosCloudVideoView mCloudVideoView;//云存储播放视图
    @BindView(R.id.back_img)
     public ImageView mBackImg;
    @BindView(R.id.right_img)
     public ImageView mRightImg;

    @BindView(R.id.tool_bar)
     public Toolbar mToolBar;
    @BindView(R.id.pb_loading)
     public ProgressBar mPbLoading;
    /**
     * Shown and hidden together with the stream controls in setButtonVisible.
     */
    @BindView(R.id.v_half_black)
    View mVHalfBlack;

    @BindView(R.id.ll_download)
     public LinearLayout mLlDownload;
    /**
     * Shown by playComplete. Tapping it hides it again and restarts both local files from the
     * beginning.
     */
    @BindView(R.id.ll_replay)
     public LinearLayout mLlReplay;
    @BindView(R.id.fl_videoViewRooter)
     public FrameLayout mFlVideoViewRooter;
    /**
     * The GL single-tap handler reads this button's visibility to decide whether to show or hide
     * all stream controls. In stream mode loadTFVideo swaps its icon to the download icon.
     */
    @BindView(R.id.ibtn_play_screen)
    ImageButton mIbtnPlayScreen;//全屏切换
    /**
     * Flips isHandleOpenAudio, which decides whether decoded stream audio reaches the AudioTrack.
     */
    @BindView(R.id.ibtn_play_audio_stream)
    ImageButton mIbtnPlayAudioStream;//声音

    /**
     * Bottom control area for file playback. loadTFVideo hides it in stream mode.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;//底部
    /**
     * Landscape-only bar. setButtonVisible forces it GONE in portrait, and clicking it acts like
     * back.
     */
    @BindView(R.id.ll_hor)
    LinearLayout mLlHor;//横屏
    @BindView(R.id.ll_main)
     public LinearLayout mLlMain;
    /**
     * Sends playRecordCtl code 1 (RECORD_PLAY_CTL_BACKWARD) for the stream.
     */
    @BindView(R.id.iv_ht)
    ImageView mIvHt;//回退 横线
    /**
     * Toggles pause (code 2) and play (code 3) for the stream, or fully restarts it after a
     * finish. Its icon tracks isStartPlay.
     */
    @BindView(R.id.iv_bf_zt)
    ImageView mIvBf;//播放暂停
    /**
     * Sends playRecordCtl code 0 (RECORD_PLAY_CTL_FORWARD) for the stream.
     */
    @BindView(R.id.iv_qj)
    ImageView mIvQj;//前进 横线
    /**
     * Draws the YUV frames decoded by startMediaPlayer through mGlRenderer, which initGl sets up.
     */
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;


    /**
     * Container for the GL stream view. It is visible only in stream mode, and
     * showPortraitOrFullScreenView resizes it.
     */
    @BindView(R.id.rl_play)
    RelativeLayout mRlPlay;
    /**
     * Container for the two TextureViews used in file playback. It is hidden in stream mode.
     */
    @BindView(R.id.rl_video)
     public RelativeLayout mRlVideo;

    /**
     * Stream loading spinner. It is hidden once a frame is accepted after the start tag, or when
     * the decoder reports AVRetPlayRecTime.
     */
    @BindView(R.id.pb_cloud_play)
    ProgressBar mPbCloudPlay;

    @BindView(R.id.iv_play)
     public ImageView mIvPlay;//播放按钮


    /**
     * Packs the device, channel, event window and playback mode into the intent. getIntentExtras
     * reads the window and the mode back. The window later becomes int seconds in startPlay and
     * the base name of the local record files.
     */
    public static void startActivity(Activity activity, String deviceId, int devChn, long startTime, long endTime, int backPlayMode) {
        Intent intent = new Intent(activity, DoublePlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_DEC_CHN", devChn);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", startTime);
        intent.putExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", endTime);
        intent.putExtra("EXTRA_BACK_PLAY_MODE", backPlayMode);
        Log.e(TAG, "startActivity: ");
        activity.startActivity(intent);
    }
    /**
     * Resolved in initEventAndData. If no device matches the presenter's id, the activity finishes
     * before any other setup.
     */
    Device mDevice;
    /**
     * Event start time. It also serves as the base file name of local recordings, as in
     * "<start>0.mp4" and "<start>1.mp4".
     */
    long mCameraEventStartTime;
    long mCameraEventEndTime;
    CloudPlayInfo cloudPlayInfo;
    /**
     * 0 selects cloud playback and any other value goes through loadTFVideo. The title shows the
     * cloud string for 0, the TF card string for 1, and nothing for other values.
     */
    int backPlayMode = 1;
    boolean isRetry = true;
    /**
     * Read from MESSAGE_TYPE. When it is 1, the delete dialog sends the presenter's search window
     * instead of the event window.
     */
    int type;

    /**
     * Copied from mDevice.isPackageDevice. It chooses the stream path over the file path in
     * loadTFVideo, onRestart, onStop and the screen layout.
     */
    boolean isMultiVideoPlay = false;
    boolean isNeedPartionIndex = false;
    /**
     * -1 means no partition was given. Any other value is passed to the presenter and, for package
     * devices, appended to setLocalStoreCfg.
     */
    int partionIndex = -1;
    final int MESSAGE_CENTER = 1;

    /**
     * Writes into mPresenter, so the presenter must already exist when this runs. A missing end
     * time defaults to 20 and a missing start time to 0.
     */
    @Override
    protected void getIntentExtras(Intent intent) {
        cloudPlayInfo = (CloudPlayInfo) intent.getSerializableExtra("CLOUD_PLAY_INFO");
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mCameraEventStartTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME", 0);
        mCameraEventEndTime = intent.getLongExtra("EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME", 20);
        type = intent.getIntExtra("MESSAGE_TYPE", 0);
        backPlayMode = intent.getIntExtra("EXTRA_BACK_PLAY_MODE", 1);
        mPresenter.backPlayMode = backPlayMode;
        partionIndex=intent.getIntExtra("PARTION_INDEX",-1);
        Log.e(TAG, "getIntentExtras: partionIndex "+partionIndex );
        if (partionIndex != -1) {
            // 1 equals the streamPlay constant, so a partition index switches currentPlayType away
            // from its filePlay default.
            currentPlayType = 1;
            mPresenter.setPartionIndex(partionIndex);
        }
    }

    /**
     * Playback positions in milliseconds. They are saved and restored with instance state, and
     * playMedia seeks to them when non-zero.
     */
    int position0, position1;

    /**
     * Progress is in milliseconds, because playMedia sets each bar's max to
     * MediaPlayer.getDuration().
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        position0 = mSeekBar0.getProgress();
        position1 = mSeekBar1.getProgress();
        outState.putInt("progress0", position0);
        outState.putInt("duration0", duration0);
        outState.putInt("progress1", position1);
        outState.putInt("duration1", duration1);
    }

    /**
     * Puts the bars back to their saved max and progress. The player positions come back only if
     * playMedia later runs with these values still in position0 and position1.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        duration0 = savedInstanceState.getInt("duration0");
        position0 = savedInstanceState.getInt("progress0");
        duration1 = savedInstanceState.getInt("duration1");
        position1 = savedInstanceState.getInt("progress1");
        mSeekBar0.setMax(duration0);
        mSeekBar0.setProgress(position0);
        mSeekBar1.setMax(duration1);
        mSeekBar1.setProgress(position1);
    }

    /**
     * Plays the shutter sound for snapshots. stopStream releases it.
     */
    protected SoundPool mSoundPool;
    protected int soundCamShot;

    /**
     * Order matters: the device is looked up first because every later step uses mDevice. Then the
     * title, the storage warning, the presenter and GL are set up before either playback path
     * starts. GL is set up in every mode, while the texture players are built only for cloud mode
     * or non-package TF mode.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        verifyStoragePermissions();
        mDevice = DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        } else {
            isMultiVideoPlay = mDevice.isPackageDevice;
            String title = backPlayMode == 0 ?
                    getResources().getString(R.string.cloud_storage) : backPlayMode == 1 ? getResources().getString(R.string.devinfo_TF_card) : "";
            // 在标题后面展示设备昵称
            setTitles(title + "_" + mDevice.deviceName);
        }


        // Only warns when storage is low. Playback setup still continues.
        if (!FileUtils.checkFreeSpace()) {
            ToastUtil.showToast(this, getString(R.string.space_full), Toast.LENGTH_SHORT);
        }
        // Pattern for snapshot file names, for example yyyyMMdd-HHmmss.jpg, used by
        // CaptureRunnable.
        simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // Selected means sound on, matching the full volume a new MediaPlayer starts with.
        mIbtnPlayAudio0.setSelected(true);
        mIbtnPlayAudio1.setSelected(true);
        mPresenter.init();
        // Up to 10 simultaneous streams on the music stream. The load returns the sound id that
        // the snapshot click later plays.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        soundCamShot = mSoundPool.load(this, R.raw.cam_shot, 1);
        mPbLoading.setVisibility(View.VISIBLE);
        Log.e(TAG, "initEventAndData: ");
        initGl();

        if (backPlayMode == 0) {
            initPlayView();
            // The cloud fetch is skipped when "<start>.mp4" already exists in the record
            // directory. The texture listeners look for per-channel files with a 0 or 1 suffix
            // instead.
            String path = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId).getAbsolutePath() + File.separator + mCameraEventStartTime + ".mp4";
            File file = new File(path);
            if (!file.exists()) {
                loadCloudVideo();
            }
        } else {
            loadTFVideo();
        }
    }

    /**
     * Creates both players and connects each TextureView to its player. Cloud mode calls this from
     * initEventAndData and non-package TF mode calls it from loadTFVideo. Playback itself starts
     * from play, either here when a file already exists or later from the presenter.
     */
    public void initPlayView() {
        mMediaPlayer0 = new MediaPlayer();
        mMediaPlayer1 = new MediaPlayer();

        mTextureView0.setKeepScreenOn(true);
        mTextureView0.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surface0 = new Surface(surface);
                try {
                    if (!isAvailable) {
                        isAvailable = true;
                        // With a start time of 1234, the file looked for is "12340.mp4" in the
                        // user's record directory for this device.
                        String path = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId).getAbsolutePath() + File.separator + mCameraEventStartTime + "0.mp4";
                        File file = new File(path);
                        if (file.exists()) {
                            play(path, 0);
                        }
                    } else {
                        mMediaPlayer0.setSurface(surface0);
                        mMediaPlayer0.start();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            // The Surface built on this texture is released with it; returning true lets the view
            // release the SurfaceTexture. A new one is bound in onSurfaceTextureAvailable.
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mMediaPlayer0 != null) {
                    mMediaPlayer0.setSurface(null);
                }
                if (surface0 != null) {
                    surface0.release();
                    surface0 = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        mTextureView1.setKeepScreenOn(true);
        mTextureView1.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                surface1 = new Surface(surface);
                try {
                    if (!isAvailable1) {
                        isAvailable1 = true;
                        String path = FileUtils.getRecordDir(UlifeplusApp.app.userInfo.userName, mPresenter.mDeviceId).getAbsolutePath() + File.separator + mCameraEventStartTime + "1.mp4";
                        File file = new File(path);
                        if (file.exists()) {
                            play(path, 1);
                        }
                    } else {
                        mMediaPlayer1.setSurface(surface1);
                        mMediaPlayer1.start();
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Same order as channel 0: the player lets go of the Surface before the Surface is
                // released, then true lets the view release the texture.
                if (mMediaPlayer1 != null) {
                    mMediaPlayer1.setSurface(null);
                }
                if (surface1 != null) {
                    surface1.release();
                    surface1 = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Progress units are milliseconds. Playback pauses while dragging and seeks on release. It
        // resumes only while isOnResumePlay is true, so after playComplete a seek leaves the
        // player paused.
        mSeekBar0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mMediaPlayer0.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                mMediaPlayer0.seekTo(progress);
                if (isOnResumePlay) {
                    mMediaPlayer0.start();
                }
            }
        });

        mSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mMediaPlayer1.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                mMediaPlayer1.seekTo(progress);
                if (isOnResumePlay) {
                    mMediaPlayer1.start();
                }
            }
        });

        // A tap toggles only the tapped channel's bottom bar. Visible becomes GONE, and anything
        // else becomes VISIBLE.
        mTextureView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = mLlTextureBottom0.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                setTextureViewButtonVisible(value, 0);
            }
        });
        mTextureView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = mLlTextureBottom1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                setTextureViewButtonVisible(value, 1);
            }
        });
    }

    /**
     * Channel 0 targets bar 0, and any other channel value targets bar 1.
     */
    public void setTextureViewButtonVisible(int value, int channel) {
        if (channel == 0) {
            mLlTextureBottom0.setVisibility(value);
        } else {
            mLlTextureBottom1.setVisibility(value);
        }
    }

    /**
     * The search window must be set before getCloudOssInfo so the query uses this event's start
     * and end.
     */
    public void loadCloudVideo() {
        mPresenter.setSearchTime(mCameraEventStartTime, mCameraEventEndTime);
        mPresenter.getCloudOssInfo();
    }

    /**
     * The stream branch forces landscape, shows the GL container, sets up the presenter's media
     * and starts the stream. It returns before any texture player exists, so mMediaPlayer0 and
     * mMediaPlayer1 stay null there. The file branch builds the texture players and asks for the
     * TF alarm list, either directly or through the wake-up job for device types 6 and 9.
     */
    @Override
    public void loadTFVideo() {
        if(isMultiVideoPlay){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mLlBottom.setVisibility(View.GONE);
            mRlPlay.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.GONE);
            // isMultiVideoPlay is copied from mDevice.isPackageDevice, so both arms end with the
            // download icon.
            if (33 != UlifeplusApp.userType) {
                if (mDevice != null && mDevice.isPackageDevice) {
                    mIbtnPlayScreen.setImageResource(R.drawable.icon_small_download);
                }
            } else {
                mIbtnPlayScreen.setImageResource(R.drawable.icon_small_download);
            }
            mPresenter.initMedia();
            startPlay();
            return;
        }
        Log.e(TAG, "loadTFVideo: ");
        mLlBottom.setVisibility(View.VISIBLE);
        mRlPlay.setVisibility(View.GONE);
        mRlVideo.setVisibility(View.VISIBLE);
        initPlayView();
        mPresenter.initMedia();
        // These device types are woken first. handleDoorbellWakeup then requests the alarm list
        // itself once the connection is up.
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            handleDoorbellWakeup();
        } else {
            Log.e(TAG, "loadTFVideo: mCameraEventStartTime " + mCameraEventStartTime);
            mPresenter.getTFCardAlarmList(mCameraEventStartTime);
        }
    }

    /**
     * Rebuilds the stream player on every call: the play button after a finish, onRestart and
     * loadTFVideo. The old decoder's callbacks are cleared before it stops, so it cannot push into
     * the renderer or the audio queue. Then a new decoder is configured, the audio output is
     * created once, the previous frame listener is swapped out, and the device stream plus TF
     * playback window are requested.
     */
    @Override
    public void startPlay() {
        isStartPlay = true;
        mIvBf.setImageResource(R.drawable.icon_bf);
        if (startMediaPlayer != null) {
            startMediaPlayer.setOnDecCallBack(null);
            startMediaPlayer.setOnRecCallBack(null);
            startMediaPlayer.stop();
            startMediaPlayer.releasePort();
        }

        startMediaPlayer = new GosMediaPlayer();
        startMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
            @Override
            public void decCallBack(DecType dectype, byte[] data, int dataSize, int width, int height, int frameRate, int param1, int param2, int frameNo, String aiInfo) {
                // Idle-buffer reports are frequent, so they are left out of this log.
                if (dectype != DecType.TF_CACHE_BUF_IDLE) {

                    Log.d("P2pDownload_decCallBack", dectype + ":" + dataSize);
                }
                if (DecType.YUV420 == dectype) {
                    // wrap shares the decoder's array without copying. The renderer receives the
                    // frame dimensions with it.
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    if (mGlRenderer != null) {
                        mGlRenderer.update(buffer, width, height);
                    }
                } else if (DecType.AUDIO == dectype) {
                    // When stream sound is off, audio frames are dropped while video keeps
                    // rendering.
                    if (isHandleOpenAudio) {
                        // The copy gives the audio thread its own array, independent of the
                        // decoder's buffer.
                        byte[] dataAudio = new byte[data.length];
                        System.arraycopy(data, 0, dataAudio, 0, data.length);
                        sAudioHandler.obtainMessage(0, dataAudio).sendToTarget();
                    }
                } else if (DecType.TF_CACHE_BUF_IDLE == dectype) {
                    // While the user has paused, an idle cache does not restart reception. Only a
                    // playing stream is resumed here.
                    if (isStartPlay) {

                        Log.d("TF_CACHE_BUF", dectype + ":" + dataSize);
                        // false resumes receiving. It pairs with the true sent when putFrame
                        // returns -20.
                        mDevice.getConnection().pasueRecvStream(0, false);
                    }
                } else if (DecType.TF_CACHE_BUF_FULL == dectype) {
                    Log.d("P2pDownload_decCallBack", dectype + ":" + dataSize);
                } else if (DecType.TF_PLAYBACK_FINISH == dectype) {
                    if (isStartPlay) {
                        dbg.d("dectypeltf", "bellplay,TF_PLAYBACK_FINISH");
                        // Package devices end on TF_PLAYBACK_FINISH and other devices on
                        // TF_RECORD_FINISH. Either way isPlayFinish makes the next play-button
                        // press call startPlay again.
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
                } else if (DecType.TF_RECORD_FINISH == dectype) {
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
            @Override
            public void recCallBack(final RecEventType type, final long data0, long data1) {
                // data0 is taken as seconds and multiplied by 1000 for Date.
                Log.d("recCallBack", "type=" + type + ",data:" + data0 + "," +
                        DateUtils.dateToStr(new Date(data0 * 1000), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only AVRetPlayRecTime changes the UI, and it hides the stream spinner.
                        if (RecEventType.AVRetPlayRecTime == type) {
                            mSimpleDateFormat.applyPattern("HH:mm:ss");
                            mPbCloudPlay.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        // Configuration runs in this order: port, output format (YUV420, which the callback
        // renders), buffer sizes (100 and 1024 * 200 = 204800), source, then start.
        startMediaPlayer.getPort();
        startMediaPlayer.setDecodeType(DecType.YUV420);
        startMediaPlayer.setBufferSize(BufferCacheType.StreamCache, 100, 1024 * 200);
        startMediaPlayer.setFilePath(2, "", 0);
        startMediaPlayer.start(100);


        // playInit guards this block, so repeated startPlay calls reuse one 8 kHz mono 16-bit
        // AudioTrack and one handler thread. The buffer size is the platform minimum for that
        // format.
        if (!playInit) {
            playInit = true;
            int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            sAudioTrack.play();
            audioHandlerThread = new HandlerThread("audio");
            audioHandlerThread.start();
            sAudioHandler = new AudioHandler(audioHandlerThread.getLooper());
        }
        // Removes the previous listener first, so the connection keeps a single IVideoPlay for
        // this activity.
        if (iVideoPlay != null)
            mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        iVideoPlay = new IVideoPlay() {
            @Override
            public void onVideoStream(String s, AvFrame avFrame) {
                Utils.analysisDataHeader(avFrame.data);

                Packet.byteArrayToInt_Little(avFrame.data, 24);
                // Reads a little-endian int at byte offset 8 of the frame. Frames are ignored
                // until that value equals 13, and after that isGetStartTag stays true and every
                // frame is decoded.
                int frameno = Utils.byteArrayToInt_Little(avFrame.data, 8);
                if (frameno == 13)
                    isGetStartTag = true;
                if (isGetStartTag) {
                    // The result is kept in retVal. -20 makes the code pause reception, and the
                    // decoder's TF_CACHE_BUF_IDLE report resumes it.
                    retVal = startMediaPlayer.putFrame(avFrame.data, avFrame.dataLen, 1);
                    Log.d("onStreamCallback", "retVal=" + retVal + ",iVideoPlay=" + iVideoPlay + ",startMediaPlayer:" + startMediaPlayer);
                    Log.d("onStreamCallback", "BellPlayActivity:" + DoublePlayActivity.this);
                    if (retVal == -20) {
                        // 暂停接收流
                        mDevice.getConnection().pasueRecvStream(0, true);
                    }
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
        // Cleared before startVideo, so a new session waits for its own start tag instead of
        // reusing the previous one.
        isGetStartTag = false;
        //开始视频传输
        int start = (int) (System.currentTimeMillis() / 1000);
        int timeArea = mDevice.getPTimeZone();
        // Package devices use a password stored under "PACKAGE_DEVICE_PWD" plus the uid,
        // defaulting to "". Others use the device's stream password.
        String pwd = isMultiVideoPlay ?
                SharedPreferencesUtil.getString("PACKAGE_DEVICE_PWD" + mDevice.deviceUid, "") : mDevice.getStreamPsw();
        mDevice.getConnection().startVideo(mPresenter.mDevChn, 3, pwd, start, timeArea, iVideoPlay);


        // 设置tf卡回放的具体参数
        if (mDevice.isPackageDevice) {
            // Times are cast to int seconds and the length is end minus start. For example start
            // 1000 and end 1060 give 60. Package devices add partionIndex and return, so only one
            // setLocalStoreCfg call is sent.
            mDevice.getConnection().setLocalStoreCfg(mPresenter.mDevChn, (int) mCameraEventStartTime, 1, (int) (mCameraEventEndTime - mCameraEventStartTime), "", pwd, partionIndex);
            return;
        }
        mDevice.getConnection().setLocalStoreCfg(mPresenter.mDevChn, (int) mCameraEventStartTime, 1, (int) (mCameraEventEndTime - mCameraEventStartTime), "", pwd);
    }

    /**
     * Used by onStop in stream mode. It detaches the frame listener and stops TF playback but
     * keeps startMediaPlayer, which the next startPlay tears down and replaces.
     */
    public void stopPlay() {
        isStartPlay = false;
        mDevice.getConnection().removeIVideoPlay(iVideoPlay);
        mDevice.getConnection().setLocalStoreStop(mPresenter.mDevChn);
    }

    int screenState;
    /**
     * True while the stream plays. It gates the cache-idle resume and the finish handling, and the
     * play button, onPause and finish events change it.
     */
    boolean isStartPlay;
    private SimpleDateFormat simpleDateFormat;

    /**
     * Sets up an OpenGL ES 2 context with zoom. A single confirmed tap toggles every stream
     * control according to the fullscreen button's current visibility.
     */
    public void initGl() {
        mGlSurface.setEGLContextClientVersion(2);
        mGlRenderer = new GlRenderer(mGlSurface);
        mGlSurface.setRenderer(mGlRenderer);
        mGlSurface.setEnableZoom(true);
        mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }


            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int value = mIbtnPlayScreen.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                setButtonVisible(value);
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
        });
    }

    /**
     * bringToFront keeps the button above the GL surface. The landscape bar follows the requested
     * visibility only in landscape and stays GONE in portrait.
     */
    public void setButtonVisible(int visible) {
        mIbtnPlayScreen.bringToFront();
        mIbtnPlayScreen.setVisibility(visible);
        mVHalfBlack.setVisibility(visible);
        mIbtnPlayAudioStream.setVisibility(visible);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLlHor.setVisibility(visible);
        } else {
            mLlHor.setVisibility(View.GONE);
        }
        mIvHt.setVisibility(visible);
        mIvBf.setVisibility(visible);
        mIvQj.setVisibility(visible);
    }

    /**
     * Toggled by the stream sound button and read on the decoder thread for each audio frame.
     */
    boolean isHandleOpenAudio = true;

    /**
     * Set when the device reports playback or recording finished. The play button then calls
     * startPlay instead of sending a resume command.
     */
    boolean isPlayFinish = false;

    /**
     * Runs on a new thread and disposes any previous job first, so only one runs at a time. An
     * offline device gets a low-power or offline dialog and the job ends. An online device is
     * repeatedly woken and queried. Once status is 1, it connects, requests the alarm list once,
     * and sends keep-alives every 5 s. The job stops when the device stays offline, the
     * subscription is disposed, a file starts playing (isDownloadSuccess) or the activity is
     * finishing.
     */
    private void handleDoorbellWakeup() {
        if (mDevice.deviceType == 6 || mDevice.deviceType == 9) {
            if (keepAliveDisposable != null) {
                keepAliveDisposable.dispose();
                keepAliveDisposable = null;
            }
            keepAliveDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    boolean isLowPower = false;
                    if (mDevice.deviceStatus == 0) {
                        // Only for an offline device, the cap48 parameter is fetched to refresh
                        // lowpowerSwitch before the low-power check.
                        final DevParamResult response = GosSession.getSession().AppGetDeviceParam(mDevice.deviceUid, "cap48");
                        if (response.code == 0 && response.devParams != null && response.devParams.size() > 0) {
                            LowpowerModeSettingParam lowpowerModeSetting = (LowpowerModeSettingParam) response.devParams.get(0);
                            mDevice.lowpowerSwitch = lowpowerModeSetting.lowpowerSwitch;
                        }
                    }
                    if (mDevice.deviceStatus == 0 && mDevice.lowpowerSwitch == 1) {
                        isLowPower = true;
                    }
                    if (isLowPower) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTipDialog(DoublePlayActivity.this, null, getResources().getString(R.string.low_power_not_see));
                            }
                        });
                        SystemClock.sleep(100);
                        e.onNext(0);
                        e.onComplete();
                        return;
                    }
                    if (mDevice.deviceStatus == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTipDialog(DoublePlayActivity.this, null, getResources().getString(R.string.offline_not_see));
                            }
                        });
                        SystemClock.sleep(100);
                        e.onNext(0);
                        e.onComplete();
                        return;
                    }
                    int timeout = 3;
                    boolean isQueryAlam = false;
                    // While online, the loop continues no matter what timeout is. While offline,
                    // it counts down from 3: with three offline answers in a row, timeout goes 3,
                    // 2, 1, 0 and the loop exits. Any online answer resets it to 3.
                    while ((mDevice.deviceStatus != 0 || timeout > 0) && !e.isDisposed() && !isDownloadSuccess && !isFinishing()) {
                        if (mDevice.deviceStatus == 0) {
                            timeout--;
                        }
                        //  唤醒
                        PlatModule.getModule().wakeUpDeviceSyn(mDevice.deviceUid);
                        SystemClock.sleep(1000);
                        QueryDeviceOnlineStatusResult statusResult = PlatModule.getModule().queryDeviceOnlineStatusSyn(mDevice.deviceUid);
                        if (statusResult.getResponseCode() == 0) {
                            mDevice.deviceStatus = statusResult.isOnline;
                            // Both status 1 and status 2 count as online for the platform flag,
                            // but only status 1 triggers a connection below.
                            mDevice.setPlatDevOnline(mDevice.deviceStatus == 1 || mDevice.deviceStatus == 2);
                            if (mDevice.deviceStatus != 0) {
                                timeout = 3;
                            }
                        }
                        dbg.D("handleDoorbellWakeup", "deviceStatus=" + mDevice.deviceStatus + ",code=" + statusResult.getResponseCode() + ","
                                + "isDisposed=" + e.isDisposed() + "," + e + "isDownloadSuccess=" + isDownloadSuccess);
                        if (mDevice.deviceStatus == 1) {
                            mDevice.doConnect();
                            Connection connection = mDevice.getConnection();
                            int count = 0;
                            boolean isDelay = false;
                            // Polls the connection at most 20 times at 500 ms, about 10 s, before
                            // giving up for this round.
                            while (!e.isDisposed() && !isDownloadSuccess && !isFinishing() && count < 20) {
                                dbg.D("handleDoorbellWakeup", "isConnected : " + connection.isConnected() + ",count = " + count);
                                if (connection.isConnected()) {
                                    break;
                                }
                                count++;
                                isDelay = true;
                                SystemClock.sleep(500);
                            }
                            if (connection.isConnected()) {
                                if (!isQueryAlam) {
                                    // The extra 500 ms pause happens only when the connection was
                                    // not ready at the first check.
                                    if (isDelay) {
                                        SystemClock.sleep(500);
                                    }
                                    // The alarm list request runs on the UI thread, and
                                    // isQueryAlam keeps it to once per wake-up job even if the
                                    // connection drops and comes back.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mPresenter.getTFCardAlarmList(mCameraEventStartTime);
                                        }
                                    });
                                    SystemClock.sleep(10);
                                    isQueryAlam = true;
                                }
                                // 保持心跳
                                while (!e.isDisposed() && !isDownloadSuccess && !isFinishing()) {
                                    KeepAliveResult keepALiveResult = mDevice.getConnection().keepAliveSyn(0);
                                    if (keepALiveResult != null && keepALiveResult.getResponseCode() != BaseResult.ResultCode.SUCCESS) {
                                        break;
                                    }
                                    SystemClock.sleep(5000);
                                }
                            }
                        }
                    }
                    // Reached after the loop ends. An offline status here means the countdown ran
                    // out, so the offline dialog is shown before the job completes.
                    if (mDevice.deviceStatus == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.showTipDialog(DoublePlayActivity.this, null, getResources().getString(R.string.offline_not_see));
                            }
                        });
                        SystemClock.sleep(100);
                    }
                    e.onNext(0);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.newThread()).subscribe();
        }
    }

    /**
     * Holds the current wake-up job so handleDoorbellWakeup can dispose it before starting
     * another.
     */
    Disposable keepAliveDisposable;

    int originWidth;
    int originHeight;


    /**
     * Created in initPlayView. They stay null in stream mode, which is why the lifecycle methods
     * and the sound toggles check for null.
     */
    private MediaPlayer mMediaPlayer0;
    private MediaPlayer mMediaPlayer1;

    @BindView(R.id.textureView_0)
    public TextureView mTextureView0;
    @BindView(R.id.textureView_1)
    public TextureView mTextureView1;
    long retVal;
    /**
     * Built when each texture becomes available and released when it is destroyed. They can be
     * null when playMedia runs before the texture is ready.
     */
    private Surface surface0;
    private Surface surface1;
    @BindView(R.id.tv_current_time_0)
     public TextView mTvCurrentTime0;
    @BindView(R.id.tv_total_time_0)
     public TextView mTvTotalTime0;
    @BindView(R.id.tv_total_time_1)
     public TextView mTvTotalTime1;
    @BindView(R.id.tv_current_time_1)
     public TextView mTvCurrentTime1;
    @BindView(R.id.seek_bar_0)
     public SeekBar mSeekBar0;
    @BindView(R.id.seek_bar_1)
     public SeekBar mSeekBar1;

    @BindView(R.id.iv_fullscreen_0)
     public ImageButton mIvFullscreen;

    @BindView(R.id.ll_texture_bottom_0)
     public LinearLayout mLlTextureBottom0;
    @BindView(R.id.ll_texture_bottom_1)
     public LinearLayout mLlTextureBottom1;
    @BindView(R.id.ibtn_play_audio_0)
    ImageButton mIbtnPlayAudio0;
    @BindView(R.id.ibtn_play_audio_1)
    ImageButton mIbtnPlayAudio1;

    /**
     * Before any file has played, it only gives the container a fixed height. Afterwards it reads
     * channel 0's metadata, keeps its duration for initTime, and scales the height to the screen
     * width. For example, a 1080 px screen and a 1920×1080 video give 1080 / 1920 × 1080 = 607.5,
     * truncated to 607. Any failure deletes the file, shows a toast and replaces a MATCH_PARENT
     * height with the fixed one.
     */
    public void calVideoView(RelativeLayout rlLayout) {
        if (!isDownloadSuccess) {
            ViewGroup.LayoutParams layoutParams = rlLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.w_450px);
            rlLayout.setLayoutParams(layoutParams);
            return;
        }
        File file = new File(filePath0);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath0);
            strDuration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String strWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String strHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            float scaleWidth = ScreenUtil.getScreenWidth(this);
            ScreenUtil.getScreenHeight(this);
            float width = Float.parseFloat(strWidth);
            float height = Float.parseFloat(strHeight);
            float scaleHeight1 = scaleWidth / width * height;
            dbg.d("bellplayscaleHeight", "" + scaleHeight1);
            // A metadata height of 0 gives 0 here, so the fixed height is used instead.
            if (scaleHeight1 == 0) {
                scaleHeight1 = getResources().getDimension(R.dimen.w_450px);
            }
            ViewGroup.LayoutParams layoutParams = rlLayout.getLayoutParams();
            layoutParams.width = (int) scaleWidth;
            layoutParams.height = (int) scaleHeight1;
            rlLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            showToast(R.string.play_fail);
            ViewGroup.LayoutParams layoutParams = rlLayout.getLayoutParams();
            if (layoutParams.height == LinearLayout.LayoutParams.MATCH_PARENT) {
                layoutParams.height = (int) getResources().getDimension(R.dimen.w_450px);
                rlLayout.setLayoutParams(layoutParams);
            }
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    String strDuration;
    int totalTime = 0, currentTime = 0;

    /**
     * strDuration is in milliseconds. For example "125000" becomes 125 s, shown as "02:05".
     * Minutes are not capped, so 3725 s shows as "62:05".
     */
    public void initTime() {
        if (strDuration != null) {
            totalTime = Integer.parseInt(strDuration) / 1000;
            mTvTotalTime0.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
            mTvTotalTime1.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        }
    }

    /**
     * Set by playComplete. It makes both time runnables show the full duration and stop
     * rescheduling. play clears it.
     */
    boolean isFinish = false;

    /**
     * Resumes both files unless playback has completed, because playComplete clears
     * isOnResumePlay.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer0 != null && isOnResumePlay) {
            mMediaPlayer0.start();
        }
        if (mMediaPlayer1 != null && isOnResumePlay) {
            mMediaPlayer1.start();
        }
    }

    // 视频播放数据源
    private final String VIDEO_BASE_URI = "content://media/external/video/media";


    @Override
    public GosCloudMediaPlayer getGosCloudMediaPlayer() {
        return mCloudVideoView;
    }

    /**
     * Portrait leaves fullscreen, shows the navigation bar and sizes mRlPlay to the screen width
     * with a fixed height: w_500px in stream mode, w_1000px otherwise. It returns early, leaving
     * the toolbar alone, when mRlVideo is not bound. Landscape goes fullscreen, sets MATCH_PARENT
     * on the stream or video container, and hides the toolbar.
     */
    protected void showPortraitOrFullScreenView(boolean isPortrait) {
        if (isPortrait) {
            Utils.full(this, false);
            Utils.showNavigationBar(this, true);
            Utils.getRealSize(this);
            if (mRlVideo == null) {
                return;
            }
            if (isMultiVideoPlay) {
                mLlHor.setVisibility(View.GONE);
                //    双路视频
                ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
                layoutParams.width = (int) (float) ScreenUtil.getScreenWidth(DoublePlayActivity.this);
                layoutParams.height = (int) getResources().getDimension(R.dimen.w_500px);
                mRlPlay.setLayoutParams(layoutParams);
            } else {

                ViewGroup.LayoutParams layoutParams = mRlPlay.getLayoutParams();
                layoutParams.width = (int) (float) ScreenUtil.getScreenWidth(DoublePlayActivity.this);
                layoutParams.height = (int) getResources().getDimension(R.dimen.w_1000px);
                mRlPlay.setLayoutParams(layoutParams);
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
                RelativeLayout rlLayout = mRlVideo;
                if (rlLayout == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = rlLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            mToolBar.setVisibility(View.GONE);
        }
    }


    /**
     * onDestroy removes this and hideButton from mHandler, so a pending hide cannot reach the
     * views after destruction.
     */
    Runnable hideTextureBottomRun = new Runnable() {

        @Override
        public void run() {
            mLlTextureBottom0.setVisibility(View.GONE);
            mLlTextureBottom1.setVisibility(View.GONE);
        }
    };
    Runnable hideButton = new Runnable() {

        @Override
        public void run() {
            setButtonVisible(View.INVISIBLE);
        }
    };

    /**
     * Reads size and duration from the file and inserts a row into the external video table.
     * writeFile then copies the file's bytes into that row. A file without video metadata makes
     * Integer.parseInt throw to the caller, because nothing here catches it.
     */
    private void insertVideo(String videoPath, Context context) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        int outWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int outHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int videoDuration = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        long currentTime = System.currentTimeMillis();

        File file = new File(videoPath);//获取目标文件
        //1.设置文件名，然后根据path去获取文件名
        String fileName = file.getName();
        //2.设置展示名称-保存在媒体数据库的标签名称
        String displayName = file.getName();
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.VideoColumns.TITLE, fileName);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, displayName);
        // The same instant goes in as milliseconds for DATE_TAKEN and divided by 1000 into seconds
        // for DATE_MODIFIED.
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, currentTime);
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, currentTime / 1000);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
        // ALBUM is set to the full source path.
        values.put(MediaStore.Video.VideoColumns.ALBUM, videoPath);
        values.put(MediaStore.Video.VideoColumns.WIDTH, outWidth);
        values.put(MediaStore.Video.VideoColumns.HEIGHT, outHeight);
        values.put(MediaStore.Video.VideoColumns.RESOLUTION,
                Integer.toString(outWidth) + "x" + Integer.toString(outHeight));
        values.put(MediaStore.Video.VideoColumns.SIZE, new File(videoPath).length());
        values.put(MediaStore.Video.VideoColumns.DURATION, videoDuration);
        ContentResolver resolver = context.getContentResolver();
        //将视频信息保存到媒体库
        Uri insert = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
        writeFile(videoPath, values, resolver, insert);
    }

    /**
     * try-with-resources closes the provider stream after Okio copies the whole source file into
     * it. The row is then updated with IS_PENDING 0. Only IOException is caught, so other failures
     * propagate. On API 26 and above the row is queried once and the cursor is closed right away.
     */
    private void writeFile(String imagePath, ContentValues values, ContentResolver resolver, Uri insert) {
        try (OutputStream os = resolver.openOutputStream(insert, "rw")) {
            Sink sink = Okio.sink(os);
            Okio.buffer(Okio.source(new File(imagePath))).readAll(sink);
            values.put(MediaStore.Video.VideoColumns.IS_PENDING, 0);
            resolver.update(insert, values, null, null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor cursor = getContentResolver().query(insert, null, null, null);
                if (cursor != null) {
                    cursor.getCount();
                    cursor.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_img, R.id.ll_replay, R.id.ibtn_play_screen, R.id.iv_fullscreen_0, R.id.ibtn_play_audio_stream, R.id.ll_hor, R.id.iv_bf_zt, R.id.iv_ht, R.id.iv_qj,
            R.id.iv_delete, R.id.iv_download, R.id.iv_play_take_photo, R.id.iv_play_cut, R.id.right_img, R.id.ibtn_play_audio_0, R.id.ibtn_play_audio_1})
    public void onClick(View v) {
        switch (v.getId()) {
            // Selected means sound on. Volume 0 mutes the channel and 1 gives full volume. Nothing
            // happens in stream mode, where the player is null.
            case R.id.ibtn_play_audio_0:
                // 选中为开声音，未选中为关声音
                if (mMediaPlayer0 != null) {
                    if (mIbtnPlayAudio0.isSelected()) {
                        mMediaPlayer0.setVolume(0, 0);
                        mIbtnPlayAudio0.setSelected(false);
                    } else {
                        mMediaPlayer0.setVolume(1, 1);
                        mIbtnPlayAudio0.setSelected(true);
                    }
                }

                break;
            case R.id.ibtn_play_audio_1:
                if (mMediaPlayer1 != null) {
                    if (mIbtnPlayAudio1.isSelected()) {
                        mMediaPlayer1.setVolume(0, 0);
                        mIbtnPlayAudio1.setSelected(false);
                    } else {
                        mMediaPlayer1.setVolume(1, 1);
                        mIbtnPlayAudio1.setSelected(true);
                    }
                }
                break;
            // Opens the live view for the same device with 0 as the last argument, then closes
            // this screen.
            case R.id.right_img:
                PlayActivityCM.startActivity(this, mPresenter.mDeviceId, 0);
                finish();
                break;
            case R.id.back_img:
            case R.id.ll_hor:
                onBackPressed();
                break;
            // play zeroes both saved positions, so replay starts both channels from the beginning.
            case R.id.ll_replay:
                mLlReplay.setVisibility(View.GONE);
                play(filePath0, 0);
                play(filePath1, 1);
                break;
            case R.id.ibtn_play_audio_stream:
                if (isHandleOpenAudio) {
                    isHandleOpenAudio = false;
                    mIbtnPlayAudioStream.setImageResource(R.drawable.icon_audio_off);
                } else {
                    isHandleOpenAudio = true;
                    mIbtnPlayAudioStream.setImageResource(R.drawable.icon_audio_on);
                }
                break;
            // After a finish, the whole stream is rebuilt. Otherwise the button toggles between
            // code 2 (RECORD_PLAY_CTL_PAUSE) and code 3 (RECORD_PLAY_CTL_PLAY), always with the
            // current speed.
            case R.id.iv_bf_zt:
                if (isPlayFinish) {
                    isPlayFinish = false;
                    startPlay();
                    break;
                }
                if(isStartPlay){
                    isStartPlay = false;
                    mIvBf.setImageResource(R.drawable.icon_zt);
                    mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, 2, speed);
                }else {
                    mIvBf.setImageResource(R.drawable.icon_bf);
                    isStartPlay = true;
                    mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, 3, speed);
                }
                break;
            case R.id.iv_ht:
                mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, 1, speed);
                break;
            case R.id.iv_qj:
                mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, 0, speed);
                break;
            // The presenter performs the delete, and deleteSuccess receives the result.
            case R.id.iv_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                DeviceManager.getInstance().findDeviceById(mPresenter.mDeviceId);
                builder.setTitle(R.string.notice_care);
                builder.setMessage(R.string.delete_confirm);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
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
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        paramDialogInterface.dismiss();
                    }
                });
                builder.show();
                break;
            case R.id.iv_download:
                mPresenter.showDownloadSuccess();
                break;
            // Grabs each TextureView at its video's native size and saves each bitmap on its own
            // worker thread. That relies on both file players existing, as in file playback mode.
            case R.id.iv_play_take_photo:
                mSoundPool.play(soundCamShot, 1, 1, 0, 0, 1);
                int height0 = mMediaPlayer0.getVideoHeight();
                int width0 = mMediaPlayer0.getVideoWidth();
                Bitmap bitmap0 = mTextureView0.getBitmap(width0, height0);
                new Thread(new CaptureRunnable(bitmap0, 0)).start();
                int height1 = mMediaPlayer1.getVideoHeight();
                int width1 = mMediaPlayer1.getVideoWidth();
                Bitmap bitmap1 = mTextureView1.getBitmap(width1, height1);
                new Thread(new CaptureRunnable(bitmap1, 1)).start();
                break;
            // Setting isSave keeps both played files, because onDestroy skips deleting them. The
            // toast shows only channel 0's path.
            case R.id.iv_play_cut:
                if (!TextUtils.isEmpty(filePath0)) {
                    isSave = true;
                    showToast(getString(R.string.save_video_path) + filePath0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Saves one snapshot bitmap on a worker thread, registers it with the gallery and shows its
     * path. Naming is synchronized on the activity because the two threads started back to back
     * share captureSecond and fileCount. For example, the first of two captures in a new second
     * gets "<time>.jpg" and resets fileCount to 0, and the second gets "<time>_1.jpg".
     */
    private class CaptureRunnable implements Runnable {
        String picPath;
        boolean isSuccess = false;

        public CaptureRunnable(Bitmap bitmap, int channel) {
            this.bitmap = bitmap;
            this.channel = channel;
        }

        Bitmap bitmap;
        private int channel;

        @Override
        public void run() {
            if (bitmap != null) {
                synchronized (DoublePlayActivity.this) {
                int second = Calendar.getInstance().get(Calendar.SECOND);
                String userName = UlifeplusApp.app.userInfo.userName;
                // 同一秒内多次截图时文件名追加序号
                if (second == captureSecond) {
                    fileCount++;
                    picPath = FileUtils.getPicDir(userName, mPresenter.mDeviceId) + File.separator +
                            simpleDateFormat.format(new Date(System.currentTimeMillis())) + "_" + fileCount + ".jpg";
                } else {
                    fileCount = 0;
                    picPath = FileUtils.getPicDir(userName, mPresenter.mDeviceId) + File.separator + simpleDateFormat
                            .format(new Date(System.currentTimeMillis())) + ".jpg";
                }
                captureSecond = second;
                }
                try {
                    // An existing file is deleted and then recreated by FileOutputStream.
                    // Otherwise it is created empty first.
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
                    isSuccess = true;

                    // The bitmap is recycled once it has been written, since nothing else uses it.
                    bitmap.recycle();
                    bitmap = null;
                    //截图成功并刷新系统相册

                    savePic(file, channel);

                    // Only a successful write reaches this point, so a failed capture posts no
                    // toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isSuccess) {
                                showToast(getString(R.string.save_pic_path) + picPath);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Adds a gallery entry for the file, then asks for a media scan: MediaScannerConnection on
     * KitKat and above, a scan broadcast on older versions.
     */
    public void savePic(File picFile, int channel) {
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), picFile.getAbsolutePath(), picFile.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(this, new String[]{picFile.getAbsolutePath()}, null, null);
        } else {
            Intent intent;
            if (picFile.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(picFile);
                intent.setData(uri);
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Unlike insertVideo, no bytes are copied. The row points at the existing file through DATA,
     * and a scan broadcast is sent with the returned uri.
     */
    public void saveVideo(File videoFiel) {
        ContentResolver localContentResolver = getContentResolver();
        ContentValues localContentValues = getVideoContentValues(videoFiel, System.currentTimeMillis());
        Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        sendBroadcast(localIntent);
    }

    /**
     * DATE_TAKEN is given in milliseconds, DATE_MODIFIED and DATE_ADDED in seconds.
     */
    public ContentValues getVideoContentValues(File paramFile, long paramTaken) {
        ContentValues localContentValues = new ContentValues();
        localContentValues.put(MediaStore.Video.Media.TITLE, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.DISPLAY_NAME, paramFile.getName());
        localContentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        localContentValues.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(paramTaken));
        localContentValues.put(MediaStore.Video.Media.DATE_MODIFIED, Long.valueOf(paramTaken / 1000));
        localContentValues.put(MediaStore.Video.Media.DATE_ADDED, Long.valueOf(paramTaken / 1000));
        localContentValues.put(MediaStore.Video.Media.DATA, paramFile.getAbsolutePath());
        localContentValues.put(MediaStore.Video.Media.SIZE, paramFile.length());
        return localContentValues;
    }

    /**
     * True while the files should keep playing after resume or a seek. playComplete clears it and
     * play sets it again.
     */
    boolean isOnResumePlay = true;

    /**
     * Pauses both files. For package devices it also sends code 2 (pause) and clears isStartPlay,
     * so an idle cache report does not resume reception while the screen is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer0 != null) {
            mMediaPlayer0.pause();
        }
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.pause();
        }
        if (mDevice != null && mDevice.isPackageDevice) {
            isStartPlay = false;
            mIvBf.setImageResource(R.drawable.icon_zt);
            mDevice.getConnection().playRecordCtl(mPresenter.mDevChn, 2, speed);
            return;
        }
    }

    /**
     * Set by play. It ends the wake-up and keep-alive loops, and calVideoView uses it to choose
     * between the fixed and the metadata-based size.
     */
    boolean isDownloadSuccess = false;
    /**
     * -1 never matches a second value from 0 to 59, so the first capture never gets a suffix.
     */
    private long captureSecond = -1;
    boolean isPostTimeRun = false;
    final int delayTime = 250;

    /**
     * Polls channel 0 every 250 ms. Progress is rounded down to whole seconds: position 12740 ms
     * gives curTime 12 and progress 12000. Once curTime reaches duration0 / 1000 (30 for 30500
     * ms), the bar jumps to the full duration and polling stops. Exceptions, such as a released
     * player, are only printed.
     */
    Runnable setTimeRun0 = new Runnable() {

        @Override
        public void run() {
            try {
                if (!DoublePlayActivity.this.isDestroyed()) {
                    int pos = mMediaPlayer0.getCurrentPosition();
                    if (isFinish) {
                        mTvCurrentTime0.setText(DateUtils.getTime(duration0 / 1000));
                        mSeekBar0.setProgress(duration0);
                    } else {
                        long curTime = pos / 1000;
                        dbg.d("BellPlayActivity", "curTime=" + curTime);
                        if (curTime >= duration0 / 1000) {
                            curTime = duration0 / 1000;
                            mSeekBar0.setProgress(duration0);
                            mTvCurrentTime0.setText(DateUtils.getTime(curTime));
                        } else {
                            mSeekBar0.setProgress((int) curTime * 1000);
                            mTvCurrentTime0.setText(DateUtils.getTime(curTime));
                            mHandler.postDelayed(setTimeRun0, 250);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Same polling as setTimeRun0, for channel 1's player, bar and label.
     */
    Runnable setTimeRun1 = new Runnable() {

        @Override
        public void run() {
            try {
                if (!DoublePlayActivity.this.isDestroyed()) {
                    int pos = mMediaPlayer1.getCurrentPosition();
                    if (isFinish) {
                        mTvCurrentTime1.setText(DateUtils.getTime(duration1 / 1000));
                        mSeekBar1.setProgress(duration1);
                    } else {
                        long curTime = pos / 1000;
                        dbg.d("BellPlayActivity", "curTime=" + curTime);
                        if (curTime >= duration1 / 1000) {
                            curTime = duration1 / 1000;
                            mSeekBar1.setProgress(duration1);
                            mTvCurrentTime1.setText(DateUtils.getTime(curTime));
                        } else {
                            mSeekBar1.setProgress((int) curTime * 1000);
                            mTvCurrentTime1.setText(DateUtils.getTime(curTime));
                            mHandler.postDelayed(setTimeRun1, 250);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * An empty path only shows a toast. Otherwise it stores the path for its channel, marks
     * playback as started and not finished, and zeroes both saved positions, so playMedia starts
     * from the beginning. A failure in playMedia shows a toast, and the loading spinner is hidden
     * either way.
     */
    @Override
    public void play(final String path, int channel) {
        if (TextUtils.isEmpty(path)) {
            showToast(R.string.failed_get_video);
            return;
        }
        isDownloadSuccess = true;
        isFinish = false;
        isOnResumePlay = true;
        if (channel == 0) {
            filePath0 = path;
        } else {
            filePath1 = path;
        }
        position0 = 0;
        position1 = 0;
        try {
            playMedia(channel);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(R.string.play_fail);
        }

        mPbLoading.setVisibility(View.GONE);
    }


    /**
     * Shows the replay control and stops onResume and seeks from restarting the finished files.
     */
    private void playComplete() {
        mLlReplay.setVisibility(View.VISIBLE);
        isFinish = true;
        isOnResumePlay = false;
    }

    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds from getDuration. The completion listeners compare them to decide which
     * channel's end counts as the end of playback.
     */
    int duration0;
    int duration1;
    /**
     * False until the first surface of each channel appears. The first appearance plays an
     * existing file, and later ones only rebind the surface.
     */
    boolean isAvailable = false;
    boolean isAvailable1 = false;

    /**
     * Writes the view's current frame as PNG to the device's snapshot path. A null bitmap ends in
     * the caught NullPointerException.
     */
    public void getBitmap(TextureView vv) {
        Bitmap bitmap = vv.getBitmap();
        String userName = UlifeplusApp.app.userInfo.userName;
        String picPath = FileUtils.getSnapshotPath(userName, mPresenter.mDeviceId);
        File file = new File(picPath);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            dbg.d("bellplayactivity", "capture  " + picPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty until play stores a path. Replay, the save option and onDestroy's cleanup use them.
     */
    String filePath0 = "";
    String filePath1 = "";

    /**
     * Restarts the stream that onStop stopped, in stream mode only.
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
     * Order: the played files are deleted unless saved, the presenter's stream is stopped, stream
     * resources are released, pending runnables are removed so none runs after destruction, and
     * then both file players are stopped and released before super.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            if (!isSave) {
                mPresenter.deleteFile(filePath0);
                mPresenter.deleteFile(filePath1);
            }
            mPresenter.stopStream();
        }
        stopStream();
        mHandler.removeCallbacks(setTimeRun0);
        mHandler.removeCallbacks(setTimeRun1);
        mHandler.removeCallbacks(hideTextureBottomRun);
        mHandler.removeCallbacks(hideButton);

        if (mMediaPlayer0 != null) {
            mMediaPlayer0.stop();
            mMediaPlayer0.release();
            mMediaPlayer0 = null;
        }
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.stop();
            mMediaPlayer1.release();
            mMediaPlayer1 = null;
        }
        super.onDestroy();
    }

    /**
     * Suffix counter for captures taken within the same second.
     */
    int fileCount;
    public boolean isSave = false;

    /**
     * Releases in dependency order. Decoder callbacks are cleared before stop, so nothing more is
     * pushed to the renderer or audio. Queued audio is dropped before its thread quits. AudioTrack
     * stop and release each have their own try, so release still runs if stop throws.
     */
    public void stopStream() {
        if (mSoundPool != null) {
            mSoundPool.stop(soundCamShot);
            mSoundPool.release();
        }
        if (mDevice != null) {
            mDevice.getConnection().setLocalStoreStop(mPresenter.mDevChn);
            mDevice.getConnection().stopVideo(mPresenter.mDevChn,iVideoPlay);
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
            } catch (Exception ignored) {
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
            } catch (Exception ignored) {
            }
            try {
                sAudioTrack.release();
            } catch (Exception ignored) {
            }
            sAudioTrack = null;
        }
    }

    /**
     * Replaced on every startPlay and set to null in stopStream.
     */
    GosMediaPlayer startMediaPlayer;
    IVideoPlay iVideoPlay;
    boolean isGetStartTag;
    List<AvFrame> avFrameList = new ArrayList<>();

    /**
     * On failure only the loading dialog closes and the screen stays open. On success the caller
     * gets RESULT_OK and the activity finishes.
     */
    @Override
    public void deleteSuccess(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The no-cloud-and-no-card message uses a standard dialog. Any other tip uses the custom no-SD
     * layout. Confirming either dialog finishes the activity.
     */
    @Override
    public void noTfCardNotice(int tipsId) {
        if (tipsId == R.string.no_cloud_and_sdcard_notice) {
            DialogUtil.createDialog(this, -1, tipsId, false, -1, null,
                    -1, null, R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            return;
        }
        androidx.appcompat.app.AlertDialog noSdCardDialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.Dialog_FS).create();
        View itemView = LayoutInflater.from(this).inflate(R.layout.layout_no_sd_dialog, null);
        itemView.findViewById(R.id.tv_no_sd_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noSdCardDialog.dismiss();
                finish();
            }
        });
        noSdCardDialog.setView(itemView);
        noSdCardDialog.show();
    }

    /**
     * 隐藏加载进度 提示没有录像数据
     */
    @Override
    public void dissMissRotate() {
        mPbLoading.setVisibility(View.GONE);
        showToast(R.string.no_data);
    }

    boolean isCanClick = true;

    /**
     * Runs on the "audio" thread, so blocking stream writes stay off the UI and decoder threads.
     * Buffers are written only while the track is playing.
     */
    class AudioHandler extends Handler {
        public AudioHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            byte[] buf = (byte[]) msg.obj;
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                sAudioTrack.write(buf, 0, buf.length);
            }
        }
    }

    boolean isClick = false;
    int PORT_SCREEN = 0, LAND_SCREEN = 1;

    /**
     * Package devices, which are forced to landscape, leave straight away. Other devices in
     * landscape return to portrait first, and a second back press leaves.
     */
    @Override
    public void onBackPressed() {
        if (mDevice.isPackageDevice) {
            finish();
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each channel runs reset, source, surface, then a synchronous prepare and start, restarting
     * its 250 ms poll so only one runs. A non-zero saved position is then applied. Completion ends
     * playback only for the longer channel, with ties going to channel 0. For example, with
     * durations 20000 and 25000 only channel 1's completion calls playComplete, and with 30000
     * each only channel 0's does.
     */
    public void playMedia(int channel) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        if (channel == 0) {
            mMediaPlayer0.reset();
            mMediaPlayer0.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer0.setDataSource(filePath0);
            mMediaPlayer0.setSurface(surface0);
            mMediaPlayer0.prepare();
            mMediaPlayer0.start();
            mHandler.removeCallbacks(setTimeRun0);
            mHandler.postDelayed(setTimeRun0, 250);
            duration0 = mMediaPlayer0.getDuration();
            mTvTotalTime0.setText(DateUtils.getTime(duration0 / 1000));
            mSeekBar0.setMax(duration0);
            if (position0 != 0) {
                mMediaPlayer0.seekTo(position0);
                mSeekBar0.setProgress(position0);
                int time = mMediaPlayer0.getCurrentPosition();
                mTvCurrentTime0.setText(DateUtils.getTime(time / 1000));
            }
            mMediaPlayer0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // 以较长的一路视频结束为播放完成
                    if (duration0 >= duration1) {
                        playComplete();
                    }
                }
            });
        } else {
            mMediaPlayer1.reset();
            mMediaPlayer1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer1.setDataSource(filePath1);
            mMediaPlayer1.setSurface(surface1);
            mMediaPlayer1.prepare();
            mMediaPlayer1.start();
            mHandler.removeCallbacks(setTimeRun1);
            mHandler.postDelayed(setTimeRun1, 250);
            duration1 = mMediaPlayer1.getDuration();
            mTvTotalTime1.setText(DateUtils.getTime(duration1 / 1000));
            mSeekBar1.setMax(duration1);
            if (position1 != 0) {
                mMediaPlayer1.seekTo(position1);
                mSeekBar1.setProgress(position1);
                int time = mMediaPlayer1.getCurrentPosition();
                mTvCurrentTime1.setText(DateUtils.getTime(time / 1000));
            }
            mMediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (duration1 > duration0) {
                        playComplete();
                    }
                }
            });
        }
    }

    /**
     * Its pattern is reapplied in the record callback.
     */
    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * currentPlayType starts as filePlay and becomes streamPlay when a partition index arrives.
     */
    final int streamPlay = 1;
    final int filePlay = 2;
    int currentPlayType = filePlay;
    /**
     * Names for the playRecordCtl codes that onClick and onPause pass as literals.
     */
    final int RECORD_PLAY_CTL_FORWARD = 0;
    final int RECORD_PLAY_CTL_BACKWARD = 1;
    final int RECORD_PLAY_CTL_PAUSE = 2;
    final int RECORD_PLAY_CTL_PLAY = 3;
    /**
     * Passed unchanged with every playRecordCtl command.
     */
    int speed = 3;
    protected final int DELAY_TIME = 10000;

    GlRenderer mGlRenderer;

    @Override
    protected int getLayoutId() {
        return R.layout.double_play_activity;
    }

    /**
     * Created once in startPlay under playInit and torn down in stopStream.
     */
    HandlerThread audioHandlerThread;
    AudioHandler sAudioHandler;
    AudioTrack sAudioTrack;
    boolean playInit;

    @Override
    public void showReplay(String filePath) {

    }
}
