/*
 * Frame types with their numeric codes. paser scans the values for a matching code and returns
 * UNKNOW for any code not listed, such as 8.
 */
package com.zaldefen.lan.contact;

/**
 * 帧类型
 */
public enum AvType {
    UNKNOW(-1),
    VIDEO_H264(0),
    VIDEO_H265(1),
    AUDIO_AAC(2),
    AUDIO_G711A(3),
    AUDIO_PCM(4),
    // 帧的大类（RecoderVideoFrameHeader 按它们写帧头）
    VIDEO(5),
    AUDIO(6),
    AI(7);

    private final int value;

    AvType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AvType paser(int value) {
        for (AvType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOW;
    }
}
