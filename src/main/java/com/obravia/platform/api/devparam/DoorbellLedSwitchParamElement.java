package com.obravia.platform.api.devparam;

/**
 * Field names are the cap45 JSON keys.
 */
class DoorbellLedSwitchParamElement extends ParamElement {
    public int un_switch;
}
