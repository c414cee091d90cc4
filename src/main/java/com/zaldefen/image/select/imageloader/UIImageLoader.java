/*
 * Callback the picker uses to draw a thumbnail for a path at a given size, with an error resource
 * to show instead.
 */
package com.zaldefen.image.select.imageloader;

import android.widget.ImageView;

/**
 * 选图界面加载缩略图的方式。
 */
public interface UIImageLoader {
    void imageLoader(ImageView imageView, String path, int width, int height, int errorRes);
}
