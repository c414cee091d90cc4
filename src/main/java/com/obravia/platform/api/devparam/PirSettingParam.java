/*
 * Holds the four cap6 detection settings and renames them between the public pir fields and the
 * element's un_ keys, one field to one key in both directions.
 */
package com.obravia.platform.api.devparam;

/**
 * un_switch->人体检测开关
 * un_sensitivy->人体检测灵敏度
 * un_stay->人体检测停留
 * un_cdtime->报警间隔
 */
public class PirSettingParam extends DevParam<PirSettingParamElement> {
    //pirSwitch->人体检测开关
    public int pirSwitch;
    // pirSenSitivy->人体检测灵敏度
    public int pirSenSitivy;
    //pirStay->人体检测停留
    public int pirStay;
    //pirCdTime->报警间隔
    public int pirCdTime;

    /**
     * Sets only the switch; sensitivity, stay and cooldown stay 0, and getParamElement then copies
     * those zeros into the element.
     */
    public PirSettingParam( int pSwitch) {
        super("cap6");
        this.pirSwitch = pSwitch;
    }

    public PirSettingParam(int pirSwitch, int pirSenSitivy, int pirStay, int pirCdTime) {
        super("cap6");
        this.pirSwitch = pirSwitch;
        this.pirSenSitivy = pirSenSitivy;
        this.pirStay = pirStay;
        this.pirCdTime = pirCdTime;
    }

    PirSettingParam() {
        super("cap6");
    }

    @Override
    PirSettingParamElement getParamElement() {
        PirSettingParamElement t=new PirSettingParamElement();
        t.un_switch =pirSwitch;
        t.un_sensitivy =pirSenSitivy;
        t.un_stay =pirStay;
        t.un_cdtime =pirCdTime;
        return t;
    }

    @Override
    void fillParamElement(PirSettingParamElement t) {
        // A null element leaves all four fields unchanged.
        if(t!=null){
            pirSwitch = t.un_switch;
            pirSenSitivy = t.un_sensitivy;
            pirStay = t.un_stay;
            pirCdTime = t.un_cdtime;
        }
    }
}
