/*
 * Times are split into separate hour and minute ints; the enable array is null until assigned.
 */
package com.obravia.platform.device.domain;

/**
 * 灯的定时开关：开灯时刻 start、关灯时刻 end，enable 为一周七天（周日起）哪天启用
 */
public class LightTimeInfo {
    public boolean[] enable;
    public int startHour;
    public int startMin;
    public int endHour;
    public int endMin;
}
