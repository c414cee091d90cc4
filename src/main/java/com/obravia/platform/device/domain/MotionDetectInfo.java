/*
 * Public-field holder with no logic. The list and array fields are null until assigned, and the
 * int fields start at 0.
 */
package com.obravia.platform.device.domain;

import java.util.List;

/**
 * 移动侦测设置：按时间（mode/subMode、选中的时段、自定义时段）或按九宫格区域（屏蔽的格子、区域大小位置）
 */
public class MotionDetectInfo {
    public int detectSwitch;
    public int level;// 灵敏度
    public int mode;
    public int subMode;
    public boolean[] selectedStatus;// 选中的时段，设备上为位掩码
    public List<String> customTimePeriod;
    public List<Integer> unEnable;// 为 1 的格子不报警
    public int unWidth;
    public int unHeight;
    public int rectX;
    public int rectY;
}
