package com.obravia.platform.api.devparam;

/**
 * Field names are the cap32 JSON keys.
 */
class MirrorModeSettingParamElement extends ParamElement {
    public int mirror_mode;
}
