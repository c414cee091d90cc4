/*
 * Adds no state of its own and simply gives alarm recordings a distinct CameraEvent subtype on the
 * timeline.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * 时间轴上的一段报警录像: 起止时间(秒)及报警类型; obj 带着对应的云录像文件
 */
public class AlarmVideoEvent extends CameraEvent {
    public AlarmVideoEvent(long startTime, long endTime, int eventType) {
        super(startTime, endTime, eventType);
    }
}
