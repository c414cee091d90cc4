/*
 * Event with a device id posted on the default EventBus; a matching VisualCallDialogActivity
 * clears the app call flag and closes.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import org.greenrobot.eventbus.EventBus;

public class AvDisConnectEvent {

    public String deviceId;

    public void send() {
        EventBus.getDefault().post(this);
    }

    public AvDisConnectEvent(String deviceUid) {
        this.deviceId = deviceUid;
    }
}
