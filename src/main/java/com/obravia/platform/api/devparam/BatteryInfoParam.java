/*
 * Read-only cap29 battery state: getParamElement copies batteryLevel, charging and subDevId into a
 * new element under its own key names, and fillParamElement copies them back, leaving the fields
 * untouched when the element is null.
 */
package com.obravia.platform.api.devparam;

/**
 * 电池电量和充电状态 (cap29)，只读
 */
public class BatteryInfoParam extends DevParam<BatteryInfoParamElement> {
    public int batteryLevel;// 电池电量(0-100)
    public int charging;// 充电状态
    public String subDevId;

    public BatteryInfoParam() {
        super("cap29");
    }

    @Override
    BatteryInfoParamElement getParamElement() {
        BatteryInfoParamElement t = new BatteryInfoParamElement();
        t.battery_level = batteryLevel;
        t.charging = charging;
        t.SubDevId = subDevId;
        return t;
    }

    @Override
    void fillParamElement(BatteryInfoParamElement t) {
        if (t != null) {
            batteryLevel = t.battery_level;
            charging = t.charging;
            subDevId = t.SubDevId;
        }
    }
}
