/*
 * Current value and alarm limits as doubles; wbgtSwitch is an int code.
 */
package com.obravia.platform.device.domain;

/**
 * WBGT（湿球黑球温度）和报警设置
 */
public class WbgtInfo {
    public int wbgtSwitch;
    public double currWbgtValue;
    public double maxAlarmValue;
    public double minAlarmValue;
}
