/*
 * Builds a request tagged 804 that configures motion detection in one of two layouts. One
 * constructor fills the mode, sub-mode, enabled period and custom time periods. The other fills a
 * grid of masked cells with its width, height and rectangle origin. Both set the switch and
 * sensitivity, and any field a constructor does not touch keeps its Java default of 0 or null.
 */
package com.obravia.platform.device.ulife.request;

import java.util.List;

public class SetMotionDetectRequest extends UlifeDevRequest {
    /**
     * 设置移动侦测 9宫格新版本
     *
     * @param id                设备ID
     * @param cSwitch           开关
     * @param motionAlarmSwitch 灵敏度
     * @param selectedMode      模式（1日、2夜、3全天、4自定义）
     * @param selectedSubMode   全天下的子模式（1仅检测、2仅录像、3录像与检测）
     * @param selectedEnable    选择时间哪一项开启
     * @param customTimePeriod  自定义模式下时间段值
     */
    public SetMotionDetectRequest(String id, int cSwitch, int motionAlarmSwitch, int selectedMode, int selectedSubMode, int selectedEnable, List<String> customTimePeriod) {
        super(id, 804);
        Param param = (Param) Body.DeviceParam;
        param.c_switch = cSwitch;
        param.c_sensitivity = motionAlarmSwitch;
        param.un_mode = selectedMode;
        param.un_submode = selectedSubMode;
        param.un_enable = selectedEnable;
        // The list is stored by reference, so later changes the caller makes to it show up in the
        // request.
        param.custom_time_period = customTimePeriod;
    }

    /**
     * 九宫格区域修改接口 老版本
     *
     * @param id            设备ID
     * @param cSwitch       开关
     * @param alarmSwitch   灵敏度
     * @param unEnableList  为1的点表示屏蔽区域报警
     */
    public SetMotionDetectRequest(String id, int cSwitch, int alarmSwitch, List<Integer> unEnableList, int unWidth, int unHeight, int rectX, int rectY) {
        super(id, 804);
        Param param = (Param) Body.DeviceParam;
        param.c_switch = cSwitch;
        param.c_sensitivity = alarmSwitch;
        // Stored by reference like the list above; a null argument leaves un_enable_str null.
        param.un_enable_str = unEnableList;
        param.un_width = unWidth;
        param.un_height = unHeight;
        param.rect_x = rectX;
        param.rect_y = rectY;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    /**
     * One shape serves both constructors, so the fields of the layout not chosen stay 0 or null in
     * the body.
     */
    class Param extends RequestDeviceParam {
        public int c_switch;
        public int un_mode;
        public int un_submode;
        public int un_enable;
        public int c_sensitivity;
        public List<String> custom_time_period;
        public List<Integer> un_enable_str;
        public int un_width;
        public int un_height;
        public int rect_x;
        public int rect_y;
        public int un_start_x;
        public int un_start_y;
        public short s_threshold;
        public int e_algo_type;
    }
}
