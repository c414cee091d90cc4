package com.zaldefen.ulifeplus.views.timescale.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间轴上的一段录像或一次报警：起止时间（秒）、种类（报警类型号），以及带着的数据（云录像文件等）。
 */
public class CameraEvent {
    /** 改 cloudPlayInfos 时用的锁 */
    public final Object lock = new Object();

    private long startTime;
    private long endTime;
    private EventType eventType = EventType.Normal;
    private int eventTypeNum;
    private boolean currentPlay;
    private boolean played;
    private Object obj;
    private Object cloudPlayInfos;

    public CameraEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public CameraEvent(long startTime, long endTime, int eventTypeNum) {
        this(startTime, endTime);
        this.eventTypeNum = eventTypeNum;
        this.eventType = EventType.valueOf(eventTypeNum);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    /** 报警类型号 */
    public int getEventTypeNum() {
        return eventTypeNum;
    }

    public boolean isCurrentPlay() {
        return currentPlay;
    }

    public void setCurrentPlay(boolean currentPlay) {
        this.currentPlay = currentPlay;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getCloudPlayInfos() {
        return cloudPlayInfos;
    }

    public void setCloudPlayInfos(Object cloudPlayInfos) {
        this.cloudPlayInfos = cloudPlayInfos;
    }

    public String getStartTextTime() {
        return format(startTime);
    }

    public String getEndTextTime() {
        return format(endTime);
    }

    /** UTC 时间，DateUtils.stringToTime0TimeZone 能原样换回秒 */
    private static String format(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(seconds * 1000L));
    }

    @Override
    public String toString() {
        return "CameraEvent{" + getStartTextTime() + " - " + getEndTextTime() + ", " + eventType + "(" + eventTypeNum + ")}";
    }
}
