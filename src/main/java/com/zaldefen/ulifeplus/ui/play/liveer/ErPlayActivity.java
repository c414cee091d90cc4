/*
 * Shows one device's live stream on an ErVideoView. Device connection events are watched from
 * onCreate until onDestroy. On resume it starts the live stream, or asks the connection to connect
 * when it is not connected yet. On pause it stops the stream. Frames delivered to mVideoPlay are
 * copied and queued in a GosMediaPlayer, and its decode callback hands YUV420 frames to the
 * surface. When a connect event reports status 0 while resumed, startVideo runs again, so a
 * connect requested by startVideo leads to playback once it succeeds.
 */
package com.zaldefen.ulifeplus.ui.play.liveer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.ErVideoView;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.databinding.ActivityErPlayBinding;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.nio.ByteBuffer;

public class ErPlayActivity extends AppCompatActivity implements OnDevEventCallback {

    private String deviceId;
    private Device mDevice;

    private ErVideoView mErFrameSurface;

    ActivityErPlayBinding erPlayBinding;

    /**
     * Callers pass the device id under "EXTRA_DEVICE_ID", which onCreate reads back to look up the
     * device.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, ErPlayActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        erPlayBinding= DataBindingUtil.setContentView(this,R.layout.activity_er_play);
        mErFrameSurface=erPlayBinding.erFrameSurface;
        deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
        // The id must match a known device, since the result is used at once and in every
        // lifecycle method without a null check.
        mDevice = DeviceManager.getInstance().findDeviceById(deviceId);
        mDevice.getConnection().addOnEventCallbackListener(this);
    }

    /**
     * Set in onResume and cleared in onPause so connect events that arrive while paused do not
     * start the stream.
     */
    boolean isResume;

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        stopVideo();
    }

    @Override
    protected void onDestroy() {
        mDevice.getConnection().removeOnEventCallbackListener(this);
        // The player exists only if startVideo ran while connected, so it may still be null here.
        if (mMediaPlayer0 != null) {
            mMediaPlayer0.stop();
            mMediaPlayer0.releasePort();
        }
        super.onDestroy();
    }


    @Override
    public void onDevEvent(String devId, DevResult baseResult) {
        if (baseResult.getDevCmd() == DevResult.DevCmd.connect) {
            ConnectResult connectResult = (ConnectResult) baseResult;
            // Only status 0 counts as connected; any other status is ignored.
            boolean connect = connectResult.getConnectStatus() == 0;
            if (connect && isResume) {
                startVideo();
            }
        }
    }

    private void startVideo() {
        if (mDevice.getConnection().isConnected()) {
            // The player is created on the first start only and kept across pause and resume; it
            // is released in onDestroy.
            if (mMediaPlayer0==null) {
                // Callback and decode type are set before start, so the first decoded frames
                // already reach DecCallBack as YUV420.
                mMediaPlayer0 = new GosMediaPlayer();
                mMediaPlayer0.setOnDecCallBack(new DecCallBack(0));
                mMediaPlayer0.getPort();
                mMediaPlayer0.setDecodeType(DecType.YUV420);
                mMediaPlayer0.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
                mMediaPlayer0.start(100);
            }
            // Current time in whole seconds, e.g. 5 500 ms becomes 5.
            int time = (int) (System.currentTimeMillis() / 1000);
            int timeZone = mDevice.getPTimeZone();
            String streamPsw = mDevice.getStreamPsw();
            mDevice.getConnection().startVideo(0, VideoPlayView.StreamType.LiveStream.getType(), streamPsw, time, timeZone, mVideoPlay);
        } else {
            // Not connected yet: request a connection; onDevEvent calls startVideo again when it
            // succeeds while resumed.
            mDevice.getConnection().connect(0);
        }
    }

    private void stopVideo() {
        // Uses the same channel 0, live-stream type and callback as startVideo so that stream is
        // the one stopped; the player itself stays alive.
        mDevice.getConnection().stopVideo(0, VideoPlayView.StreamType.LiveStream.getType(), mVideoPlay);
    }

    GosMediaPlayer mMediaPlayer0;

    /**
     * Receives decoded output from the player; YUV420 data is wrapped without copying and drawn at
     * the width and height the decoder reports.
     */
    class DecCallBack implements AvPlayerCodec.OnDecCallBack {

        int channel;

        public DecCallBack(int channel) {
            this.channel = channel;
        }

        @Override
        public void decCallBack(DecType decType, byte[] bytes, int size, int width, int height, int frameRate, int frameType, int currentFrame, int port, String alarmInfo) {
            if (DecType.YUV420 == decType) {
                ByteBuffer buffer = ByteBuffer.wrap(bytes);
                mErFrameSurface.update(buffer,width,height);
            } else if (DecType.AUDIO == decType) {
                // audio frames are not played here
            }
        }
    }

    /**
     * Each frame's bytes are copied into a new array before being queued, so the player never
     * holds avFrame's own array; startVideo creates the player before the stream starts.
     */
    private IVideoPlay mVideoPlay = new IVideoPlay() {
        @Override
        public void onVideoStream(String deviceId, AvFrame avFrame) {
            byte[] data = new byte[avFrame.data.length];
            System.arraycopy(avFrame.data, 0, data, 0, avFrame.data.length);
            mMediaPlayer0.putFrame(data, data.length, 1);

        }
    };



}
