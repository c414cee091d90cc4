package com.obravia.platform.api.devparam;

/**
 * Field names are the cap10-1 JSON keys.
 */
class FormatSDParamElement extends ParamElement {
    public int un_status;
}
