/*
 * Maps a brightness setting, an on/off switch and a level, between public fields and its nested
 * element by copying the two ints.
 */
package com.obravia.platform.api.devparam;

public class BrightnessParam extends DevParam<BrightnessParam.BrightnessParamElement> {
    public int un_switch;
    public int brightness;

    public BrightnessParam() {
        super(DevParamCmdType.BrightnessParam);
    }

    @Override
    BrightnessParamElement getParamElement() {
        BrightnessParamElement element = new BrightnessParamElement();
        element.un_switch = un_switch;
        element.brightness = brightness;
        return element;
    }

    /**
     * A null element leaves both current values as they are.
     */
    @Override
    void fillParamElement(BrightnessParamElement element) {
        if (element != null) {
            un_switch = element.un_switch;
            brightness = element.brightness;
        }
    }

    /**
     * Non-static inner class, so each instance is tied to the BrightnessParam that created it.
     */
    public class BrightnessParamElement extends ParamElement {
        int un_switch;
        int brightness;
    }
}
