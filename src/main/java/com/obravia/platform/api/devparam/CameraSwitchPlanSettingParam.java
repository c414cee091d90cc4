/*
 * Carries a camera switch plan, made of an enable flag, a repeat value and start and end times.
 * The four ints are copied one to one into and out of CameraSwitchPlanSettingParamElement, which
 * uses underscore names for the times.
 */
package com.obravia.platform.api.devparam;

public class CameraSwitchPlanSettingParam extends DevParam<CameraSwitchPlanSettingParamElement> {
    public int enable;
    public int repeat;
    public int startTime;
    public int endTime;

    /**
     * Package-private, so code outside this package cannot create instances, and all four values
     * start at 0.
     */
    CameraSwitchPlanSettingParam() {
        super(DevParamCmdType.CameraSwitchPlanSetting);
    }

    @Override
    CameraSwitchPlanSettingParamElement getParamElement() {
        CameraSwitchPlanSettingParamElement element = new CameraSwitchPlanSettingParamElement();
        element.enable = enable;
        element.repeat = repeat;
        element.start_time = startTime;
        element.end_time = endTime;
        return element;
    }

    @Override
    void fillParamElement(CameraSwitchPlanSettingParamElement element) {
        if (element != null) {
            enable = element.enable;
            repeat = element.repeat;
            startTime = element.start_time;
            endTime = element.end_time;
        }
    }
}
