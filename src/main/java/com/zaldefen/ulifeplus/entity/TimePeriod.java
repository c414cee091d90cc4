/*
 * Holds a weekly arming window, made of a list of day names plus start and end hour and minute.
 * parserTimePeriod and formatTimePeriod convert it to and from the text form days_start&end.
 * getTimeString and getWeeksString build display text from the same fields.
 */
package com.zaldefen.ulifeplus.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布防时间段
 */

public class TimePeriod {
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public List<String> weeks = new ArrayList<>();
    /**
     * Not set by parserTimePeriod or any other method here, so it stays 0 unless a caller assigns
     * it.
     */
    public int index;

    public static final String SUN = "Sun";
    public static final String MON = "Mon";
    public static final String TUE = "Tue";
    public static final String WED = "Wed";
    public static final String THUR = "Thur";
    public static final String FRI = "Fri";
    public static final String SAT = "Sat";

    public static TimePeriod parserTimePeriod(String value) {
        // Expects input like "Mon&Tue_07:05&08:06", which gives weeks [Mon, Tue], start 7:05 and
        // end 8:06. Anything past a second "_" is ignored, and a missing part or a non-numeric
        // value throws.
        String[] result = value.split("_");
        String[] weeksStr = result[0].split("&");
        String[] startStr = result[1].split("&");
        String[] startHourMinute = startStr[0].split(":");
        String[] endHourMinute = startStr[1].split(":");

        TimePeriod timePeriod = new TimePeriod();
        timePeriod.weeks.addAll(Arrays.asList(weeksStr));
        timePeriod.startHour = Integer.parseInt(startHourMinute[0]);
        timePeriod.startMinute = Integer.parseInt(startHourMinute[1]);
        timePeriod.endHour = Integer.parseInt(endHourMinute[0]);
        timePeriod.endMinute = Integer.parseInt(endHourMinute[1]);

        return timePeriod;
    }

    /**
     * 格式化时间段
     * @return 格式1 ： Sun&Mon&Tue&Wed&Thur&Fri&Sat_07:05&08:06
     */
    public String formatTimePeriod() {
        StringBuffer sbf = new StringBuffer();
        // Days are joined with "&" with no trailing separator; an empty list yields text starting
        // with "_", which parses back as one empty day name.
        for (int i = 0; i < weeks.size(); i++) {
            if (i == weeks.size() - 1){
                sbf.append(weeks.get(i));
            }else {
                sbf.append(weeks.get(i) + "&");
            }
        }
        sbf.append("_");
        // Values under 10 get a leading zero, so 7 and 5 print as 07:05.
        sbf.append((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute));
        sbf.append("&");
        sbf.append((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));
        return sbf.toString();
    }

    /**
     *
     * @return 返回时间段， 格式：00:00-11:11
     */
    public String getTimeString(){
        StringBuffer timeStringBfr = new StringBuffer();
        timeStringBfr.append((startHour < 10 ? "0" + startHour : startHour) + ":" + (startMinute < 10 ? "0" + startMinute : startMinute) + "-");
        timeStringBfr.append((endHour < 10 ? "0" + endHour : endHour) + ":" + (endMinute < 10 ? "0" + endMinute : endMinute));
        return timeStringBfr.toString();
    }

    /**
     * Joins days with single spaces, for example "Mon Tue"; an empty list gives an empty string.
     */
    public String getWeeksString(){
        StringBuffer weeksStringBfr = new StringBuffer();
        for (int i = 0; i < weeks.size(); i++) {
            weeksStringBfr.append(weeks.get(i));
            if (i != weeks.size() - 1){
                weeksStringBfr.append(" ");
            }
        }
        return weeksStringBfr.toString();
    }

}
