/*
 * Four public picture colour settings, with no range checks.
 */
package com.zaldefen.lan.entity;

/**
 * 画面色彩
 */
public class ImageColor {
    public int brightness;
    public int contrast;
    public int saturation;
    public int hue;
}
