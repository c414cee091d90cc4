/*
 * Event carrying a device id, posted on the default EventBus; VisualCallDialogActivity closes when
 * the id matches its device.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import org.greenrobot.eventbus.EventBus;

public class AvConnectedEvent {

    public String deviceId;

    public AvConnectedEvent() {
    }

    public AvConnectedEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public void send() {
        EventBus.getDefault().post(this);
    }
}
