/*
 * Serializable so it can travel as an Intent extra, which PushMessageBroadReceiver reads back with
 * getSerializableExtra.
 */
package com.obravia.platform.device.domain;

import java.io.Serializable;

/**
 * 一条设备报警推送
 */
public class DevAlarmInfo implements Serializable {
    public String deviceId;
    public int alarmType;
    public String picUrl;
    public String time;
    public int channel;
    public String showTitle;
    public int msgid;
    public String msgExt;
    public String date;
    public int pushType;// PushType
    public double humitureValue;// 温湿度报警时的数值

    /**
     * humitureValue is left out of this string, so log lines built from it do not show the
     * humidity or temperature reading.
     */
    @Override
    public String toString() {
        return "DevAlarmInfo{deviceId='" + deviceId + "', alarmType=" + alarmType + ", picUrl='" + picUrl + "', time='" + time
                + "', channel=" + channel + ", showTitle='" + showTitle + "', msgid=" + msgid + ", msgExt='" + msgExt
                + "', date='" + date + "', pushType=" + pushType + "}";
    }
}
