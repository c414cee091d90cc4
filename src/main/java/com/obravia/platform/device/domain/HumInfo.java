/*
 * Current humidity and the high and low alarm limits as doubles, with int switch and type codes.
 */
package com.obravia.platform.device.domain;

/**
 * 湿度和湿度报警设置
 */
public class HumInfo {
    public int humSwitch;
    public int humType;
    public double currHumValue;
    public double maxAlarmValue;
    public double minAlarmValue;
}
