/*
 * Carries the cap45 indicator switch: ledSwitch goes out as un_switch in a new element from
 * getParamElement and comes back through fillParamElement. Without a constructor argument,
 * ledSwitch starts at 0, Java's default, until an element fills it.
 */
package com.obravia.platform.api.devparam;

/**
 * 门铃指示灯开关 (cap45)
 */
public class DoorbellLedSwitchParam extends DevParam<DoorbellLedSwitchParamElement> {
    public int ledSwitch;// 开关

    public DoorbellLedSwitchParam(int ledSwitch) {
        super("cap45");
        this.ledSwitch = ledSwitch;
    }

    public DoorbellLedSwitchParam() {
        super("cap45");
    }

    @Override
    DoorbellLedSwitchParamElement getParamElement() {
        DoorbellLedSwitchParamElement t = new DoorbellLedSwitchParamElement();
        t.un_switch = ledSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(DoorbellLedSwitchParamElement t) {
        if (t != null) {
            ledSwitch = t.un_switch;
        }
    }
}
