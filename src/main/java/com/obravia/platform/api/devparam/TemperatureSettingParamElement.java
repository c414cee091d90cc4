package com.obravia.platform.api.devparam;

class TemperatureSettingParamElement extends ParamElement {

    public int alarm_enable;//是否开启温度区间报警，0：关闭, 1：开启
    public int temperature_type;// 温度单位，0：摄氏度, 1：华氏度
    /**
     * Both alarm values are in the unit named by temperature_type.
     */
    public double max_alarm_value;//高温报警值
    public double min_alarm_value;//低温报警值
}
