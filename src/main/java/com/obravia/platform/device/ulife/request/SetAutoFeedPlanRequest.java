/*
 * Builds an automatic feed plan request. Each AutoFeedPlan becomes an AutoFeed with hour, minute,
 * weight and a packed week byte, kept in the order of the input list. A null or empty list gives
 * an empty auto_feed list, not a null one.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.contact.DayOfWeek;
import com.obravia.platform.device.domain.AutoFeedPlan;

import java.util.ArrayList;
import java.util.List;

public class SetAutoFeedPlanRequest extends UlifeDevRequest {
    public SetAutoFeedPlanRequest(String dev, List<AutoFeedPlan> autoFeedPlans) {
        super(dev, 0x0814);
        Param deviceParam = (Param)Body.DeviceParam;
        deviceParam.auto_feed = new ArrayList<>();
        // The null check sits in the loop condition, so a null list just skips the loop. A null
        // element would throw NullPointerException when its first field is read.
        for(int i = 0; autoFeedPlans != null && i < autoFeedPlans.size(); ++i)
        {
            AutoFeedPlan autoFeedPlan = autoFeedPlans.get(i);
            AutoFeed autoFeed = new AutoFeed();
            autoFeed.hour = autoFeedPlan.hour;
            autoFeed.minute = autoFeedPlan.minute;
            autoFeed.weight = autoFeedPlan.weight;
            int week = 0;
            // Bit 0x80 carries the plan's on/off flag. The lower seven bits mark the days, from
            // Monday at 0x1 up to Sunday at 0x40.
            if(autoFeedPlan.isOnOff)
                week = 0x80;
            if(autoFeedPlan.week != null){
                // OR-ing makes repeated days harmless. For example, an enabled plan with MONDAY
                // and WEDNESDAY gives 0x80 | 0x1 | 0x4 = 0x85, which is 133.
                for(DayOfWeek t : autoFeedPlan.week)
                {
                    if(DayOfWeek.SUNDAY.equals(t))
                        week |= 0x40;
                    if(DayOfWeek.SATURDAY.equals(t))
                        week |= 0x20;
                    if(DayOfWeek.FRIDAY.equals(t))
                        week |= 0x10;
                    if(DayOfWeek.THURSDAY.equals(t))
                        week |= 0x8;
                    if(DayOfWeek.WEDNESDAY.equals(t))
                        week |= 0x4;
                    if(DayOfWeek.TUESDAY.equals(t))
                        week |= 0x2;
                    if(DayOfWeek.MONDAY.equals(t))
                        week |= 0x1;
                }
            }
            autoFeed.week = week;
            deviceParam.auto_feed.add(autoFeed);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam{
        public List<AutoFeed> auto_feed;
    }

    class AutoFeed{
        public int hour;
        public int minute;
        public int weight;
        public int week;
    }
}
