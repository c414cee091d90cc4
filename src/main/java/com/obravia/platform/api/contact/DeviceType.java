/*
 * Integer codes for device kinds, grouped here as constants. VR and VR360 share the value 3, so a
 * comparison against either one matches the same devices, and VR180 is 4.
 */
package com.obravia.platform.api.contact;

/**
 * 描述： 设备的类型
 */

public class DeviceType
{

    public static final int IPC = 1;
    public static final int NVR = 2;
    public static final int VR = 3;
    public static final int VR360 = 3;
    public static final int VR180 = 4;
    public static final int IOT_WIFI_ONOFF = 5;
    public static final int DOOR_BELL = 6;
    public static final int DOOR_BELL_GATWAY = 7;
    public static final int DOOR_BELL_GATWAY_1 = 8;
    public static final int BATTERY_IPC = 9;
    /* 积木 */
    public static final int BLOCK = 10;
    /* 分屏 */
    public static final int DOUBLE_SCREEN = 11;
    public static final int LAMP = 12;
    public static final int V_PHOTO = 13;
    public static final int GLO_NIGHT = 14; // 纯夜视
    public static final int GOS_VISUAL = 15; // 俯视

}
