/*
 * One recording file's name, size and duration, as public fields.
 */
package com.zaldefen.lan.entity;

/**
 * 一天里的一个录像文件
 */
public class FileDay {
    public String fileName;
    public int fileSize;
    public int duration;
}
