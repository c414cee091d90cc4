/*
 * Groups the alarm settings into Schedule, Audio and Light. Their fields are package-private, so
 * only code in this package, such as WarnSettingParam, reads or writes them.
 */
package com.obravia.platform.api.devparam;

class WarnSettingParamElement extends ParamElement {
    public int un_switch;
    public Schedule schedule;
    public Audio audio;
    public Light light;


    public static class Schedule{
        int un_switch;
        int un_repeat;
        long start_time;
        long end_time;

    }


    public static class Audio{
        int un_switch;
        int un_times;
        int un_volume;
        int un_type;
        String url;

    }

    public static class Light{
        int un_switch;
        int un_duration;

    }



}
