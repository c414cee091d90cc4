package com.obravia.platform.api.devparam;

/**
 * Field names are the cap63 JSON keys.
 */
class TfRecordSettingParamElement extends ParamElement {
    public int un_switch;
}
