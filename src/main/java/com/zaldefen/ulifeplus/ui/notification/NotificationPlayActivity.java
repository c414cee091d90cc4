/*
 * Shows the media attached to a push message: a still image, a video on a SurfaceView, or an audio
 * clip with a live waveform, chosen from the message URL and alarm type. startActivity passes the
 * message as an extra, getIntentExtras reads it back, and initEventAndData wires the buttons and
 * the surface callback before initPushData marks the message read and routes it to setImage,
 * playMp4 or playMp3. One MediaPlayer is shared by the play and mute buttons, the surface
 * callback, the position updater setTimeRun and onDestroy. For video, playMp4 only stores the URL
 * and shows the surface, and loading starts when the surface is created.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.play.baby.LiveAiBabyActivity;
import com.zaldefen.ulifeplus.utils.DateUtils;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.utils.LogUtil;
import com.zaldefen.ulifeplus.utils.Utils;
import com.zaldefen.ulifeplus.views.WaveformView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ulife.zaldefen.com.loglib.dbg;

public class NotificationPlayActivity extends BaseActivity {
    private final String TAG = "NotificationPlayActivity";

    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;
    /**
     * Its range is the clip length in milliseconds once the player is prepared, and setTimeRun
     * moves it in whole-second steps.
     */
    @BindView(R.id.seek_bar)
    public SeekBar mSeekBar;
    @BindView(R.id.tv_current_time)
    TextView mTvCurrentTime;
    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.iv_download)
    ImageView mDown;
    @BindView(R.id.iv_play)
    ImageView mIvLive;
    /**
     * Selected means sound on; it starts selected, at full volume.
     */
    @BindView(R.id.ibtn_play_audio)
    ImageButton mAudio;
    @BindView(R.id.gl_surface)
    SurfaceView mSurface;
    @BindView(R.id.wv_audio)
    public WaveformView mWvAudio;

    @BindView(R.id.ll_texture_bottom)
    LinearLayout mTexture;
    @BindView(R.id.ll_audio)
    LinearLayout mLlAudio;
    @BindView(R.id.img_play)
    ImageButton mPlay;
    /**
     * Created only on the audio path, in setupVisualizer, and released in onDestroy before the
     * player.
     */
    private Visualizer visualizer;

    private MediaPlayer mediaPlayer;
    /**
     * Clip length in milliseconds from the prepared player; it stays 0 until onPrepared runs, so a
     * setTimeRun tick before that stops the updater at once.
     */
    int duration;

    private PushMessage mPushMessage;
    /**
     * Source URL stored by playMp4 or playMp3; surfaceCreated reads it, so it must be set before
     * the surface appears.
     */
    private String mUrl;
    /**
     * True once setDataSource has run on the video path; a recreated surface then only reattaches
     * the display, because setting a source again is not allowed in the player's current state.
     */
    private boolean mVideoSourceSet;

    /**
     * 启动方法
     *
     * @param activity
     * @param pushMessage
     */
    public static void startActivity(Activity activity, PushMessage pushMessage) {
        // The extra key must match the one read in getIntentExtras, and the message travels as a
        // Serializable.
        Intent intent = new Intent(activity, NotificationPlayActivity.class);
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_play;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // Null when the extra is absent, in which case initPushData returns without showing
        // anything.
        mPushMessage = (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG");
    }

    @Override
    protected void initEventAndData(Bundle saveInstanceState) {
        // One player per screen; playMp4 and playMp3 create another only if this one is null.
        mediaPlayer = new MediaPlayer();
        mAudio.setSelected(true);


        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending tick is removed before any new post, so at most one copy of
                // setTimeRun is queued.
                if (mediaPlayer.isPlaying()) {
                    mPlay.setSelected(false);
                    mediaPlayer.pause();
                    mHandler.removeCallbacks(setTimeRun);
                } else {
                    mPlay.setSelected(true);
                    mediaPlayer.start();
                    mHandler.removeCallbacks(setTimeRun);
                    mHandler.postDelayed(setTimeRun, delayTime);
                }
            }
        });

        mAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutes by setting the volume to 0 instead of pausing, so playback and the seek
                // bar keep running.
                if (mAudio.isSelected()) {
                    mAudio.setSelected(false);
                    mediaPlayer.setVolume(0, 0);
                } else {
                    mAudio.setSelected(true);
                    mediaPlayer.setVolume(1, 1);
                }
            }
        });

        mIvLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveAiBabyActivity.startActivity(mActivity, mPushMessage.uid, 0);
            }
        });

        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // For video this callback is where loading begins, because the surface exists only after
        // playMp4 makes the view visible.
        mSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (mVideoSourceSet) {
                        mediaPlayer.setDisplay(holder);
                        return;
                    }
                    // Uses the URL stored by playMp4.
                    mediaPlayer.setDataSource(mUrl);
                    mVideoSourceSet = true;
                    mediaPlayer.setDisplay(holder);
                    // The listeners are registered before prepareAsync, so the prepared and
                    // completion events cannot be missed.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mPlay.setSelected(true);
                            mp.start();
                            mHandler.removeCallbacks(setTimeRun);
                            // The first tick of setTimeRun comes delayTime later, by which time
                            // duration and the seek bar max below are set.
                            mHandler.postDelayed(setTimeRun, delayTime);
                            duration = mp.getDuration();
                            mSeekBar.setMax(duration);
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Only the button state is reset; the player is kept, so the play
                            // button can start it again.
                            mp.pause();
                            mPlay.setSelected(false);
                        }
                    });
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    LogUtil.D(TAG, "播放失败");
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (null != mediaPlayer) {
                    // Detaches the display so the player holds no destroyed surface; the data
                    // source stays, and surfaceCreated attaches the next holder.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        initPushData();
    }


    private void initPushData() {
        if (mPushMessage == null) return;
        String uid = mPushMessage.uid;
        Device device = DeviceManager.getInstance().findDeviceById(uid);
        String showDevName = null;
        // Prefers the name of a device known to DeviceManager and falls back to the name carried
        // in the message.
        if (device == null) {
            showDevName = mPushMessage.name;
        } else {
            showDevName = device.deviceName;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strDate = format.format(new Date(mPushMessage.tsDisplay));
        String titleStr = String.format(mActivity.getString(R.string.come_from), showDevName);
        mTvMsgType.setText(mPushMessage.msgext);

        dbg.D(TAG, "analyticData >>> 222");
        dbg.D(TAG, "analyticData >>> 333");
        checkDeviceIsExist(mPushMessage);
    }

    // 检查设备是否存在
    private void checkDeviceIsExist(PushMessage msg) {
        dbg.D(TAG, "checkDeviceIsExist >>> dismissLoading");
        dismissLoading();

        /*标记为已读*/
        DataModule module = DataModule.getModule();
        // Marks the message read only once; the object is flagged even when no DataModule exists,
        // but it is stored only through one.
        if (!msg.isRead) {
            msg.isRead = true;
            if (module != null) module.updatePushMsg(msg, false);
        }

        // URLs containing either substring are treated as remote media; anything else shows the
        // stored device snapshot for this user and device, and nothing at all when that file is
        // missing.
        if (!msg.url.contains("aliyun") && !msg.url.contains("oss")) {
            // 不是阿里云地址时，显示本地SD卡中的设备截图
            File file1 = new File(FileUtils.getDeviceSanpshot(UserInfo.getUserName(), msg.uid));
            if (file1.exists()) {
                setImage(Uri.fromFile(file1), true, file1.lastModified());
            }
        } else {
            // alarmType 92 shows the URL as an image, 93 plays it as video, and any other value
            // plays it as audio.
            if (msg.alarmType == 92) {
                setImage(Uri.parse(msg.url), false, 0);
            } else if (msg.alarmType == 93) {
                playMp4(msg.url);
            } else {
                playMp3(msg.url);
            }
        }
    }

    /**
     * Shows only the image view and loads the uri through Glide. For a local snapshot,
     * useSignature keys the request by the file's modification time, so a rewritten file yields a
     * new key, and it raises the image by the w_40px dimension.
     */
    public void setImage(Uri url, boolean useSignature, long lastModified) {
        mIvPicture.setVisibility(View.VISIBLE);
        mSurface.setVisibility(View.INVISIBLE);
        mTexture.setVisibility(View.INVISIBLE);

        mLlAudio.setVisibility(View.INVISIBLE);
        dbg.D("PUSH_URL", "url=" + url);
        Log.e("setImage 172", "setImage: " + url);
        showLoaing();
        DrawableTypeRequest<Uri> load = Glide.with(this).load(url);
        if (useSignature) {
            // 以本地文件的修改时间作为缓存签名
            mIvPicture.setTranslationY(-getResources().getDimensionPixelSize(R.dimen.w_40px));
            load.signature(new
                    StringSignature(lastModified + ""));
        }
        // Both callbacks only hide the loading indicator and return false, so Glide still puts the
        // result or error drawable into the view.
        load.listener(new RequestListener<Uri, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, Uri uri, Target<GlideDrawable> target, boolean b) {
                dismissLoading();
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, Uri uri, Target<GlideDrawable> target, boolean
                    b, boolean b1) {
                dismissLoading();
                return false;
            }
        }).crossFade().override(Utils.getRealSize(this).x, getResources().getDimensionPixelSize(R.dimen.w_520px)).skipMemoryCache
                (true).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvPicture);
    }

    /**
     * Only sets the URL and the view visibility; the player gets its source in surfaceCreated once
     * the now visible surface exists.
     */
    private void playMp4(String url) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        mUrl = url;
        mIvPicture.setVisibility(View.INVISIBLE);
        mLlAudio.setVisibility(View.INVISIBLE);
        mSurface.setVisibility(View.VISIBLE);
        mTexture.setVisibility(View.VISIBLE);
    }

    private void playMp3(String url) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        mUrl = url;
        mIvPicture.setVisibility(View.INVISIBLE);
        mSurface.setVisibility(View.INVISIBLE);
        mLlAudio.setVisibility(View.VISIBLE);
        mTexture.setVisibility(View.VISIBLE);

        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; onPrepared then starts playback, records duration,
            // sets the seek bar max and starts setTimeRun.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlay.setSelected(true);
                    mp.start();
                    mHandler.removeCallbacks(setTimeRun);
                    mHandler.postDelayed(setTimeRun, delayTime);
                    duration = mp.getDuration();
                    mSeekBar.setMax(duration);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.pause();
                    mPlay.setSelected(false);
                }
            });
            // Starts the waveform display from the player's audio session; setupVisualizer returns
            // early when the session id is -1.
            setupVisualizer();
        } catch (IOException e) {
            LogUtil.D(TAG, "播放失败");
        }
    }

    final int delayTime = 250;
    /**
     * Every delayTime ms, copies the playback position to the seek bar and time label in whole
     * seconds and reschedules itself until the end. For example, with duration 10500: at position
     * 3700 nowTime is 3 and progress is 3000; at position 10000 nowTime 10 equals 10500/1000, so
     * progress is set to 10500 and no new tick is posted.
     */
    Runnable setTimeRun = new Runnable() {
        @Override
        public void run() {
            try {
                // Ticks still queued after onDestroy are skipped, and any exception from the
                // player is caught and printed.
                if (!NotificationPlayActivity.this.isDestroyed()) {
                    long nowTime = mediaPlayer.getCurrentPosition() / 1000;
                    dbg.d("BellPlayActivity", "curTime=" + nowTime);
                    if (nowTime >= duration / 1000) {
                        nowTime = duration / 1000;
                        mSeekBar.setProgress(duration);
                        mTvCurrentTime.setText(DateUtils.getTime(nowTime));
                    } else {
                        // The cast and multiplication round progress down to a whole second, for
                        // example 3700 ms becomes 3000.
                        mSeekBar.setProgress((int) nowTime * 1000);
                        mTvCurrentTime.setText(DateUtils.getTime(nowTime));
                        mHandler.postDelayed(setTimeRun, delayTime);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Uses the largest capture size and half the maximum capture rate, requests waveform data only
     * and not FFT data, and passes each capture to mWvAudio.
     */
    private void setupVisualizer() {
        int mediaPlayerSessionId = mediaPlayer.getAudioSessionId();
        if (mediaPlayerSessionId == -1) {
            return;
        }
        visualizer = new Visualizer(mediaPlayerSessionId);
        int captureSize = Visualizer.getCaptureSizeRange()[1];
        visualizer.setCaptureSize(captureSize);
        visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                        mWvAudio.updateWaveform(bytes);
                    }

                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                    }
                },
                Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The visualizer is released before the player whose audio session it reads.
        if (null != visualizer) {
            visualizer.release();
        }
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
    }
}
