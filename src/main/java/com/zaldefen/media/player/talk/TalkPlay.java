/*
 * Holds one talk at a time: startTalk builds a fresh recorder, starts the AAC encoder when needed
 * and asks the connection to start; recorded pieces pass through encode into aacData either
 * directly or via the native encoder's encCallBack. isTalking gates every step, and abortTalk
 * clears it under the object lock so cleanup runs once, whichever of stopTalk, a rejected start or
 * a refused request gets there first. The object registers itself on the connection in its
 * constructor and release undoes that.
 */
package com.zaldefen.media.player.talk;

import android.media.AudioFormat;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.platform.device.base.Connection;
import com.obravia.platform.device.inter.OnDevEventCallback;
import com.obravia.platform.device.result.DevResult;

/**
 * Talk-back to a device: records the microphone (GAudioRecord), encodes it (intiParams: 20 AAC,
 * 21 G.711A, any other type goes as recorded PCM) and hands each encoded piece to aacData, which
 * the subclass sends (StreamTalkPlay at once, FileTalkPlay as one file when talk stops). The
 * device's answer to startTalk comes to onStartTalk; isTalkConnected is set when it accepted.
 */
public abstract class TalkPlay implements AvPlayerCodec.OnEncCallBack, OnDevEventCallback {
    protected final int devChn;
    protected Connection conn;
    protected final int connectID;
    private final int type;
    /**
     * Default codec until intiParams or the four-argument constructor changes it.
     */
    protected int audioType = EncAudioRecord.AUDIO_ACC;
    /**
     * Sample rate in Hz for both the recorder and the encoders.
     */
    protected int frequency = 16000;
    /**
     * Set from the device's answer to startTalk and cleared on every stop; subclasses read it
     * before sending.
     */
    protected volatile boolean isTalkConnected;
    private GAudioRecord mAudioRecord;
    /**
     * True from startTalk until abortTalk; blocks a second start and makes encode drop pieces
     * after a stop.
     */
    private volatile boolean isTalking;

    public TalkPlay(int devChn, Connection connection, int connectID, int type) {
        this.devChn = devChn;
        this.conn = connection;
        this.connectID = connectID;
        this.type = type;
        // Registration happens once per object; release removes it.
        if (conn != null) {
            conn.addOnEventCallbackListener(this);
        }
    }

    public TalkPlay(Connection connection, int connectID, int type, int audioType) {
        this(0, connection, connectID, type);
        // Set after the chained constructor, which leaves the AAC default.
        this.audioType = audioType;
    }

    public abstract void onStartTalk(DevResult result);

    /** Encoded (or, for a type other than AAC and G.711A, raw) audio of the talk. */
    public abstract void aacData(byte[] data, int dataLen, int type);

    /** A frequency of 0 keeps the current one. */
    public void intiParams(int audioType, int frequency) {
        // Call it before startTalk: audioType is read again in encode and stopRecording, so a
        // change mid-talk changes how later pieces and the shutdown are handled.
        this.audioType = audioType;
        if (frequency > 0) {
            this.frequency = frequency;
        }
    }

    public boolean startTalk() {
        // A released object has a null conn, so it cannot start again.
        if (conn == null || isTalking) {
            return false;
        }
        // Set before recording starts so encode does not drop the first pieces.
        isTalking = true;
        // A new recorder for each talk, using the frequency and type current at this moment.
        mAudioRecord = new GAudioRecord(frequency, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, type) {
            @Override
            public void dataCallback(byte[] data, int dataLen) {
                encode(data, dataLen);
            }
        };
        mAudioRecord.init();
        if (audioType == EncAudioRecord.AUDIO_ACC) {
            // Registered before the encoder starts so none of its output is missed.
            GosMediaPlayer.setOnEncCallBack(this);
            GosMediaPlayer.nativeEncodeAACStart(frequency, 1, 100);
        }
        mAudioRecord.startRecord();
        // Recording already runs while the device is asked; its answer arrives later through
        // onDevEvent.
        boolean started = conn.startTalk(devChn);
        if (!started) {
            // A refused request undoes recording and encoder at once; the device is not told to
            // stop.
            abortTalk();
        }
        return started;
    }

    /**
     * Runs on the recorder's thread; the lock keeps it from interleaving with encCallBack.
     */
    private synchronized void encode(byte[] data, int dataLen) {
        // Pieces still in flight after abortTalk are dropped here.
        if (!isTalking) {
            return;
        }
        if (audioType == EncAudioRecord.AUDIO_ACC) {
            GosMediaPlayer.nativeAACPutBuffer(data, dataLen);
        } else if (audioType == EncAudioRecord.AUDIO_G711A) {
            // G.711A takes one byte per 16-bit sample, so 640 PCM bytes give 320 bytes; the buffer
            // is 330 with spare room.
            byte[] g711 = new byte[dataLen / 2 + 10];
            int len = GosMediaPlayer.nativeEncodePCMtoG711A(frequency, 1, data, dataLen, g711);
            // A zero or negative length means nothing is passed on.
            if (len > 0) {
                aacData(g711, len, audioType);
            }
        } else {
            aacData(data, dataLen, audioType);
        }
    }

    @Override
    public void encCallBack(byte[] data, int dataLen, int type) {
        synchronized (this) {
            // Tags the data with audioType, not with the type the encoder reports.
            aacData(data, dataLen, audioType);
        }
    }

    private void stopRecording() {
        // The recorder goes first so no new pieces arrive while the encoder shuts down.
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
        if (audioType == EncAudioRecord.AUDIO_ACC) {
            // Unregistered before stopping so no further encoder output reaches this object.
            GosMediaPlayer.setOnEncCallBack(null);
            GosMediaPlayer.nativeEncodeAACStop();
        }
    }

    private boolean abortTalk() {
        // Only the caller that flips isTalking gets true, so recorder and encoder are released
        // once.
        synchronized (this) {
            if (!isTalking) {
                return false;
            }
            isTalking = false;
        }
        // Runs outside the lock because releasing the recorder waits for its thread, which may
        // itself be waiting in encode for this lock.
        stopRecording();
        return true;
    }

    public boolean stopTalk() {
        if (!abortTalk()) {
            return false;
        }
        isTalkConnected = false;
        // False both after release and when the connection refuses.
        return conn != null && conn.stopTalk(devChn);
    }

    /** The talk type changes: the current talk ends without sending what it holds. */
    public void changeTalkTypeStopTalk() {
        // Unlike stopTalk, the connection's answer is ignored.
        if (abortTalk()) {
            isTalkConnected = false;
            if (conn != null) {
                conn.stopTalk(devChn);
            }
        }
    }

    public void release() {
        // Ends any talk first, then detaches; with conn null afterwards, startTalk returns false.
        changeTalkTypeStopTalk();
        if (conn != null) {
            conn.removeOnEventCallbackListener(this);
            conn = null;
        }
    }

    @Override
    public void onDevEvent(String devId, DevResult devResult) {
        // Only answers to startTalk during a talk count; an answer arriving after a stop is
        // ignored.
        if (devResult.getDevCmd() == DevResult.DevCmd.startTalk && isTalking) {
            // Code 0 means accepted; any other code tears down recording and encoder.
            isTalkConnected = devResult.getResponseCode() == 0;
            if (!isTalkConnected) {
                abortTalk();
            }
            // The subclass hears of both outcomes.
            onStartTalk(devResult);
        }
    }
}
