/*
 * Pairs a device id with its push switch; the id is fixed at construction, while the switch can be
 * flipped through setStatus.
 */
package com.zaldefen.ulifeplus.entity;

/**
 * 一台设备的消息推送开关。
 */
public class MessagePushStatus {

    private String deviceId;
    private boolean status;

    public MessagePushStatus(String deviceId, boolean status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
