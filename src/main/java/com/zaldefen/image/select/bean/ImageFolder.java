/*
 * Plain data for one folder in the picker: display name, directory path, cover image, and its
 * images in the order ImageDataSource added them.
 */
package com.zaldefen.image.select.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个图片文件夹（第一个是"全部图片"）。
 */
public class ImageFolder implements Serializable {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
