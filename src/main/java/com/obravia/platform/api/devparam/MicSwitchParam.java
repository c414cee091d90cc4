/*
 * Carries the cap25 microphone switch, copying micSwitch into a new element's un_switch in
 * getParamElement and back again in fillParamElement.
 */
package com.obravia.platform.api.devparam;

/**
 * 麦克风开关 (cap25)
 */
public class MicSwitchParam extends DevParam<MicSwitchParamElement> {
    public int micSwitch;// 开关

    public MicSwitchParam(int micSwitch) {
        super("cap25");
        this.micSwitch = micSwitch;
    }

    public MicSwitchParam() {
        super("cap25");
    }

    /**
     * Each call builds a new element holding an int copy, so later changes to micSwitch do not
     * reach an element already returned.
     */
    @Override
    MicSwitchParamElement getParamElement() {
        MicSwitchParamElement t = new MicSwitchParamElement();
        t.un_switch = micSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(MicSwitchParamElement t) {
        if (t != null) {
            micSwitch = t.un_switch;
        }
    }
}
