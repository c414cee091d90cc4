/*
 * Describes one time span for display: start and end in seconds plus its label, and optionally a
 * file count and a date string.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 一天的时间段：开始/结束时间(秒)及其显示的日期文字
 */
public class DayTime {
    private long startTime;
    private long endTime;
    private String formatTime;
    private int fileNum;
    private String date;

    public DayTime(long startTime, long endTime, String formatTime) {
        setDayTime(startTime, endTime, formatTime);
    }

    /**
     * Chains to the three-argument constructor, so fileNum stays 0 and date stays null unless this
     * overload is used.
     */
    public DayTime(long startTime, long endTime, String formatTime, int fileNum, String date) {
        this(startTime, endTime, formatTime);
        this.fileNum = fileNum;
        this.date = date;
    }

    /**
     * Both constructors pass through here; calling it later reuses the object for a new span and
     * leaves fileNum and date untouched.
     */
    public void setDayTime(long startTime, long endTime, String formatTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.formatTime = formatTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public int getFileNum() {
        return fileNum;
    }

    public String getDate() {
        return date;
    }
}
