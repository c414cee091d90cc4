/*
 * Forwards info and debug messages to the Android log, dropping them whenever the public isPrint
 * switch or the matching private level flag is off.
 */
package com.obravia.avplayer.util;

import android.util.Log;

public class LogUtil {
    public static boolean isPrint = true;
    private static boolean infoEnabled = true;
    private static boolean debugEnabled = true;

    public LogUtil() {
    }

    public static void I(String TAG, String msg) {
        if (isPrint) {
            if (infoEnabled) {
                Log.i(TAG, msg);
            }

        }
    }

    public static void D(String TAG, String msg) {
        if (isPrint) {
            if (debugEnabled) {
                Log.d(TAG, msg);
            }

        }
    }
}
