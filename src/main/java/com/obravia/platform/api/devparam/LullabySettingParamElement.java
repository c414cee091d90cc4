package com.obravia.platform.api.devparam;

/**
 * Field names are the cap20 JSON keys.
 */
class LullabySettingParamElement extends ParamElement {
    public int alarm_ring_no;
}
