/*
 * Wraps a single restore value under the key "cap67", copied to and from the element's Restore
 * field.
 */
package com.obravia.platform.api.devparam;

public class NightCombPlanOffParam extends DevParam<NightCombPlanOffParamElement> {
    public int restore;

    public NightCombPlanOffParam(int restore) {
        super("cap67");
        this.restore = restore;
    }


    /**
     * The no-arg form leaves restore at 0.
     */
    public NightCombPlanOffParam() {
        super("cap67");
    }

    @Override
    NightCombPlanOffParamElement getParamElement() {
        NightCombPlanOffParamElement element=new NightCombPlanOffParamElement();
        element.Restore=restore;
        return element;
    }

    @Override
    void fillParamElement(NightCombPlanOffParamElement el) {
        // A null element keeps the current restore value.
        if(el!=null){
            restore=el.Restore;
        }
    }
}
