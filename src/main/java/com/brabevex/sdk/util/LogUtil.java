/*
 * Routes tagged messages to android.util.Log by level and, once FileUtil.init has supplied a
 * Context, also appends each message to FileUtil's daily log file. The public level methods only
 * pass a level character to log, which applies the global switch and the MYLOG_TYPE filter.
 */
package com.brabevex.sdk.util;

import android.util.Log;

public class LogUtil {

	/**
	 * Setting this to false suppresses both logcat output and file writing.
	 */
	public static Boolean MYLOG_SWITCH = true; // 日志文件总开关

	private static char MYLOG_TYPE = 'v';// 输入日志类型，w代表只输出告警信息等，v代表输出所有信息

	public static void w(String tag, String msg) { // 警告信息
		log(tag, msg, 'w');
	}

	public static void e(String tag, String msg) { // 错误信息
		log(tag, msg, 'e');
	}

	public static void d(String tag, String msg) {// 调试信息
		log(tag, msg, 'd');
	}

	public static void i(String tag, String msg) {// 信息
		log(tag, msg, 'i');
	}

	public static void v(String tag, String msg) {
		log(tag, msg, 'v');
	}

	private static void log(String tag, String msg, char level) {
		if (MYLOG_SWITCH) {
			// The prefix is added before both outputs, so the file line carries it too.
			tag = "fingercrystal " + tag;
			if ('e' == level && ('e' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) { // 输出错误信息
				Log.e(tag, msg);
			} else if ('w' == level && ('w' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.w(tag, msg);
			} else if ('d' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.d(tag, msg);
			} else if ('i' == level && ('d' == MYLOG_TYPE || 'v' == MYLOG_TYPE)) {
				Log.i(tag, msg);
			} else {
				Log.v(tag, msg);
			}

			// File writing runs on the calling thread and lowers its priority inside
			// writeDayLogFile; a warn call with tag Net and message timeout is stored as w, four
			// spaces, the prefixed tag, " : " and timeout.
			if(FileUtil.mContext != null){
				try {
					String logContent = level + "    " + tag + " : " + msg;
					FileUtil.writeDayLogFile(logContent);
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}
	}

}
