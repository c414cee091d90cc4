/*
 * Draws a waiting animation: three translucent rings around a solid centre circle that shows count
 * as a percentage. The rings grow with the last digit of count, so each setCount redraws at a new
 * phase, and the pattern repeats every ten steps.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 添加设备时的等待动画：中间显示进度百分比（count），外面一圈圈扩散的圆。
 */
public class SpreadView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public SpreadView(Context context) {
        super(context);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return count;
    }

    /** 0 到 100 */
    public void setCount(int count) {
        // The value is not range-checked; any int is shown as-is in the label.
        this.count = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 3; i >= 1; i--) {
            // Ring i has radius r*(i + phase)/4, where phase is (count mod 10)/10. With count 37
            // and i = 3 that is r*3.7/4, about 0.93r, and it is capped at r.
            float ring = r * (i + (count % 10) / 10f) / 4;
            // Alpha is 40, 80 and 120 for i = 3, 2 and 1. The inner rings are drawn later on top
            // of the outer ones, so the colour gets denser toward the centre.
            mPaint.setColor(Color.argb(40 * (4 - i), 0x3C, 0xCF, 0x9B));
            canvas.drawCircle(cx, cy, Math.min(ring, r), mPaint);
        }
        mPaint.setColor(Color.parseColor("#3CCF9B"));
        canvas.drawCircle(cx, cy, r / 4, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(r / 6);
        String text = count + "%";
        // Shifting left by half the measured width centres the text horizontally. Putting the
        // baseline a third of the text size below the centre places it roughly in the middle
        // vertically.
        canvas.drawText(text, cx - mPaint.measureText(text) / 2, cy + mPaint.getTextSize() / 3, mPaint);
    }
}
