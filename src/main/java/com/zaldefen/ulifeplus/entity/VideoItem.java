/*
 * Serializable record of one video, holding its name, path, pixel height and width, a time value
 * and a size.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

public class VideoItem implements Serializable {
    public int size;
    public int height;
    public int width;
    public int time;
    public String path;
    public String name;

    /**
     * The constructor takes height before width.
     */
    public VideoItem(String name, final String path, final int height, final int width, final int time, final int size) {
        this.name = name;
        this.path = path;
        this.height = height;
        this.width = width;
        this.time = time;
        this.size = size;
    }
}
