/*
 * Timeline camera event covering a start-to-end time span, tagged as the Normal event type when it
 * is constructed.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;
import com.zaldefen.ulifeplus.views.timescale.entity.EventType;

public class NormalVideoEvent extends CameraEvent {
    public NormalVideoEvent(long startTime, long endTime) {
        super(startTime, endTime);
        setEventType(EventType.Normal);
    }
}
