/*
 * Maps each connection type to its integer code. parse turns a code back into a constant and
 * yields UNKNOW for any unlisted code, for example 7.
 */
package com.obravia.platform.device.contact;

/**
 * 设备连接方式
 */
public enum ConnType {
    UNKNOW(-1),
    TYPE_TUTK(0),
    TYPE_P2P(1),
    TYPE_TCP(2),
    TYPE_P2P_TCP(3);

    private final int value;

    ConnType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ConnType parse(int value) {
        for (ConnType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOW;
    }
}
