/*
 * Holds the scheduled-restart switch, repeat mode and start time for one element.
 */
package com.obravia.platform.api.devparam;

class ResetSettingElement extends ParamElement {
    public int enable; // 定时重启开关     0：关闭，1：打开
    public int repeat; // 重复模式,128为只重启一次,1-7为周一到周日,127为每天,125为工作日,126为周末
    public int start_time;  // 开始时间
}
