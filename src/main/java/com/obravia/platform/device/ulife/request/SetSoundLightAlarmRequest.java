/*
 * Builds a request tagged 2340 that links sound and light alarms, giving each its own switch and a
 * shared alarm time.
 */
package com.obravia.platform.device.ulife.request;

public class SetSoundLightAlarmRequest extends UlifeDevRequest {
    /**
     * 声光报警联动
     *
     * @param id              设备ID
     * @param soundAlarmSwitch   声音报警开关
     * @param lightAlarmSwitch   灯光开关
     * @param alarmTime       报警时间
     */
    public SetSoundLightAlarmRequest(String id, int soundAlarmSwitch, int lightAlarmSwitch, int alarmTime) {
        super(id, 2340);
        Param param = (Param) Body.DeviceParam;
        param.un_sound_switch = soundAlarmSwitch;
        param.un_light_switch = lightAlarmSwitch;
        // The alarm time is stored as given; no range is enforced, so 0 goes into the body
        // unchanged.
        param.un_alarm_time = alarmTime;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public int un_sound_switch;
        public int un_light_switch;
        public int un_alarm_time;
    }
}
