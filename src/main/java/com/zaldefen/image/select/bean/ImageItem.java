/*
 * One image from the media store. equals and hashCode use only path, so an item with a null path
 * is never equal to anything, not even itself.
 */
package com.zaldefen.image.select.bean;

import java.io.Serializable;

/**
 * 手机里的一张图片。
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    public long size;
    public long addTime;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
