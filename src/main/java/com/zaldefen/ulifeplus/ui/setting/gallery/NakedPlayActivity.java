/*
 * Plays one local .gov recording. initEventAndData sets up a GL surface and renderer, starts an
 * audio track, and configures a GosMediaPlayer to read the file and decode it. decCallBack sends
 * decoded YUV420 frames to the renderer and audio data to the audio track, and the first video
 * frame hides the progress bar. An end-of-playback event shows a toast, and onDestroy detaches the
 * callbacks before stopping the player and releasing audio and rendering.
 */
package com.zaldefen.ulifeplus.ui.setting.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.media.player.GAudioTrack;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.ToastUtil;

import java.nio.ByteBuffer;

public class NakedPlayActivity extends BaseActivity implements AvPlayerCodec.OnRecCallBack, AvPlayerCodec.OnDecCallBack {
    @BindView(R.id.gl_frame_surface)
    GLFrameSurface glFrameSurface;
    @BindView(R.id.pb)
    ProgressBar mPb;
    String filePath;
    GAudioTrack audioTrack;
    GosMediaPlayer mediaPlayer;
    GlRenderer glRenderer;
    /**
     * Set on the first decoded video frame so the progress bar is hidden only once.
     */
    boolean isCome;

    /**
     * The path travels as the "filePath" extra, which getIntentExtras reads back.
     */
    public static void startActivity(Activity activity, String filePath) {
        Intent intent = new Intent(activity, NakedPlayActivity.class);
        intent.putExtra("filePath", filePath);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        filePath = intent.getStringExtra("filePath");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_naked_play;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        //surface
        glFrameSurface.setEGLContextClientVersion(2);
        // The renderer must be set on the surface before decoded frames arrive, since decCallBack
        // writes straight into it.
        glRenderer = new GlRenderer(glFrameSurface);
        glFrameSurface.setRenderer(glRenderer);

        //音频播放器初始化
        audioTrack = new GAudioTrack(VideoPlayView.StreamType.TFRecStream, 8000, 4, 2);
        audioTrack.play();

        //SDK初始化
        mediaPlayer = new GosMediaPlayer();
        mediaPlayer.getPort();
        mediaPlayer.setDecodeType(DecType.YUV420);
        // Callbacks are registered before reading and decoding begin, so early frames and events
        // are not lost.
        mediaPlayer.setOnDecCallBack(this);
        mediaPlayer.setOnRecCallBack(this);
        mediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 200 * 1024);
        //拉流
        mediaPlayer.startDecH264(filePath, false, 10);
        //解码
        mediaPlayer.start(10);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Callbacks are cleared first so no decoded frame reaches the renderer or audio track
        // while they are being released.
        if (mediaPlayer != null) {
            mediaPlayer.setOnRecCallBack(null);
            mediaPlayer.setOnDecCallBack(null);
            mediaPlayer.stopDecH264();
            mediaPlayer.stop();
            mediaPlayer.releasePort();
        }

        if (audioTrack != null) {
            // Errors while stopping or releasing audio are only printed, so the renderer below is
            // still released.
            try {
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (glRenderer != null) {
            glRenderer.release();
        }
    }

    @Override
    public void recCallBack(RecEventType event, long chn, long time) {
        // Only the playback-finished event is acted on; the toast is posted with runOnUiThread so
        // it is shown on the UI thread.
        if (RecEventType.AVRetPlayRecFinish == event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(NakedPlayActivity.this, R.string.play_end, Toast.LENGTH_LONG);
                }
            });
        }
    }

    @Override
    public void decCallBack(DecType decodeType, byte[] decDatas, int decSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {
        switch (decodeType) {
            case YUV420:
                ByteBuffer byteBuffer = ByteBuffer.wrap(decDatas);
                // The renderer gets the decoded buffer together with this frame's width and
                // height.
                glRenderer.update(byteBuffer, width, height);

                if (!isCome) {
                    isCome = true;
                    // The visibility change is posted with runOnUiThread so the view is touched
                    // only on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPb.setVisibility(View.INVISIBLE);
                        }
                    });
                }
                break;

            case AUDIO:
                audioTrack.write(decDatas, decSize);
                break;
        }
    }
}
