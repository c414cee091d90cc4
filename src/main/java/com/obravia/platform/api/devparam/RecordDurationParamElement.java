package com.obravia.platform.api.devparam;

/**
 * Field names are the cap17 JSON keys.
 */
class RecordDurationParamElement extends ParamElement {
    public int un_duration;
}
