package com.obravia.platform.api.devparam;

/**
 * Field names are the cap19 JSON keys.
 */
class SoundDetectionParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
