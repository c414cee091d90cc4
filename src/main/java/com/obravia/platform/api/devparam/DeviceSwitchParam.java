/*
 * Holds the cap24 switch as one int: getParamElement copies deviceSwitch into a new element's
 * un_switch and fillParamElement copies it back. The int constructor sets the value; the
 * no-argument one leaves it 0 until filled.
 */
package com.obravia.platform.api.devparam;

/**
 * 设备开关（摄像头开关） (cap24)
 */
public class DeviceSwitchParam extends DevParam<DeviceSwitchParamElement> {
    public int deviceSwitch;// 开关

    public DeviceSwitchParam(int deviceSwitch) {
        super("cap24");
        this.deviceSwitch = deviceSwitch;
    }

    public DeviceSwitchParam() {
        super("cap24");
    }

    @Override
    DeviceSwitchParamElement getParamElement() {
        DeviceSwitchParamElement t = new DeviceSwitchParamElement();
        t.un_switch = deviceSwitch;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(DeviceSwitchParamElement t) {
        if (t != null) {
            deviceSwitch = t.un_switch;
        }
    }
}
