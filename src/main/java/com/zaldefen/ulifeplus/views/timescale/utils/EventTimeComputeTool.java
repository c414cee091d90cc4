package com.zaldefen.ulifeplus.views.timescale.utils;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 在按时间排好的事件里找事件（时间都以秒计）。
 */
public class EventTimeComputeTool {

    /** 包含 time 的事件，没有时为 null */
    public static CameraEvent findEvent(List<CameraEvent> events, long time) {
        for (CameraEvent event : events) {
            if (event.getStartTime() <= time && time <= event.getEndTime()) {
                return event;
            }
        }
        return null;
    }

    /** 包含 time 的事件，没有时离 time 最近的那个；列表空时为 null */
    public static CameraEvent findNearEvent(List<CameraEvent> events, long time) {
        CameraEvent near = null;
        long best = Long.MAX_VALUE;
        for (CameraEvent event : events) {
            long distance = time < event.getStartTime() ? event.getStartTime() - time
                    : time > event.getEndTime() ? time - event.getEndTime() : 0;
            if (distance < best) {
                best = distance;
                near = event;
            }
        }
        return near;
    }

    /** 和 [startTime, endTime] 有重叠的事件 */
    public static List<CameraEvent> findEventTimeList(long startTime, long endTime, List<CameraEvent> events) {
        List<CameraEvent> list = new ArrayList<>();
        for (CameraEvent event : events) {
            if (event.getEndTime() >= startTime && event.getStartTime() <= endTime) {
                list.add(event);
            }
        }
        return list;
    }
}
