/*
 * A frame layout that paints a card behind its children. It draws a faint translucent dark rounded
 * rectangle, offset downward, as the shadow, then a white rounded rectangle inset by 4 dp.
 * Matching padding keeps the children inside the white area.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器：子 View 四周留 4dp，画白色圆角底和一圈淡阴影。
 */
public class ShadowLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadow = getResources().getDisplayMetrics().density * 4;
        int pad = (int) mShadow;
        setPadding(pad, pad, pad, pad);
        // View groups skip onDraw by default; without this neither the card nor the shadow would
        // be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.parseColor("#14000000"));
        // The shadow is moved down by the full inset but narrowed by only half the inset on the
        // sides, so it shows mostly below the card. At density 2 (an 8 px inset) it spans x from 4
        // to width-4 and y from 8 to the bottom edge.
        mRect.set(mShadow / 2, mShadow, getWidth() - mShadow / 2, getHeight());
        // The corner radius is twice the inset, which is 16 px at density 2.
        canvas.drawRoundRect(mRect, mShadow * 2, mShadow * 2, mPaint);
        mPaint.setColor(Color.WHITE);
        mRect.set(mShadow, mShadow, getWidth() - mShadow, getHeight() - mShadow);
        canvas.drawRoundRect(mRect, mShadow * 2, mShadow * 2, mPaint);
        // Children are drawn after onDraw, so they appear on top of the white card.
        super.onDraw(canvas);
    }
}
