/*
 * Maps childSwitch to and from the element's un_switch for CMDType cap66; the public field name
 * differs from the JSON key, so only the element carries un_switch.
 */
package com.obravia.platform.api.devparam;

public class NightChildLockParam extends DevParam<NightChildLockParam.NightChildLockedElement> {
    public int childSwitch;//1  open/0  off 夜灯童锁开关
    public NightChildLockParam(int childSwitch) {
        super("cap66");
        this.childSwitch = childSwitch;
    }
    /**
     * Package-private so parseDeviceParam can create an empty instance and then fill it from the
     * parsed element.
     */
    NightChildLockParam() {
        super("cap66");
    }
    @Override
    NightChildLockedElement getParamElement() {
        NightChildLockedElement t=new NightChildLockedElement();
        t.un_switch = childSwitch;
        return t;
    }

    @Override
    void fillParamElement(NightChildLockedElement t) {
        if(t!=null){
            childSwitch = t.un_switch;
        }
    }

    public class NightChildLockedElement extends ParamElement{
       public int un_switch;
    }
}
