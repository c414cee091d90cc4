/*
 * Immutable start and end x, in pixels, of one event within a scale item, plus its event type;
 * only getters read them back.
 */
package com.zaldefen.ulifeplus.views.timescale.entity;

/**
 * 事件在刻度项里的起止位置(px)及其类型
 */
public class EventPosition {
    private float startX;
    private float endX;
    private EventType eventType;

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
