/*
 * Carries one on/off value, un_switch, for CMDType cap69 and copies it between the param and
 * NightBthElement in both directions.
 */
package com.obravia.platform.api.devparam;

public class NightBthParam extends DevParam<NightBthParam.NightBthElement> {


    public int un_switch;
    /**
     * Sets un_switch directly; the no-argument form is the one parseDeviceParam creates and then
     * fills.
     */
    public NightBthParam(int un_switch){
        super("cap69");
        this.un_switch=un_switch;
    }
    public NightBthParam(){
        super("cap69");
    }
    @Override
    NightBthElement getParamElement() {
        NightBthElement element = new NightBthElement();
        element.un_switch = un_switch;
        return element;
    }

    @Override
    void fillParamElement(NightBthElement t) {
        // A null element leaves un_switch as it was.
        if(t!=null){
            this.un_switch=t.un_switch;
        }
    }

    public class NightBthElement extends ParamElement{
       public int un_switch;
    }
}
