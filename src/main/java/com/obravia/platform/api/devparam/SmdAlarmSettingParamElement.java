package com.obravia.platform.api.devparam;

import com.obravia.platform.api.domain.DetectionArea;
import java.util.List;

/**
 * Field names are the cap50 JSON keys.
 */
class SmdAlarmSettingParamElement extends ParamElement {
    public int un_switch;
    public int un_sensitivity;
    public List<DetectionArea> areas;
}
