/*
 * Adds gaps between grid items: space px below every item, and space px to the right of every item
 * except the last one in each row of spanCount.
 */
package com.zaldefen.ulifeplus.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：每格右边和下边留 space 像素，每行最后一格右边不留。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpaceItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // With spanCount 3, positions 2, 5 and 8 end a row and get no right gap. This assumes each
        // item takes exactly one span.
        outRect.right = (position + 1) % spanCount == 0 ? 0 : space;
    }
}
