/*
 * Plain int holder. No field has an initializer, so each reads 0 (off) until it is filled.
 */
package com.obravia.platform.device.domain;

/**
 * 设备参数（设备能力查询的应答）：各开关 1 开 0 关
 */
public class DevParamInfo {
    public int cameraSwitch;
    public int pirDetectSwitch;
    public int micSwitch;
    public int recordSwitch;
    public int ledSwitch;
    public int mirrorMode;
}
