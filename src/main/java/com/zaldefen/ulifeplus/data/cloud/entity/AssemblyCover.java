/*
 * Plain field holder that pairs a device id and session with an alarm type, a storage bucket, a
 * key and start and end times.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class AssemblyCover {

    public String deviceId;
    public String timySession;
    public String alarmType;
    public String bucket;
    public int startTime;
    public int endTime;
    public String key;
}
