package com.obravia.platform.api.devparam;

/**
 * Field names are the cap53 JSON keys.
 */
class VolumeSettingParamElement extends ParamElement {
    public int un_volume;
}
