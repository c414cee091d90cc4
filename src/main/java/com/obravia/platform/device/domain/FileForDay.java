/*
 * One day's recordings: day names the date, and dayFile holds one ForDay per file, starting as an
 * empty list rather than null.
 */
package com.obravia.platform.device.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 某天的录像文件；报警类型与 api.contact.AlarmType 相同
 */
public class FileForDay {
    /**
     * RECORD_AUDIO and ALARM_VIDEO_MOTION share the value 1 without clashing, because the first is
     * compared with recordType and the ALARM_ values with alarmType.
     */
    public static final int RECORD_AUDIO = 1;// recordType：只有声音
    public static final int ALARM_VIDEO_MOTION = 1;
    public static final int ALARM_PIR_MOTION = 2;
    public static final int ALARM_PIR_VIDEO_MOTION = 3;
    public static final int ALARM_AUDIO_MOTION = 4;
    public static final int ALARM_LOW_TEMP = 6;
    public static final int ALARM_HIGH_TEMP = 7;
    public static final int ALARM_LOW_HUM = 8;
    public static final int ALARM_HIGH_HUM = 9;
    public static final int ALARM_LOW_WBGT = 10;
    public static final int ALARM_HIGH_WBGT = 11;
    public static final int ALARM_CALLING = 12;

    public String day;
    public List<ForDay> dayFile = new ArrayList<>();

    /**
     * Fields stay null or 0 until the code building the list fills them; fileSize is kept as a
     * string.
     */
    public static class ForDay {
        public String body;
        public String time;// 开始时间，本地时间 yyyyMMddHHmmss（文件列表按它显示、排序）
        public String fileName;// 下载、回放用的文件名：开始时间
        public String fileSize;
        public int recordType;
        public int alarmType;
    }
}
