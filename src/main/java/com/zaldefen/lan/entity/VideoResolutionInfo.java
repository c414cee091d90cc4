/*
 * Width, height, frame rate and bit rate of one stream.
 */
package com.zaldefen.lan.entity;

/**
 * 一路码流的分辨率
 */
public class VideoResolutionInfo {
    public int width;
    public int height;
    public int frameRate;
    public int bitRate;
}
