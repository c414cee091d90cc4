/*
 * Extends the swipe-menu list so that horizontal drags are swallowed instead of reaching the list
 * when the last swiped item has swipe disabled. dispatchTouchEvent records the down point, and
 * handleTouchEvent compares each move against it.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 自定义滑动删除列表
 */
public class GosSwipeMenuRecyclerView extends SwipeMenuRecyclerView {

    public GosSwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GosSwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int mActionDownX;
    private int mActionDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mActionDownX = (int) ev.getX();
                mActionDownY = (int) ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE:
                // mOldSwipedLayout and mScaleTouchSlop come from the parent class. Returning true
                // here ends dispatch, so neither the list nor its items see the move.
                if (mOldSwipedLayout != null && !mOldSwipedLayout.isSwipeEnable()) {
                    if (handleTouchEvent((int) ev.getX(), (int) ev.getY(), false)) {
                        return true;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 处理判断是否偏移量多少的TouchEvent事件
     */
    private boolean handleTouchEvent(int x, int y, boolean returnValue) {
        int offset1 = mActionDownX - x;
        int offset2 = mActionDownY - y;

        // Any horizontal offset larger than the vertical one is consumed: down at (100, 100) and a
        // move to (95, 102) give 5 against 2, so the result is true. Otherwise the caller's
        // returnValue, false here, is returned.
        if (Math.abs(offset1) > 0 && Math.abs(offset1) > Math.abs(offset2)) {
            return true;
        } else if (Math.abs(offset2) >= mScaleTouchSlop || Math.abs(offset1) >= mScaleTouchSlop) {
            return returnValue;
        }
        return false;
    }
}
