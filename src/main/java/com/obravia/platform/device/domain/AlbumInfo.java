/*
 * Mutable holder for one album photo, filled through its setters, with both fields null until set.
 * Connection.deletePhoto takes a list of these.
 */
package com.obravia.platform.device.domain;

/**
 * 设备相册里的一张照片：id 是设备上的文件名，date 是拍摄日期
 */
public class AlbumInfo {
    private String id;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
