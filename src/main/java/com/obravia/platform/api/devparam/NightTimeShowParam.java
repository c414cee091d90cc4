/*
 * Same single-switch pattern as the cap69 param, under CMDType cap68: un_switch is copied into a
 * new NightTimeElement on output and back from it on input.
 */
package com.obravia.platform.api.devparam;

/**
 * 夜灯模式
 */
public class NightTimeShowParam extends DevParam<NightTimeShowParam.NightTimeElement> {

    public int un_switch;
    public NightTimeShowParam(int un_switch){
        super("cap68");
        this.un_switch=un_switch;
    }
    public NightTimeShowParam(){
        super("cap68");
    }

    @Override
    NightTimeElement getParamElement() {
        NightTimeElement element = new NightTimeElement();
        element.un_switch = un_switch;
        return element;
    }

    @Override
    void fillParamElement(NightTimeElement t) {
        // A null element keeps the current un_switch.
        if(t!=null){
            this.un_switch=t.un_switch;
        }
    }

    public class NightTimeElement extends ParamElement{
       public int un_switch;
    }
}
