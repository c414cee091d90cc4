/*
 * Maps a shadow-plan schedule under the key "cap65" to ShadowPlanSettingParamElement and back.
 * scheduleType picks one of three layouts. The data rides in timePoints for one-off slots or in
 * intervalPoint for interval mode, and both are passed through together whatever the type.
 */
package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * cap65
 */
public class ShadowPlanSettingParam extends DevParam<ShadowPlanSettingParamElement> {

    public int enable;
    public int startTime;
    public int endTime;
    public int scheduleType; // 1一次性时段,2重复模式时段,3间隔模式
    public String session;
    public List<ShadowPlanSettingParamElement.TimePoint> timePoints;
    public ShadowPlanSettingParamElement.IntervalPoint intervalPoint;


    public ShadowPlanSettingParam(int enable,int startTime,int endTime,int scheduleType, String session,List<ShadowPlanSettingParamElement.TimePoint> timePoints,ShadowPlanSettingParamElement.IntervalPoint intervalPoint){
        super("cap65");
        this.enable = enable;
        this.startTime = startTime;
        this.endTime = endTime;
        this.scheduleType = scheduleType;
        this.session = session;
        this.timePoints = timePoints;
        this.intervalPoint = intervalPoint;
    }

    ShadowPlanSettingParam(){
        super("cap65");
    }

    @Override
    ShadowPlanSettingParamElement getParamElement() {
        ShadowPlanSettingParamElement element = new ShadowPlanSettingParamElement();

        element.enable = enable;
        element.start_time = startTime;
        element.end_time = endTime;
        element.schedule_type = scheduleType;
        element.session = session;
        // The list is assigned, not copied, so the element and this object share the same
        // TimePoint list and its entries.
        if (timePoints!=null){
            element.time_point = timePoints;
        }
        element.interval_point = intervalPoint;
        return element;
    }

    @Override
     void fillParamElement(ShadowPlanSettingParamElement t) {
        // Unlike the null check on the outgoing side, every field is overwritten here, so a
        // missing time_point or interval_point in the element sets the matching field to null.
        if (t!=null){
            enable = t.enable;
            startTime = t.start_time;
            endTime = t.end_time;
            scheduleType = t.schedule_type;
            session = t.session;
            timePoints = t.time_point;
            intervalPoint =  t.interval_point;
        }
    }
}
