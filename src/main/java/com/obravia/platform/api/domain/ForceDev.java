/*
 * Plain holder for a device's id, name and capability string.
 */
package com.obravia.platform.api.domain;

/**
 * 用户名下被强制绑定（别人已解绑）的设备
 */
public class ForceDev {
    public String devId;
    public String devName;
    public String devCap;
}
