/*
 * A popup window that holds one replaceable content view inside a white frame. It sizes to its
 * content, closes when touched outside, and takes focus.
 */
package com.zaldefen.ulifeplus.views.bubblewidow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 气泡弹窗：装一个内容 View，点外面消失。
 */
public class BubblePopupWindow extends PopupWindow {
    private final FrameLayout mBubble;

    public BubblePopupWindow(Context context) {
        super(context);
        mBubble = new FrameLayout(context);
        mBubble.setBackgroundColor(Color.WHITE);
        setContentView(mBubble);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // Android versions; a transparent one adds nothing visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setBubbleView(View view) {
        // Any earlier content is removed first, so the frame holds at most one child.
        mBubble.removeAllViews();
        mBubble.addView(view);
    }

    /** 在 parent 里按 gravity 和 (x, y) 显示，宽 width */
    public void showBubbleTop(View parent, int gravity, int width, int x, int y) {
        // This width replaces the wrap-content width set in the constructor and stays in force for
        // later shows.
        setWidth(width);
        showAtLocation(parent, gravity, x, y);
    }
}
