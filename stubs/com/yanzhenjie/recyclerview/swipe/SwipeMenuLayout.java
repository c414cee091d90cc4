// Replacement for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe, 1.0.x) SwipeMenuLayout: a row that slides sideways to show its menus.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuLayout extends FrameLayout implements Closeable {

    private static final int LEFT_DIRECTION = 1;
    private static final int RIGHT_DIRECTION = -1;

    private final View mContentView;
    private final View mLeftMenuView;
    private final View mRightMenuView;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastX;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = contentView;
        addView(contentView);
        mLeftMenuView = createMenuView(leftMenu, LEFT_DIRECTION);
        mRightMenuView = createMenuView(rightMenu, RIGHT_DIRECTION);
    }

    private View createMenuView(SwipeMenu menu, final int direction) {
        if (menu.mItems.isEmpty()) {
            return null;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(menu.mOrientation);
        for (int i = 0; i < menu.mItems.size(); i++) {
            SwipeMenuItem item = menu.mItems.get(i);
            // Each menu button is a plain TextView that shows only the item's text and colour,
            // whereas the library's menu items can also show an image.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.mText);
            button.setTextColor(item.mTextColor);
            if (item.mBackgroundRes != 0) {
                button.setBackgroundResource(item.mBackgroundRes);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewParent parent = getParent();
                    if (parent instanceof SwipeMenuRecyclerView) {
                        SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
                        if (recyclerView.mSwipeMenuItemClickListener != null) {
                            recyclerView.mSwipeMenuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                    recyclerView.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition, direction);
                        }
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(item.mWidth, item.mHeight, item.mWeight));
        }
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The content fills the row; the menus wait just outside it, shown by scrolling.
        int width = right - left;
        int height = bottom - top;
        mContentView.layout(0, 0, width, height);
        if (mLeftMenuView != null) {
            mLeftMenuView.layout(-mLeftMenuView.getMeasuredWidth(), 0, 0, height);
        }
        if (mRightMenuView != null) {
            mRightMenuView.layout(width, 0, width + mRightMenuView.getMeasuredWidth(), height);
        }
    }

    public boolean isSwipeEnable() {
        return mSwipeEnable;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        mSwipeEnable = swipeEnable;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        postOnAnimation(mScrollStep);
    }

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    private int menuWidth(View menuView) {
        return menuView == null ? 0 : menuView.getWidth();
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mSwipeEnable || Math.abs(dx) <= mTouchSlop || Math.abs(dx) <= Math.abs(ev.getY() - mDownY)) {
            return false;
        }
        mDragging = true;
        mLastX = ev.getX();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mScroller.abortAnimation();
                // A touch on the content of an open row closes the menu instead of clicking.
                return isMenuOpen() && ev.getX() > -getScrollX() && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return mDragging || startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    int x = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(-menuWidth(mLeftMenuView), Math.min(menuWidth(mRightMenuView), x)), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Past half its width a menu opens fully, else the row closes.
                    int x = getScrollX();
                    if (x > 0 && x > menuWidth(mRightMenuView) / 2) {
                        smoothScrollTo(menuWidth(mRightMenuView));
                    } else if (x < 0 && -x > menuWidth(mLeftMenuView) / 2) {
                        smoothScrollTo(-menuWidth(mLeftMenuView));
                    } else {
                        smoothCloseMenu();
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                mDragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
