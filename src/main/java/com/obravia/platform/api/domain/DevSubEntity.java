/*
 * Plain holder for one sub-device: owner id, sub id, channel number, name and status.
 */
package com.obravia.platform.api.domain;

/**
 * 设备的一个子设备（通道）
 */
public class DevSubEntity {
    public String deviceId;
    public String subId;
    public int chanNum;
    public String chanName;
    public int status;// 1 在线，0 离线
}
