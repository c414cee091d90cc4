/*
 * Formats and parses dates and durations with SimpleDateFormat in the default locale, using either
 * the device time zone or GMT. It also builds month grids for a calendar view. The parsing helpers
 * return a fallback (the input string, 0 or null) instead of throwing when parsing fails. Each
 * call creates a new formatter rather than sharing one.
 */
package com.zaldefen.ulifeplus.utils;

import com.zaldefen.ulifeplus.data.cloud.entity.DayTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化与日历。stamp 是毫秒；getHH/getMM/getTimeHHMM 的参数是当日零点起的秒数（07:30 = 27000）；
 * getTime/getPlayTimeHour 的参数是时长秒数。
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String stampToDate(long timeMillis) {
        return stampToDate(timeMillis, DEFAULT_PATTERN);
    }

    public static String stampToDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** 把 fromPattern 格式的日期改写成 toPattern 格式，解析失败时原样返回 */
    public static String stampToDate(String date, String fromPattern, String toPattern) {
        try {
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String stampToDateBy0TimeZone(long timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(timeMillis));
    }

    /** 日期字符串转毫秒（本机时区），解析失败返回 0 */
    public static long stringToTime(String pattern, String date) {
        return parse(new SimpleDateFormat(pattern, Locale.getDefault()), date);
    }

    /** 日期字符串转毫秒（GMT），解析失败返回 0 */
    public static long stringToTime0TimeZone(String pattern, String date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return parse(format, date);
    }

    private static long parse(SimpleDateFormat format, String date) {
        try {
            // Any exception, including one from a null date string, gives 0, so 0 cannot be told
            // apart from the epoch itself.
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String dateToStr(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    public static Date strToDate(String date, SimpleDateFormat format) {
        try {
            return format.parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getHH(int secondOfDay) {
        return secondOfDay / 3600;
    }

    public static int getMM(int secondOfDay) {
        return secondOfDay % 3600 / 60;
    }

    /** 当日秒数 -> "HH:mm" */
    public static String getTimeHHMM(int secondOfDay) {
        // For 27000 the hours are 27000 / 3600 = 7 and the minutes are 27000 % 3600 / 60 = 30,
        // giving "07:30".
        return String.format(Locale.US, "%02d:%02d", getHH(secondOfDay), getMM(secondOfDay));
    }

    /** 时长秒数 -> "mm:ss"，满一小时为 "HH:mm:ss" */
    public static String getTime(long seconds) {
        // For example, 125 gives "02:05", while 3725 reaches an hour and becomes "01:02:05"
        // through getPlayTimeHour.
        if (seconds >= 3600) {
            return getPlayTimeHour((int) seconds);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 时长秒数 -> "HH:mm:ss" */
    public static String getPlayTimeHour(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** 月份 1-12 */
    public static int getMonth(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        // Calendar months are 0-based, so January's 0 becomes 1.
        return c.get(Calendar.MONTH) + 1;
    }

    /** 当月第几周 */
    public static int getWeek(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        // The week number follows the default locale's first day of the week and its minimal days
        // in the first week, so the same date can fall in a different week on different devices.
        return c.get(Calendar.WEEK_OF_MONTH);
    }

    /**
     * 月历的格子，按整周（周日起）排列：前面补上月的日子（month 0），本月（month 1），后面补下月的日子（month 2）。
     *
     * @param month 1-12
     */
    public static List<DateBean> getCalendar(int year, int month) {
        List<DateBean> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        // clear wipes the current time, so the first cell starts at 00:00 local time, and so does
        // every later cell reached by adding whole days.
        c.clear();
        c.set(year, month - 1, 1);
        // Steps back to the Sunday on or before the 1st. SUNDAY is 1, so a month starting on a
        // Wednesday (DAY_OF_WEEK 4) backs up 3 days.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        do {
            int m = c.get(Calendar.MONTH) + 1;
            int y = c.get(Calendar.YEAR);
            // Comparing year * 12 + month orders months across a year change. For January of year
            // Y, the preceding December gives (Y - 1) * 12 + 12 = Y * 12, which is less than Y *
            // 12 + 1, so it is flagged 0.
            int flag = (y == year && m == month) ? 1 : (y * 12 + m < year * 12 + month ? 0 : 2);
            list.add(new DateBean(y, m, c.get(Calendar.DAY_OF_MONTH), flag, c.getTimeInMillis()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (list.size() % 7 != 0 || (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month));
        return list;
    }

    /** 月历的一格 */
    public static class DateBean {
        /**
         * year, mon and day are the cell's own date, which differs from the displayed month for
         * the padding cells.
         */
        private final int year;
        private final int mon;
        private final int day;
        private final int month;
        private final long dailyStartTime;
        /**
         * selected, sign and dayTime start as false or null and are filled in later by callers;
         * only the date fields are fixed at construction.
         */
        private boolean selected;
        private boolean sign;
        private DayTime dayTime;

        public DateBean(int year, int mon, int day, int month, long dailyStartTime) {
            this.year = year;
            this.mon = mon;
            this.day = day;
            this.month = month;
            this.dailyStartTime = dailyStartTime;
        }

        public int getYear() {
            return year;
        }

        /** 该格的月份 1-12 */
        public int getMon() {
            return mon;
        }

        /** 该格的日（几号） */
        public int getWeek() {
            return day;
        }

        /** 0 上月，1 本月，2 下月 */
        public int getMonth() {
            return month;
        }

        /** 当日零点，毫秒（本机时区） */
        public long getDailyStartTime() {
            return dailyStartTime;
        }

        /** yyyy-MM-dd */
        public String getDateString() {
            return String.format(Locale.US, "%04d-%02d-%02d", year, mon, day);
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSign() {
            return sign;
        }

        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public DayTime getDayTime() {
            return dayTime;
        }

        public void setDayTime(DayTime dayTime) {
            this.dayTime = dayTime;
        }
    }
}
