package com.obravia.platform.api.devparam;

import com.obravia.platform.device.domain.MotionDetectInfo;

/**
 * 移动侦测 (cap16)
 */
public class MotionDetectionParam extends DevParam<MotionDetectionParamElement> {
    public MotionDetectInfo detecInfo;

    public MotionDetectionParam() {
        super("cap16");
    }

    @Override
    MotionDetectionParamElement getParamElement() {
        MotionDetectionParamElement t = new MotionDetectionParamElement();
        if (detecInfo != null) {
            t.un_switch = detecInfo.unSwitch;
            t.un_sensitivity = detecInfo.unSensitivity;
        }
        return t;
    }

    @Override
    void fillParamElement(MotionDetectionParamElement t) {
        if (t != null) {
            detecInfo = new MotionDetectInfo();
            detecInfo.unSwitch = t.un_switch;
            detecInfo.unSensitivity = t.un_sensitivity;
        }
    }
}
