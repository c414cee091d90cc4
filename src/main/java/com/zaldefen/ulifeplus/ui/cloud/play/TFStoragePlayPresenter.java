/*
 * Defines TempTime, a sortable event time point whose ordering decides how overlapping recording
 * and alarm spans are cut apart.
 */
package com.zaldefen.ulifeplus.ui.cloud.play;

import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

/**
 * SD卡回放: 切分录像与告警事件时用到的时间点 (Utils.parseCameraEvent)
 */
public class TFStoragePlayPresenter {

    /**
     * 一个事件的开始(flag=1)或结束(flag=2)时间点(秒)。按时间排序; 同一时刻结束点在前,
     * 同一时刻的开始点中普通录像在前, 这样切分出的告警段不会被录像段盖住
     */
    public static class TempTime implements Comparable<TempTime> {
        public int flag;
        public long time;
        public EventType eventType;

        @Override
        public int compareTo(TempTime o) {
            // Earlier second sorts first; equal seconds fall through to the flag, then to the
            // event type.
            if (time != o.time) {
                return time < o.time ? -1 : 1;
            }
            if (flag != o.flag) {
                // At the same second an end point sorts before a start, e.g. an end at 100 and a
                // start at 100 sort as end, start.
                return flag == 2 ? -1 : 1;
            }
            boolean normal = eventType == EventType.Normal;
            boolean oNormal = o.eventType == EventType.Normal;
            // Two Normal points, or two non-Normal points, compare equal, so a stable sort keeps
            // their input order.
            if (normal == oNormal) {
                return 0;
            }
            return normal ? -1 : 1;
        }
    }
}
