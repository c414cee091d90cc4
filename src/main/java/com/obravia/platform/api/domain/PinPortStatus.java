/*
 * Plain holder pairing a device id with a port number and its status.
 */
package com.obravia.platform.api.domain;

/**
 * 设备端口状态
 */
public class PinPortStatus {
    public String deviceId;
    public int pinPort;
    public int status;
}
