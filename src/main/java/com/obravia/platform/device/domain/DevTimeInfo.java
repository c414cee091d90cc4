/*
 * Public-field holder with no logic; NtpServer is the only text field.
 */
package com.obravia.platform.device.domain;

/**
 * 设备时间设置：NTP、夏令时、时区
 */
public class DevTimeInfo {
    public int NtpOpen;
    public int EuroTime;
    public int NtpRefTime;
    public int TimeZone;
    public String NtpServer;
    public int NtpPort;
}
