/*
 * Same public fields as BellMessageInfo: key, image URL, time span, alarm type, device and
 * selection.
 */
package com.zaldefen.ulifeplus.entity;

public class MultiPlaybackInfo {
    public String key,picUrl;
    public String startTimeStamp,endTimeStamp;
    public int alarmType;
    public String deviceName;
    public boolean isSelect;
}
