/*
 * Supplies the banner widget with one image per string in the list. Each time a page is bound,
 * Glide loads that string into the page's image view, and a fixed drawable is shown if loading
 * fails.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class BannerSliderAdapter extends BannerImageAdapter<String> {
    public BannerSliderAdapter(List<String> datas) {
        super(datas);
    }
    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        final Context context = holder.imageView.getContext();
        // Skipping the memory cache means every bind loads the image again rather than reusing a
        // copy kept in memory.
        Glide.with(context)
                .load(data)
                .error(R.drawable.pic_living_room)
                .skipMemoryCache(true)
                .into(holder.imageView);
    }
}
