// Small replacement of the com.icare.echo echo-cancellation library (not served): called members only.
package com.icare.echo;

import android.content.Context;
import android.media.AudioManager;

/**
 * Talk-back audio setup. A full-duplex device (both sides talk at once) needs echo cancelling:
 * the phone is put in communication mode between start and stop. A half-duplex device plays at
 * the level from volumeLevel.
 */
public class EchoUtil {
    /** Whether the device talks full duplex; set by the live screens. */
    public static boolean isFullDuplex = false;

    private static int volumeLevel = 100;
    private static AudioManager audioManager;
    private static int savedMode = AudioManager.MODE_NORMAL;

    /**
     * The playing level of a half-duplex device's sound, in percent of the decoded level. This
     * replacement plays it unchanged (100) whatever the firmware version.
     */
    public static void volumeLevel(boolean fullDuplex, String deviceSfwVer) {
        isFullDuplex = fullDuplex;
        volumeLevel = 100;
    }

    public static int getVolumeLevel() {
        return volumeLevel;
    }

    public static void init(Context context, String deviceSfwVer) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** Talk starts: for a full-duplex device, communication mode (the phone's echo canceller). */
    public static void start() {
        if (audioManager != null && isFullDuplex) {
            savedMode = audioManager.getMode();
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void stop() {
        if (audioManager != null && isFullDuplex) {
            audioManager.setMode(savedMode);
        }
    }

    public static void destroy(Context context) {
        stop();
        audioManager = null;
    }
}
