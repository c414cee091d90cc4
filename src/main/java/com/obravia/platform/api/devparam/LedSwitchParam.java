/*
 * Same shape as the other single-switch parameters, under key cap23: ledSwitch is written to and
 * read from un_switch, and starts at 0 when no constructor argument is given.
 */
package com.obravia.platform.api.devparam;

/**
 * 指示灯开关 (cap23)
 */
public class LedSwitchParam extends DevParam<LedSwitchParamElement> {
    public int ledSwitch;// 开关

    public LedSwitchParam(int ledSwitch) {
        super("cap23");
        this.ledSwitch = ledSwitch;
    }

    public LedSwitchParam() {
        super("cap23");
    }

    @Override
    LedSwitchParamElement getParamElement() {
        LedSwitchParamElement t = new LedSwitchParamElement();
        t.un_switch = ledSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(LedSwitchParamElement t) {
        if (t != null) {
            ledSwitch = t.un_switch;
        }
    }
}
