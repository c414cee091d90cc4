package com.brabevex.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** The current time in the given SimpleDateFormat pattern. */
	public static String getCurrentTimeByFormat(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
	}

	public static String getNowTime(String format) {
		return getCurrentTimeByFormat(format);
	}
}
