/*
 * Sizes are long fields. sdStatus is an int code whose values are not defined here.
 */
package com.obravia.platform.device.domain;

/**
 * SD 卡状态和容量（MB）
 */
public class DevSdInfo {
    public int sdStatus;
    public long usedSize;
    public long freeSize;
}
