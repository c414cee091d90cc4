/*
 * Draws a ring progress indicator: a full grey circle as the track, then a green arc that starts
 * at the top and sweeps through the share of progress in max. The setters are synchronized and
 * call postInvalidate, so they may be called from a background thread. onDraw reads the fields
 * without taking that lock.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画一段弧。
 */
public class RoundProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A zero or negative max falls back to 100, which also keeps the sweep division in onDraw
        // from dividing by zero.
        this.max = max <= 0 ? 100 : max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamps into 0..max, so 150 with max 100 is stored as 100, and -5 is stored as 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 3;
        float half = stroke / 2;
        // Insetting the oval by half the stroke width keeps the outer edge of the stroke inside
        // the view. A 3 dp stroke at density 2 is 6 px, so the oval is inset 3 px on each side.
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#3CCF9B"));
        // Starts at -90 degrees, which is the top, and sweeps clockwise; progress 25 of max 100
        // gives a 90 degree quarter ring.
        canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);
    }
}
