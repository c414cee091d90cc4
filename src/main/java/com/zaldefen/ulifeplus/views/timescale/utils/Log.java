/*
 * Static wrappers that pass the tag and message straight to android.util.Log at info, debug and
 * error level, with no filtering.
 */
package com.zaldefen.ulifeplus.views.timescale.utils;

/**
 * 时间尺的日志, 交给 android.util.Log
 */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
