package com.obravia.platform.api.devparam;

/**
 * Field names are the cap16 JSON keys.
 */
class MotionDetectionParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
}
