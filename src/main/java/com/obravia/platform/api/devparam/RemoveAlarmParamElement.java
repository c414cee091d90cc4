package com.obravia.platform.api.devparam;

/**
 * Field names are the cap47 JSON keys.
 */
class RemoveAlarmParamElement extends ParamElement {
    public int un_switch;
}
