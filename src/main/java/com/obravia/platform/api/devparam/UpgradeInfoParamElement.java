package com.obravia.platform.api.devparam;

/**
 * Field names are the cap43-1 JSON keys.
 */
class UpgradeInfoParamElement extends ParamElement {
    public String version;
    public String url;
}
