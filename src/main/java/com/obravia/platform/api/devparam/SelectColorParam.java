/*
 * Holds a switch, a saturation and an rgb int for a DevParam built with "cap78". getParamElement
 * copies the three values into a new element, and fillParamElement copies them back, skipping a
 * null element. rgb is kept as a single int and is not split into channels here.
 */
package com.obravia.platform.api.devparam;

public class SelectColorParam extends DevParam<SelectColorParam.SelectColorParamElement> {

    public int un_switch;
    public int saturation;
    public int rgb;

    public class SelectColorParamElement extends ParamElement{
        int un_switch;
        int saturation;
        int rgb;
    }

    public SelectColorParam(){
        super("cap78");
    }

    @Override
    SelectColorParamElement getParamElement() {
        SelectColorParamElement param = new SelectColorParamElement();
        param.un_switch = un_switch;
        param.saturation = saturation;
        param.rgb = rgb;
        return param;
    }

    @Override
    void fillParamElement(SelectColorParamElement selectColorParamElement) {
        if(selectColorParamElement!=null) {
            un_switch = selectColorParamElement.un_switch;
            saturation = selectColorParamElement.saturation;
            rgb = selectColorParamElement.rgb;
        }
    }
}
