/*
 * Describes one cloud recording. The object key, bucket, time span and alarm type have getters
 * only. Picture key, URLs, local paths, list position and corrupted flag have setters for local
 * code to fill in during download and playback.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import com.zaldefen.ulifeplus.views.timescale.entity.CameraEvent;

import java.io.Serializable;

/**
 * 一个云存储录像文件: 对象 key/bucket、起止时间(秒)、报警类型; 其余为下载与播放时本地填写的信息
 */
public class CloudPlayInfo implements Serializable {
    /** 下载与播放线程对同一文件加锁用 (int[] 可序列化) */
    public final Object lock = new int[0];

    private String key;
    private String bucket;
    /**
     * Duration is endTime minus startTime, so a file from 100 to 160 spans 60 seconds.
     */
    private long startTime;
    private long endTime;
    private int alarmType;

    private String picKey;
    private String url;
    private String picUrl;
    private String filePath;
    private String picPath;
    private int position;
    private boolean corrupted;
    /** 文件所属的时间轴事件 (播放时本地填写, 不序列化) */
    private transient CameraEvent cameraEvent;

    /**
     * Leaves every field at its default: strings null, times and position 0, corrupted false.
     */
    public CloudPlayInfo() {
    }

    public String getKey() {
        return key;
    }

    public String getBucket() {
        return bucket;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public String getPicKey() {
        return picKey;
    }

    public void setPicKey(String picKey) {
        this.picKey = picKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCorrupted() {
        return corrupted;
    }

    public void setCorrupted(boolean corrupted) {
        this.corrupted = corrupted;
    }

    /**
     * Because the field is transient, a deserialized copy holds null here and needs this setter
     * called again before its event is used.
     */
    public void setCameraEvent(CameraEvent cameraEvent) {
        this.cameraEvent = cameraEvent;
    }
}
