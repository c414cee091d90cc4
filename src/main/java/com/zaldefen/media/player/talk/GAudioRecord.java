/*
 * Owns one AudioRecord and one reader thread: init creates the record, startRecord starts it and
 * the thread, stopRecord ends both, and release also frees the record. The thread reads one piece
 * at a time and hands a fresh copy to dataCallback, so the callback runs on that thread and may
 * keep the array.
 */
package com.zaldefen.media.player.talk;

import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone on its own thread and hands each piece of PCM to dataCallback: pieces of
 * 20 ms for a stream (EncAudioRecord.STREAM_TYPE), of 100 ms for a file (FILE_TYPE).
 */
public abstract class GAudioRecord {
    private final int frequency;
    private final int channelConfig;
    private final int audioFormat;
    private final int pieceSize;
    private AudioRecord mAudioRecord;
    private Thread mThread;
    /**
     * Written by the caller's thread and read by the reader thread, so it must stay volatile.
     */
    private volatile boolean isRecording;

    public GAudioRecord(int frequency, int channelConfig, int audioFormat, int type) {
        this.frequency = frequency;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        // 16-bit mono: 2 bytes a sample
        this.pieceSize = frequency * 2 / (type == EncAudioRecord.STREAM_TYPE ? 50 : 10);
    }

    public abstract void dataCallback(byte[] data, int dataLen);

    public void init() {
        if (mAudioRecord == null) {
            // The buffer holds at least two pieces; for a 16000 Hz stream a piece is 640 bytes, so
            // it is max(minSize, 1280).
            int minSize = AudioRecord.getMinBufferSize(frequency, channelConfig, audioFormat);
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfig, audioFormat,
                    Math.max(minSize, pieceSize * 2));
        }
    }

    public void startRecord() {
        // init must come first; a second start while recording is ignored.
        if (mAudioRecord == null || isRecording) {
            return;
        }
        isRecording = true;
        mAudioRecord.startRecording();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer reused for every read, which is why each piece is copied out below.
                byte[] buffer = new byte[pieceSize];
                while (isRecording) {
                    int len = mAudioRecord.read(buffer, 0, buffer.length);
                    // Rechecked after the blocking read so no piece is delivered once stopRecord
                    // has begun.
                    if (len > 0 && isRecording) {
                        byte[] data = new byte[len];
                        System.arraycopy(buffer, 0, data, 0, len);
                        dataCallback(data, len);
                    } else if (len < 0) {
                        break;
                    }
                }
            }
        }, "GAudioRecord");
        mThread.start();
    }

    public void stopRecord() {
        if (!isRecording) {
            return;
        }
        isRecording = false;
        mAudioRecord.stop();
        try {
            // Waits at most 500 ms; the thread may still be finishing when this returns.
            mThread.join(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        mThread = null;
    }

    public void release() {
        // Stops first so the thread is no longer reading when the record is freed.
        stopRecord();
        if (mAudioRecord != null) {
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }
}
