/*
 * Maps alarm settings under the key "cap40" to WarnSettingParamElement and back. The master switch
 * sits at the top level, and the schedule, audio and light groups each map to their own nested
 * object in the element. getParamElement always builds all three nested objects, while
 * fillParamElement updates a group only when the element carries it.
 */
package com.obravia.platform.api.devparam;

import java.io.Serializable;

/**
 * 警报设置
 */
public class WarnSettingParam extends DevParam<WarnSettingParamElement> implements Serializable{


    public int unSwitch;

    public int scheduleSwitch;
    public int scheduleRepeat;
    public long scheduleStartTime;
    public long scheduleEndTime;

    public int audioSwitch;
    public int audioTimes;
    public int audioVolume;// 低 1~2	中 3~5	高 6~7
    public int audioType;// 类型包含 5、6、7三种类型
    public String audioUrl;

    public int lightSwitch;
    public int lightDuration;


    /**
     * Sets only the master switch; every schedule, audio and light field stays zero and audioUrl
     * stays null until assigned.
     */
    public WarnSettingParam(int unSwitch){
        super("cap40");
        this.unSwitch = unSwitch;
    }

    WarnSettingParam(){
        super("cap40");
    }


    @Override
    WarnSettingParamElement getParamElement() {
        WarnSettingParamElement element = new WarnSettingParamElement();
        element.un_switch = unSwitch;

        // All three groups are always attached, so the element carries a schedule, audio and light
        // even when their fields are all zero.
        element.schedule = new WarnSettingParamElement.Schedule();
        element.schedule.un_switch = scheduleSwitch;
        element.schedule.un_repeat = scheduleRepeat;
        element.schedule.start_time = scheduleStartTime;
        element.schedule.end_time = scheduleEndTime;

        element.audio = new WarnSettingParamElement.Audio();
        element.audio.un_switch = audioSwitch;
        element.audio.un_times = audioTimes;
        element.audio.un_volume = audioVolume;
        element.audio.un_type = audioType;
        element.audio.url = audioUrl;

        element.light = new WarnSettingParamElement.Light();
        element.light.un_switch = lightSwitch;
        element.light.un_duration = lightDuration;


        return element;
    }

    @Override
    void fillParamElement(WarnSettingParamElement el) {
        if (el!=null){
            unSwitch = el.un_switch;

            // A group missing from the element keeps this object's previous values for that group
            // rather than resetting them.
            if (el.schedule!=null){
                scheduleSwitch = el.schedule.un_switch;
                scheduleRepeat = el.schedule.un_repeat;
                scheduleStartTime = el.schedule.start_time;
                scheduleEndTime = el.schedule.end_time;
            }

            if (el.audio!=null){
                audioSwitch = el.audio.un_switch;
                audioTimes = el.audio.un_times;
                audioVolume = el.audio.un_volume;
                audioType = el.audio.un_type;
                audioUrl = el.audio.url;
            }

            if (el.light!=null){
                lightSwitch = el.light.un_switch;
                lightDuration = el.light.un_duration;
            }
        }
    }
}
