/*
 * One timeline event with start and end times in seconds, a type derived from an alarm number,
 * untyped playback payloads and play-state flags. It sorts by start time only.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间轴上的一个事件(录像或报警): 起止时间(UTC秒), 类型, 附带的播放文件
 */
public class CameraEvent implements Comparable<CameraEvent> {
    /* 取同一事件的播放文件列表时加锁 */
    public final Object lock = new Object();
    private long startTime;
    private long endTime;
    private EventType eventType = EventType.Normal;
    /* 报警类型号 */
    private int eventTypeNum;
    /**
     * Untyped payloads; this class only stores and returns them.
     */
    private Object obj;
    private Object cloudPlayInfos;
    private boolean currentPlay;
    private boolean played;

    public CameraEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * eventType comes from EventType.valueOfAlarmType, so 4 gives Sound and 3 gives Motion. The
     * two-argument constructor leaves the type as Normal and the number as 0.
     */
    public CameraEvent(long startTime, long endTime, int eventTypeNum) {
        this(startTime, endTime);
        this.eventTypeNum = eventTypeNum;
        this.eventType = EventType.valueOfAlarmType(eventTypeNum);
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

    public String getStartTextTime() {
        return formatTime(startTime);
    }

    public String getEndTextTime() {
        return formatTime(endTime);
    }

    private static String formatTime(long time) {
        // Seconds are multiplied by 1000 for Date, and the text uses the device's default time
        // zone. For example, 90 gives 1970-01-01 00:01:30 when that zone is UTC. A fresh formatter
        // per call means no formatter is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000L));
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * Changes only the type; eventTypeNum keeps its constructor value, so the two can disagree
     * afterwards.
     */
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public int getEventTypeNum() {
        return eventTypeNum;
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

    @Override
    public String toString() {
        return "CameraEvent{" + getStartTextTime() + " - " + getEndTextTime() + ", " + eventType + "(" + eventTypeNum + ")}";
    }

    /* 按开始时间从早到晚排序 */
    @Override
    public int compareTo(CameraEvent o) {
        // Events with equal starts compare as 0, whatever their ends.
        return Long.compare(startTime, o.startTime);
    }
}
