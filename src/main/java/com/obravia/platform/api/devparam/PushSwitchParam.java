/*
 * Carries one push switch value under whatever command tag the caller gives, mapping pushSwitch to
 * and from the element's un_switch.
 */
package com.obravia.platform.api.devparam;

/**
 * 一类报警的推送开关；同一个类用于多个命令（cap16-1、cap19-1、cap50-1、cap39-1、cap11-xx、cap6-1）
 */
public class PushSwitchParam extends DevParam<PushSwitchParamElement> {
    public int pushSwitch;// 推送开关

    /**
     * The caller chooses the tag, so one class serves every listed push command; with this
     * constructor pushSwitch starts at 0.
     */
    public PushSwitchParam(String cmdType) {
        super(cmdType);
    }

    public PushSwitchParam(String cmdType, int pushSwitch) {
        super(cmdType);
        this.pushSwitch = pushSwitch;
    }

    @Override
    PushSwitchParamElement getParamElement() {
        PushSwitchParamElement t = new PushSwitchParamElement();
        t.un_switch = pushSwitch;
        return t;
    }

    @Override
    void fillParamElement(PushSwitchParamElement t) {
        if (t != null) {
            pushSwitch = t.un_switch;
        }
    }
}
