/*
 * Frames encoded video and audio data behind a common 32-byte little-endian header: frame number,
 * frame type, codec type, rate, a timestamp split in two halves around a 4-byte info field, and
 * the payload length, then the payload. The single instance builds the fixed video header parts
 * once; parseAvFrame hands each framed video packet to the registered OnImageReadCallback, and
 * paramAudioData returns framed audio to its caller. Video and audio keep separate frame counters,
 * and a static bounded queue can be drained with getAvData or emptied with clear.
 */
package com.pribevik.camera2.util;

import android.util.Log;

import com.pribevik.camera2.CameraConfig;
import com.pribevik.camera2.impl.OnImageReadCallback;
import com.zaldefen.media.player.util.Packet;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 音视频数据的处理
 */
public class AvCameraUtil {
    private String TAG="AvCameraUtil";
    private OnImageReadCallback onImageReadCallback;


    public void setOnImageReadCallback( OnImageReadCallback onImageReadCallback) {
        this.onImageReadCallback = onImageReadCallback;
    }

    /**
     * 数据接收队列
     */
    private static ArrayBlockingQueue<byte[]> h265DataQueue = new ArrayBlockingQueue<>(CameraConfig.maxH265Length);
    private byte[] h265Data;
    private byte[] g711Data;
    private Lock avDataLock = new ReentrantLock();
    private Condition offerCondition = avDataLock.newCondition();
    private Condition pollCondition = avDataLock.newCondition();
    private byte[] pollData;
    private int nFrameNo;
    private int audioFrameNo;
    private byte[] headData0 = new byte[8];//8
    private byte[] videoInfoData = new byte[8];//2*4

    /**
     * Holder class: the JVM creates the single instance when getInstance first touches it.
     */
    private static class AvCamBuilder {
        private static AvCameraUtil avCameraUtil = new AvCameraUtil();
    }

    public static AvCameraUtil getInstance() {
        return AvCamBuilder.avCameraUtil;
    }

    /**
     * Codec type, encode rate, height and width are read from CameraConfig only here, so later
     * changes to those values do not reach video headers.
     */
    private AvCameraUtil() {
        //编码类型
        System.arraycopy(Packet.intToByteArray_Little(CameraConfig.codecType), 0, headData0, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(CameraConfig.cameraEncodeRate), 0, headData0, 4, 4);

        System.arraycopy(Packet.shortToByteArray_Little((short) CameraConfig.cameraHeight), 0, videoInfoData, 0, 2);
        System.arraycopy(Packet.shortToByteArray_Little((short) CameraConfig.cameraWidth), 0, videoInfoData, 2, 2);

    }

    /**
     * 初始化帧数
     */
    public void initFrameNo() {
        nFrameNo = 0;
    }

    /**
     * 为编码后的帧加上帧头并回调
     */
    public void parseAvFrame(byte[] data,int frameType) {
        try {
            Log.e(TAG, "parseAvFrame: 帧编码 "+frameType+" 序号= "+nFrameNo);
            long time = System.currentTimeMillis();
            //32+h265帧长度
            h265Data = new byte[data.length + 32];
            System.arraycopy(Packet.intToByteArray_Little(nFrameNo), 0, h265Data, 0, 4);//当前帧序号
            System.arraycopy(Packet.intToByteArray_Little(frameType), 0, h265Data, 4, 4);//帧类型
            System.arraycopy(headData0, 0, h265Data, 8, 8);//编码类型+编码帧率
            System.arraycopy(Packet.longToByteArray_Little_l(time), 0, h265Data, 16, 4);//时间戳(低位)
            System.arraycopy(videoInfoData, 0, h265Data, 20, 4);//视频帧信息（height，width）
            System.arraycopy(Packet.longToByteArray_Little_h(time), 0, h265Data, 24, 4);//时间戳(高位)
            System.arraycopy(Packet.intToByteArray_Little(data.length), 0, h265Data, 28, 4);//一帧数据长度（编码器）
            System.arraycopy(data, 0, h265Data, 32, data.length);//一帧数据

            if (onImageReadCallback!=null){
                onImageReadCallback.onDataCallback(h265Data,frameType,nFrameNo);
            }

            // The counter advances only after the callback returns; if any step throws, the frame
            // is dropped and its number is reused.
            nFrameNo++;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除队列
    public synchronized void clear() {
        h265DataQueue.clear();
    }

    public byte[] getAvData() {
        Log.e(TAG, "getAvData: 当前线程 = "+Thread.currentThread().getName() );
        try {
            // Blocks the calling thread until an entry is available; on interrupt it returns null.
            return h265DataQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 处理音频数据
     */
    public byte[] paramAudioData(byte[] audioData, int readSize) {
        // audioData must hold at least readSize bytes; the copy below throws otherwise, and
        // nothing here catches it. audioFrameNo is not reset by initFrameNo.
        g711Data = new byte[readSize + 32];
        long time = System.currentTimeMillis();

        System.arraycopy(Packet.intToByteArray_Little(audioFrameNo), 0, g711Data, 0, 4);//当前帧序号
        System.arraycopy(Packet.intToByteArray_Little(CameraConfig.audioFrameType), 0, g711Data, 4, 4);//帧类型
        System.arraycopy(Packet.intToByteArray_Little(CameraConfig.audioCodecType), 0, g711Data, 8, 4);//音频编码类型
        System.arraycopy(Packet.intToByteArray_Little(CameraConfig.audioEncodeRate), 0, g711Data, 12, 4);//编码帧率
        System.arraycopy(Packet.longToByteArray_Little_l(time), 0, g711Data, 16, 4);//时间戳(低位)
        // The info field, which holds height and width for video, is zero for audio.
        System.arraycopy(Packet.shortToByteArray_Little((short) 0), 0, g711Data, 20, 2);//音频帧信息
        System.arraycopy(Packet.shortToByteArray_Little((short) 0), 0, g711Data, 22, 2);//音频帧信息
        System.arraycopy(Packet.longToByteArray_Little_h(time), 0, g711Data, 24, 4);//时间戳(高位)
        System.arraycopy(Packet.intToByteArray_Little(readSize), 0, g711Data, 28, 4);//一帧数据长度

        System.arraycopy(audioData, 0, g711Data, 32, readSize);
        audioFrameNo++;
        return g711Data;
    }
}
