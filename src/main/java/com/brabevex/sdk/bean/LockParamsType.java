package com.brabevex.sdk.bean;

/**
 * Parameter ids of the lock's parameter block (LockParamsResponse, ParamsRequest).
 */
public enum LockParamsType {
    // 音量
    Volume(2);

    private final int value;

    LockParamsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** null for an id this SDK does not know. */
    public static LockParamsType fromValue(int value) {
        for (LockParamsType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
