package com.obravia.platform.device.contact;

/**
 * 移动侦测的时间模式（设备的 un_mode：1 白天、2 夜晚、3 全天、4 自定义）
 */
public enum MotionDetectMode {
    AUTO(3);

    private final int value;

    MotionDetectMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
