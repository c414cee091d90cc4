package com.obravia.platform.api.devparam;

import java.util.List;

/**
 * Field names are the cap16 JSON keys (as in SetMotionDetectRequest).
 */
class MotionDetectionParamElement extends ParamElement {
    public int c_switch;
    public int c_sensitivity;
    public int un_mode;
    public int un_submode;
    public int un_enable;// 选中时段的位掩码
    public List<String> custom_time_period;
    public List<Integer> un_enable_str;
    public int un_width;
    public int un_height;
    public int rect_x;
    public int rect_y;
}
