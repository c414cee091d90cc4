/*
 * Holds a music id, a duration and a switch for a DevParam built with "cap83", and copies them
 * into and out of an element object. A null element in fillParamElement leaves the three fields
 * unchanged.
 */
package com.obravia.platform.api.devparam;

public class SoothingParam extends DevParam<SoothingParam.SoothingParamElement> {

    public int musicId;
    public int duration;
    public int unSwitch;

    public class SoothingParamElement extends ParamElement{
        int musicID;
        int duration;
        int un_switch;
    }

    public SoothingParam() {
        super("cap83");
    }

    @Override
    SoothingParamElement getParamElement() {
        SoothingParamElement param = new SoothingParamElement();
        // The element field is spelled musicID while the public field is musicId. Only this line
        // and its counterpart in fillParamElement link the two, so keep both in step when
        // renaming.
        param.musicID = musicId;
        param.duration = duration;
        param.un_switch = unSwitch;
        return param;
    }

    @Override
    void fillParamElement(SoothingParamElement soothingParamElement) {
        if(soothingParamElement!=null) {
            musicId = soothingParamElement.musicID;
            duration = soothingParamElement.duration;
            unSwitch = soothingParamElement.un_switch;
        }
    }

}
