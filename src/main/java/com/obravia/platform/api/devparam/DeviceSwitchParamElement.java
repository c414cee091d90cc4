package com.obravia.platform.api.devparam;

/**
 * Field names are the cap24 JSON keys.
 */
class DeviceSwitchParamElement extends ParamElement {
    public int un_switch;
}
