/*
 * Maps three light ints (lightSwitch, lightColor, lightLight) to and from LightStarSetElement
 * under the key "cap76".
 */
package com.obravia.platform.api.devparam;

public class LightStarSetParam extends DevParam<LightStarSetElement>{
    public int lightSwitch;
    public int lightColor;
    public int lightLight;

    /**
     * Argument order is switch, color, light, while the element pairs lightLight with un_light and
     * lightColor with un_color.
     */
    public LightStarSetParam(int lightSwitch, int lightColor, int lightLight) {
        super("cap76");
        this.lightSwitch = lightSwitch;
        this.lightColor = lightColor;
        this.lightLight = lightLight;
    }

    public LightStarSetParam() {
        super("cap76");
    }

    @Override
    LightStarSetElement getParamElement() {
        LightStarSetElement element=new LightStarSetElement();
        element.un_switch=lightSwitch;
        element.un_light=lightLight;
        element.un_color=lightColor;
        return element;
    }

    @Override
    void fillParamElement(LightStarSetElement el) {
        // A null element leaves all three fields as they were.
        if (el!=null){
            lightSwitch=el.un_switch;
            lightLight=el.un_light;
            lightColor=el.un_color;
        }
    }
}
