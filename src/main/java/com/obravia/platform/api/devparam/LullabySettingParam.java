/*
 * Carries the cap20 lullaby ring number. getParamElement copies alarmRingNo into a new element's
 * alarm_ring_no, and fillParamElement copies it back from a received element.
 */
package com.obravia.platform.api.devparam;

/**
 * 摇篮曲铃声 (cap20)
 */
public class LullabySettingParam extends DevParam<LullabySettingParamElement> {
    public int alarmRingNo;// 铃声编号

    public LullabySettingParam(int alarmRingNo) {
        super("cap20");
        this.alarmRingNo = alarmRingNo;
    }

    /**
     * alarmRingNo stays 0 until fillParamElement runs with a non-null element or the field is set
     * directly.
     */
    public LullabySettingParam() {
        super("cap20");
    }

    @Override
    LullabySettingParamElement getParamElement() {
        LullabySettingParamElement t = new LullabySettingParamElement();
        t.alarm_ring_no = alarmRingNo;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(LullabySettingParamElement t) {
        if (t != null) {
            alarmRingNo = t.alarm_ring_no;
        }
    }
}
