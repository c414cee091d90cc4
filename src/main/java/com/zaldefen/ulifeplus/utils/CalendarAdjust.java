/*
 * Computes day boundaries in local time or GMT, and local month starts, all in milliseconds. Each
 * one is built on dayStart, which zeroes the hour, minute, second and millisecond fields in a
 * given time zone.
 */
package com.zaldefen.ulifeplus.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 日期边界：某日的开始(00:00:00.000)与结束(23:59:59.999)，某月的开始。参数与返回值都是毫秒。
 * 不带时区的方法用本机时区，By0TimeZone 用 GMT。
 */
public class CalendarAdjust {

    public static Long getDailyStartTime(long timeMillis) {
        return dayStart(timeMillis, TimeZone.getDefault());
    }

    public static Long getDailyEndTime(long timeMillis) {
        // Adding 36 hours to the day start lands inside the next day even when daylight saving
        // makes a day 23 or 25 hours long. For example, from 00:00 of a 23-hour day it reaches
        // 13:00 the next day; that day's start minus 1 ms is the end.
        return dayStart(dayStart(timeMillis, TimeZone.getDefault()) + 36L * 3600000L, TimeZone.getDefault()) - 1;
    }

    public static Long getDailyStartTimeBy0TimeZone(long timeMillis) {
        return dayStart(timeMillis, TimeZone.getTimeZone("GMT"));
    }

    public static Long getDailyEndTimeBy0TimeZone(long timeMillis) {
        // GMT has no daylight saving, so every day here is exactly 86,400,000 ms.
        return dayStart(timeMillis, TimeZone.getTimeZone("GMT")) + 86400000L - 1;
    }

    /** 所在月 1 日 00:00 */
    public static Long getMonthStartTime(long timeMillis, String timeZoneId) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        c.setTimeInMillis(dayStart(timeMillis, c.getTimeZone()));
        // The time is already midnight, so setting the day to 1 gives 00:00 on the 1st in the
        // given zone.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    private static long dayStart(long timeMillis, TimeZone zone) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(timeMillis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
