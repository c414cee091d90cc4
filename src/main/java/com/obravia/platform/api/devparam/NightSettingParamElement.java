package com.obravia.platform.api.devparam;

/**
 * Field names are the cap13 JSON keys.
 */
class NightSettingParamElement extends ParamElement {
    public int un_auto;
    public int un_switch;
}
