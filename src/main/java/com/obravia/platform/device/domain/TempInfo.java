/*
 * Holds the current reading and alarm limits as doubles, plus integer range bounds kept separately
 * for Celsius and Fahrenheit.
 */
package com.obravia.platform.device.domain;

/**
 * 温度和温度报警设置；tempType 0 摄氏度，1 华氏度
 */
public class TempInfo {
    public int alarmSwitch;
    public int tempType;
    public double currTemp;
    public double topAlarmValue;
    public double bottomAlarmValue;
    public int maxTempValC;
    public int minTempValC;
    public int maxTempValF;
    public int minTempValF;
}
