package com.zaldefen.ulifeplus.views.timescale.utils;

/**
 * 时间轴的日志，开关 DEBUG 打开时才输出。
 */
public class Log {
    public static boolean DEBUG = false;

    public static void i(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
