/*
 * Implements UIImageLoader with Glide. The file at path is loaded at the requested size,
 * center-cropped into the view, and errorRes is shown on failure.
 */
package com.zaldefen.image.select.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * 用 Glide 加载本地图片或视频的缩略图。
 */
public class GlideImageLoader implements UIImageLoader {

    @Override
    public void imageLoader(ImageView imageView, String path, int width, int height, int errorRes) {
        Glide.with(imageView.getContext())
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .error(errorRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
