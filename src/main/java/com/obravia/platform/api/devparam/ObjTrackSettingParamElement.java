package com.obravia.platform.api.devparam;

/**
 * Field names are the cap51 JSON keys.
 */
class ObjTrackSettingParamElement extends ParamElement {
    public int un_switch;
}
