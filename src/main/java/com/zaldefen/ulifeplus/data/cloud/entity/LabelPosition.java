/*
 * Label rectangle given as top, left, width and height doubles.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class LabelPosition {
    public double top;
    public double left;
    public double width;
    public double height;
}
