/*
 * Arranges every adapter item in rows that run left to right and wrap when the next item would
 * reach the usable width. Each real layout pass scraps the attached views, then adds, measures and
 * places every item from position 0. An empty adapter removes and recycles all views, and the
 * pre-layout pass changes nothing. Auto-measure is on, so RecyclerView can size itself from the
 * children that onLayoutChildren lays out.
 */
package com.zaldefen.ulifeplus.adapter.delagate;

import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays items out left to right, wrapping to a new row when the usable width is reached.
 */
public class FeedLayoutManager extends RecyclerView.LayoutManager {
    private SparseArray<Rect> allItemRects=new SparseArray<>();
    private SparseBooleanArray mHasAttachedItems=new SparseBooleanArray();
    private int totalHeight = 0;
    private int mFirstVisibleItemPos;//当前显示的第一个item的位置
    private int endIndex;

    public FeedLayoutManager() {

    }

    /**
     * With auto-measure, RecyclerView runs the layout during its own measure step. A wrap_content
     * RecyclerView then takes its size from the children placed by addAllView.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children whose params are not RecyclerView.LayoutParams get these. They wrap content in
        // both directions, so each item keeps its measured size.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items there is nothing to place, so every view still attached is recycled.
        // Returning here skips the placement loop.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Predictive-animation pre-layout passes leave the views as they are. Items are placed
        // only in the real pass.
        if (state.isPreLayout()) {
            return;
        }
        // Scrapping first lets recycler.getViewForPosition in addAllView reuse the views already
        // bound instead of creating new ones. Without it, the addView calls would stack fresh
        // views on top of the old ones.
        detachAndScrapAttachedViews(recycler);
        addAllView(recycler);
    }

    private void addAllView(RecyclerView.Recycler recycler) {
        // Rows flow left to right with a 20 px gap after each item. An item that would reach the
        // usable width starts a new row 20 px below the tallest item of the current row. Example: usable
        // width 300, x=200, width 90: 200+90+20=310 >= 300, so it wraps to x=0.
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        // Every item is attached and measured, not only the ones on screen, so each pass costs
        // time in proportion to the item count.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // No space is marked as used, so each item is measured against the whole RecyclerView,
            // with its decorations and margins counted.
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if((x+width+20)>=getUsableWidth()){
                y+=rowHeight+20;
                x=0;
                rowHeight=0;
            }
            // The row height is the tallest item so far. The next row then starts below it, e.g.
            // heights 40, 60 and 50 give a row of 60.
            rowHeight=Math.max(rowHeight,height);
            layoutDecorated(view, x, y, x+width,y+height);
            x+=width+20;
        }
        totalHeight = y;
    }

    private void recycleAndFillItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        initNeedLayoutItems(state);
        layoutChildren(recycler);
        recycleChildren(recycler);
    }

    private void initNeedLayoutItems(RecyclerView.State state) {
        Rect displayRect = getVisibleArea();
        for(int i=0;i<getItemCount();i++){
            if(Rect.intersects(displayRect,allItemRects.get(i))){
                mFirstVisibleItemPos=i;
            }
        }
        int visibleNum = 10;//假设屏幕中最多显示10个view
        endIndex = mFirstVisibleItemPos + visibleNum;
        int itemCount = state==null?getItemCount():state.getItemCount();
        if (endIndex > itemCount){
            endIndex = itemCount;
        }
    }

    private void layoutChildren(RecyclerView.Recycler recycler) {
        for (int i=mFirstVisibleItemPos;i<endIndex;i++){
            View view = recycler.getViewForPosition(i);
            Rect needLayoutRect = allItemRects.get(i);//你的itemView的布局坐标
            addView(view);
            measureChildWithMargins(view,0,0);
            layoutDecoratedWithMargins(view, needLayoutRect.left, needLayoutRect.top, needLayoutRect.right, needLayoutRect.bottom);

        }
    }

    private void recycleChildren(RecyclerView.Recycler recycler) {
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        for (int i = 0; i < scrapList.size(); i++) {
            RecyclerView.ViewHolder holder = scrapList.get(i);
            removeView(holder.itemView);
            recycler.recycleView(holder.itemView);
        }
    }

    private void getAllItems(RecyclerView.Recycler recycler) {
        int count = getItemCount();
        int offsetX = getPaddingLeft();
        int offsetY = 20;
        for (int i = 0; i < count; i++) {
            Rect itemRect = allItemRects.get(i);
            if (itemRect == null) {
                itemRect = new Rect();
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view,0,0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if ((offsetX+view.getWidth()+params.rightMargin) >= getUsableWidth()) {
                offsetX = getPaddingLeft();
                offsetY += view.getHeight()+20;
            }
            itemRect.set(offsetX, offsetY, offsetX + view.getWidth(), offsetY + view.getHeight());
            allItemRects.put(i, itemRect);
            mHasAttachedItems.put(i, false);
            offsetX += view.getWidth()+params.rightMargin;
        }

    }

    /**
     * Width minus the left and right padding. For example 1080 − 24 − 24 = 1032 px, which is the
     * limit the wrap test in addAllView compares against.
     */
    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private Rect getVisibleArea() {
        return new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
