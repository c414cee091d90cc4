/*
 * Maps the five platform constants to the integer codes 100, 101, 106, 107 and 108 and back:
 * getValue gives a constant's code and fromValue turns a code into a constant.
 */
package com.brabevex.sdk.bean;

public enum  DevicePlatform {
    /**
     * 自己的平台
     */
    Self(100),

    /**
     * 阿里平台
     */
    Ali(101),

    /**
     * 电信平台
     */
    CTCC(106),

    /**
     * 涂鸦平台
     */
    Tuya(107),

    /**
     * 中国移动平台
     */
    CMCC(108);

    private int value;

    DevicePlatform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DevicePlatform fromValue(int value) {
        // Codes with no case, such as 102 or 0, leave this starting value in place and return
        // Self, so they can't be told apart from a real 100.
        DevicePlatform type = Self;
        switch (value) {
            case 100:
                type = Self;
                break;
            case 101:
                type = Ali;
                break;
            case 106:
                type = CTCC;
                break;
            case 107:
                type = Tuya;
                break;
            case 108:
                type = CMCC;
                break;
        }
        return type;
    }
}
