/*
 * Holds one device's cloud-storage plan. Gson fills it from the data object of
 * GetCloudSetMenuInfoResult, and it travels inside DeviceCloudServiceInfo's parcel through Java
 * serialization, which is why it implements Serializable.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

/**
 * 设备当前的云存储服务(套餐)信息. status: "0" 过期, "1" 开通/试用, "7" 已删除;
 * 时间字段为秒, dateLife 为录像保存天数, freeFlag 1 为免费套餐
 */
public class CloudSetMenuInfo implements Serializable {
    private String deviceId;
    private String orderNo;
    /**
     * Kept as a string, so compare it with "0", "1" or "7" using equals, not as a number;
     * setStatus lets the app overwrite what the server sent.
     */
    private String status;
    private int dateLife;
    /**
     * An int here, while PackageInfo keeps its freeFlag as the string "1", so the two cannot be
     * compared directly.
     */
    private int freeFlag;
    private String startTime;
    private String dataExpiredTime;
    private String preinvalidTime;
    private long serviceStartTime;
    private long timeStamp;

    public String getDeviceId() {
        return deviceId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getDateLife() {
        return dateLife;
    }

    public int getFreeFlag() {
        return freeFlag;
    }

    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDataExpiredTime() {
        return dataExpiredTime;
    }

    public String getPreinvalidTime() {
        return preinvalidTime;
    }

    public long getServiceStartTime() {
        return serviceStartTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
