package com.obravia.platform.api.devparam;

/**
 * Field names are the cap52 JSON keys.
 */
class HumanTrackSettingParamElement extends ParamElement {
    public int un_switch;
}
