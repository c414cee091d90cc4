package com.obravia.platform.device.domain;

/**
 * 移动侦测设置
 */
public class MotionDetectInfo {
    public int unSwitch;
    public int unSensitivity;
}
