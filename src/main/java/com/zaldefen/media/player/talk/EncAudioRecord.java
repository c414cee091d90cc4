/*
 * Captures microphone audio through a GAudioRecord and writes the encoded output to the file named
 * in startRecord. Meanwhile a Handler reports elapsed recording time to the subclass's
 * recordCallback. intiParams picks AAC at 16000 Hz or G.711A at 8000 Hz and builds the recorder.
 * Its dataCallback passes AAC buffers to GosMediaPlayer and encodes G.711A buffers inline.
 * encCallBack, registered in startRecord, writes any data it is given. Both paths end in aacData,
 * which writes to the one shared stream while holding the object's lock. stopRecord unregisters
 * the callback and closes the file.
 */
package com.zaldefen.media.player.talk;

import android.media.AudioFormat;
import android.os.Handler;
import android.os.Message;

import com.obravia.avplayer.GosMediaPlayer;
import com.obravia.avplayer.jni.AvPlayerCodec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ulife.zaldefen.com.loglib.dbg;

abstract public class EncAudioRecord implements AvPlayerCodec.OnEncCallBack {
    public static final int AUDIO_ACC = 20;
    public static final int AUDIO_G711A = 21;
    public static final int STREAM_TYPE = 10;
    public static final int FILE_TYPE = 11;

    private FileOutputStream fos;
    private String filePath;
    private GAudioRecord mAudioRecord;
    private long time;
    private int audioType;

    private int frequency = 16000;
    private int channel = 1;
    private int channelIn = AudioFormat.CHANNEL_IN_MONO;
    private int sampleRate = AudioFormat.ENCODING_PCM_16BIT;

    public EncAudioRecord() {
        intiParams(AUDIO_ACC);
    }

    protected abstract void recordCallback(long time);

    /**
     * Only the first call builds a recorder: the constructor already calls this with AUDIO_ACC, so
     * later calls return at once. An unknown type leaves audioType and frequency as they were.
     */
    protected void intiParams(int type) {
        if (null != mAudioRecord) {
            return;
        }
        switch (type) {
            case AUDIO_ACC:
                audioType = AUDIO_ACC;
                frequency = 16000;
                break;
            case AUDIO_G711A:
                audioType = AUDIO_G711A;
                frequency = 8000;
                break;
        }
        mAudioRecord = new GAudioRecord(frequency, channelIn, sampleRate, FILE_TYPE) {
            @Override
            public void dataCallback(byte[] data, int dataLen) {
                // Holds the outer object's lock, like stopRecord and encCallBack, so no write can
                // overlap with closing the stream.
                synchronized (EncAudioRecord.this) {
                    if (audioType == AUDIO_ACC) {
                        GosMediaPlayer.nativeAACPutBuffer(data, dataLen);
                    } else if (audioType == AUDIO_G711A) {
                        // G.711A uses one byte per 16-bit sample, so half the input plus 10 bytes
                        // is enough: 640 bytes of input give a 330-byte buffer.
                        int g711bug_len = dataLen / 2 + 10;
                        byte[] g711pData = new byte[g711bug_len];
                        dbg.D("TalkPlay", "g711bug_len=" + g711bug_len + ",dataLen=" + data.length + ":" + dataLen);
                        int len = GosMediaPlayer.nativeEncodePCMtoG711A(frequency, channel, data, dataLen, g711pData);
                        dbg.D("TalkPlay", "len=" + len);
                        // A non-positive length means nothing was encoded, so nothing is written.
                        if (len > 0) {
                            aacData(g711pData, len);
                        }
                    }
                    System.gc();
                }
            }
        };
    }

    /**
     * The file is opened before capture starts, so early data is not lost to aacData's null check,
     * and the callback is registered before encoding starts. If the file can't be opened, fos
     * stays null, all data is discarded and the method still returns true. The first timer tick
     * comes after one second.
     */
    public boolean startRecord(String filePath) {
        time = 0;
        this.filePath = filePath;
        createIO();
        mAudioRecord.init();
        GosMediaPlayer.setOnEncCallBack(this);
        GosMediaPlayer.nativeEncodeAACStart(frequency, channel, 100);
        mAudioRecord.startRecord();
        mHandler.sendEmptyMessageDelayed(100, 1000);
        return true;
    }

    /**
     * Because this method is synchronized, no callback write can be in progress while the stream
     * closes.
     */
    public synchronized boolean stopRecord() {
        mAudioRecord.stopRecord();
        mAudioRecord.release();
        GosMediaPlayer.setOnEncCallBack(null);
        GosMediaPlayer.nativeEncodeAACStop();
        closeIO();
        mHandler.removeMessages(100);
        return true;
    }

    @Override
    public void encCallBack(byte[] data, int dataLen, int type) {
        synchronized (EncAudioRecord.this) {
            aacData(data, dataLen);
        }
    }

    /**
     * Writes nothing while no file is open, as before startRecord or after stopRecord; write
     * failures are only printed.
     */
    public void aacData(byte[] data, int dataLen) {
        FileOutputStream fos = this.fos;
        if (fos != null) {
            try {
                fos.write(data, 0, dataLen);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void createIO() {

        try {
            File file = new File(filePath);
            // Deletes an existing file so that the recording starts empty.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            fos = new FileOutputStream(filePath);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void closeIO() {
        FileOutputStream fos = this.fos;
        if (fos != null) {
            try {
                fos.flush();
                this.fos.close();
                this.fos = null;

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            if (msg.what == 100) {
                // elapsed time since the first tick
                long elapsed = 0;
                // The first tick only stores the start time and reports 0. Later ticks come every
                // 10 ms and report milliseconds since that first tick, not since startRecord.
                if (time == 0) {
                    time = System.currentTimeMillis();
                } else {
                    elapsed = System.currentTimeMillis() - time;
                }
                recordCallback(elapsed);
                this.sendEmptyMessageDelayed(100, 10);
            }

        }

    };

    public static String paserTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;

        // Splits whole seconds into zero-padded fields: 3725 gives 01:02:05. Hours have no cap, so
        // 360000 gives 100:00:00.
        second = time % 60;
        minute = time / 60 % 60;
        hour = time / 3600;
        timeStr = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
        return timeStr;
    }

    public static String paserTimeMilisecond(long time) {
        String timeStr = null;
        long second = 0;
        long hundred = 0;
        // Shows seconds and hundredths of a second: 12345 ms gives "12:34".
        hundred = time % 1000 / 10;
        second = time / 1000;
        timeStr = (second < 10 ? "0" + second : "" + second) + ":" + (hundred < 10 ? "0" + hundred : "" + hundred);
        return timeStr;
    }
}
