/*
 * Drives a GosMediaPlayer and a GosAudioTrack behind the GosCloudMediaPlayer contract. Each call
 * that starts playback, seeking or conversion first tears down the current player and audio track,
 * then builds a new player started with a random nonce. The object registers itself as the
 * player's decode and record listener. Decoded audio goes to the track unless muted, the first
 * video frame after a seek request performs the actual seek, and a finished recording stops the
 * player; other events go on to the outer callbacks. mPlayerStatus, mSeekTo and mCapturePath carry
 * state between the public calls and these callbacks.
 */
package com.zaldefen.media.player;

import android.app.Activity;
import android.text.TextUtils;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.audio.GosAudioTrack;
import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLES20Support;
import com.zaldefen.ulifeplus.UlifeplusApp;

import java.util.Random;

import ulife.zaldefen.com.loglib.dbg;

public class GosCloudMediaPlayerImpl implements GosCloudMediaPlayer {
    private final String Tag = "GosCloudMediaPlayerImpl";
    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;
    private GosMediaPlayer mMediaPlayer;
    private GosAudioTrack mAudioTrack;
    /**
     * Set by the public control calls and read in decCallBack; PlayerStatus_Seeking makes the next
     * video frame perform the pending seek.
     */
    private int mPlayerStatus = PlayerStatus_Stopped;
    private Random mRandom;
    public boolean mIsQuiet = false;
    /**
     * -1 means no seek is pending; seekTo resets it after use.
     */
    private int mSeekTo = -1;
    private String mCapturePath;
    byte[] buf = new byte[640];

    public GosCloudMediaPlayerImpl() {
        mRandom = new Random();
    }

    @Override
    public boolean checkSupport(Activity context) {
        if (!GLES20Support.detectOpenGLES20(context)) {
            GLES20Support.getNoSupportGLES20Dialog(context).show();
            return false;
        }
        return true;
    }

    @Override
    public int getPlayerStatus() {
        return mPlayerStatus;
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        mOnDecCallBack = onDecCallBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        mOnRecCallBack = onRecCallBack;
    }

    @Override
    public synchronized void play(String path) {
        dbg.D(Tag, "play >>> filePath=" + path);
        // Status is set before teardown; stopInternalPlayer releases and nulls the audio track, so
        // the null check below always creates a new one.
        mPlayerStatus = PlayerStatus_Playing;
        stopInternalPlayer();
        if (mAudioTrack == null) createInternalAudioTrack();
        createInternalMediaPlayer(path, true, this, this);
    }

    @Override
    public boolean addPlayPath(String filePath) {
        dbg.D(Tag, "addPlayPath >>> filePath=" + filePath);
        if (mMediaPlayer != null) {
            return mMediaPlayer.addDevH264(filePath);
        }
        return false;
    }

    @Override
    public synchronized void convert(String gosUrl, String filePath, int startTime, int totalTime) {
        stopInternalPlayer();

        // The same random value from 0 to 99 is passed to both startDecH264 and start.
        int nonce = mRandom.nextInt(100);
        // 创建 GosMediaPlayer 对象
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();

        // 设置回调
        mMediaPlayer.setOnRecCallBack(this);
        // 设置录制参数
        mMediaPlayer.setH264FileRecParam(true, filePath, startTime, totalTime);
        // 传入视频文件路径
        mMediaPlayer.startDecH264(gosUrl, false, nonce);

        // No decode callback and no audio track are set up for conversion, and mPlayerStatus is
        // left as it was.
        mMediaPlayer.start(nonce);
    }

    private void createInternalAudioTrack() {
        dbg.D(Tag, "createInternalAudioTrack");
        // The track starts at once, so audio written in decCallBack plays as it arrives.
        mAudioTrack = new GosAudioTrack(8000, 2, 2);
        mAudioTrack.play();
    }

    private void createInternalMediaPlayer(String gosUrl, boolean isPlayerRec, AvPlayerCodec.OnDecCallBack decCallBack, AvPlayerCodec.OnRecCallBack recCallBack) {
        dbg.D(Tag, "createInternalMediaPlayer");
        int nonce = mRandom.nextInt(100);
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();

        mMediaPlayer.setDecodeType(DecType.YUV420);
        mMediaPlayer.setOnDecCallBack(decCallBack);
        mMediaPlayer.setOnRecCallBack(recCallBack);
        // With an empty path no decode source is opened; instead the player gets a stream cache
        // sized from UlifeplusApp.cacheSize, and paths can be fed later through addPlayPath.
        if (TextUtils.isEmpty(gosUrl)) {
            mMediaPlayer.setBufferSize(BufferCacheType.StreamCache, UlifeplusApp.cacheSize, 204800);
        } else {
            mMediaPlayer.startDecH264(gosUrl, false, nonce);
        }
        // All callers in this class pass true, so the player is always started.
        if (isPlayerRec) {
            mMediaPlayer.start(nonce);
        }

    }

    @Override
    public synchronized void stop() {
        mPlayerStatus = PlayerStatus_Stopped;
        stopInternalPlayer();
    }

    private void stopInternalPlayer() {
        // 停止播放器和音频
        dbg.D(Tag, "gosMediaPlayer==null is " + String.valueOf(mMediaPlayer == null));
        dbg.D(Tag, "mAudioTrack==null is " + String.valueOf(mAudioTrack == null));
        stopInternalMediaPlayer(mMediaPlayer);
        stopInternalAudioTrack(mAudioTrack);
        // Once the fields are nulled, addPlayPath, pause, continuePlay, seekTo and capture skip
        // their player calls until a new player is built.
        mMediaPlayer = null;
        mAudioTrack = null;
    }

    private void stopInternalMediaPlayer(GosMediaPlayer gosMediaPlayer) {
        if (gosMediaPlayer != null) {
            mMediaPlayer.setOnRecCallBack(null);
            mMediaPlayer.setOnDecCallBack(null);
            gosMediaPlayer.stopDecH264();
            gosMediaPlayer.stop();
            gosMediaPlayer.releasePort();
        }
    }

    private void stopInternalAudioTrack(GosAudioTrack gosAudioTrack) {
        if (gosAudioTrack != null) {
            gosAudioTrack.stop();
            gosAudioTrack.release();
        }
    }

    @Override
    public synchronized void release() {
        mPlayerStatus = PlayerStatus_Released;
        stopInternalPlayer();
    }

    @Override
    public void continuePlay() {
        mPlayerStatus = PlayerStatus_Playing;
        if (mMediaPlayer != null) {
            mMediaPlayer.pausePlayRec(false);
        }
    }

    @Override
    public synchronized void pause() {
        mPlayerStatus = PlayerStatus_Paused;
        if (mMediaPlayer != null) {
            mMediaPlayer.pausePlayRec(true);
        }
    }

    @Override
    public synchronized void seekAndGetImage(String gosUrl, int timerseek, String saveImpPath) {
        // The seek time and capture path are stored for decCallBack, which applies them when the
        // new player delivers its first video frame; no audio track is created for this capture.
        mSeekTo = timerseek;
        mCapturePath = saveImpPath;
        stopInternalPlayer();
        mPlayerStatus = PlayerStatus_Seeking;
        createInternalMediaPlayer(gosUrl, true, this, this);
    }

    @Override
    public synchronized void seekAndPlay(String gosUrl, int timerseek) {
        dbg.D(Tag, "seekAndPlay >>> filePath=" + gosUrl + " >>> seekTo=" + timerseek);
        mSeekTo = timerseek;
        stopInternalPlayer();
        mPlayerStatus = PlayerStatus_Seeking;
        if (mAudioTrack == null) createInternalAudioTrack();
        createInternalMediaPlayer(gosUrl, true, this, this);
    }

    @Override
    public synchronized void seekTo(int timerseek, String saveImpPath) {
        // Status becomes Playing and mSeekTo is cleared even without a player, which ends the
        // seeking state so later frames pass through normally.
        mPlayerStatus = PlayerStatus_Playing;
        if (mMediaPlayer != null) {
            dbg.D(Tag, "seekTo >>> seekTo=" + timerseek + " >>> capturePath=" + saveImpPath);
            mMediaPlayer.seekPlayRec(timerseek, saveImpPath);
        }
        mSeekTo = -1;
    }

    @Override
    public synchronized void capture(String saveImpPath) {
        if (mMediaPlayer != null) {
            mMediaPlayer.capture(saveImpPath);
        }
    }

    @Override
    public synchronized void convert(final String gosUrl, final String outputPath, final String desFilePath1, final String splitPath1, final String splitPath2, final int startTime, final int totalTime) {
        stopInternalPlayer();

        int nonce = mRandom.nextInt(100);
        // 创建 GosMediaPlayer 对象
        mMediaPlayer = new GosMediaPlayer();
        mMediaPlayer.getPort();

        // 设置回调
        mMediaPlayer.setOnRecCallBack(this);
        // The source is split first and decoding reads splitPath1, so only that part feeds the
        // conversion into outputPath.
        mMediaPlayer.nativeSplitRecFile(gosUrl, splitPath1, splitPath2);
        mMediaPlayer.setH264FileRecParam(true, outputPath, startTime, totalTime);
        // 传入视频文件路径
        mMediaPlayer.startDecH264(splitPath1, false, nonce);

        mMediaPlayer.start(nonce);
    }

    @Override
    public void setQuiet(boolean quiet) {
        mIsQuiet = quiet;
    }

    @Override
    public boolean isQuiet() {
        return mIsQuiet;
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int dataLen, int width, int height, int rate, int channel, int timestamp1, int timestamp2, String extra) {

        if (DecType.YUV420 == type) {
            dbg.D(Tag, "decCallBack >>> mPlayerStatus=" + mPlayerStatus + " >>> mSeekTo=" + mSeekTo + " >>> mCapturePath=" + mCapturePath + ",dataSize=" + dataLen);
            // The frame that arrives while seeking isn't forwarded; seekTo switches status to
            // Playing, so only this first frame triggers the seek.
            if (mPlayerStatus == PlayerStatus_Seeking) {
                dbg.D(Tag, "decCallBack >>> mPlayerStatus=" + mPlayerStatus + " >>> mSeekTo=" + mSeekTo + " >>> mCapturePath=" + mCapturePath);
                // 设置播放时间
                seekTo(mSeekTo, mCapturePath);
                return;
            }
        } else if (DecType.AUDIO == type) {
            if (!mIsQuiet && mAudioTrack != null) {
                // Muting only stops the internal track from playing; the audio buffer is still
                // forwarded below.
                mAudioTrack.write(data, data.length);
            }
        }

        if (mOnDecCallBack != null) {
            // Each event reaching this point goes on with extra replaced by null.
            mOnDecCallBack.decCallBack(type, data, dataLen, width, height, rate, channel, timestamp1, timestamp2, null);
        }
    }

    @Override
    public void recCallBack(RecEventType type, long timestamp1, long timestamp2) {
        switch (type) {
            case AVRetPlayRecRecordFinish:
                // A finished recording tears down the player and sets status to Stopped before the
                // event is forwarded.
                stop();
                break;
        }
        if (mOnRecCallBack != null) {
            mOnRecCallBack.recCallBack(type, timestamp1, timestamp2);
        }
    }
}
