// Stand-in for the sound-wave pairing SDK's player: plays the bytes a StringEncoder made as tones.
package voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays data as sound through AudioTrack (16-bit mono PCM at 44100 Hz, one write): each half byte
 * n, high half first, is a 20 ms tone of 2000 + 250 * n Hz. A device listening nearby reads the
 * bytes back by the tones' pitch.
 */
public class VoicePlayer {
    static final int RATE = 44100;
    static final int TONE = RATE / 50;

    /** Plays the data once, on a thread of its own. */
    public void play(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] pcm = new byte[data.length * 2 * TONE * 2];
                for (int i = 0; i < data.length * 2; i++) {
                    int n = i % 2 == 0 ? (data[i / 2] >> 4) & 0xF : data[i / 2] & 0xF;
                    double f = 2000 + 250 * n;
                    for (int k = 0; k < TONE; k++) {
                        short v = (short) (12000 * Math.sin(2 * Math.PI * f * k / RATE));
                        pcm[(i * TONE + k) * 2] = (byte) v;
                        pcm[(i * TONE + k) * 2 + 1] = (byte) (v >> 8);
                    }
                }
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, pcm.length, AudioTrack.MODE_STREAM);
                track.play();
                track.write(pcm, 0, pcm.length);
                track.stop();
                track.release();
            }
        }, "voice player").start();
    }
}
