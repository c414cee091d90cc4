package com.obravia.platform.api.devparam;

/**
 * Field names are the cap25 JSON keys.
 */
class MicSwitchParamElement extends ParamElement {
    public int un_switch;
}
