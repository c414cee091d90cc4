/*
 * Writes debug and error logs through android.util.Log only while the static isPrint flag, false
 * by default, is set. A null message prints as the text null.
 */
package com.obravia.platform.device.util;

import android.util.Log;

/**
 * SDK 日志，isPrint 关闭时不输出
 */
public class LogUtil {
    public static boolean isPrint = false;

    public static void d(String tag, String msg) {
        if (isPrint) {
            Log.d(tag, "" + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrint) {
            Log.e(tag, "" + msg);
        }
    }
}
