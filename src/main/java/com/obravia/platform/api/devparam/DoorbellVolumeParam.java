/*
 * Carries two cap35 values: getParamElement copies volume into un_volume and ringSwitch into
 * un_switch of a new element, and fillParamElement copies both back together. The two-int
 * constructor takes volume first, then ringSwitch; the empty constructor leaves both at 0.
 */
package com.obravia.platform.api.devparam;

/**
 * 门铃音量 (cap35)
 */
public class DoorbellVolumeParam extends DevParam<DoorbellVolumeParamElement> {
    public int volume;// 音量
    public int ringSwitch;// 铃声开关

    public DoorbellVolumeParam(int volume, int ringSwitch) {
        super("cap35");
        this.volume = volume;
        this.ringSwitch = ringSwitch;
    }

    public DoorbellVolumeParam() {
        super("cap35");
    }

    @Override
    DoorbellVolumeParamElement getParamElement() {
        DoorbellVolumeParamElement t = new DoorbellVolumeParamElement();
        t.un_volume = volume;
        t.un_switch = ringSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(DoorbellVolumeParamElement t) {
        if (t != null) {
            volume = t.un_volume;
            ringSwitch = t.un_switch;
        }
    }
}
