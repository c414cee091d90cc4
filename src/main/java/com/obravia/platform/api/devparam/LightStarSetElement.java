package com.obravia.platform.api.devparam;

/**
 * Field names are the starlight JSON keys.
 */
class LightStarSetElement extends ParamElement {
    public int un_switch;
    public int un_light;
    public int un_color;
}
