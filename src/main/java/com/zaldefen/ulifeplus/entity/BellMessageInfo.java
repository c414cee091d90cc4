/*
 * Public, mutable fields for one alarm record: key, image URL, time span and selection.
 */
package com.zaldefen.ulifeplus.entity;

public class BellMessageInfo {

    public String key,picUrl;
    public String startTimeStamp,endTimeStamp;
    public int alarmType;
    public String deviceName;
    public boolean isSelect;
}
