/*
 * Carries the cap48 low-power switch. getParamElement copies lowpowerSwitch into a new element's
 * un_switch, and fillParamElement copies that value back from a received element.
 */
package com.obravia.platform.api.devparam;

/**
 * 低功耗模式 (cap48)
 */
public class LowpowerModeSettingParam extends DevParam<LowpowerModeSettingParamElement> {
    public int lowpowerSwitch;// 低功耗开关

    public LowpowerModeSettingParam(int lowpowerSwitch) {
        super("cap48");
        this.lowpowerSwitch = lowpowerSwitch;
    }

    /**
     * With this constructor lowpowerSwitch starts at 0 and stays there until it is filled or
     * assigned.
     */
    public LowpowerModeSettingParam() {
        super("cap48");
    }

    @Override
    LowpowerModeSettingParamElement getParamElement() {
        LowpowerModeSettingParamElement t = new LowpowerModeSettingParamElement();
        t.un_switch = lowpowerSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(LowpowerModeSettingParamElement t) {
        if (t != null) {
            lowpowerSwitch = t.un_switch;
        }
    }
}
