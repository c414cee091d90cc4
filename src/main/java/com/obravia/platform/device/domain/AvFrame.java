/*
 * Mutable carrier passed to IVideoPlay.onVideoStream; dataLen is stored apart from the array's own
 * length.
 */
package com.obravia.platform.device.domain;

/**
 * 设备发来的一帧音视频数据
 */
public class AvFrame {
    public int channel;
    public byte[] data;
    public int dataLen;
    /** 帧头偏移 4 的帧类型为 1（视频关键帧） */
    public boolean isKeyFrame;
}
