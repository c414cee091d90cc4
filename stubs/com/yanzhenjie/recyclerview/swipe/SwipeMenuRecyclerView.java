// Replacement for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x) SwipeMenuRecyclerView: a RecyclerView whose rows open swipe menus.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** The row touched last; touching another row closes its menu. */
    protected SwipeMenuLayout mOldSwipedLayout;
    protected int mScaleTouchSlop;
    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Set before the adapter: rows take their menus when they are created. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    /** Long-press dragging of rows is not offered here; callers only turn it off. */
    public void setLongPressDragEnabled(boolean enabled) {
    }

    public void smoothCloseMenu() {
        if (mOldSwipedLayout != null) {
            mOldSwipedLayout.smoothCloseMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = findChildViewUnder(e.getX(), e.getY());
            SwipeMenuLayout touched = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            if (mOldSwipedLayout != null && mOldSwipedLayout != touched && mOldSwipedLayout.isMenuOpen()) {
                mOldSwipedLayout.smoothCloseMenu();
            }
            if (touched != null) {
                mOldSwipedLayout = touched;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
