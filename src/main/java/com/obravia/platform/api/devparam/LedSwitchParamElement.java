package com.obravia.platform.api.devparam;

/**
 * Field names are the cap23 JSON keys.
 */
class LedSwitchParamElement extends ParamElement {
    public int un_switch;
}
