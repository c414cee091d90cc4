/*
 * Carries a device id and posts itself on the default EventBus to subscribers of this event type.
 */
package com.zaldefen.ulifeplus.ui.play.visualization;

import org.greenrobot.eventbus.EventBus;

public class AvAbnormalEvent {

    public String deviceId;

    public  AvAbnormalEvent(String id){
        deviceId = id;
    }

    public void send(){
        EventBus.getDefault().post(this);
    }
}
