/*
 * Installs one shared handler as the default for uncaught exceptions; init must run first so that
 * the previous default handler is remembered. On a crash the stack trace is logged and written to
 * a crash_<millis>.log file in the log directory. It is then passed on to the remembered handler,
 * if there is one.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 未捕获的异常：写进日志目录的 crash 文件，再交给系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        // 应用在同一进程里再次创建时，原来的处理器已是自己：不再交给自己
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        StringWriter sw = new StringWriter();
        // The trace is rendered once, and the same text goes to both the log and the file.
        e.printStackTrace(new PrintWriter(sw));
        dbg.E("CrashHandler", sw.toString());
        // Any failure while writing the file is ignored, so the previous handler is still reached.
        try (FileWriter w = new FileWriter(FileUtils.getLogPath("crash_" + System.currentTimeMillis() + ".log"))) {
            w.write(sw.toString());
        } catch (Exception ignored) {
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
