/*
 * Plays a device's two-channel live stream on two GL surfaces, with audio for each channel.
 * onResume calls startVideo, which either starts a connection and waits for onDevEvent to report
 * connect status 0, or creates two GosMediaPlayer decoders and asks the connection to stream into
 * mVideoPlay. Incoming frames are copied and routed by the channel number in their header to
 * player 0 or 1. Each player's DecCallBack sends YUV frames to a GlRenderer and audio bytes to
 * that channel's AudioHandler thread, which writes them to an AudioTrack. onStop stops the stream,
 * and onDestroyView tears down players, renderers and audio threads.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import butterknife.BindView;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.obravia.platform.device.domain.AvFrame;
import com.obravia.platform.device.inter.IVideoPlay;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.VideoPlayView;
import com.zaldefen.media.player.util.Packet;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseFragment;

import java.nio.ByteBuffer;

import ulife.zaldefen.com.loglib.dbg;

public class PlayScreen2LiveFragment extends BaseFragment implements OnDevEventCallback {

    @BindView(R.id.gl_surface_1)
    GLFrameSurface mGlSurface1;

    @BindView(R.id.gl_surface_2)
    GLFrameSurface mGlSurface2;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_screen_2_live;
    }


    @Override
    protected void lazyLoadData() {

    }


    /**
     * mDevice is looked up once from mDeviceId and used throughout without a null check.
     */
    String        mDeviceId;
    GosMediaPlayer mMediaPlayer0;
    GosMediaPlayer mMediaPlayer1;
    AudioHandler mAudioHandler0;
    AudioHandler mAudioHandler1;
    HandlerThread mAudioHandlerThread0;
    HandlerThread mAudioHandlerThread1;

    GlRenderer mGlRenderer1;
    GlRenderer mGlRenderer0;
    Device      mDevice;


    @Override
    protected void getIntentExtras(Bundle bundle) {
        mDeviceId = bundle.getString("EXTRA_DEVICE_ID");
        mDevice = DeviceManager.getInstance().findDeviceById(mDeviceId);
    }


    @Override
    protected void initEventAndData() {



        // Channel 0 draws through mGlRenderer0 on gl_surface_2 and channel 1 through mGlRenderer1
        // on gl_surface_1, so the channel-to-surface mapping is crossed relative to the view ids.
        mGlSurface1.setEGLContextClientVersion(2);
        mGlRenderer1 = new GlRenderer(mGlSurface1);
        mGlSurface1.setRenderer(mGlRenderer1);

        mGlSurface2.setEGLContextClientVersion(2);
        mGlRenderer0 = new GlRenderer(mGlSurface2);
        mGlSurface2.setRenderer(mGlRenderer0);

        // Each channel has its own handler thread, so writing audio for one channel never waits on
        // the other.
        mAudioHandlerThread0 = new HandlerThread("audio_0");
        mAudioHandlerThread0.start();
        mAudioHandler0 = new AudioHandler(mAudioHandlerThread0.getLooper());
        mAudioHandlerThread1 = new HandlerThread("audio_0");
        mAudioHandlerThread1.start();
        mAudioHandler1 = new AudioHandler(mAudioHandlerThread1.getLooper());
        // This listener is how a finished connection restarts startVideo; onDestroyView removes
        // it.
        mDevice.getConnection().addOnEventCallbackListener(this);


    }


    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        startVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResume = false;
        stopVideo();
    }


    /**
     * Set in onResume and cleared in onStop, so a connection that completes while the fragment is
     * stopped does not start the stream.
     */
    boolean isResume;


    @Override
    public void onDestroyView() {
        // Removing the listener first stops onDevEvent from calling startVideo on players and
        // renderers that are about to be released.
        mDevice.getConnection().removeOnEventCallbackListener(this);


        // 播放器仅在设备连接后创建
        if (mMediaPlayer1 != null) {
            // The decode callback is cleared before stop, so no further frames reach the renderers
            // or audio handlers released below.
            mMediaPlayer1.setOnDecCallBack(null);
            mMediaPlayer1.stop();
            mMediaPlayer1.releasePort();
            mMediaPlayer1 = null;
        }

        if (mMediaPlayer0 != null) {
            mMediaPlayer0.setOnDecCallBack(null);
            mMediaPlayer0.stop();
            mMediaPlayer0.releasePort();
            mMediaPlayer0 = null;
        }

        mGlRenderer1.stopRenderData(true);
        mGlRenderer1.release();
        mGlRenderer1 = null;

        mGlRenderer0.stopRenderData(true);
        mGlRenderer0.release();
        mGlRenderer0 = null;


        mGlSurface1 = null;
        mGlSurface2 = null;

        // Pending audio messages are dropped before the AudioTrack is released, and the thread is
        // then quit.
        mAudioHandler0.removeCallbacksAndMessages(null);
        mAudioHandler0.release();
        mAudioHandlerThread0.quit();
        mAudioHandler1.removeCallbacksAndMessages(null);
        mAudioHandler1.release();
        mAudioHandlerThread1.quit();

        super.onDestroyView();
    }

    private void startVideo() {

        // When the connection is down this only calls connect, and playback starts later from
        // onDevEvent once connect reports status 0.
        if (!mDevice.getConnection().isConnected()) {
            mDevice.getConnection().connect(0);
        }
        else {
            // Players are created once per view, so later onResume calls reuse them and only
            // request the stream again.
            if (mMediaPlayer0 == null) {
                mMediaPlayer0 = new GosMediaPlayer();
                mMediaPlayer0.setOnDecCallBack(new DecCallBack(0));
                mMediaPlayer0.getPort();
                mMediaPlayer0.setDecodeType(DecType.YUV420);
                mMediaPlayer0.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
                mMediaPlayer0.start(100);
            }

            if (mMediaPlayer1 == null) {
                mMediaPlayer1 = new GosMediaPlayer();
                mMediaPlayer1.setOnDecCallBack(new DecCallBack(1));
                mMediaPlayer1.getPort();
                mMediaPlayer1.setDecodeType(DecType.YUV420);
                mMediaPlayer1.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
                mMediaPlayer1.start(100);
            }

            // The start time is the current Unix time in whole seconds, sent with the device's
            // time zone and stream password.
            int sTime = (int) (System.currentTimeMillis() / 1000);
            int zone = mDevice.getPTimeZone();
            String pass = mDevice.getStreamPsw();
            mDevice.getConnection().startVideo(0, VideoPlayView.StreamType.LiveStream.getType(), pass, sTime, zone, mVideoPlay);
        }
    }

    private void stopVideo() {
        mDevice.getConnection().stopVideo(0, VideoPlayView.StreamType.LiveStream.getType(), mVideoPlay);
    }


    /**
     * Each frame carries a header that analysisDataHeader logs. The 4 bytes at offset 24, logged
     * there as nReserved, choose the player; frames for channels other than 0 and 1 are dropped.
     * Each player gets its own copy of the frame bytes.
     */
    IVideoPlay mVideoPlay = new IVideoPlay() {
        int chn;

        @Override
        public void onVideoStream(String devId, AvFrame avFrame) {
            analysisDataHeader(avFrame.data);


            chn = Packet.byteArrayToInt_Little(avFrame.data, 24);
            if (chn == 0) {
                byte[] temp = new byte[avFrame.data.length];
                System.arraycopy(avFrame.data, 0, temp, 0, avFrame.data.length);
                mMediaPlayer0.putFrame(temp, temp.length, 1);
            }
            else if (chn == 1) {
                byte[] temp = new byte[avFrame.data.length];
                System.arraycopy(avFrame.data, 0, temp, 0, avFrame.data.length);
                mMediaPlayer1.putFrame(temp, temp.length, 1);
            }
        }
    };


    @Override
    public void onDevEvent(String s, DevResult baseResult) {
        // Only connect results with status 0 restart playback; every other event and status is
        // ignored.
        if (baseResult.getDevCmd() == DevResult.DevCmd.connect) {
            ConnectResult connectResult = (ConnectResult) baseResult;
            if (connectResult.getConnectStatus() == 0) {
                if (isResume) {
                    startVideo();
                }
            }
        }
    }


    /**
     * 解析帧头
     *
     * @param payload
     */

    private void analysisDataHeader(byte[] payload) {

        // Reads the header as little-endian fields: five ints at offsets 0 to 16, width and height
        // as shorts at 20 and 22, and ints at 24 and 28. The values are only logged.
        int nFrameNo = Packet.byteArrayToInt_Little(payload, 0);
        int nFrameType = Packet.byteArrayToInt_Little(payload, 4);
        int nCodeType = Packet.byteArrayToInt_Little(payload, 8);
        int nFrameRate = Packet.byteArrayToInt_Little(payload, 12);
        int nTimestamp = Packet.byteArrayToInt_Little(payload, 16);
        short sWidth = Packet.byteArrayToShort_Little(payload, 20);
        short sHeight = Packet.byteArrayToShort_Little(payload, 22);
        int nReserved = Packet.byteArrayToInt_Little(payload, 24);
        int nDataSize = Packet.byteArrayToInt_Little(payload, 28);

        dbg.D("Header", "nFrameNo=" + nFrameNo + ",nFrameType=" + nFrameType + ",nCodeType=" + nCodeType + ",nFrameRate=" + nFrameRate + ",nTimestamp=" + nTimestamp + ",sWidth=" + sWidth + ",sHeight=" + sHeight + ",nReserved=" + nReserved + ",nDataSize=" + nDataSize);

    }


    /**
     * Each player gets its own callback, and the channel passed to the constructor decides the
     * renderer and audio handler, whatever ch the decoder reports.
     */
    class DecCallBack implements AvPlayerCodec.OnDecCallBack {

        int channel;

        public DecCallBack(int ch) {
            channel = ch;

        }

        @Override
        public void decCallBack(DecType decType, byte[] data, int dataSize, int width, int height, int rate, int ch, int flag, int frameNo, String aiInfo) {

            if (DecType.YUV420 == decType) {
                if (channel == 0) {
                    mGlRenderer0.update(ByteBuffer.wrap(data), width, height);
                }
                else {
                    mGlRenderer1.update(ByteBuffer.wrap(data), width, height);
                }
            }
            else if (DecType.AUDIO == decType) {
                AudioHandler audioHandler = null;
                if (channel == 0) {
                    audioHandler = mAudioHandler0;
                }
                else {
                    audioHandler = mAudioHandler1;
                }

                // The audio bytes are copied before being posted, because the handler thread
                // writes them out later.
                byte[] tempAudio = new byte[data.length];
                System.arraycopy(data, 0, tempAudio, 0, data.length);
                audioHandler.obtainMessage(0, tempAudio).sendToTarget();
            }
        }
    }


    class AudioHandler extends Handler {

        AudioTrack sAudioTrack;


        /**
         * Opens a streaming AudioTrack for 8000 Hz mono 16-bit PCM with the minimum buffer size
         * and starts playing at once. If play throws, the error is only printed and handleMessage
         * then drops every buffer.
         */
        public AudioHandler(Looper looper) {
            super(looper);
            int iMin = AudioTrack.getMinBufferSize(8000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            sAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, iMin,
                    AudioTrack.MODE_STREAM);
            try {
                sAudioTrack.play();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        /**
         * Stops and releases the track, printing any exception instead of throwing, so
         * onDestroyView goes on with the rest of its cleanup.
         */
        public void release() {
            try {

                sAudioTrack.stop();
                sAudioTrack.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            byte[] data = (byte[]) msg.obj;
            // Data is written only while the track reports PLAYSTATE_PLAYING, so messages that
            // arrive after stop are discarded.
            if (sAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {

                sAudioTrack.write(data, 0, data.length);


            }

        }
    }
}
