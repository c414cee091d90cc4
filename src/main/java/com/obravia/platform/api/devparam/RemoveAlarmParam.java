/*
 * Carries the cap47 alarm removal switch, copying alarmSwitch into a new element's un_switch and
 * back from a received one.
 */
package com.obravia.platform.api.devparam;

/**
 * 解除报警开关 (cap47)
 */
public class RemoveAlarmParam extends DevParam<RemoveAlarmParamElement> {
    public int alarmSwitch;// 开关

    public RemoveAlarmParam(int alarmSwitch) {
        super("cap47");
        this.alarmSwitch = alarmSwitch;
    }

    /**
     * alarmSwitch starts at 0 with this constructor until fillParamElement or a direct assignment
     * changes it.
     */
    public RemoveAlarmParam() {
        super("cap47");
    }

    @Override
    RemoveAlarmParamElement getParamElement() {
        RemoveAlarmParamElement t = new RemoveAlarmParamElement();
        t.un_switch = alarmSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(RemoveAlarmParamElement t) {
        if (t != null) {
            alarmSwitch = t.un_switch;
        }
    }
}
