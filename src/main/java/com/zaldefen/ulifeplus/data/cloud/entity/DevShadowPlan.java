/*
 * Field holder for one device's plan order: order id, user, device, start and end times, and
 * service status.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 描述：设备影子套餐
 */
public class DevShadowPlan {

    public String orderId;
    public String userName;
    public String deviceId;
    public int startTime;
    public int endTime;
    public int serviceStatus;
}
