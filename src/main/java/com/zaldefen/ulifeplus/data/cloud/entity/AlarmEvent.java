/*
 * Extends the timeline CameraEvent with a text description, passing start, end and type unchanged
 * to the superclass constructor.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

/**
 * 时间轴上的一条报警事件: 起止时间(秒)、报警类型及其描述
 */
public class AlarmEvent extends CameraEvent {
    public String eventDesc;

    public AlarmEvent(long startTime, long endTime, int eventType, String eventDesc) {
        super(startTime, endTime, eventType);
        this.eventDesc = eventDesc;
    }
}
