/*
 * One day's label with the number of recording files on it.
 */
package com.zaldefen.lan.entity;

/**
 * 一个月里有录像的一天
 */
public class FileMonth {
    public String day;
    public int fileCount;
}
