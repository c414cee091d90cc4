/*
 * Wraps a PushMessage with list display state (icon resource, read-marker value, timestamp text
 * and selection) and sorts entries newest first by the message's tsDisplay.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.ulifeplus.utils.Utils;

/**
 * 消息报警数据
 */
public class MessageData implements Comparable{
    private PushMessage pushMessage;
    private int messageTypeDrawableId;
    private int messageIsReadImageVisible;
    private String timestamp;
    private boolean isSelected = false;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNameDisplay(Device device) {
        // Prefers the given device's name and falls back to the message name when no device is
        // given; pushMessage must be set, or this throws.
        String nameDisplay = device == null ? pushMessage.name : device.deviceName;
        // IoT alarm types, as Utils.isIotAlarm decides, always show the message name even when a
        // device is given.
        if (Utils.isIotAlarm(pushMessage.alarmType)) {
            nameDisplay = pushMessage.name;
        }
        return nameDisplay;
    }

    /**
     * Sorts descending by tsDisplay: a message at 200 compared with one at 100 returns -1 and
     * sorts first, and equal times give 0. Any argument that is not a MessageData throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        MessageData m=(MessageData)o;
        if(this.getPushMessage().tsDisplay>m.getPushMessage().tsDisplay){
            return -1;
        }
        if(this.getPushMessage().tsDisplay<m.getPushMessage().tsDisplay){
            return 1;
        }
        return 0;
    }
}
