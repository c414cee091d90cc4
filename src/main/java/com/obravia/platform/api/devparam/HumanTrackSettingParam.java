/*
 * Maps the cap52 switch between humanSwitch and the element's un_switch: getParamElement builds a
 * new element on each call, and fillParamElement reads one back. Pass the value to the
 * constructor, or use the empty one and let a filled element set it.
 */
package com.obravia.platform.api.devparam;

/**
 * 人形跟踪开关 (cap52)
 */
public class HumanTrackSettingParam extends DevParam<HumanTrackSettingParamElement> {
    public int humanSwitch;// 开关

    public HumanTrackSettingParam(int humanSwitch) {
        super("cap52");
        this.humanSwitch = humanSwitch;
    }

    public HumanTrackSettingParam() {
        super("cap52");
    }

    @Override
    HumanTrackSettingParamElement getParamElement() {
        HumanTrackSettingParamElement t = new HumanTrackSettingParamElement();
        t.un_switch = humanSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(HumanTrackSettingParamElement t) {
        if (t != null) {
            humanSwitch = t.un_switch;
        }
    }
}
