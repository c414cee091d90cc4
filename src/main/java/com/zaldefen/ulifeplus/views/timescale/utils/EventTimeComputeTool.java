/*
 * Linear searches over an event list by time. Results follow list order, and none of the searches
 * needs the list to be sorted.
 */
package com.zaldefen.ulifeplus.views.timescale.utils;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 在事件列表里按时间查找事件(时间为UTC秒)
 */
public class EventTimeComputeTool {

    /**
     * @return 包含该时间点的事件, 没有时为null
     */
    public static CameraEvent findEvent(List<CameraEvent> cameraEventList, long time) {
        for (CameraEvent cameraEvent : cameraEventList) {
            // Both ends are inclusive, so with [10,20] then [20,30], time 20 returns the first
            // event.
            if (cameraEvent.getStartTime() <= time && time <= cameraEvent.getEndTime()) {
                return cameraEvent;
            }
        }
        return null;
    }

    /**
     * @return 包含该时间点的事件, 否则离它最近的事件; 列表为空时为null
     */
    public static CameraEvent findNearEvent(List<CameraEvent> cameraEventList, long time) {
        CameraEvent near = null;
        long nearDistance = Long.MAX_VALUE;
        for (CameraEvent cameraEvent : cameraEventList) {
            long distance;
            // Distance is measured to the nearer edge of the event; an event that contains the
            // time returns at once.
            if (time < cameraEvent.getStartTime()) {
                distance = cameraEvent.getStartTime() - time;
            } else if (time > cameraEvent.getEndTime()) {
                distance = time - cameraEvent.getEndTime();
            } else {
                return cameraEvent;
            }
            // The comparison is strict, so a tie keeps the earlier event: time 25 with [0,20] then
            // [30,40] gives [0,20].
            if (distance < nearDistance) {
                nearDistance = distance;
                near = cameraEvent;
            }
        }
        return near;
    }

    /**
     * @return 与时间段 [startTime, endTime] 有重叠的事件
     */
    public static List<CameraEvent> findEventTimeList(long startTime, long endTime, List<CameraEvent> cameraEventList) {
        List<CameraEvent> result = new ArrayList<>();
        for (CameraEvent cameraEvent : cameraEventList) {
            // Strict on both sides, unlike findEvent: for the range [100,200], event [50,100] is
            // left out and [50,101] is kept. An empty list gives an empty result, never null.
            if (cameraEvent.getStartTime() < endTime && cameraEvent.getEndTime() > startTime) {
                result.add(cameraEvent);
            }
        }
        return result;
    }
}
