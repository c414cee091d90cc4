/*
 * Carries cap19 sound detection, mapping soundSwitch and sensitivity to the element's un_switch
 * and un_sensitivity and back.
 */
package com.obravia.platform.api.devparam;

/**
 * 声音侦测 (cap19)
 */
public class SoundDetectionParam extends DevParam<SoundDetectionParamElement> {
    public int soundSwitch;// 声音侦测开关
    public int sensitivity;// 灵敏度

    public SoundDetectionParam(int soundSwitch, int sensitivity) {
        super("cap19");
        this.soundSwitch = soundSwitch;
        this.sensitivity = sensitivity;
    }

    /**
     * Both fields start at 0 with this constructor until they are filled or assigned.
     */
    public SoundDetectionParam() {
        super("cap19");
    }

    @Override
    SoundDetectionParamElement getParamElement() {
        SoundDetectionParamElement t = new SoundDetectionParamElement();
        t.un_switch = soundSwitch;
        t.un_sensitivity = sensitivity;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(SoundDetectionParamElement t) {
        // Both fields are taken from the same element, so switch and sensitivity always come from
        // one report.
        if (t != null) {
            soundSwitch = t.un_switch;
            sensitivity = t.un_sensitivity;
        }
    }
}
