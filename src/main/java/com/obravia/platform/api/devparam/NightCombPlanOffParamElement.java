package com.obravia.platform.api.devparam;

/**
 * Field names are the night plan off JSON keys.
 */
class NightCombPlanOffParamElement extends ParamElement {
    public int Restore;
}
