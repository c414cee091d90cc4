package com.zaldefen.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the decoded PCM of a live (LiveStream) or recorded (TFRecStream) stream in streaming mode,
 * on the music stream for both. Defaults: 8000 Hz, mono, 16-bit.
 */
public class GAudioTrack extends AudioTrack {
    private final int minBufferSize;

    public GAudioTrack(VideoPlayView.StreamType streamType) {
        this(streamType, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public GAudioTrack(VideoPlayView.StreamType streamType, int sampleRate, int channelConfig, int audioFormat) {
        this(streamType, sampleRate, channelConfig, audioFormat, AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat));
    }

    private GAudioTrack(VideoPlayView.StreamType streamType, int sampleRate, int channelConfig, int audioFormat, int minBufferSize) {
        super(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, audioFormat, Math.max(minBufferSize, 640), AudioTrack.MODE_STREAM);
        this.minBufferSize = minBufferSize;
    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    public int write(byte[] data, int size) {
        return write(data, 0, size);
    }
}
