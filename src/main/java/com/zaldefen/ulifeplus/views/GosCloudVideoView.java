/*
 * A GL surface view that wraps a GosCloudMediaPlayerImpl and forwards the player calls to it,
 * null-checking each one. The view registers itself as that player's decode and record callback.
 * Decoded YUV420 frames are handed to its GlRenderer to be drawn, and every decode and record
 * event is then passed on to the callbacks the caller set here. The player is built in
 * onAttachedToWindow and released in onDetachedFromWindow. Before the first attach, every call
 * does nothing and returns false or 0.
 */
package com.zaldefen.ulifeplus.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.surface.GLFrameSurface;
import com.obravia.avplayer.surface.GlRenderer;
import com.zaldefen.media.player.GosCloudMediaPlayer;
import com.zaldefen.media.player.GosCloudMediaPlayerImpl;

import java.nio.ByteBuffer;

public class GosCloudVideoView extends GLFrameSurface implements GosCloudMediaPlayer {
    private final String Tag = "GosCloudVideoView";
    private GosCloudMediaPlayer mGosCloudMediaPlayer;
    public GlRenderer mGlRenderer;
    /**
     * These are the caller's listeners. The player's own callbacks always point at this view,
     * which forwards to these.
     */
    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;

    public GosCloudVideoView(Context context) {
        super(context);
    }

    public GosCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass sees the event, but returning false leaves the gesture unconsumed, so
        // this view receives no further events of that gesture.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean checkSupport(Activity activity) {
        if (mGosCloudMediaPlayer != null)
            return mGosCloudMediaPlayer.checkSupport(activity);
        return false;
    }

    @Override
    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        // This is stored only here and is not handed to the player, so replacing it takes effect
        // on the next forwarded frame.
        this.mOnDecCallBack = onDecCallBack;
    }

    @Override
    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        this.mOnRecCallBack = onRecCallBack;
    }

    @Override
    public int getPlayerStatus() {
        if (mGosCloudMediaPlayer != null)
            return mGosCloudMediaPlayer.getPlayerStatus();
        return 0;
    }

    private void init() {
        // The player is created on every attach and released on detach, so each reattach starts
        // with a new player; the renderer is set once and reused.
        mGosCloudMediaPlayer = new GosCloudMediaPlayerImpl();

        // The guard means a reattached view keeps its first renderer and does not install a second
        // one.
        if (mGlRenderer == null) {
            setEGLContextClientVersion(2);
            mGlRenderer = new GlRenderer(this);
            setRenderer(mGlRenderer);
        }
        // Pointing the player at this view routes every decoded frame through decCallBack, where
        // it is rendered before being forwarded.
        mGosCloudMediaPlayer.setOnRecCallBack(this);
        mGosCloudMediaPlayer.setOnDecCallBack(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // The player is created before super runs, so it exists before attachment completes.
        init();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field is not cleared, so calls made after detach still reach the released player
        // until the next attach replaces it.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void play(String filePath) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.play(filePath);
    }

    @Override
    public boolean addPlayPath(String filePath) {
        if (mGosCloudMediaPlayer != null)
            return mGosCloudMediaPlayer.addPlayPath(filePath);
        return false;
    }

    @Override
    public void convert(String orgFilePath, String desFilePath, int startTime, int totalTime) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.convert(orgFilePath, desFilePath, startTime, totalTime);
    }

    @Override
    public void convert(String orgFilePath, String desFilePath, String srtPath, String ttfPath, String desFilePath2, int startTime, int totalTime) {
    }

    @Override
    public void stop() {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.stop();
    }

    @Override
    public void release() {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.release();
    }

    @Override
    public void continuePlay() {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.continuePlay();
    }

    @Override
    public void seekAndGetImage(String url, int timestamp, String capBmpPath) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.seekAndGetImage(url, timestamp, capBmpPath);
    }

    @Override
    public void seekAndPlay(String url, int timestamp) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.seekAndPlay(url, timestamp);
    }

    @Override
    public void seekTo(int timestamp, String path) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.seekTo(timestamp, path);
    }

    @Override
    public void pause() {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.pause();
    }

    @Override
    public void capture(String filePath) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.capture(filePath);
    }

    @Override
    public void setQuiet(boolean isQuiet) {
        if (mGosCloudMediaPlayer != null)
            mGosCloudMediaPlayer.setQuiet(isQuiet);
    }

    @Override
    public boolean isQuiet() {
        if (mGosCloudMediaPlayer != null)
            return mGosCloudMediaPlayer.isQuiet();
        return false;
    }

    @Override
    public void decCallBack(DecType type, byte[] data, int dataSize, int width, int height,
                            int rate, int ch, int flag, int frameNo,
                            String aiInfo) {

        if (DecType.YUV420 == type) {
            // wrap shares the array without copying it, and its limit of dataSize ignores any
            // bytes past the frame. For example, a 1280×720 YUV420 frame takes 1,382,400 bytes.
            ByteBuffer buffer = ByteBuffer.wrap(data, 0, dataSize);
            if (mGlRenderer != null)
                mGlRenderer.update(buffer, width, height);
        }

        // Every frame type is forwarded after rendering, but aiInfo is always replaced with null.
        if (mOnDecCallBack != null)
            mOnDecCallBack.decCallBack(type, data, dataSize, width, height, rate, ch, flag, frameNo, null);
    }

    @Override
    public void recCallBack(RecEventType type, long time, long position) {
        if (mOnRecCallBack != null)
            mOnRecCallBack.recCallBack(type, time, position);
    }
}
