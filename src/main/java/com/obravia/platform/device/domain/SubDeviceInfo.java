/*
 * Each doorbell setting is an int code with no checking here, and every field defaults to 0.
 */
package com.obravia.platform.device.domain;

/**
 * 门铃子设备的设置
 */
public class SubDeviceInfo {
    public int doorbellLed;
    public int doorbellRemoveAlarm;
    public int doorbellBandwidth;
    public int doorbellPir;
    public int doorbellPirSensitivity;
    public int doorbellPirRecreduration;
}
