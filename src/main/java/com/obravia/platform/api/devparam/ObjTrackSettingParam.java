/*
 * Carries the cap51 object tracking switch, copying objSwitch into a new element's un_switch and
 * back from a received one.
 */
package com.obravia.platform.api.devparam;

/**
 * 物体跟踪开关 (cap51)
 */
public class ObjTrackSettingParam extends DevParam<ObjTrackSettingParamElement> {
    public int objSwitch;// 开关

    public ObjTrackSettingParam(int objSwitch) {
        super("cap51");
        this.objSwitch = objSwitch;
    }

    /**
     * objSwitch starts at 0 here and stays there until fillParamElement gets a non-null element or
     * the field is set directly.
     */
    public ObjTrackSettingParam() {
        super("cap51");
    }

    @Override
    ObjTrackSettingParamElement getParamElement() {
        ObjTrackSettingParamElement t = new ObjTrackSettingParamElement();
        t.un_switch = objSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(ObjTrackSettingParamElement t) {
        if (t != null) {
            objSwitch = t.un_switch;
        }
    }
}
