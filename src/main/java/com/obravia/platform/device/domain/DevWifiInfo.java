package com.obravia.platform.device.domain;

/**
 * 设备搜到的一个 Wi-Fi 热点，signal 为信号强度
 */
public class DevWifiInfo {
    public String SSID;
    public int signal;
}
