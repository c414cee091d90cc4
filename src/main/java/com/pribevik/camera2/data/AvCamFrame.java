/*
 * Plain data holder for one camera frame: header fields such as number, type, size and timestamp,
 * plus the frame bytes.
 */
package com.pribevik.camera2.data;

public class AvCamFrame {
    public int nFrameNo;
    public int nCodeType;
    public int nFrameRate;
    public short sWidth;
    public short sHeight;
    public int nFrameType;
    public int reserved;
    public char firstData;
    public int nDataSize;
    public int nTimestamp;

    public byte[] videoData;

}
