/*
 * Passes debug and error messages with their tag straight to dbg.D and dbg.E.
 */
package com.zaldefen.ulifeplus.utils;

import ulife.zaldefen.com.loglib.dbg;

/**
 * 应用层的日志，交给 dbg 输出。
 */
public class LogUtil {

    public static void D(String tag, String msg) {
        dbg.D(tag, msg);
    }

    public static void E(String tag, String msg) {
        dbg.E(tag, msg);
    }
}
