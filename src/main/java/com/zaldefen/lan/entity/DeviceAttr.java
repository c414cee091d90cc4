/*
 * Plain mutable holder of one LAN device's identity, versions and settings. Every field is public
 * and is set by whoever fills the object; nothing here checks values or gives defaults beyond
 * Java's null and zero.
 */
package com.zaldefen.lan.entity;

/**
 * 局域网设备的属性，由 NativeGetDevAttr 填写
 */
public class DeviceAttr {
    public String devName;
    public String devId;
    public String wifiMac;
    public String lineMac;
    public String devType;
    public String fw;
    public String hw;
    public int allSafety;
    public int loopVideo;
    public int wdr;
    public String recordDuration;
    public int motion;
    public int noise;
    public int night;
    public int alarmtone;
    public int MotionSensitivity;
    public int AudioSensitivity;
    public int TemperatureAlarm;
    public String Upperlimit;
    public String Lowerlimit;
    public int tempType;
    public int lowbatery;
    public int PlayCradlesong;
    public String apSsid;
    public String apPsw;
}
