/*
 * A linear layout manager whose smooth scrolls run at an adjustable speed. Each
 * smoothScrollToPosition call builds a new scroller that reads the current milliseconds-per-pixel
 * field, so a speed set before the call applies to that scroll. setSpeedFast and setSpeedSlow only
 * change that field.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以调平滑滚动速度的 LinearLayoutManager。
 */
public class ScrollLinearLayoutManger extends LinearLayoutManager {
    /** 每像素毫秒数 */
    private float mMillisPerPixel = 0.03f;

    public ScrollLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is the time per pixel, so larger means slower; at 0.03 a 1000 px
                // scroll takes about 30 ms.
                return mMillisPerPixel;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void setSpeedFast() {
        mMillisPerPixel = 0.03f;
    }

    /** 滚得慢一些：快速时的 10 倍乘以 times */
    public void setSpeedSlow(int times) {
        // times 2 gives 0.6 ms per pixel, twenty times the fast setting, so a 1000 px scroll takes
        // about 600 ms.
        mMillisPerPixel = 0.3f * times;
    }
}
