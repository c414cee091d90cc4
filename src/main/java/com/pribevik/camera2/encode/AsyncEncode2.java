/*
 * Wraps an Android MediaCodec video encoder in asynchronous mode: the constructor builds and
 * configures the codec, startEncode starts it once, and stopEncode tears down the codec and its
 * callback thread. The caller's MediaCodec.Callback receives input and output buffer events on a
 * private HandlerThread. After stopEncode the codec reference is null, so startEncode on the same
 * object does nothing.
 */
package com.pribevik.camera2.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.pribevik.camera2.CameraConfig;

import java.io.IOException;

public class AsyncEncode2 {
    private int width;
    private int height;
    private String mimeType;
    private int frameRate;
    private MediaCodec mediaCodec;
    private Handler handler;
    private HandlerThread handlerThread;
    private MediaCodec.Callback cb;
    private boolean isStart;

    public AsyncEncode2(int width, int height, String mimeType, int frameRate, MediaCodec.Callback callback) {
        this.width = width;
        this.height = height;
        this.mimeType =mimeType;
        this.frameRate = frameRate;
        this.cb=callback;
        try {
            // Setting a callback with a Handler needs API 23; on older devices, or if creating the
            // codec throws, mediaCodec stays null and startEncode becomes a no-op.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                initEncode();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化编码器
     */
    private void initEncode() throws IOException {
        // Height is passed as the format's width and width as its height, so the encoder expects
        // frames that are height pixels wide, such as a frame rotated by 90 degrees.
        MediaFormat mMediaFormat = MediaFormat.createVideoFormat(mimeType, height, width);
        mMediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);// 颜色空间
        mMediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, CameraConfig.encodeBitRate);// 编码码率
        mMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE,frameRate);//每秒帧数
        mMediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);//关键帧间隔
        mMediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);//可变码率
         // 创建编码器
        mediaCodec = MediaCodec.createEncoderByType(mimeType);
        handlerThread=new HandlerThread("er-encode-thread");
        handlerThread.start();
        handler=new Handler(handlerThread.getLooper());

        // The callback is attached before configure so the codec runs asynchronously, and its
        // events are delivered on handlerThread.
        mediaCodec.setCallback(cb,handler);
        // 配置编码器参数
        mediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * 开启编码
     */
    public void startEncode() {
        // isStart guards against a second start; it stays false when no codec exists.
        if (!isStart) {
            if (mediaCodec != null) {
                isStart = true;
                mediaCodec.start();
            }
        }
    }

    /**
     * 是否开始编码
     */
    public boolean isStart() {
        return isStart;
    }

    /**
     * 停止编码
     */
    public void stopEncode() {
        isStart = false;
        if (mediaCodec != null) {
            try {
                // flush, stop, release must run in this order; an exception from flush or stop is
                // printed, release still runs and the codec is dropped.
                mediaCodec.flush();
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaCodec.release();
            }
            mediaCodec = null;
        }
        // Pending callback messages are removed and the thread quits after messages already due,
        // so no further codec events arrive.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    /**
     * Releases the codec without flushing or stopping it and leaves isStart unchanged.
     */
    private void unInitEncode() {
        if (mediaCodec != null) {
            mediaCodec.release();
        }
        mediaCodec = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        System.gc();
    }

}
