/*
 * Holds a switch, a repeat value and two time values for a DevParam built with "cap79", and copies
 * them into and out of a matching element. The values are copied as given, with no check on their
 * range or on whether start_time comes before end_time.
 */
package com.obravia.platform.api.devparam;

public class PushPetPhotoParam extends DevParam<PushPetPhotoParam.PushPetPhotoParamElement> {

    public int un_switch;
    public int repeat;
    public int start_time;
    public int end_time;

    public class PushPetPhotoParamElement extends ParamElement{
        int un_switch;
        int repeat;
        int start_time;
        int end_time;
    }

    public PushPetPhotoParam() {
        super("cap79");
    }

    @Override
    PushPetPhotoParamElement getParamElement() {
        PushPetPhotoParamElement param = new PushPetPhotoParamElement();
        param.un_switch = un_switch;
        param.repeat = repeat;
        param.start_time = start_time;
        param.end_time = end_time;
        return param;
    }

    @Override
    void fillParamElement(PushPetPhotoParamElement pushPetPhotoParamElement) {
        // A null element leaves all four public fields at their current values, so a missing
        // element does not reset them to 0.
        if(pushPetPhotoParamElement!=null){
            un_switch = pushPetPhotoParamElement.un_switch;
            repeat = pushPetPhotoParamElement.repeat;
            start_time = pushPetPhotoParamElement.start_time;
            end_time = pushPetPhotoParamElement.end_time;
        }
    }
}
