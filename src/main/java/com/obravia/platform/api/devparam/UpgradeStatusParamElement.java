package com.obravia.platform.api.devparam;

/**
 * Field names are the cap43 JSON keys.
 */
class UpgradeStatusParamElement extends ParamElement {
    public int un_status;
    public int un_progress;
    public int un_result;
}
