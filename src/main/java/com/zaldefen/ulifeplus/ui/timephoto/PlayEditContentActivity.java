/*
 * Plays a list of shadow media items for one device, either as downloaded video clips decoded onto
 * a GL surface or as still images encoded into an MP4 and shown in a VideoView, with a looping
 * background music track and an option to save the result. startActivity hands the list over
 * through shared preferences as JSON, getIntentExtras reads it back, and initEventAndData picks
 * the video or picture path from mediaType. In video mode a HandlerThread downloads items into a
 * bounded queue while an RxJava loop on an io thread polls that queue and feeds each file to the
 * decoder. The downloader, the loop and the recording-finish callback all wait and notify on the
 * queue's monitor. onResume and onPause start and stop playback, and onDestroy tears down the
 * players and threads.
 */
package com.zaldefen.ulifeplus.ui.timephoto;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.entity.ShadowMediaData;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.SharedPreferencesUtil;
import com.zaldefen.ulifeplus.utils.ToastUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.utils.jcodec.SequenceEncoderMp4;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import ulife.zaldefen.com.loglib.dbg;

public class PlayEditContentActivity extends BaseActivity {

    /**
     * The views below are bound by ButterKnife from activity_play_edit_content; mRlVideo hosts
     * both the VideoView and the GL surface, and initEventAndData removes whichever one the
     * current mediaType does not use.
     */
    @BindView(R.id.back_img)
    ImageView mImgBack;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.right_img)
    ImageView mImgRight;
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rl_video)
    RelativeLayout mRlVideo;
    @BindView(R.id.fl)
    View mFl;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.gl_surface)
    GLFrameSurface mGlSurface;
    @BindView(R.id.tv_music_1)
    TextView mTvMusic1;
    @BindView(R.id.tv_music_2)
    TextView mTvMusic2;
    @BindView(R.id.tv_music_3)
    TextView mTvMusic3;
    @BindView(R.id.tv_music_4)
    TextView mTvMusic4;
    @BindView(R.id.tv_music)
    TextView mTvMusic;
    @BindView(R.id.tv_speed_1)
    TextView mTvSpeed1;
    @BindView(R.id.tv_speed_2)
    TextView mTvSpeed2;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.ibtn_play)
    ImageButton mIbtnPlay;
    @BindView(R.id.ibtn_play_audio)
    ImageButton mIbtnPlayAudio;
    @BindView(R.id.ibtn_fullscreen)
    ImageButton mIbtnFullScreen;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.ll_texture_bottom)
    View mLlTextureBottom;
    @BindView(R.id.view)
    View mView;
    @BindView(R.id.sv_music)
    View mSvMusic;
    @BindView(R.id.ll_speed)
    View mLlSpeed;
    @BindView(R.id.ll_type)
    View mLlType;

    /**
     * Log tag passed to dbg in the download and save paths.
     */
    private final String Tag = "PlayEditContentActivity";
    /**
     * Either "shadow_video" or "shadow_pic"; every branching method compares against these two
     * strings, so any other value leaves both playback paths idle.
     */
    private String mediaType;
    /**
     * Title mode from EXTRA_CODE: 0 shows a fixed title, while 1 and 2 read the first list item,
     * so for those two the list must not be empty.
     */
    private int type;

    private Device mDevice;
    private String mDeviceID;
    private String mUserName;
    /**
     * Created on the io playback thread by createMediaPlayer and released there by
     * releaseMediaPlayer when the playback loop ends.
     */
    private GosMediaPlayer mMediaPlayer;
    /**
     * Receives the decoded audio buffers that the decode callback writes while isAudioPlaying and
     * isResume are both true.
     */
    private GAudioTrack mAudioTrack;
    private GlRenderer mGlRenderer;
    /**
     * Read back from shared preferences in getIntentExtras; playback, caching and saving all walk
     * it from the highest index down to index 0, and reaching index 0 marks the end of playback.
     */
    private List<ShadowMediaData> shadowMediaDataList;
    /**
     * Looper thread that runs CloudDownloadHandler, so network downloads run off the UI thread,
     * one message at a time, in the order they were sent.
     */
    private HandlerThread mDownloadHandlerThread;
    private CloudDownloadHandler mDownloadHandler;
    /**
     * Built once by initPopup and then shown or dismissed on each tap of the right toolbar icon.
     */
    PopupWindow mPopupWindow;
    TextView mTvFileSize;
    /**
     * Background music player used by both media types; playMusic replaces it with a fresh
     * instance and release nulls it.
     */
    MediaPlayer mPicMediaPlayer;
    /**
     * Gates the GL rendering in the decode callback and the queue polling in the playback loop, so
     * clearing it stops frames from showing even though the current clip keeps decoding.
     */
    boolean isPlaying;
    /**
     * Set while a save is in progress by downLoadFile or downloadPic(1); the popup's download
     * button returns early while it is true.
     */
    boolean isDownloading;
    /**
     * True between onResume and onPause; the decode callback drops both video frames and audio
     * while it is false.
     */
    boolean isResume;
    /**
     * Portrait height-to-width ratio of the video area, for example a real width of 1080 gives a
     * height of 607 after truncating 607.5.
     */
    final float SCREEN_RATIO = 0.5625f;


    /**
     * Speed values only choose which of the two speed chips fillDataView highlights.
     */
    private static final int SPEED_1 = 1;
    private static final int SPEED_4 = 4;
    /**
     * Music values are 1-based positions in playRawIds; playMusic subtracts one, so MUSIC_4 reads
     * playRawIds[3].
     */
    private static final int MUSIC_1 = 1;
    private static final int MUSIC_2 = 2;
    private static final int MUSIC_3 = 3;
    private static final int MUSIC_4 = 4;


    private int music;
    private int speed;
    private boolean isAudioPlaying;
    /**
     * When the queue reaches this many clips, the download thread waits on the queue's monitor
     * until a notifyAll from reset or from the recording-finish callback wakes it.
     */
    private static final int MAX_DOWNLOAD_SIZE = 30;
    /**
     * Filled by the download thread, drained by the playback loop and cleared by reset; its
     * monitor is the one lock and wait condition shared by all three.
     */
    private ConcurrentLinkedQueue<ShadowMediaData> downloadedPlayCameraEventQueue;
    /**
     * True while no clip is being decoded; the loop sets it to false before startDecH264, and the
     * AVRetPlayRecFinish callback sets it back to true, so only one clip plays at a time.
     */
    private boolean isAVRetPlayRecFinish = true;
    /**
     * The clip most recently handed to the decoder; startPlay resumes from its index, and it goes
     * back to null once the clip at index 0 finishes.
     */
    ShadowMediaData currentMediaData;
    /**
     * Subscription of the playback loop started by initPlayerPlay, disposed in onDestroy so the
     * loop's isDisposed check ends it.
     */
    Disposable playDisposable;

    /**
     * Only the ids and modes travel as intent extras; the list goes through SharedPreferences as
     * JSON under SHADOW_MEDIA_DATA, so each launch overwrites the list saved by the previous one.
     */
    public static void startActivity(Activity activity, String deviceId, int type, List<ShadowMediaData> shadowMediaDataList, String mediaType) {
        Intent intent = new Intent(activity, PlayEditContentActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_CODE", type);
        intent.putExtra("EXTRA_FILE_TYPE", mediaType);
        SharedPreferencesUtil.putString("SHADOW_MEDIA_DATA", new Gson().toJson(shadowMediaDataList));
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // The layout-stable flag is applied here, before the layout id is returned;
        // onConfigurationChanged applies it again when returning to portrait.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return R.layout.activity_play_edit_content;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        mDeviceID = intent.getStringExtra("EXTRA_DEVICE_ID");
        // findDeviceById may return null; getSaveName falls back to a string resource in that
        // case.
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceID);
        // Reads the JSON stored by startActivity, with an empty string as the default when nothing
        // was stored.
        shadowMediaDataList = Utils.jsonToList(SharedPreferencesUtil.getString("SHADOW_MEDIA_DATA", ""), ShadowMediaData[].class);
        type = intent.getIntExtra("EXTRA_CODE", 0);
        mediaType = intent.getStringExtra("EXTRA_FILE_TYPE");

        // Created here, before initEventAndData can call downloadPic(0), because the picture job
        // synchronizes on it.
        downloadPicLock = new Object();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Chooses the title from the mode; any other value keeps the title from the layout.
        if (type == 0) {
            setTitles(R.string.all);
        } else if (type == 1) {
            ShadowMediaData shadowMediaData = shadowMediaDataList.get(0);
            // startTime is in seconds; multiplying by the long literal 1000L makes the product
            // long, so values around 1,700,000,000 do not overflow int on the way to milliseconds.
            int month = DateUtils.getMonth(shadowMediaData.startTime * 1000L);
            int week = DateUtils.getWeek(shadowMediaData.startTime * 1000L);
            String title = String.format(getString(R.string.shadow_month_week), month, week);
            mTvTitle.setText(title);
        } else if (type == 2) {
            ShadowMediaData shadowMediaData = shadowMediaDataList.get(0);
            int month = DateUtils.getMonth(shadowMediaData.startTime * 1000L);
            String title = String.format(getString(R.string.shadow_month_list), month);
            mTvTitle.setText(title);
        }
        mTvTitle.setTextColor(getResources().getColor(R.color.white));
        mToolbar.setBackgroundResource(R.color.black);
        mImgRight.setImageResource(R.drawable.icon_video_more);
        mImgRight.setVisibility(View.VISIBLE);
        mImgBack.setImageResource(R.drawable.nav_icon_back_1);
        // Used to build cache and save paths, so the app's userInfo must already be set when this
        // activity starts.
        mUserName = UlifeplusApp.app.userInfo.userName;


        // Defaults to the first track and normal speed, then styles the chips to match.
        music = MUSIC_1;
        speed = SPEED_1;
        fillDataView();

        // Opens with the music tab selected: larger text on the selected tab and the music list
        // shown in place of the speed chips.
        mTvMusic.setSelected(true);
        mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvSpeed.setSelected(false);
        mTvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mSvMusic.setVisibility(View.VISIBLE);
        mLlSpeed.setVisibility(View.INVISIBLE);

        // Sound starts enabled, which both playMusic's volume handling and the decode callback
        // read.
        isAudioPlaying = true;
        mIbtnPlayAudio.setSelected(true);


        if (TextUtils.equals(mediaType, "shadow_video")) {
            // Video mode renders onto the GL surface, so the VideoView is removed from the
            // container.
            mRlVideo.removeView(mVideoView);

            // The GLES 2 client version must be set before setRenderer for the context to be
            // created at that version.
            mGlSurface.setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(mGlSurface);
            mGlSurface.setRenderer(mGlRenderer);
            mGlSurface.setEnableZoom(true);
            // A confirmed single tap toggles the bottom control bar rather than passing through to
            // zoom handling.
            mGlSurface.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    mLlTextureBottom.setVisibility(mLlTextureBottom.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    return true;
                }
            });

            // The queue must exist before the download handler and playback loop start, because
            // both synchronize on it.
            isAVRetPlayRecFinish = true;
            downloadedPlayCameraEventQueue = new ConcurrentLinkedQueue<>();
            mPlayFileCacheDir = FileUtils.getPlayFileCacheDir(UlifeplusApp.app.userInfo.userName, mDeviceID);
            // Audio output for decoded recording audio, started in startPlay and paused in
            // stopPlay.
            mAudioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);
            mDownloadHandlerThread = new HandlerThread("cloud_download");
            mDownloadHandlerThread.start();
            mDownloadHandler = new CloudDownloadHandler(mDownloadHandlerThread.getLooper());

            // Starts the decode loop now; it waits until startPlay sets isPlaying and the first
            // download lands in the queue.
            initPlayerPlay();
        } else if (TextUtils.equals(mediaType, "shadow_pic")) {
            mRlVideo.removeView(mGlSurface);
            // Once the image video is prepared, the music player is set to full volume if sound is
            // on; the VideoView's own volume is left alone.
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mPicMediaPlayer != null && isAudioPlaying) {
                        mPicMediaPlayer.setVolume(1.0f, 1.0f);
                    }
                }
            });
            // At the end of the image video, the play state is cleared and the music is paused to
            // match.
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPlaying = false;
                    mIbtnPlay.setSelected(false);
                    pause();
                }
            });
            mVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLlTextureBottom.setVisibility(mLlTextureBottom.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                }
            });
            // Builds the preview MP4 in the background; when it succeeds, the result callback sets
            // the video path and calls startPlay.
            downloadPic(0);
        }
        // playMusic indexes this array with music - 1, so it must be loaded before any call to
        // playMusic.
        playRawIds = mActivity.getResources().getStringArray(R.array.soothing_music_play_raw_id_8);

        //设置状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //需要设置这个才能设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.black));
    }

    /**
     * In video mode it enqueues one download per clip from the resume point down to index 0 and
     * starts music; in picture mode it starts only once the cached MP4 exists.
     */
    void startPlay() {
        if (TextUtils.equals(mediaType, "shadow_video")) {
            isPlaying = true;
            try {
                mAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mPbLoading.setVisibility(View.VISIBLE);
            // Example: with 5 items and no current clip, start is 4 and indices 4 to 0 are sent;
            // if index 2 was playing, it resends 2, 1 and 0, replaying that clip; if
            // currentMediaData is not in the list, indexOf returns -1 and nothing is sent.
            int start = currentMediaData != null ? shadowMediaDataList.indexOf(currentMediaData) : shadowMediaDataList.size() - 1;
            for (int i = start; i >= 0; i--) {
                ShadowMediaData mediaData = shadowMediaDataList.get(i);
                // Each message carries one item; handleMessage downloads it and offers it to the
                // queue in the same order.
                Message message = mDownloadHandler.obtainMessage();
                message.obj = mediaData;
                mDownloadHandler.sendMessage(message);
            }
            // playMusic replaces any existing music player, so resuming restarts the track from
            // the beginning.
            playMusic();
            mIbtnPlay.setSelected(true);
        } else if (TextUtils.equals(mediaType, "shadow_pic")) {
            // Before downloadPic(0) finishes, the call from onResume does nothing, and the
            // download callback calls startPlay again once the file is ready.
            if (!TextUtils.isEmpty(cachePicViewPath) && new File(cachePicViewPath).exists()) {
                mVideoView.start();
                playMusic();
                mIbtnPlay.setSelected(true);
                isPlaying = true;
            }
        }
    }

    /**
     * Stops the visible playback state, drops pending and queued clips, and pauses the music; the
     * clip currently decoding keeps running, but its frames are dropped because isPlaying is
     * false.
     */
    void stopPlay() {
        if (TextUtils.equals(mediaType, "shadow_video")) {
            isPlaying = false;
            if (isAudioPlaying) {
                try {
                    mAudioTrack.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mPbLoading.setVisibility(View.INVISIBLE);
            // Clears queued messages and the ready queue and wakes any thread waiting on it, so a
            // download thread blocked on a full queue continues.
            mDownloadHandler.reset();
            pause();
            mIbtnPlay.setSelected(false);
        } else if (TextUtils.equals(mediaType, "shadow_pic")) {
            mVideoView.pause();
            pause();
            mIbtnPlay.setSelected(false);
            isPlaying = false;
        }
    }

    /**
     * Playback follows the foreground: onResume starts it and onPause stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        stopPlay();
    }

    /**
     * Teardown order: music first, then in video mode the loop subscription, the download thread,
     * the renderer and the audio track, each step guarded so one failure does not skip the rest.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        if (TextUtils.equals(mediaType, "shadow_video")) {
            if (mGlRenderer != null) mGlRenderer.release();
            if (playDisposable != null && !playDisposable.isDisposed()) {
                playDisposable.dispose();
                playDisposable = null;
            }

            try {
                // reset's notifyAll wakes a download thread blocked on a full queue, so quit can
                // end its looper.
                mDownloadHandler.reset();
                mDownloadHandlerThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mGlRenderer != null) mGlRenderer.release();

            // stop and release each get their own try block so that a failed stop still leads to
            // release.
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
        } else if (TextUtils.equals(mediaType, "shadow_pic")) {
            // Cancels the picture build or save job if it is still running.
            if(downloadPicDisposable!=null&&!downloadPicDisposable.isDisposed()){
                downloadPicDisposable.dispose();
            }

        }
    }


    /**
     * Landscape hides the toolbar, the tabs and the lower panel, and lets the video fill the
     * height; portrait restores them and sizes the video from the real screen width times
     * SCREEN_RATIO.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Utils.showNavigationBar(mActivity, false);
            mToolbar.setVisibility(View.GONE);
            mLlType.setVisibility(View.GONE);
            mFl.setVisibility(View.GONE);
            mRlVideo.getLayoutParams().height = RelativeLayout.LayoutParams.MATCH_PARENT;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Utils.showNavigationBar(mActivity, true);
            mToolbar.setVisibility(View.VISIBLE);
            mLlType.setVisibility(View.VISIBLE);
            mFl.setVisibility(View.VISIBLE);
            Point point = Utils.getRealSize(mActivity);
            mRlVideo.getLayoutParams().height = (int) (point.x * SCREEN_RATIO);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Single ButterKnife handler for the playback, tab, music and speed controls; each case
     * updates state and then restyles through fillDataView where needed.
     */
    @OnClick({R.id.ibtn_fullscreen, R.id.right_img, R.id.ibtn_play,
            R.id.tv_music, R.id.tv_speed,
            R.id.ibtn_play_audio,
            R.id.tv_music_1, R.id.tv_music_2, R.id.tv_music_3, R.id.tv_music_4, R.id.tv_speed_1, R.id.tv_speed_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_fullscreen:
                // Only requests the opposite orientation; the layout changes themselves happen in
                // onConfigurationChanged.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mIbtnFullScreen.setSelected(false);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mIbtnFullScreen.setSelected(true);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.right_img:
                // The popup is built on first use and toggled on each tap after that.
                initPopup();
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    mPopupWindow.showAtLocation((View) findViewById(R.id.ll_main),
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ibtn_play:
                // Toggles playback; the selected state is set again afterwards from isPlaying,
                // because startPlay in picture mode leaves it unchanged when the cache is missing.
                if (isPlaying) {
                    stopPlay();
                } else {
                    startPlay();
                }
                mIbtnPlay.setSelected(isPlaying);
                break;
            case R.id.ibtn_play_audio:
                // In picture mode the music volume changes immediately; in video mode the flag
                // only controls whether the decode callback writes audio to mAudioTrack.
                isAudioPlaying = isAudioPlaying ? false : true;
                mIbtnPlayAudio.setSelected(isAudioPlaying);
                if (TextUtils.equals(mediaType, "shadow_pic") && mPicMediaPlayer != null) {
                    if (isAudioPlaying) {
                        mPicMediaPlayer.setVolume(1.0f, 1.0f);
                    } else {
                        mPicMediaPlayer.setVolume(0, 0);
                    }
                }
                break;
            case R.id.tv_music:
                // Switching tabs swaps which panel is visible and enlarges the selected tab's text
                // from 16sp to 18sp.
                mTvMusic.setSelected(true);
                mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mTvSpeed.setSelected(false);
                mTvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mSvMusic.setVisibility(View.VISIBLE);
                mLlSpeed.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_speed:
                mTvMusic.setSelected(false);
                mTvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                mTvSpeed.setSelected(true);
                mTvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                mSvMusic.setVisibility(View.INVISIBLE);
                mLlSpeed.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_music_1:
                // Picking a track rewinds the image video and restarts music with the new
                // resource.
                music = MUSIC_1;
                mVideoView.seekTo(0);
                playMusic();
                fillDataView();
                break;
            case R.id.tv_music_2:
                music = MUSIC_2;
                mVideoView.seekTo(0);
                playMusic();
                fillDataView();
                break;
            case R.id.tv_music_3:
                music = MUSIC_3;
                mVideoView.seekTo(0);
                playMusic();
                fillDataView();
                break;
            case R.id.tv_music_4:
                music = MUSIC_4;
                mVideoView.seekTo(0);
                playMusic();
                fillDataView();
                break;
            case R.id.tv_speed_1:
                // Only the chip styling changes with speed.
                speed = SPEED_1;
                fillDataView();
                break;
            case R.id.tv_speed_2:
                speed = SPEED_4;
                fillDataView();
                break;
        }
    }

    /**
     * Raw resource names, resolved at play time with getIdentifier rather than stored as resource
     * ids.
     */
    String[] playRawIds = null;

    /**
     * Resolves the selected track by name, releases any current player, and creates and starts a
     * new looping one, so every call restarts the track from the beginning.
     */
    private void playMusic() {
        int id = mActivity.getResources().getIdentifier(playRawIds[music - 1], "raw", mActivity.getPackageName());
        release();
        // release has just set the field to null, so this branch runs on every call.
        if (mPicMediaPlayer == null) {
            mPicMediaPlayer = MediaPlayer.create(mActivity, id);
            mPicMediaPlayer.setDisplay(null);
            mPicMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Looping repeats the track on its own, and the completion listener restarts playback
            // as well if a completion is reported.
            mPicMediaPlayer.setLooping(true);
            // Only picture mode starts muted when sound is off; in video mode the music starts at
            // full volume.
            if (TextUtils.equals(mediaType, "shadow_pic") && !isAudioPlaying) {
                mPicMediaPlayer.setVolume(0, 0);
            }
            mPicMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPicMediaPlayer.start();
                }
            });
            mPicMediaPlayer.start();
        }
    }


    /**
     * Pauses only the music; video state is handled by the callers.
     */
    private void pause() {
        if (mPicMediaPlayer != null) {
            mPicMediaPlayer.pause();
        }
    }

    /**
     * reset before release, then nulling the field, lets the next playMusic create a fresh player.
     */
    private void release() {
        if (mPicMediaPlayer != null) {
            mPicMediaPlayer.reset();
            mPicMediaPlayer.release();
            mPicMediaPlayer = null;
        }
    }


    /**
     * Restyles all four music chips and both speed chips from the current music and speed values;
     * for example, with speed SPEED_4 the second chip turns white at 18sp and the first turns grey
     * at 14sp.
     */
    void fillDataView() {
        fillMusic(mTvMusic1, music == MUSIC_1);
        fillMusic(mTvMusic2, music == MUSIC_2);
        fillMusic(mTvMusic3, music == MUSIC_3);
        fillMusic(mTvMusic4, music == MUSIC_4);

        mTvSpeed1.setTextColor(speed == SPEED_1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color._999999));
        mTvSpeed1.setTextSize(TypedValue.COMPLEX_UNIT_SP, speed == SPEED_1 ? 18 : 14);
        mTvSpeed1.setBackgroundResource(speed == SPEED_1 ? R.drawable.shape_c_e_1 : R.drawable.shape_c_e_2);

        mTvSpeed2.setTextColor(speed == SPEED_4 ? getResources().getColor(R.color.white) : getResources().getColor(R.color._999999));
        mTvSpeed2.setTextSize(TypedValue.COMPLEX_UNIT_SP, speed == SPEED_4 ? 18 : 14);
        mTvSpeed2.setBackgroundResource(speed == SPEED_4 ? R.drawable.shape_c_e_1 : R.drawable.shape_c_e_2);

    }

    /**
     * setCompoundDrawables uses the bounds set on each drawable, so both get bounds from their
     * minimum size before the selected or default one is placed above the text.
     */
    void fillMusic(TextView tv, boolean check) {
        tv.setTextColor(getResources().getColor(check ? R.color.white : R.color.color_666666));
        Drawable drawable1 = getDrawable(R.drawable.pic_music_single_selected);
        Drawable drawable2 = getDrawable(R.drawable.pic_music_single_default);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv.setCompoundDrawables(null, check ? drawable1 : drawable2, null, null);
    }


    /**
     * Builds the save popup once: a full-width bottom sheet that is focusable and dismissed by
     * touching outside it, with download and cancel buttons.
     */
    private void initPopup() {
        if (mPopupWindow == null) {
            View view = View.inflate(this, R.layout.layout_item_down_load, null);

            mTvFileSize = view.findViewById(R.id.tv_file_size);

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A BitmapDrawable with no bitmap gives the popup an empty background.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(
                    this.getResources(), (Bitmap) null));
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

            view.findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The free-space check runs first; the in-progress check comes after the
                    // toast, so a second tap during a save still shows the downloading toast and
                    // then returns.
                    if (!FileUtils.checkFreeSpace()) {
                        ToastUtil.showToast(mActivity, getString(R.string.space_full), Toast.LENGTH_SHORT);
                        return;
                    }
                    ToastUtil.showToast(mActivity, getString(R.string.new_down_loading), Toast.LENGTH_SHORT);
                    if (isDownloading) {
                        return;
                    }
                    if (TextUtils.equals(mediaType, "shadow_video")) {
                        downLoadFile();
                    } else if (TextUtils.equals(mediaType, "shadow_pic")) {
                        downloadPic(1);
                    }
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        }
    }


    /**
     * Ensures one item is in the local cache and reports whether its file exists afterwards; items
     * already cached skip the network, and IO errors are caught, so a failed download returns
     * false rather than throwing.
     */
    private boolean download(ShadowMediaData mediaData) {
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        InputStream is = null;
        // Locking on the item keeps the handler thread and a save thread from writing the same
        // temp file at the same time.
        synchronized (mediaData) {
            try {
                String path = getShadowFilePath(mDeviceID, mediaData.startTime + "");
                File mTempFile = new File(path);
                String url = mediaData.URL;
                if (!mTempFile.exists()) {
                    dbg.D(Tag, "downloadFileFromNet >>> cloudPlayInfo.getUrl()=" + url);
                    URL connURL = new URL(url);
                    conn = (HttpURLConnection) connURL.openConnection();
                    conn.setRequestMethod("GET");
                    // Connect and read each time out after 10 seconds, which ends a stalled
                    // download with an IOException.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/61.0.3163.79 Safari/537.36");
                    conn.connect();

                    is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Data goes to a .temp file that is renamed only after the whole body is
                    // written, so a partial download never takes the final name and is fetched
                    // again on the next call.
                    File f = new File(path + ".temp");
                    fos = new FileOutputStream(f);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    // Disconnecting and closing here, then nulling the references, keeps the
                    // finally block from doing it a second time.
                    conn.disconnect();
                    conn = null;
                    fos.close();
                    fos = null;
                    f.renameTo(mTempFile);
                }
                dbg.D("PlayEditContentActivity_SeekTime", "downloadFileFromNet >>> mMediaPlayer start, startTime=" + DateUtils.stampToDate(mediaData.startTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (conn != null) conn.disconnect();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is based on the file existing, not on this call succeeding, so a file
            // from an earlier run counts as a success.
            File videoPath = new File(getShadowFilePath(mDeviceID, mediaData.startTime + ""));
            return videoPath.exists();
        }
    }

    private String mPlayFileCacheDir;


    /**
     * Builds the cache path from the user and device; for example, startTime 1700000000 becomes
     * .../1700000000.shadow.
     */
    String getShadowFilePath(String deviceId, String fileName) {
        return FileUtils.getPlayFileCacheDir(mUserName, deviceId) + "/" + fileName + ".shadow";
    }


    /**
     * Runs downloads on the download looper and offers each finished item to the shared queue,
     * blocking once the queue is full; reset drops pending work from another thread.
     */
    class CloudDownloadHandler extends Handler {
        /**
         * Set by reset and cleared at the start of each message, so a reset during a download
         * makes that result be discarded.
         */
        private boolean isReset;

        public CloudDownloadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Removes every pending message, marks the reset, and clears and notifies the queue so
         * that both the blocked download thread and the playback loop wake up.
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
            ShadowMediaData mediaData = (ShadowMediaData) msg.obj;
            // Messages with no item are ignored.
            if (mediaData == null) return;
            isReset = false;
            // The download runs outside the queue lock, so the network does not hold up the
            // playback loop.
            boolean result = download(mediaData);
            synchronized (downloadedPlayCameraEventQueue) {
                // If reset ran while this item was downloading, the item is not queued, so stale
                // clips do not refill a cleared queue.
                if (!isReset) {
                    if (result) {
                        downloadedPlayCameraEventQueue.offer(mediaData);
                        downloadedPlayCameraEventQueue.notifyAll();
                    }
                    // Block further downloads while the queue is full
                    if (downloadedPlayCameraEventQueue.size() >= MAX_DOWNLOAD_SIZE) {
                        try {
                            // This wait blocks the whole looper, so the later download messages
                            // wait too until a notifyAll arrives.
                            downloadedPlayCameraEventQueue.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                return;
            }
        }
    }


    /**
     * Runs the decode loop on an io thread: it takes ready clips from the queue one at a time,
     * starts decoding each, and waits on the queue's monitor until the finish callback or new data
     * wakes it.
     */
    void initPlayerPlay() {
        playDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) throws Exception {
                createMediaPlayer();
                // The loop ends only when the activity is finishing or the subscription is
                // disposed.
                while (mActivity != null && !mActivity.isFinishing() && !e.isDisposed()) {
                    // A clip is taken only when one is ready, playback is on, and the previous
                    // clip has finished.
                    if (!downloadedPlayCameraEventQueue.isEmpty() && isPlaying && isAVRetPlayRecFinish) {
                        ShadowMediaData mediaData = downloadedPlayCameraEventQueue.poll();
                        if (mediaData != null) {
                            String videoPath = getShadowFilePath(mDeviceID, mediaData.startTime + "");
                            File file = new File(videoPath);
                            if (file.exists()) {
                                // The decoder is stopped and restarted before each file so the
                                // next clip starts from a clean state.
                                mMediaPlayer.stopDecH264();
                                mMediaPlayer.stop();

                                mMediaPlayer.start(0);
                                currentMediaData = mediaData;
                                isAVRetPlayRecFinish = false;
                                // The flag is cleared before decoding starts, so a quick finish
                                // callback always sets it back to true.
                                mMediaPlayer.startDecH264(videoPath, false, 10);
                                synchronized (downloadedPlayCameraEventQueue) {
                                    try {
                                        // The flag is checked again under the lock, so if the
                                        // finish callback already ran, the loop skips a wait that
                                        // no notify would end.
                                        if (mActivity != null && !isAVRetPlayRecFinish) {
                                            downloadedPlayCameraEventQueue.wait();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // A clip whose file has disappeared is skipped and the loop falls
                                // through to the idle wait.
                                continue;
                            }
                        }
                    }

                    synchronized (downloadedPlayCameraEventQueue) {
                        try {
                            // The idle wait is woken by an offer from the downloader, by reset, or
                            // by the finish callback.
                            if (downloadedPlayCameraEventQueue.isEmpty() || !isPlaying || !isAVRetPlayRecFinish) {
                                downloadedPlayCameraEventQueue.wait();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // On exit with nothing left queued, the UI is set back to the stopped state on the
                // main thread.
                if (downloadedPlayCameraEventQueue.isEmpty()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIbtnPlay.setSelected(false);
                            stopPlay();
                        }
                    });
                }
                releaseMediaPlayer();
                e.onNext(0);
                e.onComplete();
            }

            // The callbacks are detached before stopping so the decoder cannot call back into the
            // activity during teardown.
            void releaseMediaPlayer() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setOnDecCallBack(null);
                    mMediaPlayer.setOnRecCallBack(null);
                    mMediaPlayer.stopDecH264();
                    mMediaPlayer.stop();
                    mMediaPlayer.releasePort();
                }
            }

            void createMediaPlayer() {
                mMediaPlayer = new GosMediaPlayer();
                // getPort is called before any other setup on the new player.
                mMediaPlayer.getPort();
                mMediaPlayer.setDecodeType(DecType.YUV420);

                mMediaPlayer.setOnDecCallBack(new AvPlayerCodec.OnDecCallBack() {
                    @Override
                    public void decCallBack(final DecType type, final byte[] data, final int datalen, final int width, final int height, int samprate, int chn, int datatype, int reserved, String aiInfo) {
                        // YUV frames are rendered only while playing and resumed; the first
                        // rendered frame hides the cover view and the spinner.
                        if (DecType.YUV420 == type && isPlaying && isResume) {

                            ByteBuffer buffer = ByteBuffer.wrap(data, 0, datalen);

                            if (mGlRenderer != null) {
                                mGlRenderer.update(buffer, width, height);
                            }
                            // The visibility is read on the decoder thread, but the change is
                            // posted to the UI thread.
                            if (mPbLoading.getVisibility() == View.VISIBLE) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.setVisibility(View.INVISIBLE);
                                        mPbLoading.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }

                        } else if (DecType.AUDIO == type && isAudioPlaying && isResume && mAudioTrack != null) {
                            try {
                                mAudioTrack.write(data, datalen);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                mMediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                    @Override
                    public void recCallBack(RecEventType type, final long data, long flag) {
                        switch (type) {
                            // Progress-time events are only logged.
                            case AVRetPlayRecTime:
                                dbg.D("CloudStoragePlay_recCallBack", "drivenScrollToTimePosition >>> type=" + type + " >>> time=" + data + " >>> curTime=" + System.currentTimeMillis() / 1000);
                                if (mActivity == null || mActivity.isFinishing()) {
                                    return;
                                }

                                break;
                            // Marks the clip as finished, ends playback on the UI thread if it was
                            // the clip at index 0, and notifies the queue so the loop can start
                            // the next clip and a blocked downloader can continue.
                            case AVRetPlayRecFinish:
                                dbg.D("CloudStoragePlay_recCallBack", "type=" + type + ",data=" + data + ",flag=" + flag);
                                isAVRetPlayRecFinish = true;
                                synchronized (downloadedPlayCameraEventQueue) {
                                    if (shadowMediaDataList.indexOf(currentMediaData) == 0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                currentMediaData = null;
                                                showToast(R.string.play_end);

                                                mIbtnPlay.setSelected(false);
                                                stopPlay();
                                            }
                                        });

                                    }
                                    downloadedPlayCameraEventQueue.notifyAll();
                                }
                                break;
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();

    }

    /**
     * Saves the whole sequence on a new thread: it downloads every item, joins the raw files into
     * one file, then has a second GosMediaPlayer record that file to an MP4 in the record folder.
     */
    void downLoadFile() {
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ShadowMediaData> downloadDataList = new ArrayList<>();
                for (ShadowMediaData mediaData : shadowMediaDataList) {
                    if (download(mediaData)) {
                        downloadDataList.add(mediaData);
                    }
                }
                if (!downloadDataList.isEmpty()) {
                    String fileName;
                    try {
                        // The merged file sits in the same cache, named from mediaType plus the
                        // first item's startTime, for example .../shadow_video1700000000.shadow.
                        fileName = getShadowFilePath(mDeviceID, mediaType + downloadDataList.get(0).startTime);
                        FileOutputStream fos = new FileOutputStream(fileName);
                        try {
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Files are joined from the highest index down to 0, the same order
                            // used for playback.
                            for (int i = downloadDataList.size() - 1; i >= 0; i--) {
                                ShadowMediaData mediaData = downloadDataList.get(i);
                                String path = getShadowFilePath(mDeviceID, mediaData.startTime + "");
                                FileInputStream fis = new FileInputStream(path);
                                try {
                                    while ((len = fis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }
                                } finally {
                                    fis.close();
                                }
                            }
                        } finally {
                            fos.close();
                        }
                        // A missing merged file is raised as an exception so it takes the same
                        // error toast path.
                        if (!new File(fileName).exists()) {
                            throw new FileNotFoundException("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isDownloading = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(R.string.download_err);
                            }
                        });
                        return;
                    }
                    // Sums each clip's length; for example, clips of 60 and 45 seconds give 105,
                    // which becomes the name's -105S suffix.
                    long duration = 0;
                    for (int i = downloadDataList.size() - 1; i >= 0; i--) {
                        ShadowMediaData mediaData = downloadDataList.get(i);
                        duration += (mediaData.endTime - mediaData.startTime);
                    }
                    final File saveDir = FileUtils.getRecordDir(UserInfo.getUserName(), mDeviceID);
                    // The name uses the startTime of the last downloaded item, which is the first
                    // clip in playback order.
                    final String saveName = saveDir.getAbsolutePath() + File.separator + getSaveName(downloadDataList.get(downloadDataList.size() - 1).startTime, duration) + ".mp4";
                    final GosMediaPlayer mediaPlayer = new GosMediaPlayer();
                    mediaPlayer.getPort();
                    // When recording finishes, the MP4 is scanned into the media store and its
                    // path shown, or an error is shown if it is missing, and this player is then
                    // released.
                    mediaPlayer.setOnRecCallBack(new AvPlayerCodec.OnRecCallBack() {
                        @Override
                        public void recCallBack(RecEventType type, long data, long flag) {
                            dbg.d(Tag, "recCallBack >>> type = " + type + ";data=" + data + ";flag=" + flag);
                            switch (type) {
                                case AVRetPlayRecRecordFinish:
                                    if (mActivity != null) {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (new File(saveName).exists()) {
                                                    if (mActivity != null) {
                                                        FileUtils.scanFile(mActivity, saveName);
                                                        showToastLong(mActivity.getString(R.string.save_video_path) + saveName);
                                                    }
                                                } else {
                                                    showToast(R.string.download_err);
                                                }
                                                mediaPlayer.stopDecH264();
                                                mediaPlayer.stop();
                                                mediaPlayer.releasePort();
                                            }
                                        });
                                    }
                                    break;
                            }
                        }
                    });
                    // Recording parameters are set before decoding starts, so the whole merged
                    // file goes into saveName.
                    mediaPlayer.setH264FileRecParam(true, saveName, 0, -1);
                    mediaPlayer.startDecH264(fileName, false, 0);
                    mediaPlayer.start(0);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(R.string.download_err);
                        }
                    });
                }
                // The flag is cleared once the file is handed to the recorder; the recording
                // itself completes later in the callback.
                isDownloading = false;
            }
        }).start();
    }


    /**
     * SimpleDateFormat copies the hyphens as literal text, giving -time-month-day-year.
     */
    private final static String Pattern_HHmm_MM_dd_yyyy = "-HHmmss-MM-dd-yyyy";

    /**
     * Builds CLOUD-<device name><formatted start>-<duration>S, converting seconds to milliseconds
     * for Date and using the default time zone; with no known device, a string resource stands in
     * for the name.
     */
    String getSaveName(long startTime, long duration) {
        long startTimeMs = startTime * 1000;
        return "CLOUD-" + (mDevice != null ? mDevice.deviceName : mActivity.getString(R.string.old_device)) +
                DateUtils.dateToStr(new Date(startTimeMs), new SimpleDateFormat(Pattern_HHmm_MM_dd_yyyy)) + "-" + duration + "S";
    }

    /**
     * Path of the MP4 built from the downloaded images; it is reused while the file exists.
     */
    String cachePicViewPath;
    String downloadPicPath;
    /**
     * Serializes preview and save jobs, so the second of two concurrent jobs reuses the cache the
     * first one built.
     */
    Object downloadPicLock;
    Disposable downloadPicDisposable;

    /**
     * type 0 builds the cache and previews it; type 1 builds it if needed, then copies it to the
     * record path. It emits 0 on success and -1 on failure to a main-thread consumer.
     */
    void downloadPic(final int type) {
        if (type == 1) {
            isDownloading = true;
        }
        downloadPicDisposable=Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                synchronized (downloadPicLock) {
                    // A job that starts after the activity began finishing exits at once, with a
                    // success code that the consumer then ignores.
                    if (isFinishing()) {
                        e.onNext(0);
                        e.onComplete();
                        return;
                    }
                    try {
                        // The MP4 is rebuilt only when there is no cache path or its file is gone.
                        if (TextUtils.isEmpty(cachePicViewPath) || !new File(cachePicViewPath).exists()) {
                            List<ShadowMediaData> downloadDataList = new ArrayList<>();
                            for (ShadowMediaData mediaData : shadowMediaDataList) {
                                if (download(mediaData)) {
                                    downloadDataList.add(mediaData);
                                }
                            }
                            // The current time in milliseconds makes each rebuilt cache file name
                            // unique.
                            cachePicViewPath = FileUtils.getDeviceCachePath(mUserName, mDeviceID) + File.separator + "shade_" + System.currentTimeMillis() + ".mp4";
                            try {
                                SequenceEncoderMp4 enc = new SequenceEncoderMp4(new File(cachePicViewPath));

                                // Images are encoded from the highest index down to 0, one decoded
                                // bitmap per frame.
                                for (int i = downloadDataList.size() - 1; i >= 0; i--) {
                                    ShadowMediaData mediaData = downloadDataList.get(i);
                                    String path = getShadowFilePath(mDeviceID, mediaData.startTime + "");
                                    dbg.D(Tag, "exists=" + new File(path).exists() + "," + path);
                                    Bitmap frame = BitmapFactory.decodeFile(path);
                                    dbg.D(Tag, "frame=" + frame);
                                    enc.encodeImage(frame);
                                }
                                //encoding picture
                                dbg.D(Tag, "downloadDataList=" + downloadDataList.size());
                                dbg.D(Tag, "cachePicViewPath=" + cachePicViewPath);
                                enc.finish();
                            } catch (Exception encodeEx) {
                                // A partly written MP4 is deleted before the error is rethrown, so
                                // the next call sees no file and builds it again.
                                new File(cachePicViewPath).delete();
                                throw encodeEx;
                            }
                        }
                        // Saving copies the cached MP4 in 10 KB chunks to a path from
                        // getRecordPath.
                        if (type == 1) {
                            downloadPicPath = FileUtils.getRecordPath(mUserName, mDeviceID);
                            FileOutputStream fos = new FileOutputStream(downloadPicPath);
                            try {
                                FileInputStream fis = new FileInputStream(cachePicViewPath);
                                try {
                                    byte b[] = new byte[10240];
                                    int len;
                                    while ((len = fis.read(b)) != -1) {
                                        fos.write(b, 0, len);
                                    }
                                } finally {
                                    fis.close();
                                }
                            } finally {
                                fos.close();
                            }
                        }
                        e.onNext(0);
                        e.onComplete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure while building or copying is reported to the consumer as -1.
                        e.onNext(-1);
                        e.onComplete();
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Runs on the main thread; the save flag is cleared before the finishing check, so
                // it resets even if the activity is closing.
                if (type == 1) {
                    isDownloading = false;
                }
                if (mActivity != null && !isFinishing()) {
                    if (integer == 0) {
                        // The preview hides the loading cover, points the VideoView at the cache,
                        // and starts playback and music.
                        if (type == 0) {
                            mView.setVisibility(View.INVISIBLE);
                            mPbLoading.setVisibility(View.INVISIBLE);
                            mVideoView.setVideoPath(cachePicViewPath);
                            startPlay();
                        } else if (type == 1) {
                            showToastLong(getString(R.string.save_video_path) + downloadPicPath);
                        }
                    } else {
                        if (type == 0) {
                            showToast(getString(R.string.request_failed));
                        } else if (type == 1) {
                            showToast(getString(R.string.download_err));
                        }
                    }
                }
            }
        });
    }
}
