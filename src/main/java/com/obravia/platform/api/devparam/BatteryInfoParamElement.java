/*
 * Plain holder for one sub-device's battery level, charging flag and id.
 */
package com.obravia.platform.api.devparam;

public class BatteryInfoParamElement extends ParamElement{
    public int battery_level;     // 电池电量(0-100)
    public String SubDevId;        // 子设备id
    public int charging;          // 充电状态(0)，充电状态(1)
}
