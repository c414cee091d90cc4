/*
 * Identifies a sensor by string id and keeps its type and state as int codes.
 */
package com.obravia.platform.device.domain;

/**
 * 设备下的一个 IOT 传感器
 */
public class IotSensorInfo {
    public String sensorId;
    public int sensorType;
    public int sensorState;
}
