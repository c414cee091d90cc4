package com.obravia.platform.api.devparam;

/**
 * Field names are the cap48 JSON keys.
 */
class LowpowerModeSettingParamElement extends ParamElement {
    public int un_switch;
}
