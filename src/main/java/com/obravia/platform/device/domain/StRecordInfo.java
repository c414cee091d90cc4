/*
 * Start and end are kept as timestamp strings, and alarmType as an int code.
 */
package com.obravia.platform.device.domain;

/**
 * 设备上的一段录像或报警事件
 */
public class StRecordInfo {
    public String startTimeStamp;
    public String endTimeStamp;
    public int alarmType;
}
