/*
 * Event carrying a device id and an int type, which send posts to the default EventBus for any
 * registered subscriber.
 */
package com.zaldefen.ulifeplus.entity;

import org.greenrobot.eventbus.EventBus;

public class AvPushMagEvent {
    public String deviceId;
    public int type;

    public AvPushMagEvent(String deviceId, int type) {
        this.deviceId = deviceId;
        this.type = type;
    }

    public void send() {
        EventBus.getDefault().post(this);
    }
}
