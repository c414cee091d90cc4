/*
 * Public-field record of one feeding plan: time of day, weight, on/off state and the weekdays it
 * repeats on, as DayOfWeek values.
 */
package com.obravia.platform.device.domain;

import com.obravia.platform.device.contact.DayOfWeek;

import java.util.List;

/**
 * 喂食器的一条自动喂食计划
 */
public class AutoFeedPlan {
    public int hour;
    public int minute;
    public int weight;
    public boolean isOnOff;
    public List<DayOfWeek> week;
}
