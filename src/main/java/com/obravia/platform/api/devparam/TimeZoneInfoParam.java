/*
 * Carries the cap12 device time and time zone, mapping utcTime and timeZone to the element's
 * un_utctime and un_timezone and back.
 */
package com.obravia.platform.api.devparam;

/**
 * 设备时间和时区 (cap12)
 */
public class TimeZoneInfoParam extends DevParam<TimeZoneInfoParamElement> {
    /**
     * An int of seconds, so it cannot hold values past 2147483647, the signed 32-bit limit.
     */
    public int utcTime;// UTC 秒
    public int timeZone;// 时区

    public TimeZoneInfoParam(int utcTime, int timeZone) {
        super("cap12");
        this.utcTime = utcTime;
        this.timeZone = timeZone;
    }

    public TimeZoneInfoParam() {
        super("cap12");
    }

    @Override
    TimeZoneInfoParamElement getParamElement() {
        TimeZoneInfoParamElement t = new TimeZoneInfoParamElement();
        t.un_utctime = utcTime;
        t.un_timezone = timeZone;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(TimeZoneInfoParamElement t) {
        if (t != null) {
            utcTime = t.un_utctime;
            timeZone = t.un_timezone;
        }
    }
}
