package com.obravia.platform.api.devparam;

/**
 * Field names are the cap35 JSON keys.
 */
class DoorbellVolumeParamElement extends ParamElement {
    public int un_volume;
    public int un_switch;
}
