package com.zaldefen.lan.entity;

/**
 * 设备测得的温度
 */
public class Temp {
    public int tempType;// 0 摄氏度，1 华氏度
    public String temp;
}
