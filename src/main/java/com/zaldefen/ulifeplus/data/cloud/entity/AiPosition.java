/*
 * Plain data holder for a marker box's edges and size inside an image, all as doubles.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 图片中标识框的位置; totalWidth 为 -1 时表示未给出原图宽度
 */
public class AiPosition {
    public double top;
    public double left;
    public double width;
    public double height;
    public double totalWidth;
}
