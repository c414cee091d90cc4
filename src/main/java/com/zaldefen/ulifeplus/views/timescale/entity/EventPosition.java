package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * 一个事件在刻度视图上的位置（从 startX 到 endX 像素）和种类。
 */
public class EventPosition {
    private final float startX;
    private final float endX;
    private final EventType eventType;

    public EventPosition(float startX, float endX, EventType eventType) {
        this.startX = startX;
        this.endX = endX;
        this.eventType = eventType;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public EventType getEventType() {
        return eventType;
    }
}
