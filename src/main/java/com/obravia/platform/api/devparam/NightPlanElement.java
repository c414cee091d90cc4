/*
 * Describes one night plan: a switch, mode id, weekly repeat mask, date, start timestamp and
 * duration, plus nested music, light and starlight settings. The nested classes are plain value
 * holders with public int fields. Each class overrides toString to print its fields, and the outer
 * toString folds in the nested ones.
 */
package com.obravia.platform.api.devparam;

public class NightPlanElement extends ParamElement {
    public int un_switch;       // 开关,0-关，1-开
    public int un_id;   //模式，0-自定义，1-哄睡模式
    /**
     * Only seven day bits are meaningful, so a plan set for every day has 127 and one with no day
     * bit has 0.
     */
    public int un_repeat;   //重复天数，按位表示，顺序是周日~周六，po1-1开启
    public int un_oncetime;    //日期
    public int un_starttime;   //unix时间戳
    public int un_duration;    //持续时长
    public PlanMusic music;
    public PlanLight light;
    public PlanStarLight starlight;

    /**
     * Nested beans are appended through their own toString; a null one prints as "null" instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "NightPlanElement{" +
                "un_switch=" + un_switch +
                ", un_id=" + un_id +
                ", un_repeat=" + un_repeat +
                ", un_oncetime=" + un_oncetime +
                ", un_starttime=" + un_starttime +
                ", un_duration=" + un_duration +
                ", music=" + music +
                ", light=" + light +
                ", starlight=" + starlight +
                '}';
    }

    /**
     * 星空灯
     */
    public static class PlanStarLight {
        /**
         * All twelve star-light values are ints copied as received; none are range-checked.
         */
        public int un_color;
        public int un_brightness;
        public int un_effect;
        public int un_switch;
        public int un_speed;
        public int un_direction;   //方向
        public int un_mode;
        public int un_change;
        public int un_rate;        //流星频率
        public int un_laser;       //激光开关
        public int un_lasbright;   //激光亮度
        public int un_rate_switch; //1:流星模式开关


        /**
         * Prints un_direction before un_speed, unlike the declaration order, so don't rely on
         * field order when parsing this output.
         */
        @Override
        public String toString() {
            return "PlanStarLight{" +
                    "un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_switch=" + un_switch +
                    ", un_direction=" + un_direction +
                    ", un_speed=" + un_speed +
                    ", un_mode=" + un_mode +
                    ", un_change=" + un_change +
                    ", un_rate=" + un_rate +
                    ", un_laser=" + un_laser +
                    ", un_lasbright=" + un_lasbright +
                    ", un_rate_switch=" + un_rate_switch +
                    '}';
        }
    }

    /**
     * 氛围灯
     */
    public static class PlanMoodLight {
        /**
         * Mood-light values: like PlanLight but without un_mode or un_random.
         */
        public int un_color;
        public int un_brightness;
        public int un_effect;
        public int un_speed;
        public int un_change;

        /**
         * Covers all five fields in declaration order.
         */
        @Override
        public String toString() {
            return "PlanMoodLight{" +
                    "un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_speed=" + un_speed +
                    ", un_change=" + un_change +
                    '}';
        }
    }


    /**
     * 灯
     */
    public static class PlanLight {
        public int un_mode; //开关，0-关，1-开
        public int un_color;    //颜色
        public int un_brightness; //亮度
        /**
         * un_random is a separate flag next to un_color; nothing here links the two.
         */
        public int un_random;   //是否启用随机颜色,0-关，1-开
        public int un_effect;
        public int un_change;

        /**
         * Starts with un_random, so the printed order differs from the field order.
         */
        @Override
        public String toString() {
            return "PlanLight{" +
                    "un_random=" + un_random +
                    ", un_color=" + un_color +
                    ", un_brightness=" + un_brightness +
                    ", un_effect=" + un_effect +
                    ", un_mode=" + un_mode +
                    ", un_change=" + un_change +
                    '}';
        }
    }


    /**
     * 音频
     */
    public static class PlanMusic {
        public int un_mode; //单曲 ， 顺序播放 ， 1-顺序播放，2-单曲循环，3-列表循环，4-随机播放，5-单曲播放
        public int un_class;   //分类
        public int un_index;    //顺序索引号（从1开始，不支持随机播放）
        /**
         * Volume stays an int; nothing here clamps it to the 0-100 noted.
         */
        public int un_volume;   //音量,0-100
        public int un_change;   //切换模式
        public int un_cycle;

        /**
         * Lists all six fields, with un_cycle second.
         */
        @Override
        public String toString() {
            return "PlanMusic{" +
                    "un_mode=" + un_mode +
                    ", un_cycle=" + un_cycle +
                    ", un_class=" + un_class +
                    ", un_index=" + un_index +
                    ", un_volume=" + un_volume +
                    ", un_change=" + un_change +
                    '}';
        }
    }


}
