/*
 * Carries cap50 human-shape detection: a switch, a sensitivity and a list of DetectionArea
 * polygons. getParamElement maps them to the element's un_switch, un_sensitivity and areas, and
 * fillParamElement maps them back.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.api.domain.DetectionArea;
import java.util.List;

/**
 * 人形侦测和侦测区域 (cap50)
 */
public class SmdAlarmSettingParam extends DevParam<SmdAlarmSettingParamElement> {
    public int smdSwitch;// 开关
    public int sensitivity;// 灵敏度
    public List<DetectionArea> detectionAreas;// 侦测区域

    public SmdAlarmSettingParam(int smdSwitch, int sensitivity, List<DetectionArea> detectionAreas) {
        super("cap50");
        this.smdSwitch = smdSwitch;
        this.sensitivity = sensitivity;
        this.detectionAreas = detectionAreas;
    }

    public SmdAlarmSettingParam() {
        super("cap50");
    }

    @Override
    SmdAlarmSettingParamElement getParamElement() {
        SmdAlarmSettingParamElement t = new SmdAlarmSettingParamElement();
        t.un_switch = smdSwitch;
        t.un_sensitivity = sensitivity;
        // The area list is handed over by reference, so edits to detectionAreas after this call
        // also show in the returned element.
        t.areas = detectionAreas;
        return t;
    }

    /**
     * A null element leaves the fields as they were.
     */
    @Override
    void fillParamElement(SmdAlarmSettingParamElement t) {
        if (t != null) {
            smdSwitch = t.un_switch;
            sensitivity = t.un_sensitivity;
            // A null areas list in the element replaces any areas held here with null.
            detectionAreas = t.areas;
        }
    }
}
