package com.obravia.platform.api.devparam;

class PushIntervalSettingParamElement extends ParamElement{
    public int interval; // 不推送时段   值的范围0-1440    0:表示不推送 1:表示一直推送

    public int motion_detection_switch; // 移动侦测报警开关，0：不推送，1:推送
    public int  sound_detection_switch; // 声音侦测报警开关，0：不推送，1:推送
    public int  cry_alarm_switch; // 婴儿啼哭检测开关，0：不推送，1:推送
    public int  person_detection_switch; // 人体信息检测开关，0：不推送，1:推送
    public int  temperature_alarm_switch; // 温度检测开关，0：不推送，1:推送
    public int  pir_alarm_switch; // PIR检测开关，0：不推送，1:推送
    public int cry_push_state; // 哭声接收推送/传输声音，-1:初始化不推送，0：不推送，1:推送

    /**
     * Can be null in a received element. PushIntervalSettingParam checks for that and keeps its
     * own schedule values.
     */
    public Schedule schedule; // 不推送时段


    /**
     * enable uses 0 for off and 1 for on. No range is enforced here for repeat or the times.
     */
    public static class Schedule{
        public int enable;	// 时段开关     0：关闭，1：打开
        public int repeat; //重复模式
        public int start_time;//开始时间
        public int end_time;  //结束时间
    }
}
