package com.obravia.platform.api.devparam;

/**
 * Field names are the JSON keys of the push switch commands.
 */
class PushSwitchParamElement extends ParamElement {
    public int un_switch;
}
