/*
 * Wire form of the camera switch plan, with snake_case names for the times.
 */
package com.obravia.platform.api.devparam;

class CameraSwitchPlanSettingParamElement extends ParamElement {
    public int enable;
    public int repeat;
    public int start_time;
    public int end_time;
}
