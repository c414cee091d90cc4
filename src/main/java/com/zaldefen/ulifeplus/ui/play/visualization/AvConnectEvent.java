/*
 * Event carrying a device id, posted on the default EventBus by send; VisualActivity switches to
 * its live view on receiving it.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import org.greenrobot.eventbus.EventBus;

/**
 * 可视化 ，接听
 */
public class AvConnectEvent {
    public String deviceId;

    public AvConnectEvent() {
    }

    public AvConnectEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public  void send(){
        EventBus.getDefault().post(this);
    }
}
