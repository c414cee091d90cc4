// Replacement for LRecyclerView (com.github.jdsjlzx): a RecyclerView with pull-to-refresh (drag down at the top) and load-more (scrolled to the end).
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private static final float PULL_DISTANCE_DP = 64;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mPullStartY = -1;

    public LRecyclerView(Context context) {
        super(context);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Starts a refresh as a pull does: shows the header and calls the refresh listener. */
    public void refresh() {
        if (!mPullRefreshEnabled || mRefreshing || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        showRefreshHeader(true);
        scrollToPosition(0);
        mRefreshListener.onRefresh();
    }

    /** Ends a running refresh or load-more. pageSize (the count the load brought) is not used. */
    public void refreshComplete(int pageSize) {
        mRefreshing = false;
        mLoadingMore = false;
        showRefreshHeader(false);
    }

    private void showRefreshHeader(boolean show) {
        if (getAdapter() instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) getAdapter()).setRefreshing(show);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only when it starts with the list at its top.
                mPullStartY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                float pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (mPullStartY >= 0 && ev.getY() - mPullStartY > pullDistance && atTop()) {
                    refresh();
                }
                mPullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mPullStartY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The list is at its top when its first row (the refresh header) is shown from its start; read from the rows, as
     * canScrollVertically's offset counts a 0 px high header as scrolled.
     */
    private boolean atTop() {
        View first = getChildAt(0);
        return first == null || getChildAdapterPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadMoreEnabled && !mLoadingMore && !mRefreshing
                && mLoadMoreListener != null && !canScrollVertically(1)) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
