/*
 * Plain holder of one received audio or video frame: its bytes, their valid length, and header
 * values stored alongside.
 */
package com.zaldefen.lan.entity;

import com.zaldefen.lan.contact.AvType;

/**
 * 局域网设备发来的一帧音视频数据
 */
public class AvFrame {
    public boolean nIFrame;
    public AvType nAVType;
    public byte[] data;
    public int dataLen;
    public int dwSize;
    public int dwFrameRate;
    public int dwTimeStamp;
    public int gsVideoCap;// 宽
    public int gsReserved;// 高
    public long lanTimeStamp;
}
