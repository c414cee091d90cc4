/*
 * Plain holder for one sensor's device, id, type, enable flag and name.
 */
package com.obravia.platform.api.domain;

/**
 * 设备下的一个传感器
 */
public class DevSensor {
    public String deviceUid;
    public String sensorId;
    public int sensorType;
    public int enableSensor;
    public String sensorName;
}
