/*
 * Wraps one streaming AudioTrack on the music stream: the constructor sizes and creates it, play
 * and pause check its state first, and write pushes PCM bytes. Release stops the track, then frees
 * it for good.
 */
package com.obravia.avplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays decoded PCM in streaming mode on the music stream. Defaults: 8000 Hz, mono, 16-bit.
 */
public class GosAudioTrack {

    private final AudioTrack mAudioTrack;
    private final int mMinBufferSize;

    public GosAudioTrack() {
        this(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * @param channelConfig an AudioFormat channel value (CHANNEL_OUT_MONO, or the older
     *                      CHANNEL_CONFIGURATION_MONO = 2)
     * @param audioFormat   an AudioFormat encoding, e.g. ENCODING_PCM_16BIT
     */
    public GosAudioTrack(int sampleRate, int channelConfig, int audioFormat) {
        mMinBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        // The buffer is at least 640 bytes, even when the platform minimum is smaller or is a
        // negative error code; at 8000 Hz mono 16-bit that is 16000 bytes a second, so 640 bytes
        // hold 40 ms.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat,
                Math.max(mMinBufferSize, 640), AudioTrack.MODE_STREAM);
    }

    public int getMinBufferSize() {
        return mMinBufferSize;
    }

    public void play() {
        // A track that failed to initialize is never started.
        if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.play();
        }
    }

    public void pause() {
        if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            mAudioTrack.pause();
            // Flushing drops the queued samples, so resuming does not play stale sound.
            mAudioTrack.flush();
        }
    }

    public void stop() {
        if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            mAudioTrack.stop();
        }
    }

    public void release() {
        stop();
        mAudioTrack.release();
    }

    public int write(byte[] data, int size) {
        return mAudioTrack.write(data, 0, size);
    }
}
