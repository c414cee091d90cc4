/*
 * Holds cap16 motion detection settings in one MotionDetectInfo and converts them to and from
 * MotionDetectionParamElement. One constructor fills the time-based fields and the other fills the
 * grid-area fields. getParamElement flattens detecInfo, packing the boolean slot array into one
 * bitmask. fillParamElement builds a new MotionDetectInfo and unpacks that mask.
 */
package com.obravia.platform.api.devparam;

import com.obravia.platform.device.contact.MotionDetectMode;
import com.obravia.platform.device.domain.MotionDetectInfo;

import java.util.List;

/**
 * 移动侦测 (cap16)
 */
public class MotionDetectionParam extends DevParam<MotionDetectionParamElement> {
    /**
     * Null after the no-argument constructor until fillParamElement runs; while it is null,
     * getParamElement returns an element with every field at 0 or null.
     */
    public MotionDetectInfo detecInfo;

    public MotionDetectionParam() {
        super("cap16");
    }

    /**
     * 按时间侦测：selectedStatus 里为 true 的时段开启
     */
    public MotionDetectionParam(int detectSwitch, int level, MotionDetectMode mode, int subMode, boolean[] selectedStatus, List<String> customTimePeriod) {
        // mode is read through getValue, so it must not be null. selectedStatus and
        // customTimePeriod are stored by reference, not copied.
        this();
        detecInfo = new MotionDetectInfo();
        detecInfo.detectSwitch = detectSwitch;
        detecInfo.level = level;
        detecInfo.mode = mode.getValue();
        detecInfo.subMode = subMode;
        detecInfo.selectedStatus = selectedStatus;
        detecInfo.customTimePeriod = customTimePeriod;
    }

    /**
     * 按九宫格区域侦测
     */
    public MotionDetectionParam(int detectSwitch, int level, List<Integer> unEnable, int unWidth, int unHeight, int rectX, int rectY) {
        // Only the switch, level and area fields are set here; mode, subMode, selectedStatus and
        // customTimePeriod keep whatever a new MotionDetectInfo holds.
        this();
        detecInfo = new MotionDetectInfo();
        detecInfo.detectSwitch = detectSwitch;
        detecInfo.level = level;
        detecInfo.unEnable = unEnable;
        detecInfo.unWidth = unWidth;
        detecInfo.unHeight = unHeight;
        detecInfo.rectX = rectX;
        detecInfo.rectY = rectY;
    }

    @Override
    MotionDetectionParamElement getParamElement() {
        MotionDetectionParamElement t = new MotionDetectionParamElement();
        if (detecInfo != null) {
            t.c_switch = detecInfo.detectSwitch;
            t.c_sensitivity = detecInfo.level;
            t.un_mode = detecInfo.mode;
            t.un_submode = detecInfo.subMode;
            // Slot i sets bit i, so {true, false, true} gives 1 | 4 = 5. A null array skips the
            // loop and leaves un_enable at 0.
            for (int i = 0; detecInfo.selectedStatus != null && i < detecInfo.selectedStatus.length; i++) {
                if (detecInfo.selectedStatus[i]) {
                    t.un_enable |= 1 << i;
                }
            }
            t.custom_time_period = detecInfo.customTimePeriod;
            t.un_enable_str = detecInfo.unEnable;
            t.un_width = detecInfo.unWidth;
            t.un_height = detecInfo.unHeight;
            t.rect_x = detecInfo.rectX;
            t.rect_y = detecInfo.rectY;
        }
        return t;
    }

    @Override
    void fillParamElement(MotionDetectionParamElement t) {
        if (t != null) {
            detecInfo = new MotionDetectInfo();
            detecInfo.detectSwitch = t.c_switch;
            detecInfo.level = t.c_sensitivity;
            detecInfo.mode = t.un_mode;
            detecInfo.subMode = t.un_submode;
            // Always decodes exactly 16 slots, so mask bits above 15 are dropped. A mask of 5
            // yields slots 0 and 2 true and the other fourteen false.
            detecInfo.selectedStatus = new boolean[16];
            for (int i = 0; i < detecInfo.selectedStatus.length; i++) {
                detecInfo.selectedStatus[i] = (t.un_enable & (1 << i)) != 0;
            }
            detecInfo.customTimePeriod = t.custom_time_period;
            detecInfo.unEnable = t.un_enable_str;
            detecInfo.unWidth = t.un_width;
            detecInfo.unHeight = t.un_height;
            detecInfo.rectX = t.rect_x;
            detecInfo.rectY = t.rect_y;
        }
    }
}
