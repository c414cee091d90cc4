/*
 * Draws a colour ring with a dot in the middle. A touch is turned into an angle around the centre,
 * the angle into a colour by blending linearly between neighbouring COLORS entries, and the dot is
 * repainted with that colour. Only lifting the finger reports the colour to the listener.
 * setPaintCenter sets the dot from outside without any callback.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色环：在色环上点或拖动取一个颜色，中间圆显示当前颜色，取到的颜色按 a、r、g、b 回调。
 */
public class ColorPickerView extends View {
    /**
     * Seven stops make six equal arcs. The first and last stops are the same, so the ring joins
     * without a seam on its right-hand side.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorBackListener mListener;

    public interface OnColorBackListener {
        void onColorBack(int a, int r, int g, int b);
    }

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorBackListener(OnColorBackListener listener) {
        mListener = listener;
    }

    /** 中间显示的颜色（0xRRGGBB，透明度按不透明画） */
    public void setPaintCenter(int color) {
        // Forces full alpha, e.g. 0x00FF00 becomes 0xFF00FF00.
        mCenterPaint.setColor(color | 0xFF000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius of the largest circle that fits inside the view.
        float r = Math.min(cx, cy);
        float stroke = r / 4;
        mRingPaint.setShader(new SweepGradient(cx, cy, COLORS, null));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        // The stroke's centre line is inset by half the stroke, so the ring's outer edge touches
        // the view edge. E.g. r 150 gives a 37.5 stroke drawn on a 131.25 circle, and the dot gets
        // radius 50.
        canvas.drawCircle(cx, cy, r - stroke / 2, mRingPaint);
        canvas.drawCircle(cx, cy, r / 3, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            // With y pointing down, atan2 grows clockwise from the right. Adding 1 and taking % 1
            // maps (-0.5, 0.5] onto [0, 1), so a touch straight below the centre gives 0.25.
            // Distance from the centre is not checked, so touches on the dot or outside the ring
            // also pick by angle.
            float unit = (float) ((Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1);
            int color = colorAt(unit);
            mCenterPaint.setColor(color);
            invalidate();
            // Alpha is always 255 here, because colorAt builds only opaque colours.
            if (action == MotionEvent.ACTION_UP && mListener != null) {
                mListener.onColorBack(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** 色环上 unit（0..1，顺时针从右边起）处的颜色 */
    static int colorAt(float unit) {
        // E.g. unit 0.25: p = 1.5, i = 1, f = 0.5, so the colour lies halfway between COLORS[1]
        // and COLORS[2].
        float p = unit * (COLORS.length - 1);
        // unit 1.0 gives p = 6; clamping it to the last segment with f = 1 returns the final stop
        // instead of reading past the array.
        int i = Math.min((int) p, COLORS.length - 2);
        float f = p - i;
        int c0 = COLORS[i];
        int c1 = COLORS[i + 1];
        return Color.argb(255,
                Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * f),
                Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * f),
                Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * f));
    }
}
