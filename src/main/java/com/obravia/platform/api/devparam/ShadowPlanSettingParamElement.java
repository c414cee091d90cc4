/*
 * Declares the shadow-plan fields under snake_case names, plus two Serializable nested types.
 * TimePoint marks a start or end time, and IntervalPoint gives a start, end, interval and enable
 * type.
 */
package com.obravia.platform.api.devparam;

import java.io.Serializable;
import java.util.List;

public class ShadowPlanSettingParamElement extends ParamElement {

    public int enable;
    public int start_time;
    public int end_time;
    public int schedule_type; // 1一次性时段,2重复模式时段,3间隔模式
    public String session;
    public List<TimePoint> time_point;
    public IntervalPoint interval_point;

    /**
     * 一次性时段
     */
    public static class TimePoint implements Serializable {

        public int type; //1 开始   2结束
        public int time;
    }


    /**
     * 间隔模式
     */
    public static class IntervalPoint implements Serializable {

        public int start;
        public int end;
        public int interval;
        public int type; //1 停用   2启用
    }
}
