package com.obravia.avplayer;

import com.obravia.avplayer.contact.BufferCacheType;
import com.obravia.avplayer.contact.DecType;
import com.obravia.avplayer.contact.RecEventType;
import com.obravia.avplayer.jni.AvPlayerCodec;

/**
 * The player over one port of the AvPlayerCodec decoder: frames go in through putFrame (a stream)
 * or startDecH264 (a file), decoded pictures and sound come back through the OnDecCallBack,
 * recording and file-playing events through the OnRecCallBack. getPort() opens the port and
 * releasePort() closes it; start() begins decoding.
 */
public class GosMediaPlayer {

    private AvPlayerCodec.OnDecCallBack mOnDecCallBack;
    private AvPlayerCodec.OnRecCallBack mOnRecCallBack;
    private AvPlayerCodec mCodec;
    private DecType mDecodeType = DecType.YUV420;
    private int mVolume = 100;
    private boolean mVolumeEnabled;

    /** Loads the decoder. */
    public static void init() {
    }

    /** Opens a decoder port (again after releasePort); returns its number. */
    public synchronized int getPort() {
        if (mCodec == null) {
            mCodec = new AvPlayerCodec(new AvPlayerCodec.OnDecCallBack() {
                @Override
                public void decCallBack(DecType decType, byte[] data, int size, int width, int height, int rate,
                                        int timestamp, int codeType, int reserved, String aiInfo) {
                    AvPlayerCodec.OnDecCallBack l = mOnDecCallBack;
                    // Only the chosen picture format goes out; sound and events always do.
                    if (l != null && (decType != DecType.YUV420 || mDecodeType == DecType.YUV420)) {
                        l.decCallBack(decType, data, size, width, height, rate, timestamp, codeType, reserved, aiInfo);
                    }
                }
            }, new AvPlayerCodec.OnRecCallBack() {
                @Override
                public void recCallBack(RecEventType type, long in1, long in2) {
                    AvPlayerCodec.OnRecCallBack l = mOnRecCallBack;
                    if (l != null) {
                        l.recCallBack(type, in1, in2);
                    }
                }
            });
            mCodec.setVolume(mVolumeEnabled ? mVolume : 100);
        }
        return System.identityHashCode(mCodec);
    }

    public synchronized void releasePort() {
        if (mCodec != null) {
            mCodec.stop();
            mCodec.closeFile();
            mCodec.stopRecord();
            mCodec = null;
        }
    }

    public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack onDecCallBack) {
        mOnDecCallBack = onDecCallBack;
    }

    public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack onRecCallBack) {
        mOnRecCallBack = onRecCallBack;
    }

    public void setDecodeType(DecType decType) {
        mDecodeType = decType;
    }

    /** With enable, decoded sound is played at level percent (half-duplex talk); else unchanged. */
    public synchronized void setVolume(boolean enable, int level) {
        mVolumeEnabled = enable;
        mVolume = level;
        if (mCodec != null) {
            mCodec.setVolume(enable ? level : 100);
        }
    }

    /** Frames the stream cache holds, and the size of one. This decoder takes each frame as it comes. */
    public void setBufferSize(BufferCacheType type, int count, int size) {
    }

    /** Begins decoding the put frames, or the file from startDecH264. */
    public synchronized int start(int key) {
        if (mCodec == null) {
            return -1;
        }
        mCodec.start();
        return 0;
    }

    public synchronized void stop() {
        if (mCodec != null) {
            mCodec.stop();
        }
    }

    /** Decodes one frame (header and payload); 0, or a negative error. */
    public synchronized long putFrame(byte[] data, int len, int flag) {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.putFrame(data, len, flag);
    }

    /** What the coming TF-card frames are for: 0 a capture to path, 1 a file at path, 2 playing. */
    public synchronized void setFilePath(int action, String path, int key) {
        if (mCodec != null) {
            mCodec.setFilePath(action, path);
        }
    }

    /** Records the put frames to path; 0, or -1 when it can't be written. */
    public synchronized int startRecord(String path, int key) {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.startRecord(path);
    }

    public synchronized int stopRecord() {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.stopRecord();
    }

    /** Writes the picture shown last to path; 0, or -1 when there is none. */
    public synchronized int capture(String path) {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.capture(path);
    }

    /** Mode 1 scales the decoded pictures to width x height; mode 0 keeps their size. */
    public synchronized void AVSwsScale(int mode, int width, int height) {
        if (mCodec != null) {
            mCodec.setScale(mode == 1 ? width : 0, mode == 1 ? height : 0);
        }
    }

    /** Opens a recorded file to play on start(); 0, or -1 when it can't be read. */
    public synchronized int startDecH264(String path, boolean loop, int key) {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.openFile(path);
    }

    public synchronized void stopDecH264() {
        if (mCodec != null) {
            mCodec.stop();
            mCodec.closeFile();
        }
    }

    /** Plays path after the file playing now. */
    public synchronized boolean addDevH264(String path) {
        return mCodec != null && mCodec.addFile(path);
    }

    /**
     * With enable, the played file's frames from startTime for totalTime seconds (-1: to the end)
     * are written to path instead of being paced; AVRetPlayRecRecordFinish tells the end.
     */
    public synchronized void setH264FileRecParam(boolean enable, String path, int startTime, int totalTime) {
        if (mCodec != null) {
            mCodec.setConvert(enable ? path : null, startTime, totalTime);
        }
    }

    public synchronized void pausePlayRec(boolean pause) {
        if (mCodec != null) {
            mCodec.pause(pause);
        }
    }

    /** Goes to second seek of the playing file; with capturePath, its picture there is written. */
    public synchronized void seekPlayRec(int seek, String capturePath) {
        if (mCodec != null) {
            mCodec.seek(seek, capturePath);
        }
    }

    /** Splits a two-channel recording into the frames of channel 0 and of channel 1. */
    public int nativeSplitRecFile(String src, String out0, String out1) {
        return AvPlayerCodec.splitFile(src, out0, out1);
    }

    /** Writes the picture of the first key frame of the file src to picPath. */
    public synchronized int captureByIframeH264(String picPath, String src, String aiInfo, int flag) {
        if (mCodec == null) {
            return -1;
        }
        return mCodec.captureFirstKeyFrame(picPath, src);
    }

    /** The encoder's output (AAC) goes to this callback. */
    public static void setOnEncCallBack(AvPlayerCodec.OnEncCallBack onEncCallBack) {
        AvPlayerCodec.setEncCallBack(onEncCallBack);
    }

    public static void nativeEncodeAACStart(int frequency, int channel, int quality) {
        AvPlayerCodec.encodeAACStart(frequency, channel, quality);
    }

    public static void nativeEncodeAACStop() {
        AvPlayerCodec.encodeAACStop();
    }

    public static void nativeAACPutBuffer(byte[] data, int len) {
        AvPlayerCodec.aacPutBuffer(data, len);
    }

    /** Returns the number of G.711 a-law bytes written to out. */
    public static int nativeEncodePCMtoG711A(int frequency, int channel, byte[] data, int len, byte[] out) {
        return AvPlayerCodec.encodePCMtoG711A(data, len, out);
    }
}
