/*
 * Plain holder for a device's status and the statuses of its sub-devices.
 */
package com.obravia.platform.api.domain;

import java.util.List;

/**
 * 平台通知的设备在线状态
 */
public class DeviceStatus {
    public String deviceId;
    public int deviceStatus;// 0 离线，1 在线，2 休眠
    public List<SubDevStatus> subDevStatusList;

    public static class SubDevStatus {
        public String subId;
        public int chanNum;
        public int status;
    }

    @Override
    public String toString() {
        // Prints only the device id and status; the sub-device list is left out.
        return "DeviceStatus{deviceId='" + deviceId + "', deviceStatus=" + deviceStatus + "}";
    }
}
