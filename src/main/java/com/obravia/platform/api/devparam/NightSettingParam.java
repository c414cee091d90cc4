/*
 * Carries the cap13 night vision pair, auto and nightSwitch. getParamElement maps them to the
 * element's un_auto and un_switch, and fillParamElement maps them back.
 */
package com.obravia.platform.api.devparam;

/**
 * 夜视 (cap13)
 */
public class NightSettingParam extends DevParam<NightSettingParamElement> {
    public int auto;// 自动
    public int nightSwitch;// 夜视开关

    public NightSettingParam(int auto, int nightSwitch) {
        super("cap13");
        this.auto = auto;
        this.nightSwitch = nightSwitch;
    }

    public NightSettingParam() {
        super("cap13");
    }

    @Override
    NightSettingParamElement getParamElement() {
        NightSettingParamElement t = new NightSettingParamElement();
        t.un_auto = auto;
        t.un_switch = nightSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(NightSettingParamElement t) {
        // Both fields are replaced from one element, so the pair always comes from the same
        // report.
        if (t != null) {
            auto = t.un_auto;
            nightSwitch = t.un_switch;
        }
    }
}
