/*
 * Logs through LogUtil.d under the tag DEV_LOG plus the user type plus the caller's tag. For
 * example, user type 2 and tag CONN give DEV_LOG2CONN.
 */
package com.obravia.platform.device.util;

/**
 * 连接过程日志，按用户类型加标签输出
 */
public class LogPrint {
    private final int userType;

    public LogPrint(int userType) {
        this.userType = userType;
    }

    public void print(String tag, String msg) {
        LogUtil.d("DEV_LOG" + userType + tag, msg);
    }
}
