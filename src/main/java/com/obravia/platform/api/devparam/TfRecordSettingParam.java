/*
 * Carries the cap63 manual recording switch for the TF card, copying manualRecordSwitch to and
 * from the element's un_switch.
 */
package com.obravia.platform.api.devparam;

/**
 * TF 卡手动录像开关 (cap63)
 */
public class TfRecordSettingParam extends DevParam<TfRecordSettingParamElement> {
    public int manualRecordSwitch;// 手动录像开关

    public TfRecordSettingParam(int manualRecordSwitch) {
        super("cap63");
        this.manualRecordSwitch = manualRecordSwitch;
    }

    /**
     * manualRecordSwitch starts at 0 here, and getParamElement returns that value in the element
     * unless the field is set first.
     */
    public TfRecordSettingParam() {
        super("cap63");
    }

    @Override
    TfRecordSettingParamElement getParamElement() {
        TfRecordSettingParamElement t = new TfRecordSettingParamElement();
        t.un_switch = manualRecordSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(TfRecordSettingParamElement t) {
        if (t != null) {
            manualRecordSwitch = t.un_switch;
        }
    }
}
