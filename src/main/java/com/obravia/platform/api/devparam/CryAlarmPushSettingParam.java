/*
 * Maps the cry alarm push setting, a switch and a sensitivity, between camelCase public fields and
 * a nested element with underscore names.
 */
package com.obravia.platform.api.devparam;

import java.io.Serializable;

public class CryAlarmPushSettingParam extends DevParam<CryAlarmPushSettingParam.CryAlarmPushSettingParamElement> implements Serializable {
    public int unSwitch;
    public int unSensitivity;

    public CryAlarmPushSettingParam() {
        super(DevParamCmdType.CryAlarmPushSetting);
    }

    @Override
    CryAlarmPushSettingParamElement getParamElement() {
        CryAlarmPushSettingParamElement element = new CryAlarmPushSettingParamElement();
        element.un_switch = unSwitch;
        element.un_sensitivity = unSensitivity;
        return element;
    }

    @Override
    void fillParamElement(CryAlarmPushSettingParamElement el) {
        if (el != null) {
            unSwitch = el.un_switch;
            unSensitivity = el.un_sensitivity;
        }
    }

    /**
     * Non-static and package-private, so only code in this package can name it, and each instance
     * belongs to an enclosing param.
     */
    class CryAlarmPushSettingParamElement extends ParamElement {
        public int un_switch;
        public int un_sensitivity;
    }
}
