/*
 * Serializable media record for a device session, with a time span, a direct URL, a bucket and
 * key, an integer alarm type and a preview image URL.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import java.io.Serializable;

public class ShadowMediaData implements Serializable {

    public String deviceId;
    public String timySession;
    public int startTime;
    public int endTime;
    public String URL;
    public String bucket;
    public String key;
    public int alarmType;
    public String preImgURL;
}
