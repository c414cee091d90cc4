/*
 * Shows a swipeable strip of images, one page per drawable resource id. The constructor creates a
 * ViewPager2 and onFinishInflate attaches it as the first child, filling the frame. setAdapter
 * then hands the pager an ImageAdapter, whose pages each inflate the banner item layout and show
 * one image. Calling setAdapter again replaces the whole page set.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zaldefen.ulifeplus.R;

import java.util.List;

public class AutoBanner extends FrameLayout {

    /**
     * Created in the constructor but placed in the layout only by onFinishInflate, which the
     * framework calls after inflating this view from XML.
     */
    private final ViewPager2 mViewPager2;

    public AutoBanner(@NonNull Context context) {
        this(context, null);
    }

    public AutoBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager2 = new ViewPager2(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ViewGroup.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mViewPager2.setLayoutParams(lp);
        // attachViewToParent inserts the pager at child index 0, so it draws beneath any children
        // declared in XML, and it does this without the layout request that addView would make.
        this.attachViewToParent(mViewPager2, 0, lp);
    }

    /**
     * Each call builds a fresh adapter around the given list and keeps the list by reference,
     * replacing any pages shown before.
     */
    public void setAdapter(List<Integer> sourceIds) {
        ImageAdapter adapter = new ImageAdapter(sourceIds);
        mViewPager2.setAdapter(adapter);
    }

    private static class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        List<Integer> sourceIds;

        public ImageAdapter(List<Integer> sourceIds) {
            this.sourceIds = sourceIds;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The item layout's root fills the pager, as ViewPager2 requires of its pages.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_layout, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // The element is passed straight to setImageResource, so every entry must be a
            // drawable resource id.
            holder.mIv.setImageResource(sourceIds.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list gives zero pages instead of throwing.
            return null == sourceIds ? 0 : sourceIds.size();
        }
    }
    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iv_banner);
        }
    }
}
