/*
 * Two public string fields with no logic of their own; both stay null until assigned.
 */
package com.obravia.platform.device.domain;

/**
 * 设备信息：类型和网关（主机）固件版本
 */
public class DevInfo {
    public String devType;
    public String gatewayVer;
}
