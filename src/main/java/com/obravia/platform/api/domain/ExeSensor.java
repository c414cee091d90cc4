/*
 * Plain holder for a sensor's id, name and type within a scene task.
 */
package com.obravia.platform.api.domain;

/**
 * 场景任务里的条件或执行传感器
 */
public class ExeSensor {
    public String sensorId;
    public String sensorName;
    public int sensorType;
}
