package com.brabevex.sdk.bean;

/**
 * One lock parameter: its LockParamsType value and its 2-byte value.
 */
public class LockParam {
    private final int type;
    private final int value;

    public LockParam(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
