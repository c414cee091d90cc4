/*
 * Maps push-notification settings under the key "cap54" to and from
 * PushIntervalSettingParamElement. Flat fields hold the interval, the per-detector push switches
 * and the cry push state, while enable, repeat, startTime and endTime travel in the element's
 * nested Schedule. getParamElement builds a fresh element on each call, and fillParamElement reads
 * one back into these fields.
 */
package com.obravia.platform.api.devparam;

/**
 * cap54
 */
public class PushIntervalSettingParam extends DevParam<PushIntervalSettingParamElement> {
    public int enable;
    public int repeat;
    public int startTime;
    public int endTime;

    public int interval;
    public int motionDetectionSwitch; //移动侦测报警开关;
    public int soundDetectionSwitch;  //声音侦测报警开关 ;
    public int cryAlarmSwitch;      //婴儿啼哭侦测 ;
    public int smdAlarmSwitch;      //人体信息侦测 ;
    public int temSwitch;           //温度侦测开关
    public int pirSwitch;           //PIR侦测开关
    public int cryPushState; // 哭声接收推送/传输声音，-1:初始化不推送，0：不推送，1:推送


    public PushIntervalSettingParam(){
        super("cap54");
    }


    @Override
    PushIntervalSettingParamElement getParamElement() {
        PushIntervalSettingParamElement element = new PushIntervalSettingParamElement();
        element.interval = interval;
        element.motion_detection_switch = motionDetectionSwitch;
        element.sound_detection_switch = soundDetectionSwitch;
        element.cry_alarm_switch = cryAlarmSwitch;
        // smdAlarmSwitch is written to person_detection_switch; the names differ but the value
        // passes through unchanged.
        element.person_detection_switch = smdAlarmSwitch;
        element.temperature_alarm_switch = temSwitch;
        element.pir_alarm_switch = pirSwitch;
        // A new Schedule is made on every call, so the outgoing element never has a null schedule.
        element.schedule = new PushIntervalSettingParamElement.Schedule();
        element.schedule.enable = enable;
        element.schedule.repeat = repeat;
        element.schedule.start_time = startTime;
        element.schedule.end_time = endTime;
        element.cry_push_state = cryPushState;
        return element;
    }

    @Override
    void fillParamElement(PushIntervalSettingParamElement t) {
        if (t!=null){
            interval = t.interval;
            motionDetectionSwitch = t.motion_detection_switch;
            soundDetectionSwitch = t.sound_detection_switch;
            cryAlarmSwitch = t.cry_alarm_switch;
            smdAlarmSwitch = t.person_detection_switch;
            temSwitch = t.temperature_alarm_switch;
            pirSwitch = t.pir_alarm_switch;
            cryPushState = t.cry_push_state;

            // A received element without a schedule leaves the four schedule fields at their
            // previous values instead of zeroing them.
            if (t.schedule!=null){
                enable = t.schedule.enable;
                repeat = t.schedule.repeat;
                startTime = t.schedule.start_time;
                endTime = t.schedule.end_time;
            }

        }
    }
}
