package com.obravia.platform.api.devparam;

/**
 * Field names are the cap12 JSON keys.
 */
class TimeZoneInfoParamElement extends ParamElement {
    public int un_utctime;
    public int un_timezone;
}
