/*
 * Holds the gesture switch for CMDType cap73 and copies it to and from GestureParamElement, the
 * shape parseDeviceParam binds the JSON to.
 */
package com.obravia.platform.api.devparam;

public class GestureParam extends DevParam<GestureParam.GestureParamElement> {
    public int device_switch;
    public GestureParam(){
        super("cap73");
    }
    @Override
    GestureParamElement getParamElement() {
        GestureParamElement paramElement=new GestureParamElement();
        paramElement.device_switch=this.device_switch;
        return paramElement;
    }

    @Override
    void fillParamElement(GestureParamElement gestureParamElement) {
        // A null element leaves device_switch unchanged.
        if(gestureParamElement!=null){
            this.device_switch=gestureParamElement.device_switch;
        }
    }

    public class GestureParamElement extends ParamElement{

         int device_switch;

    }
}
